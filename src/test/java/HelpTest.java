/*
 * Checks that the right soft key pages through six help texts and the left soft key returns to the
 * menu.
 */
import org.junit.Test;

public class HelpTest {

    @Test
    public void rightSoftKeyPagesThroughSixTextsAndWrapsLeftSoftKeyCloses() {
        Phone.toMenu();
        Phone.choose(3, GameCanvas.infoScreen);
        for (int i = 1; i <= 6; i++) {
            // The sixth press expects page 0, since paging wraps.
            int page = i % 6;
            Phone.pressUntil(Phone.RIGHT_SOFT, "help page " + page, () -> helpPage() == page);
        }
        Phone.pressUntil(Phone.LEFT_SOFT, "the menu", () -> Phone.showing(GameCanvas.menuScreen));
    }

    private static int helpPage() {
        return ((Integer) Phone.read(HelpScreen.class, GameCanvas.infoScreen, "helpIndex")).intValue();
    }
}
