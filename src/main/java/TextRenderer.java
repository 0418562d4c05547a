import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/*
 * TextRenderer - draws the game's text with the phone's own fonts
 */
public final class TextRenderer {

    // Menus and dialogs
    public static TextRenderer instance = new TextRenderer(Font.SIZE_MEDIUM, Font.STYLE_PLAIN);

    // Numbers on the HUD
    public static TextRenderer hudFont = new TextRenderer(Font.SIZE_SMALL, Font.STYLE_BOLD);

    // Soft key labels
    public static TextRenderer labelFont = new TextRenderer(Font.SIZE_SMALL, Font.STYLE_PLAIN);

    // Anchors for align 0 = left, 1 = right, 2 = centred; y is the top of the text
    private static final int[] anchors = {
        Graphics.TOP | Graphics.LEFT,
        Graphics.TOP | Graphics.RIGHT,
        Graphics.TOP | Graphics.HCENTER
    };

    private Font font;

    private TextRenderer(int size, int style) {
        font = Font.getFont(Font.FACE_SYSTEM, style, size);
    }

    public final void drawText(Graphics g, String text, int x, int y, int align) {
        g.setFont(font);
        g.setColor(0xFFFFFF);
        g.drawString(text, x, y, anchors[align]);
    }

    public final int getHeight() {
        return font.getHeight();
    }

    /**
     * Break the text at spaces into lines no wider than width pixels
     * (a single word wider than that stands on its own line)
     */
    public final String[] wrap(String text, int width) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            start = end + 1;
            if (word.length() == 0) {
                continue;
            }
            if (line.length() == 0) {
                line = word;
            } else if (font.stringWidth(line + " " + word) <= width) {
                line = line + " " + word;
            } else {
                lines.addElement(line);
                line = word;
            }
        }
        if (line.length() > 0 || lines.size() == 0) {
            lines.addElement(line);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
