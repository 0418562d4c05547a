/*
 * Checks that the right soft key during play asks whether to leave, that a second right soft key
 * goes back to the level, and that the left soft key saves the progress and opens the menu.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LeaveTest {

    @Test
    public void noReturnsToTheLevelAndYesSavesTheProgressAndShowsTheMenu() {
        Phone.newGame();
        GameWorld.enemies.removeAllElements();
        // One growth charge is used so that the saved skillgrow of 4 shows the save holds current
        // values, not the starting 5.
        Phone.pressUntil('3', "growth", () -> Player2.growthCharges == 4);

        Phone.pressUntil(Phone.RIGHT_SOFT, "the question", () -> Phone.showing(GameCanvas.pauseScreen));
        Phone.pressUntil(Phone.RIGHT_SOFT, "the level", () -> Phone.showing(GameCanvas.gameWorld) && GameWorld.active);

        Phone.pressUntil(Phone.RIGHT_SOFT, "the question", () -> Phone.showing(GameCanvas.pauseScreen));
        Phone.pressUntil(Phone.LEFT_SOFT, "the menu", () -> Phone.showing(GameCanvas.menuScreen));
        Phone.waitFor("the progress to be saved", () -> SaveDataAction.loadInt("skillgrow") == 4);
        assertEquals("the level before the one to play", -1, SaveDataAction.loadInt("addmap"));
        assertEquals(Player2.targetScore, SaveDataAction.loadInt("addmark"));
        assertEquals(5, SaveDataAction.loadInt("life"));
        assertEquals(5, SaveDataAction.loadInt("skillstar"));
        assertEquals(5, SaveDataAction.loadInt("skillclay"));
        assertEquals(5, SaveDataAction.loadInt("skillnosee"));
    }
}
