import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SosCarrier extends Sprite {
    private static Image sosImage;
    private static Image fbImage;
    public static boolean collided;

    static {
        try {
            sosImage = Image.createImage("/sos.png");
            fbImage = Image.createImage("/fb.png");
        }
        catch (Exception ex) {}
    }

    public SosCarrier(final int x, final int y, final int speedX, final int n) {
        this.x = x;
        this.y = y;
        this.speedX = speedX;
        super.size = 10;
    }

    public final void paint(final Graphics graphics) {
        if (super.speedX > 0) {
            super.flip = 2;
        }
        else {
            super.flip = 0;
        }
        graphics.drawRegion(SosCarrier.fbImage, 0, super.animFrame * 49, 100, 49, super.flip, super.x, super.y, 33);
        if ((this.x + Player2.actorWidths[18] / 2 < GameWorld.cameraX || this.x - Player2.actorWidths[18] / 2 > GameWorld.cameraX + GameCanvas.screenWidth) && !SosCarrier.collided) {
            graphics.drawRegion(SosCarrier.sosImage, 0, super.animFrame * 25, 6, 25, super.flip, GameWorld.cameraX + GameCanvas.screenWidth / 2, super.y, 33);
        }
    }

    public final void update() {
        if (GameWorld.frameCounter % 3 == 0) {
            super.animFrame++;
            if (super.animFrame > 1) {
                super.animFrame = 0;
            }
        }
        if (!GameWorld.shielded) {
            this.x += super.speedX;
        }
        if ((this.x - Player2.actorWidths[18] / 2 > GameWorld.cameraX + GameCanvas.screenWidth + GameCanvas.screenWidth / 2 && super.speedX > 0) || (this.x + Player2.actorWidths[18] / 2 < GameWorld.cameraX - GameCanvas.screenWidth / 2 && super.speedX < 0)) {
            GameWorld.lastTickB = 10L;
            GameWorld.lastTickA = System.currentTimeMillis();
            super.removable = true;
        }
        if (this.x + Player2.actorWidths[18] / 2 >= GameWorld.cameraX && this.x - Player2.actorWidths[18] / 2 <= GameWorld.cameraX + GameCanvas.screenWidth) {
            SosCarrier.collided = true;
        }
    }

    public final int getLeft() {
        return this.x - Player2.actorWidths[18] / 2;
    }

    public final int getRight() {
        return this.x + Player2.actorWidths[18] / 2;
    }

    public final int getTop() {
        return this.y - Player2.actorHeights[18];
    }

    public final int getBottom() {
        return this.y;
    }
}
