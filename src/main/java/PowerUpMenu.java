/*
 * Overlay listing the four skill charge counts, each with an icon and key label, over the
 * still-running game world. update keeps the world, hazards, clams, pickups and flyers updating,
 * slides the rows in from the left and a close label up from the bottom by halving the remaining
 * distance, and on key 5 slides both back out. Once the rows are fully out it makes the game world
 * current again with active true and exiting false.
 */
import javax.microedition.lcdui.Graphics;

public final class PowerUpMenu extends GameScreen
{

    private boolean closing;
    /**
     * menuX holds the close label's y: it starts 40 pixels below the screen and eases to targetY;
     * targetX is the rows' final x.
     */
    private int menuX = GameCanvas.screenHeight + 40;
    private int targetX = GameCanvas.screenWidth / 2;
    private int targetY;
    private int slideX;
    private int stepX;
    private int diffX;
    public PowerUpMenu()
    {
        // Rows start at x -70, off the left edge; targetY puts the label 10 pixels above the
        // bottom, less half a text line.
        this.slideX = -70;
        this.targetY = GameCanvas.screenHeight - 10 - TextRenderer.instance.getHeight() / 2;
    }

    private static int abs(int value)
    {
        if (value < 0)
        {
            return -value;
        }
        return value;
    }

    public final void update()
    {
        // While the rows are still sliding in, GameCanvas.clearKeyTriggers runs before the key 5
        // check.
        if (this.slideX < this.targetX)
        {
            GameCanvas.clearKeyTriggers();
        }
        // Key 5 starts the slide-out; the game resumes only when it finishes.
        if (GameCanvas.keyTriggered[5])
        {
            GameCanvas.keyTriggered[5] = false;
            this.closing = true;
        }
        // The world and its sprite lists keep updating under the overlay.
        Hazard.updateHazards();
        GameWorld.instance.update();
        for (int i = 0; i < GameWorld.clams.size(); i++)
        {
            Sprite sprite;
            (sprite = (Sprite)GameWorld.clams.elementAt(i)).update();
        }
        for (int i = 0; i < GameWorld.pickups.size(); i++)
        {
            Sprite sprite;
            (sprite = (Sprite)GameWorld.pickups.elementAt(i)).update();
            if (sprite.dead)
            {
                // Stepping i back after removal keeps the next element from being skipped.
                GameWorld.pickups.removeElementAt(i);
                i--;
            }
        }
        for (int i = 0; i < GameWorld.flyers.size(); i++)
        {
            Sprite sprite;
            (sprite = (Sprite)GameWorld.flyers.elementAt(i)).update();
            if (sprite.dead)
            {
                GameWorld.flyers.removeElementAt(i);
                i--;
            }
        }
        if (!this.closing)
        {
            // Halving easing: on a 240-wide screen slideX goes -70, 25, 72, 96, 108, 114, 117,
            // then the step of 1 halves to 0 and it snaps to 120.
            this.stepX = abs((this.slideX - this.targetX) / 2);
            if (this.stepX / 2 > 0)
            {
                this.slideX += this.stepX;
            }
            else
            {
                this.slideX = this.targetX;
            }
            // With screenHeight 320 and text height 14, targetY is 303 and menuX goes 360, 332,
            // 318, 311, 307, 305, then snaps to 303.
            this.diffX = abs((this.menuX - this.targetY) / 2);
            if (this.diffX / 2 > 0)
            {
                this.menuX -= this.diffX;
            }
            else
            {
                this.menuX = this.targetY;
            }
        }
        else
        {
            // Slide-out reverses both moves, toward x -70 and 40 pixels below the screen.
            this.stepX = abs((-70 - this.slideX) / 2);
            if (this.stepX / 2 > 0)
            {
                this.slideX -= this.stepX;
            }
            else
            {
                this.slideX = -70;
            }
            this.diffX = abs((this.menuX - (GameCanvas.screenHeight + 40)) / 2);
            if (this.diffX / 2 > 0)
            {
                this.menuX += this.diffX;
            }
            else
            {
                this.menuX = GameCanvas.screenHeight + 40;
            }
        }
        // Only once the rows are fully off the left edge does play resume; closing is cleared and
        // slideX stays at -70, so the next open slides in again.
        if (this.closing && this.slideX <= -70)
        {
            GameCanvas.gameWorld.activate();
            GameWorld.active = true;
            GameWorld.exiting = false;
            this.closing = false;
        }
    }

    public final void render(Graphics g)
    {
        // The world draws with its own translation, which is then reset so the overlay uses screen
        // coordinates.
        GameWorld.instance.render(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());

        // --- Vẽ từng dòng thông tin về skill ---
        int startX = this.slideX;
        // Row order pairs by index with keyNames: paralyze on key 1, growth on 3, bomb on 7,
        // invisibility on 9.
        int[] charges =
        {
            Player2.paralyzeCharges,
            Player2.growthCharges,
            Player2.bombCharges,
            Player2.invisCharges
        };
        String[] keyNames =
        {
            "Phím 1", "Phím 3", "Phím 7", "Phím 9"
        };

        for (int i = 0; i < 4; i++)
        {
            // Rows start 42 above centre and step 21 pixels, so four rows span 84 pixels centred
            // on the screen.
            int posY = GameCanvas.screenHeight / 2 - 42;
            g.drawImage(
                GameWorld.hudFrame,
                startX,
                posY + i * 21,
                17
            );

            // Icon bên trong khung
            int keyIndex = Dialog.skillIcons[i];
            // Source y is always 0, so each icon uses the first frame of the team image that
            // Dialog.skillIcons picks for that row.
            int srcY = 0 * GameWorld.teamHeights[keyIndex];
            // Anchor 3 centres the icon 50 pixels left of the row's x and 10 below its top.
            g.drawRegion(
                GameWorld.teamImages[keyIndex],
                0,
                srcY,
                GameWorld.teamWidths[keyIndex],
                GameWorld.teamHeights[keyIndex],
                0,
                startX - 50,
                posY + 10 + i * 21,
                3
            );

            // Số skill còn lại
            TextRenderer.instance.drawText(
                g,
                charges[i] + "",
                startX - 10,
                GameCanvas.screenHeight / 2 - 38 + i * 21,
                1
            );

            // Dấu x
            TextRenderer.instance.drawText(
                g,
                "x",
                startX - 32,
                GameCanvas.screenHeight / 2 - 38 + i * 21,
                1
            );

            // Ghi tên phím
            TextRenderer.instance.drawText(
                g,
                keyNames[i],
                startX + 50,
                GameCanvas.screenHeight / 2 - 38 + i * 21,
                1
            );
        }

        // --- Nút "Đóng" ---
        TextRenderer.instance.drawText(
            g,
            "Đóng",
            GameCanvas.screenWidth / 2 - 5,
            menuX + 2,
            2
        );
    }
}
