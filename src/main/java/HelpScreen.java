import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends GameScreen
{

    /**
     * Six pages; index 5 is the last, and render gives the right label different text there.
     */
    private String[] helpTexts =
    {
        "Dùng phím: lên (2), xuống (8), trái (4), phải (6), phím (5) tăng tốc độ để ăn những chú cá nhỏ hơn.",
        "Tránh những chú cá lớn hơn. Hãy cẩn thận đừng chạm vào những con Sứa độc, nó sẽ làm bạn bị tê liệt.",
        "Tránh va chạm vào thủy lôi, nếu không bạn sẽ bị chết đấy. Dùng phím (1) làm tê liệt toàn bộ cá.",
        "Phím (3) dùng thuốc tăng trưởng giúp bạn lớn lên nhanh chóng, phím (7) để tiêu diệt hết những chú cá lớn.",
        "Phím (9) tạo khả năng tàng hình. Hãy sưu tập theo thứ tự chữ: T-e-a-M, bạn sẽ có những phần quà hấp dẫn.",
        "Hết mạng bạn hãy nhắn tin chỉ với 5.000 vnd: 5 mạng. Chúc bạn may mắn nhé."
    };

    private int helpIndex = 0;
    private String[] helpLines;
    private int menuX;
    private int menuY;
    private int centerX;
    private int targetY;
    private boolean closing;
    private int slideX;
    private int slideY;

    public HelpScreen()
    {
        // Panel starts off screen, x -70 and the label bar 40 pixels below the bottom; update
        // eases them to screen centre and 19 pixels above the bottom.
        this.menuY = GameCanvas.screenHeight + 40;
        this.centerX = GameCanvas.screenWidth / 2;
        this.menuX = -70;
        this.targetY = GameCanvas.screenHeight - 19;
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
        // Until the panel reaches centre, keys are discarded, so presses during the slide-in do
        // nothing.
        if (this.menuX < this.centerX)
        {
            GameCanvas.clearKeys();
        }
        // A shown dialog gets the keys first; handleKeys clears the triggers it consumes.
        if (GameScreen.dialogShown)
        {
            GameScreen.handleKeys();
        }
        if (GameCanvas.keyTriggered[12])
        {
            this.closing = true;
        }
        else if (GameCanvas.keyTriggered[13])
        {
            // Key 13 turns the page, wrapping from 5 back to 0, and rewraps that page's text to
            // width 80.
            this.helpIndex++;
            if (this.helpIndex > 5)
            {
                this.helpIndex = 0;
            }
            this.helpLines = TextRenderer.instance.wrap(this.helpTexts[this.helpIndex], 80);
        }
        // All triggers are cleared every frame so a held or unhandled press doesn't carry over.
        GameCanvas.clearKeys();
        // The game world and its sprite lists keep updating behind the help panel.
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
                // Stepping i back after removal keeps the element that shifted into slot i from
                // being skipped.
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
            // Eases by half the remaining distance: on a 240-wide screen centreX is 120, and menuX
            // goes -70, 25, 72, 96, 108, 114, 117, then the step of 1 halves to 0 and it snaps to
            // 120.
            this.slideX = abs((this.menuX - this.centerX) / 2);
            if (this.slideX / 2 > 0)
            {
                this.menuX += this.slideX;
            }
            else
            {
                this.menuX = this.centerX;
            }
            // Same halving easing moves the label bar up to targetY.
            this.slideY = abs((this.menuY - this.targetY) / 2);
            if (this.slideY / 2 > 0)
            {
                this.menuY -= this.slideY;
            }
            else
            {
                this.menuY = this.targetY;
            }
        }
        else
        {
            // Slide-out mirrors the slide-in, toward x -70 and y 40 below the screen.
            this.slideX = abs((-70 - this.menuX) / 2);
            if (this.slideX / 2 > 0)
            {
                this.menuX -= this.slideX;
            }
            else
            {
                this.menuX = -70;
            }
            this.slideY = abs((this.menuY - (GameCanvas.screenHeight + 40)) / 2);
            if (this.slideY / 2 > 0)
            {
                this.menuY += this.slideY;
            }
            else
            {
                this.menuY = GameCanvas.screenHeight + 40;
            }
        }
        // Only once the panel is fully off the left edge does the menu screen take over; closing
        // is cleared and menuX stays at -70, so a later visit slides in again.
        if (this.closing && this.menuX <= -70)
        {
            GameCanvas.menuScreen.activate();
            GameCanvas.menuScreen.reset();
            this.closing = false;
        }
    }

    public final void render(Graphics graphics)
    {
        // The world draws with its own translation, which is then undone so the panel uses screen
        // coordinates.
        GameWorld.instance.render(graphics);
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        // One image is drawn at both bottom corners, anchored top-left at x 5 and top-right at
        // width minus 5, behind the two labels.
        graphics.drawImage(MainMenuScreen.backgroundImage, 5, this.menuY, 20);
        graphics.drawImage(MainMenuScreen.backgroundImage, GameCanvas.screenWidth - 5, this.menuY, 24);
        if (this.helpIndex != 5)
        {
            TextRenderer.instance.drawText(graphics, "Tiếp", GameCanvas.screenWidth - 21, this.menuY + 2, 1);
        }
        else
        {
            TextRenderer.instance.drawText(graphics, "Q.về", GameCanvas.screenWidth - 21, this.menuY + 2, 1);
        }
        TextRenderer.instance.drawText(graphics, "Đóng", 14, this.menuY + 2, 0);
        // The text block is centred vertically: with 3 lines, top is screenHeight/2 - 30 + 2;
        // helpLines is null until activate or a page turn sets it.
        int top = GameCanvas.screenHeight / 2 - this.helpLines.length * 20 / 2 + 2;
        for (int line = 0; line < this.helpLines.length; line++)
        {
            // Anchor 17 is top plus horizontal centre, so each line's frame is centred on menuX
            // with rows 21 pixels apart.
            graphics.drawImage(GameWorld.hudFrame, this.menuX, GameCanvas.screenHeight / 2 - this.helpLines.length * 20 / 2 + 2 + line * 21, 17);
        }
        for (int line = 0; line < this.helpLines.length; line++)
        {
            TextRenderer.instance.drawText(graphics, this.helpLines[line], this.menuX - 8, top + 4 + line * 20, 2);
        }
    }

    public final void activate()
    {
        // Each visit restarts at page 0 and builds the wrapped lines render needs.
        super.activate();
        this.helpIndex = 0;
        this.helpLines = TextRenderer.instance.wrap(this.helpTexts[0], 80);
    }
}
