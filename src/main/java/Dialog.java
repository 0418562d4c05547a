/*
 * Modal dialog kept wholly in static fields, so at most one can be open at a time. show wraps the
 * text, places its first line and stores up to three soft-key commands and a mode. paint then
 * redraws from that state each frame: a framed text box in mode 0, or a table of four skill
 * charges in mode 1, plus a bottom label for each command that is set. hide clears the commands
 * and the dialogShown flag. show must run before paint in mode 0, because lines stays null until
 * then.
 */
import javax.microedition.lcdui.Graphics;

public final class Dialog {
    private static String[] lines;
    public static Command leftAction;
    public static Command rightAction;
    public static Command centerAction;
    /**
     * Indices into the GameWorld team image tables for the four skill rows of mode 1, in the same
     * order as the charges and key labels built in paint.
     */
    public static int[] skillIcons;
    /**
     * 0 draws the text box, 1 draws the skill table, and any other value draws nothing.
     */
    private static int mode;
    /**
     * Y of the first text line, computed by show.
     */
    private static int textY;

    static {
        Dialog.skillIcons = new int[] { 12, 13, 14, 15 };
    }

    public static void paint(final Graphics graphics) {
        if (Dialog.mode == 0) {
            if (Dialog.lines.length != 1) {
                for (int i = 0; i < Dialog.lines.length; ++i) {
                    // One frame per line, 21 px apart, with anchor HCENTER|TOP. For example, 3
                    // lines on a 160 px screen give frame tops at 80 - 30 + 2 = 52, then 73 and
                    // 94.
                    graphics.drawImage(GameWorld.hudFrame, GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - Dialog.lines.length * 20 / 2 + 2 + i * 21, 17);
                }
            }
            else {
                // With a single line, one frame is centred (anchor HCENTER|VCENTER) 5 px below the
                // middle of the screen.
                graphics.drawImage(GameWorld.hudFrame, GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 + 5, 3);
            }
            for (int n = 0; n < Dialog.lines.length; ++n) {
                TextRenderer.instance.drawText(graphics, Dialog.lines[n], GameCanvas.screenWidth / 2 - 8, Dialog.textY + 4 + n * 20, 2);
            }
            if (Dialog.leftAction != null) {
                TextRenderer.instance.drawText(graphics, "C\u00f3", 4, GameCanvas.screenHeight - 8 - TextRenderer.instance.getHeight() / 2, 0);
            }
            if (Dialog.rightAction != null) {
                TextRenderer.instance.drawText(graphics, "Kh\u00f4ng", GameCanvas.screenWidth - 9, GameCanvas.screenHeight - 8 - TextRenderer.instance.getHeight() / 2, 1);
            }
            if (Dialog.centerAction != null) {
                TextRenderer.instance.drawText(graphics, "OK", GameCanvas.screenWidth / 2, GameCanvas.screenHeight - 8 - TextRenderer.instance.getHeight() / 2, 2);
            }
            return;
        }
        if (Dialog.mode == 1) {
            for (int j = 0; j < 4; ++j) {
                // Rebuilt on every row from the Player2 counters, so the table always shows
                // current charges.
                final int[] charges = { Player2.paralyzeCharges, Player2.growthCharges, Player2.bombCharges, Player2.invisCharges };
                final String[] keyLabels = { "Ph\u00edm 1", "Ph\u00edm 3", "Ph\u00edm 7", "Ph\u00edm 9" };
                // Rows start 42 px above the centre and are spaced 21 px apart, like the text-box
                // frames.
                graphics.drawImage(GameWorld.hudFrame, GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - 42 + j * 21, 17);
                // Always the first frame of each icon strip, because the source y is 0 times the
                // frame height.
                graphics.drawRegion(GameWorld.teamImages[Dialog.skillIcons[j]], 0, 0 * GameWorld.teamHeights[Dialog.skillIcons[j]], GameWorld.teamWidths[Dialog.skillIcons[j]], GameWorld.teamHeights[Dialog.skillIcons[j]], 0, GameCanvas.screenWidth / 2 - 50, GameCanvas.screenHeight / 2 - 32 + j * 21, 3);
                TextRenderer.instance.drawText(graphics, new StringBuffer("x   ").append(charges[j]).toString(), GameCanvas.screenWidth / 2 - 10, GameCanvas.screenHeight / 2 - 38 + j * 21, 1);
                TextRenderer.instance.drawText(graphics, keyLabels[j], GameCanvas.screenWidth / 2 + 50, GameCanvas.screenHeight / 2 - 38 + j * 21, 1);
            }
            if (Dialog.leftAction != null) {
                // In mode 1 the labels sit 12 px above the bottom instead of 8.
                TextRenderer.instance.drawText(graphics, "C\u00f3", 4, GameCanvas.screenHeight - 12 - TextRenderer.instance.getHeight() / 2, 0);
            }
            if (Dialog.rightAction != null) {
                TextRenderer.instance.drawText(graphics, "\u0110\u00f3ng", GameCanvas.screenWidth - 4, GameCanvas.screenHeight - 12 - TextRenderer.instance.getHeight() / 2, 1);
            }
            if (Dialog.centerAction != null) {
                TextRenderer.instance.drawText(graphics, "OK", GameCanvas.screenWidth / 2, GameCanvas.screenHeight - 12 - TextRenderer.instance.getHeight() / 2, 2);
            }
        }
    }

    public static void show(final String text, final Command leftAction, final Command rightAction, final Command centerAction, final int mode) {
        GameScreen.dialogShown = true;
        // Wraps the text at width 80. The line count then decides the layout both here and in
        // paint.
        Dialog.lines = TextRenderer.instance.wrap(text, 80);
        if (Dialog.lines.length == 1) {
            // A single line is centred vertically by the font height.
            Dialog.textY = GameCanvas.screenHeight / 2 - TextRenderer.instance.getHeight() / 2;
        }
        else {
            // Same formula as the frame tops in paint, so multi-line text lines up with its
            // frames; 3 lines on a 160 px screen start at 52.
            Dialog.textY = GameCanvas.screenHeight / 2 - Dialog.lines.length * 20 / 2 + 2;
        }
        Dialog.leftAction = leftAction;
        Dialog.rightAction = rightAction;
        Dialog.centerAction = centerAction;
        Dialog.mode = mode;
    }

    /**
     * Nulling the commands removes their labels. lines and mode keep their values until the next
     * show.
     */
    public static void hide() {
        Dialog.leftAction = null;
        Dialog.rightAction = null;
        Dialog.centerAction = null;
        GameScreen.dialogShown = false;
        // Drops any pending key triggers so none carries over once the dialog is closed.
        GameCanvas.clearKeyTriggers();
    }
}
