/*
 * Sprite that moves only vertically, by velY, and freezes while the world is paralyzed. Every
 * fourth world frame it advances two animations: the base sprite frame, which cycles through the
 * frame count of its team image, and its own two-frame overlay. It is flagged dead only once it is
 * more than 20 px above the camera. Drawing and bounds both use the team image tables at index
 * type + 4.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Item extends Sprite {
    public static Image itemImage;
    /**
     * Separate from super.frame and used only for the overlay, where it cycles 0 and 1.
     */
    private int frame;

    public Item(final int x, final int y, final int speedY, final int type, final int variant) {
        this.posY = y;
        this.velY = speedY;
        this.posX = x;
        this.type = type;
        this.kind = variant;
    }

    @Override
    public final void paint(final Graphics graphics) {
        graphics.drawRegion(GameWorld.teamImages[this.type + 4], 0, super.frame * GameWorld.teamHeights[this.type + 4], GameWorld.teamWidths[this.type + 4], GameWorld.teamHeights[this.type + 4], this.transform, this.posX, this.posY, 33);
        // Types 5 and 6 get no overlay. For the others, a 23x21 frame from itemImage is drawn 4 px
        // lower than the base image.
        if (this.type != 5 && this.type != 6) {
            graphics.drawRegion(Item.itemImage, 0, this.frame * 21, 23, 21, this.transform, this.posX, this.posY + 4, 33);
        }
    }

    @Override
    public final void update() {
        if (!GameWorld.paralyzed) {
            this.posY += super.velY;
        }
        if (GameWorld.frameCounter % 4 == 0) {
            super.frame++;
            // Wraps at the frame count that frameTable gives for this image.
            if (super.frame > GameWorld.frameTable[this.type + 4] - 1) {
                super.frame = 0;
            }
            if (++this.frame > 1) {
                this.frame = 0;
            }
        }
        // The only place this sprite is flagged dead.
        if (this.posY < GameWorld.cameraY - 20) {
            super.dead = true;
        }
    }

    @Override
    public final int getLeft() {
        // The box is centred on posX and ends at posY, matching the bottom-centre anchor used in
        // paint.
        return this.posX - GameWorld.teamWidths[super.type + 4] / 2;
    }

    @Override
    public final int getRight() {
        return this.posX + GameWorld.teamWidths[super.type + 4] / 2;
    }

    @Override
    public final int getTop() {
        return this.posY - GameWorld.teamHeights[super.type + 4];
    }

    @Override
    public final int getBottom() {
        return this.posY;
    }
}
