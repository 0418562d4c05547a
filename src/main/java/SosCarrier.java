/*
 * Sprite that crosses the level horizontally. Until any instance has been on screen, it draws a
 * marker at the view's horizontal centre, at its own height, whenever it is fully outside the
 * view. The seen flag is static, so one sighting hides the marker for every instance, and nothing
 * here clears it. Once the sprite is half a screen past the far side of the view, it stamps
 * GameWorld.lastTickA with the current time, sets lastTickB to 10 and flags itself dead.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SosCarrier extends Sprite {
    private static Image sosImage;
    private static Image fbImage;
    public static boolean seen;

    static {
        // Both images load once per class. A failure is swallowed, which leaves them null.
        try {
            sosImage = Image.createImage("/sos.png");
            fbImage = Image.createImage("/fb.png");
        }
        catch (Exception ex) {}
    }

    public SosCarrier(final int x, final int y, final int speedX, final int n) {
        this.posX = x;
        this.posY = y;
        this.velX = speedX;
        super.level = 10;
    }

    public final void paint(final Graphics graphics) {
        // Mirrored when moving right.
        if (super.velX > 0) {
            super.transform = 2;
        }
        else {
            super.transform = 0;
        }
        // Frames of 100x49 stacked vertically in the strip, though the bounds use the width and
        // height of actor 18.
        graphics.drawRegion(SosCarrier.fbImage, 0, super.frame * 49, 100, 49, super.transform, super.posX, super.posY, 33);
        // True when the sprite is wholly left or wholly right of the visible view.
        if ((this.posX + Player2.actorWidths[18] / 2 < GameWorld.cameraX || this.posX - Player2.actorWidths[18] / 2 > GameWorld.cameraX + GameCanvas.screenWidth) && !SosCarrier.seen) {
            graphics.drawRegion(SosCarrier.sosImage, 0, super.frame * 25, 6, 25, super.transform, GameWorld.cameraX + GameCanvas.screenWidth / 2, super.posY, 33);
        }
    }

    public final void update() {
        if (GameWorld.frameCounter % 3 == 0) {
            super.frame++;
            if (super.frame > 1) {
                super.frame = 0;
            }
        }
        if (!GameWorld.paralyzed) {
            this.posX += super.velX;
        }
        // Despawns only on the side it is heading toward. With cameraX 0 and width 176, a sprite
        // moving right goes once its left edge passes 264.
        if ((this.posX - Player2.actorWidths[18] / 2 > GameWorld.cameraX + GameCanvas.screenWidth + GameCanvas.screenWidth / 2 && super.velX > 0) || (this.posX + Player2.actorWidths[18] / 2 < GameWorld.cameraX - GameCanvas.screenWidth / 2 && super.velX < 0)) {
            GameWorld.lastTickB = 10L;
            GameWorld.lastTickA = System.currentTimeMillis();
            super.dead = true;
        }
        // Any horizontal overlap with the view marks the sprite as seen.
        if (this.posX + Player2.actorWidths[18] / 2 >= GameWorld.cameraX && this.posX - Player2.actorWidths[18] / 2 <= GameWorld.cameraX + GameCanvas.screenWidth) {
            SosCarrier.seen = true;
        }
    }

    public final int getLeft() {
        // Bounds come from actor 18 in the Player2 tables and are centred on posX, ending at posY.
        return this.posX - Player2.actorWidths[18] / 2;
    }

    public final int getRight() {
        return this.posX + Player2.actorWidths[18] / 2;
    }

    public final int getTop() {
        return this.posY - Player2.actorHeights[18];
    }

    public final int getBottom() {
        return this.posY;
    }
}
