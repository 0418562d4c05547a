/*
 * Level map screen: a fixed path of 24 points around the screen centre is drawn over a minimap,
 * and ballCount marks how far along it the player is. loadImages must run first to load the
 * minimap and a three-row sprite sheet. update ignores keys while keyDelay counts down, cycles the
 * animation row, and on key 5 resets the world, moves to the next level, activates the game world
 * screen and starts music.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MapScreen extends GameScreen {
    /**
     * Only counted down here; while above 0, update clears every key.
     */
    public static int keyDelay;
    private int animFrame;
    private int animRow;
    private static Image minimap;
    private static Image spriteSheet;
    private static int spriteWidth;
    private static int spriteHeight;
    /**
     * Points reached on the path; render reads xCoords and yCoords up to ballCount - 1, so it must
     * stay between 1 and 24.
     */
    public static int ballCount = 1;

    public MapScreen() {
    }

    public final void update() {
        // Keys are cleared before the key 5 check while the delay is positive, and the later clamp
        // keeps a negative value from lingering.
        if (keyDelay > 0) {
            GameCanvas.clearKeys();
        }

        if (keyDelay > 0) {
            keyDelay--;
        }

        if (keyDelay <= 0) {
            keyDelay = 0;
        }

        // Key 5 clears its trigger, resets world state before nextLevel, then makes the game world
        // current and forces it active.
        if (GameCanvas.keyTriggered[5]) {
            GameCanvas.keyTriggered[5] = false;
            GameWorld.instance.resetState();
            GameWorld.instance.nextLevel();
            GameCanvas.gameWorld.activate();
            GameWorld.reversing = false;

            if (!GameWorld.active) {
                GameWorld.active = true;
            }

            MusicPlayer.play("/m1");
        }

        // animFrame wraps at 100 and the row steps every 6 frames through 0, 1, 2; since 100 is
        // not a multiple of 6, frames 96 and 0 are only 4 updates apart.
        this.animFrame = (this.animFrame + 1) % 100;

        if (this.animFrame % 6 == 0) {
            this.animRow++;

            if (this.animRow > 2) {
                this.animRow = 0;
            }
        }
    }

    public final void render(Graphics graphics) {
        int initialX;
        int initialY;
        int idx;
        // Background fill, then the minimap centred on screen (anchor 3 is both centres).
        graphics.setColor(0xCDA106);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.drawImage(minimap, (GameCanvas.screenWidth >> 1), (GameCanvas.screenHeight >> 1), 3);
        // Path origin is 70 left and 60 above centre; on a 240x320 screen that is (50, 100), and
        // the last point lands at (202, 232).
        initialY = (GameCanvas.screenHeight >> 1) - 60;
        initialX = (GameCanvas.screenWidth >> 1) - 70;

        int[] xCoords = {
            initialX,
            initialX - 2,
            initialX - 4,
            initialX - 2,
            initialX + 8,
            initialX + 20,
            initialX + 32,
            initialX + 44,
            initialX + 56,
            initialX + 68,
            initialX + 80,
            initialX + 92,
            initialX + 104,
            initialX + 112,
            initialX + 112,
            initialX + 102,
            initialX + 102,
            initialX + 108,
            initialX + 116,
            initialX + 122,
            initialX + 134,
            initialX + 140,
            initialX + 148,
            initialX + 152
        };

        int[] yCoords = {
            initialY,
            initialY + 12,
            initialY + 24,
            initialY + 36,
            initialY + 48,
            initialY + 50,
            initialY + 50,
            initialY + 45,
            initialY + 43,
            initialY + 41,
            initialY + 39,
            initialY + 42,
            initialY + 46,
            initialY + 52,
            initialY + 62,
            initialY + 68,
            initialY + 78,
            initialY + 86,
            initialY + 96,
            initialY + 104,
            initialY + 110,
            initialY + 116,
            initialY + 124,
            initialY + 132
        };
        // Three CanEatEffect frames are drawn near checkpoints 5, 11 and 17, so that array must
        // hold at least nine loaded images.
        graphics.drawImage(CanEatEffect.frames[4], xCoords[5], yCoords[5] + 12, 33);
        graphics.drawImage(CanEatEffect.frames[6], xCoords[11], yCoords[11] - 12, 33);
        graphics.drawImage(CanEatEffect.frames[8], xCoords[17] - 20, yCoords[18], 33);
        graphics.setColor(0x000000);

        // Every point first gets row 0 as its base marker; later passes draw over it.
        for (idx = 0; idx < yCoords.length; idx++) {
            graphics.drawRegion(spriteSheet, 0, 0 * spriteHeight, spriteWidth, spriteHeight, 0, xCoords[idx], yCoords[idx], 33);
        }
        // Reached points get the current animation row.
        for (idx = 0; idx < ballCount; ++idx) {
            graphics.drawRegion(spriteSheet, 0, this.animRow * spriteHeight, spriteWidth, spriteHeight, 0, xCoords[idx], yCoords[idx], 33);
        }

        // Checkpoints
        for (idx = 0; idx < yCoords.length; idx++) {

            // Checkpoints 5, 11 and 17 are redrawn with row 1, covering whatever an earlier pass
            // drew there, including the animated marker.
            if (idx == 5) {
                graphics.drawRegion(spriteSheet, 0, 1 * spriteHeight, spriteWidth, spriteHeight, 0, xCoords[5], yCoords[5], 33);
                continue;
            }
            if (idx == 11) {
                graphics.drawRegion(spriteSheet, 0, 1 * spriteHeight, spriteWidth, spriteHeight, 0, xCoords[11], yCoords[11], 33);
                continue;
            }

            if (idx == 17) {
                graphics.drawRegion(spriteSheet, 0, 1 * spriteHeight, spriteWidth, spriteHeight, 0, xCoords[17], yCoords[17], 33);
                continue;
            }
        }

        // Every reached point except the last gets row 2, so only the newest point stays animated;
        // with ballCount 1 this loop draws nothing.
        if (ballCount > 0) {
            graphics.setColor(0xFF1200);
            for (idx = 0; idx < ballCount - 1; ++idx) {
                graphics.drawRegion(spriteSheet, 0, 2 * spriteHeight, spriteWidth, spriteHeight, 0, xCoords[idx], yCoords[idx], 33);
            }
        }
    }

    /**
     * Sheet rows are stacked vertically, so row height is image height divided by 3; any failure
     * is swallowed and leaves the fields after it unset.
     */
    public static void loadImages() {
        try {
            MapScreen.minimap = Image.createImage("/minimap/map.png");
            MapScreen.minimap.getWidth();
            MapScreen.minimap.getHeight();
            MapScreen.spriteSheet = Image.createImage("/a.png");
            MapScreen.spriteWidth = spriteSheet.getWidth();
            MapScreen.spriteHeight = spriteSheet.getHeight() / 3;

        } catch (Exception e) {
        }
    }
}
