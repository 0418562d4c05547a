/*
 * Checks that Continue on the main menu is refused with no saved game or with zero saved lives,
 * and otherwise restores the saved level, balls, lives, score and skill charges.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ContinueTest {

    @Test
    public void continueResumesASavedGameWithLivesAndOtherwiseStaysOnTheMenu() {
        Phone.toMenu();
        Phone.selectContinue();
        Phone.continueIsRefused();

        // A saved level alone is not enough: with life 0 the menu still stays.
        SaveDataAction.saveInt("addmap", 4);
        SaveDataAction.saveInt("life", 0);
        Phone.continueIsRefused();

        SaveDataAction.saveInt("life", 3);
        SaveDataAction.saveInt("addmark", 120);
        SaveDataAction.saveInt("addpoint", 6);
        SaveDataAction.saveInt("skillstar", 4);
        SaveDataAction.saveInt("skillgrow", 2);
        SaveDataAction.saveInt("skillclay", 1);
        SaveDataAction.saveInt("skillnosee", 0);
        Phone.pressUntil('5', "the map screen", () -> Phone.showing(GameCanvas.mapScreen));
        Phone.playLevel();
        // The saved addmap of 4 is the level before the one to play, so play resumes at index 5.
        assertEquals(5, GameWorld.levelIndex);
        assertEquals(6, MapScreen.ballCount);
        assertEquals(3, Player2.lives);
        assertEquals(120, Player2.score);
        assertEquals(4, Player2.paralyzeCharges);
        assertEquals(2, Player2.growthCharges);
        assertEquals(1, Player2.bombCharges);
        assertEquals(0, Player2.invisCharges);
    }
}
