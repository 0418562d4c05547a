/*
 * Checks that answering no to the startup sound question reaches the menu with sound off and no
 * music player created.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StartSilentTest {

    @Test
    public void noToTheSoundQuestionReachesTheMenuWithSoundOff() {
        Phone.toMenu();
        assertFalse(MusicPlayer.soundEnabled);
        assertNull("no music was asked for", Phone.read(MusicPlayer.class, null, "instance"));
    }
}
