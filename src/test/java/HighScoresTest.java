/*
 * Checks that finishing the last level inserts the saved 500 points into the top five, dropping
 * the lowest, and stores each place under its own record.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HighScoresTest {

    @Test
    public void finishingTheLastLevelRecordsThePointsAmongTheTopFive() {
        Phone.toMenu();
        int[] earlier = {700, 300, 200, 100, 50};
        System.arraycopy(earlier, 0, Player2.topScores, 0, 5);
        // Saved level 22 makes Continue resume at index 23, the last of the maps m0 to m23 that
        // RulesTest loads.
        SaveDataAction.saveInt("addmap", 22);
        SaveDataAction.saveInt("life", 5);
        SaveDataAction.saveInt("addmark", 500);
        SaveDataAction.saveInt("skillgrow", 3);
        SaveDataAction.saveInt("skillnosee", 1);
        Phone.selectContinue();
        Phone.pressUntil('5', "the map screen", () -> Phone.showing(GameCanvas.mapScreen));
        Phone.playLevel();
        GameWorld.enemies.removeAllElements(); // no fish to eat: the points stay at the 500 saved
        // Using the only invisibility charge keeps the player from losing a life while the score
        // bar fills.
        Phone.pressUntil('9', "invisibility, so that nothing costs a life", () -> Player2.invisCharges == 0);

        Phone.fillScoreBar();
        Phone.waitFor("the score board after the last level", () -> Phone.showing(GameCanvas.scoreScreen));
        int[] expected = {700, 500, 300, 200, 100};
        assertArrayEquals(expected, Player2.topScores);
        for (int i = 0; i < 5; i++) {
            assertEquals("player" + i, expected[i], SaveDataAction.loadInt("player" + i));
        }
    }
}
