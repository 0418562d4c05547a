import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Item extends Sprite {
    public static Image itemImage;
    private int frame;

    public Item(final int x, final int y, final int speedY, final int type, final int variant) {
        this.y = y;
        this.speedY = speedY;
        this.x = x;
        this.type = type;
        this.variant = variant;
    }

    @Override
    public final void paint(final Graphics graphics) {
        graphics.drawRegion(GameWorld.teamImages[this.type + 4], 0, super.animFrame * GameWorld.teamHeights[this.type + 4], GameWorld.teamWidths[this.type + 4], GameWorld.teamHeights[this.type + 4], this.flip, this.x, this.y, 33);
        if (this.type != 5 && this.type != 6) {
            graphics.drawRegion(Item.itemImage, 0, this.frame * 21, 23, 21, this.flip, this.x, this.y + 4, 33);
        }
    }

    @Override
    public final void update() {
        if (!GameWorld.shielded) {
            this.y += super.speedY;
        }
        if (GameWorld.frameCounter % 4 == 0) {
            super.animFrame++;
            if (super.animFrame > GameWorld.frameTable[this.type + 4] - 1) {
                super.animFrame = 0;
            }
            if (++this.frame > 1) {
                this.frame = 0;
            }
        }
        if (this.y < GameWorld.cameraY - 20) {
            super.removable = true;
        }
    }

    @Override
    public final int getLeft() {
        return this.x - GameWorld.teamWidths[super.type] / 2;
    }

    @Override
    public final int getRight() {
        return this.x + GameWorld.teamWidths[super.type] / 2;
    }

    @Override
    public final int getTop() {
        return this.y - GameWorld.teamHeights[super.type];
    }

    @Override
    public final int getBottom() {
        return this.y;
    }
}
