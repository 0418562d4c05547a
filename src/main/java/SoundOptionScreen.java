/*
 * Sound prompt screen built on MainMenuScreen. Its constructor advances the world with nextLevel,
 * and that world is updated and drawn behind the prompt. Each update first handles input, then
 * slides a panel in from x = -70 and the bottom buttons up from below the screen. Key slot 12
 * turns sound on and starts "/m0", while slot 13 just declines. Either choice slides everything
 * back out, and once the panel is off-screen the menu screen is activated and reset.
 */
import javax.microedition.lcdui.Graphics;

public final class SoundOptionScreen extends MainMenuScreen {
    private boolean closing;
    private int buttonY;
    private int panelX;
    private int centerX;
    private int speedX;
    private int speedY;
    private int targetY;

    public SoundOptionScreen() {
        this.buttonY = GameCanvas.screenHeight + 40;
        this.centerX = GameCanvas.screenWidth / 2;
        this.panelX = -70;
        // The buttons come to rest 19 px above the bottom.
        this.targetY = GameCanvas.screenHeight - 19;
        // Runs before the first update and render, which both use GameWorld.instance.
        GameWorld.instance.nextLevel();
    }

    public final int abs(final int n) {
        if (n < 0) {
            return -n;
        }
        return n;
    }

    public final void update() {
        // Clears the keys before handleInput reads them, so nothing is chosen until the panel has
        // reached the centre, or while it slides out.
        if (this.panelX < this.centerX) {
            GameCanvas.clearKeys();
        }
        this.handleInput();
        GameWorld.instance.update();
        if (!this.closing) {
            // Eases by half the remaining distance and snaps once the step is below 2, the same as
            // in ExitConfirmScreen.
            this.speedX = this.abs((this.panelX - this.centerX) / 2);
            if (this.speedX / 2 > 0) {
                this.panelX += this.speedX;
            }
            else {
                this.panelX = this.centerX;
            }
            this.speedY = this.abs((this.buttonY - this.targetY) / 2);
            if (this.speedY / 2 > 0) {
                this.buttonY -= this.speedY;
            }
            else {
                this.buttonY = this.targetY;
            }
        }
        else {
            this.speedX = this.abs((-70 - this.panelX) / 2);
            if (this.speedX / 2 > 0) {
                this.panelX -= this.speedX;
            }
            else {
                this.panelX = -70;
            }
            this.speedY = this.abs((this.buttonY - (GameCanvas.screenHeight + 40)) / 2);
            if (this.speedY / 2 > 0) {
                this.buttonY += this.speedY;
            }
            else {
                this.buttonY = GameCanvas.screenHeight + 40;
            }
        }
        // Moves to the menu only after the panel is fully off-screen.
        if (this.closing && this.panelX <= -70) {
            GameCanvas.menuScreen.activate();
            GameCanvas.menuScreen.reset();
            this.closing = false;
        }
    }

    public final void render(final Graphics graphics) {
        GameWorld.instance.render(graphics);
        graphics.setColor(0);
        // Outlines the screen in black.
        graphics.drawRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.drawImage(GameWorld.hudFrame, this.panelX, GameCanvas.screenHeight / 2, 3);
        // Two button frames ride on buttonY: one has its left edge at -64 (anchor TOP|LEFT) and
        // the other its right edge 64 px past the right side (anchor TOP|RIGHT).
        graphics.drawImage(GameWorld.hudFrame, -64, this.buttonY, 20);
        graphics.drawImage(GameWorld.hudFrame, GameCanvas.screenWidth + 64, this.buttonY, 24);
        TextRenderer.instance.drawText(graphics, "B\u1eadt \u00e2m thanh ?", this.panelX, GameCanvas.screenHeight / 2 - TextRenderer.instance.getHeight() / 2, 2);
        // The labels sit 5 px below buttonY, so they move with the buttons.
        TextRenderer.instance.drawText(graphics, "Kh\u00f4ng", GameCanvas.screenWidth - 32, this.buttonY + 5, 2);
        TextRenderer.instance.drawText(graphics, "C\u00f3", 32, this.buttonY + 5, 1);
    }

    public final void handleInput() {
        if (GameCanvas.keyTriggered[12]) {
            // Turns sound on before starting the music.
            MusicPlayer.soundEnabled = true;
            MusicPlayer.play("/m0");
            this.closing = true;
        }
        else if (GameCanvas.keyTriggered[13]) {
            this.closing = true;
        }
        // Cleared on every frame, so a trigger is acted on only in the frame where it is first
        // seen.
        GameCanvas.clearKeys();
    }
}
