/*
 * Checks each of the four skill offers in turn: when the send fails, Yes leaves the charge at 0
 * and shows a dialog whose OK returns to the level; when it succeeds, the charge becomes 5 and OK
 * saves it under its record.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

public class SkillPurchaseTest {

    // key, charge, record, what OK runs once sent, what OK runs when not sent
    private static final Object[][] OFFERS = {
        {"1", "paralyzeCharges", "skillstar", SaveStarSkillAction.class, DismissAction2.class},
        {"3", "growthCharges", "skillgrow", SaveSkillAction.class, CloseMenuAction.class},
        {"7", "bombCharges", "skillclay", ClaySkillAction.class, NavigateBackAction.class},
        {"9", "invisCharges", "skillnosee", NoseeSkillAction.class, ReturnCommand.class},
    };

    @Test
    public void yesToASkillOfferGrantsFiveOnlyWhenTheSmsIsSent() throws Exception {
        Phone.newGame();
        GameWorld.enemies.removeAllElements();
        for (Object[] offer : OFFERS) {
            // Reflection lets one loop read and reset whichever static charge the row names.
            Field charge = Player2.class.getDeclaredField((String) offer[1]);

            SmsBillingStub.accept(false);
            buy(offer, charge);
            // The failed path runs first, so the later 5 shows the grant came from the sent
            // message alone.
            Phone.waitFor("the message not sent", () -> ((Class) offer[4]).isInstance(Dialog.centerAction));
            assertEquals(0, charge.getInt(null));
            Phone.press('5');
            Phone.waitFor("the level", () -> !GameScreen.dialogShown && Phone.showing(GameCanvas.gameWorld));

            SmsBillingStub.accept(true);
            buy(offer, charge);
            Phone.waitFor("the purchase to go through", () -> ((Class) offer[3]).isInstance(Dialog.centerAction));
            assertEquals(5, charge.getInt(null));
            Phone.press('5');
            Phone.waitFor("the charge to be saved", () -> SaveDataAction.loadInt((String) offer[2]) == 5);
            Phone.waitFor("the dialog to close", () -> !GameScreen.dialogShown);
        }
    }

    /**
     * Zeroing the charge first makes the key open the purchase offer rather than use a skill, and
     * sets the value the checks compare against.
     */
    private static void buy(Object[] offer, Field charge) throws Exception {
        charge.setInt(null, 0);
        Phone.press(((String) offer[0]).charAt(0));
        Phone.waitFor("the offer", () -> GameScreen.dialogShown && Dialog.leftAction != null);
        Phone.press(Phone.LEFT_SOFT);
    }
}
