/*
 * Plays one game through the skill keys 1, z, 9 and 3, checking that each press spends one charge
 * and has its effect. The bomb must clear only the bigger of two fish. Once growth charges are
 * zeroed, the same key brings up an SMS purchase offer, and declining it leaves the count at zero.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SkillsTest {

    @Test
    public void eachSkillSpendsAChargeAndWithNoneLeftTheKeyOffersMore() {
        Phone.newGame();
        // Starts from an empty sea so only the two fish placed below can react to the bomb.
        GameWorld.enemies.removeAllElements();
        Phone.pressUntil('1', "the shield", () -> Player2.paralyzeCharges == 4);
        assertTrue("1 paralyses: the fish stand still", GameWorld.paralyzed);
        int bigX = GameWorld.player.posX + 60;
        Sprite big = new Enemy2(bigX, GameWorld.player.posY, -2, 1, 7, 7, 8, 50, 4);
        Sprite small = new Enemy2(GameWorld.player.posX - 60, GameWorld.player.posY, 2, 1, 0, 7, 8, 50, 0);
        Phone.onlyFish(big);
        GameWorld.enemies.addElement(small);

        Phone.pressUntil('z', "the bomb, from the keyboard's z", () -> Player2.bombCharges == 4);
        // The bigger fish counts as cleared once its state is 6 or it has left its start position.
        Phone.waitFor("7 to clear the bigger fish", () -> big.state == 6 || big.posX != bigX);
        int frame = GameWorld.frameCounter;
        // The frame counter wraps at 100, so the difference is taken modulo 100: from frame 99 to
        // frame 1 gives (1 - 99 + 100) % 100 = 2.
        Phone.waitFor("two more frames", () -> (GameWorld.frameCounter - frame + 100) % 100 >= 2);
        assertEquals("one press, one bomb", 4, Player2.bombCharges);
        assertNotEquals("the smaller fish stays", 6, small.state);
        // The smaller fish must still be at its start position.
        assertEquals(GameWorld.player.posX - 60, small.posX);

        Phone.pressUntil('9', "invisibility", () -> Player2.invisCharges == 4);
        assertTrue("9 hides", GameWorld.invisible);

        int target = GameWorld.targetScore;
        Phone.pressUntil('3', "growth", () -> Player2.growthCharges == 4);
        assertEquals("3 grows", target + 30, GameWorld.targetScore);

        // With no growth charges left, pressing 3 should bring up the purchase offer instead of
        // growing.
        Player2.growthCharges = 0;
        Phone.press('3');
        Phone.waitFor("the offer of growth by SMS", () -> GameScreen.dialogShown && Dialog.leftAction instanceof BuyViaSmsAltAction);
        // The right soft key declines the offer, so no charge is added.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("the offer to close", () -> !GameScreen.dialogShown);
        assertEquals(0, Player2.growthCharges);
    }
}
