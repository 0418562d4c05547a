/*
 * Plays a one-shot animation from a vertical strip of frames. loadEffectImages splits each of
 * three sheets into frameCounts[type] rows, paint draws the current row by its bottom centre with
 * the sprite's transform, and update steps through the rows until it passes the last one.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EffectSprite extends Sprite
{
    private static Image[] frames;
    private static int[] frameWidths;
    private static int[] frameHeights;
    private static int[] frameCounts;
    private int lifeTime;
    
    public static void loadEffectImages() {
        try {
            if (EffectSprite.frames == null) {
                EffectSprite.frames = new Image[3];
                EffectSprite.frameWidths = new int[3];
                EffectSprite.frameHeights = new int[3];
                for (int i = 0; i < EffectSprite.frames.length; ++i) {
                    EffectSprite.frames[i] = Image.createImage("/ef/ef" + i + ".png");
                    EffectSprite.frameWidths[i] = EffectSprite.frames[i].getWidth();
                    // Frame height is the sheet height over its frame count, e.g. a 60 px sheet of
                    // type 1 (5 frames) gives 12 px rows; frameCounts is already filled because
                    // the static block runs when the class is initialised.
                    EffectSprite.frameHeights[i] = EffectSprite.frames[i].getHeight() / EffectSprite.frameCounts[i];
                }
            }
        }
        catch (Exception ex) {}
    }
    
    public EffectSprite(final int x, final int y, final int type, final int lifeTime) {
        this.posX = x;
        this.posY = y;
        this.type = type;
        this.lifeTime = lifeTime;
    }
    
    public final void paint(final Graphics graphics) {
        graphics.drawRegion(EffectSprite.frames[this.type], 0, this.frame * EffectSprite.frameHeights[this.type], EffectSprite.frameWidths[this.type], EffectSprite.frameHeights[this.type], this.transform, this.posX, this.posY, 33);
    }
    
    public final void update() {
        if (this.lifeTime > 0) {
            --this.lifeTime;
        }
        // advance one frame every second tick; the sprite is done after its last frame
        if (GameWorld.frameCounter % 2 == 0) {
            ++this.frame;
            if (this.frame > EffectSprite.frameCounts[this.type] - 1) {
                this.frame = EffectSprite.frameCounts[this.type] - 1;
                this.dead = true;
            }
        }
    }
    
    static {
        EffectSprite.frameCounts = new int[] { 3, 5, 5 };
    }
}
