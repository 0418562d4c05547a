/*
 * Starts the game and follows it from the splash screen to the sound question. Answering yes with
 * the left soft key must turn sound on and reach the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashThenSoundQuestionWhoseYesTurnsOnTheMenuMusic() {
        Phone.start();
        assertTrue("the splash comes first", GameCanvas.currentScreen instanceof SplashScreen);
        Phone.waitFor("the sound question", () -> GameCanvas.currentScreen instanceof SoundOptionScreen);
        assertFalse(MusicPlayer.soundEnabled);

        Phone.pressUntil(Phone.LEFT_SOFT, "the main menu", () -> Phone.showing(GameCanvas.menuScreen));
        assertTrue(MusicPlayer.soundEnabled);
        Object music = Phone.read(MusicPlayer.class, null, "instance");
        // The music player created on reaching the menu must be playing the "/m0" track.
        assertEquals("/m0", Phone.read(MusicPlayer.class, music, "currentTrack"));
    }
}
