/*
 * Checks that 2 and 8 move the main menu selection up and down across its five entries, wrapping
 * at both ends, and that 5 opens the chosen entry, here the score board.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainMenuTest {

    @Test
    public void eightAndTwoMoveTheSelectionWrappingAndFiveOpensTheChosenEntry() {
        Phone.toMenu();
        assertEquals(0, Phone.menuSelection());
        Phone.pressUntil('2', "the selection to wrap to the last entry", () -> Phone.menuSelection() == 4);
        Phone.pressUntil('8', "the selection to wrap to the first entry", () -> Phone.menuSelection() == 0);
        Phone.pressUntil('8', "the selection to move down", () -> Phone.menuSelection() == 1);
        Phone.pressUntil('8', "the selection to move down", () -> Phone.menuSelection() == 2);
        Phone.pressUntil('5', "the score board", () -> Phone.showing(GameCanvas.scoreScreen));
    }
}
