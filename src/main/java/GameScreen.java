/*
 * Base screen whose update, reset and render do nothing; activate makes the instance GameCanvas's
 * current screen. The static handleKeys runs the dialog's left, right or centre command when key
 * trigger 12, 13 or 5 is set and that command exists.
 */
import javax.microedition.lcdui.Graphics;

public class GameScreen {
    public static boolean dialogShown;

    public void update() {
    }

    public void reset() {
    }

    public void render(Graphics g) {
    }

    public static void handleKeys() {
        // Each branch clears its trigger so one press acts once, and reads the command before
        // Dialog.hide, then runs it after hiding, so a dialog opened by the command stays shown.
        if (Dialog.leftAction != null && GameCanvas.keyTriggered[12]) {
            GameCanvas.keyTriggered[12] = false;
            Command action = Dialog.leftAction;
            Dialog.hide();
            action.execute();
        }

        if (Dialog.rightAction != null && GameCanvas.keyTriggered[13]) {
            GameCanvas.keyTriggered[13] = false;
            Command action = Dialog.rightAction;
            Dialog.hide();
            action.execute();
        }

        if (Dialog.centerAction != null && GameCanvas.keyTriggered[5]) {
            GameCanvas.keyTriggered[5] = false;
            Command action = Dialog.centerAction;
            Dialog.hide();
            action.execute();
        }
    }

    public void activate() {
        GameCanvas.currentScreen = this;
    }
}
