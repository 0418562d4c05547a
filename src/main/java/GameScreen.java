import javax.microedition.lcdui.Graphics;

public class GameScreen {
    public static boolean needsRefresh;

    public void update() {
    }

    public void reset() {
    }

    public void render(Graphics g) {
    }

    public static void handleKeys() {
        if (Dialog.leftAction != null && GameCanvas.keyTriggered[12]) {
            GameCanvas.keyTriggered[12] = false;
            Dialog.leftAction.execute();
            Dialog.hide();
        }

        if (Dialog.rightAction != null && GameCanvas.keyTriggered[13]) {
            GameCanvas.keyTriggered[13] = false;
            Dialog.rightAction.execute();
            Dialog.hide();
        }

        if (Dialog.centerAction != null && GameCanvas.keyTriggered[5]) {
            GameCanvas.keyTriggered[5] = false;
            Dialog.centerAction.execute();
            Dialog.hide();
        }
    }

    public void activate() {
        GameCanvas.currentScreen = this;
    }
}
