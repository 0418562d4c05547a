/*
 * Shows one still image per type for a set number of ticks. loadImages fills the static image and
 * size tables once, paint draws the image for this sprite's type by its bottom centre, and update
 * counts lifeTime down until the sprite is marked dead.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CanEatEffect extends Sprite
{
    public static Image[] frames;
    private static int[] frameWidths;
    public static int[] frameHeights;
    private int lifeTime;
    
    public static void loadImages() {
        try {
            // Repeat calls do nothing; after a failed load the arrays stay partly null and are not
            // loaded again.
            if (CanEatEffect.frames == null) {
                CanEatEffect.frames = new Image[11];
                CanEatEffect.frameWidths = new int[11];
                CanEatEffect.frameHeights = new int[11];
                for (int i = 0; i < CanEatEffect.frames.length; ++i) {
                    CanEatEffect.frames[i] = Image.createImage("/canEat/c" + i + ".png");
                    CanEatEffect.frameWidths[i] = CanEatEffect.frames[i].getWidth();
                    CanEatEffect.frameHeights[i] = CanEatEffect.frames[i].getHeight();
                }
            }
        }
        catch (Exception ex) {}
    }
    
    public CanEatEffect(final int x, final int y, final int type, final int lifeTime) {
        this.posX = x;
        this.posY = y;
        this.type = type;
        this.lifeTime = lifeTime;
    }
    
    public final void paint(final Graphics graphics) {
        graphics.drawImage(CanEatEffect.frames[this.type], this.posX, this.posY, 33);
    }
    
    public final void update() {
        if (this.lifeTime > 0) {
            --this.lifeTime;
        }
        // A lifeTime of zero or less ends the sprite on its first update.
        if (this.lifeTime <= 0) {
            this.dead = true;
        }
    }
}
