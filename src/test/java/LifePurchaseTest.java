/*
 * Checks that accepting the SMS offer of lives after the last life grants five lives only when
 * SmsBillingStub reports the message sent, and that a failed send leads back to the menu.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LifePurchaseTest {

    @Test
    public void yesToTheOfferOfLivesGrantsFiveOnlyWhenTheSmsIsSent() {
        Phone.newGame();
        Phone.loseLastLife();
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("the message not sent", () -> Dialog.centerAction instanceof RestartGameAction);
        assertEquals(0, Player2.lives);
        Phone.press('5');
        Phone.waitFor("the menu", () -> Phone.showing(GameCanvas.menuScreen));

        // From here sends succeed, so the same path ends in LifeAction with five lives, which OK
        // saves before play resumes.
        SmsBillingStub.accept(true);
        Phone.choose(0, GameCanvas.mapScreen);
        Phone.playLevel();
        Phone.loseLastLife();
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("the purchase to go through", () -> Dialog.centerAction instanceof LifeAction);
        assertEquals(5, Player2.lives);
        assertEquals("sms://6555", SmsBillingStub.lastSent.getAddress());
        assertEquals("GO BUY DAIDUONGXANH", SmsBillingStub.lastSent.getPayloadText());
        Phone.press('5');
        Phone.waitFor("the lives to be saved", () -> SaveDataAction.loadInt("life") == 5);
        Phone.waitFor("play to go on", () -> !GameScreen.dialogShown && GameWorld.player.state != 6);
    }
}
