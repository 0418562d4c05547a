/*
 * Checks that refusing the SMS offer when the last life is lost overwrites the saved lives and
 * every skill record with 0, so Continue then stays on the menu.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OutOfLivesTest {

    @Test
    public void noToTheOfferOfLivesSavesNothingLeftSoContinueRefuses() {
        Phone.newGame();
        // Nonzero values saved first show that the refusal overwrites them.
        SaveDataAction.saveInt("life", 3);
        SaveDataAction.saveInt("skillgrow", 2);
        Phone.loseLastLife();

        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("the menu", () -> Phone.showing(GameCanvas.menuScreen));
        Phone.waitFor("no lives to be saved", () -> SaveDataAction.loadInt("life") == 0);
        assertEquals(0, SaveDataAction.loadInt("skillgrow"));
        assertEquals(0, SaveDataAction.loadInt("skillstar"));
        assertEquals(0, SaveDataAction.loadInt("skillclay"));
        assertEquals(0, SaveDataAction.loadInt("skillnosee"));

        Phone.selectContinue();
        Phone.continueIsRefused();
    }
}
