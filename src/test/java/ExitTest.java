/*
 * Checks that the fifth menu entry, reached by moving up with 2, ends the MIDlet in the host.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void quitEndsTheMidlet() {
        Phone.toMenu();
        Phone.waitFor("the game to be the running MIDlet", () -> MIDletBridge.getCurrentMIDlet() == Midlet.instance);
        // Each press repeats until the selection moves, as a sliding menu may ignore keys.
        while (Phone.menuSelection() != 4) {
            int from = Phone.menuSelection();
            Phone.pressUntil('2', "the selection to move up", () -> Phone.menuSelection() != from);
        }
        Phone.press('5');
        Phone.waitFor("the host to end the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != Midlet.instance);
    }
}
