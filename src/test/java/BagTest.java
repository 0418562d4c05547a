/*
 * Checks that the left soft key pauses the level on the bag screen and that 5 brings play back.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class BagTest {

    @Test
    public void leftSoftKeyShowsTheBagAndFiveReturnsToTheLevel() {
        Phone.newGame();
        Phone.pressUntil(Phone.LEFT_SOFT, "the bag", () -> Phone.showing(GameCanvas.bagScreen));
        assertFalse("the level waits", GameWorld.active);
        Phone.pressUntil('5', "the level", () -> Phone.showing(GameCanvas.gameWorld) && GameWorld.active);
    }
}
