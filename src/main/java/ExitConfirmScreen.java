/*
 * Confirmation overlay shown over a running game, which keeps updating hazards, the world, clams,
 * pickups and flyers and keeps drawing underneath. A panel slides in from x = -70 to the screen
 * centre, and key presses count only once it has arrived. Key slot 12 chooses exit and slot 13
 * chooses resume; either one slides the panel back out. Once the panel is fully off-screen, resume
 * reactivates the game world, while exit starts a GameLoopThread, switches the music to "/m0" and
 * shows the reset menu screen.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;

public final class ExitConfirmScreen extends GameScreen {
    /**
     * Slides from 40 px below the screen toward targetY while open, and back again while closing.
     */
    private int buttonY = GameCanvas.screenHeight + 40;
    /**
     * Starts at -70, the off-screen rest position.
     */
    private int panelX;
    private int centerX = GameCanvas.screenWidth / 2;
    private int speed;
    private int delta;
    private int targetY;
    private boolean closing;
    private boolean exitGame;
    private boolean resume;

    public ExitConfirmScreen() {
        this.panelX = -70;
        this.targetY = GameCanvas.screenHeight - 10 - TextRenderer.instance.getHeight() / 2;
    }

    private static int abs(final int n) {
        if (n < 0) {
            return -n;
        }
        return n;
    }

    @Override
    public final void update() {
        // Runs before the key checks, so no choice registers while the panel is short of the
        // centre, and that includes the whole slide-out.
        if (this.panelX < this.centerX) {
            GameCanvas.clearKeyTriggers();
        }
        if (GameCanvas.keyTriggered[12]) {
            GameCanvas.keyTriggered[12] = false;
            this.closing = true;
            this.exitGame = true;
            GameWorld.exiting = false;
        }
        else if (GameCanvas.keyTriggered[13]) {
            GameCanvas.keyTriggered[13] = false;
            this.closing = true;
            this.resume = true;
            GameWorld.exiting = false;
        }
        // The world keeps simulating behind the overlay.
        Hazard.updateHazards();
        GameWorld.instance.update();
        for (int i = 0; i < GameWorld.clams.size(); ++i) {
            ((Sprite)GameWorld.clams.elementAt(i)).update();
        }
        for (int n = 0; n < GameWorld.pickups.size(); ++n) {
            final Sprite sprite = (Sprite)GameWorld.pickups.elementAt(n);
            sprite.update();
            // Stepping n back after a removal makes sure the element that shifts into slot n is
            // not skipped.
            if (sprite.dead) {
                GameWorld.pickups.removeElementAt(n);
                --n;
            }
        }
        for (int n = 0; n < GameWorld.flyers.size(); ++n) {
            final Sprite sprite = (Sprite)GameWorld.flyers.elementAt(n);
            sprite.update();
            if (sprite.dead) {
                GameWorld.flyers.removeElementAt(n);
                --n;
            }
        }
        if (!this.closing) {
            // Moves half the remaining distance each frame and snaps to the target once the step
            // falls below 2. From -70 to a centre of 88 the panel goes 9, 48, 68, 78, 83, 85 and
            // then 88.
            this.speed = abs((this.panelX - this.centerX) / 2);
            if (this.speed / 2 > 0) {
                this.panelX += this.speed;
            }
            else {
                this.panelX = this.centerX;
            }
            this.delta = abs((this.buttonY - this.targetY) / 2);
            if (this.delta / 2 > 0) {
                this.buttonY -= this.delta;
            }
            else {
                this.buttonY = this.targetY;
            }
        }
        else {
            // The same easing toward -70 while closing.
            this.speed = abs((-70 - this.panelX) / 2);
            if (this.speed / 2 > 0) {
                this.panelX -= this.speed;
            }
            else {
                this.panelX = -70;
            }
            this.delta = abs((this.buttonY - (GameCanvas.screenHeight + 40)) / 2);
            if (this.delta / 2 > 0) {
                this.buttonY += this.delta;
            }
            else {
                this.buttonY = GameCanvas.screenHeight + 40;
            }
        }
        // The chosen action runs only after the panel has fully left the screen.
        if (this.closing && this.panelX <= -70) {
            if (this.resume) {
                GameCanvas.gameWorld.activate();
                GameWorld.active = true;
                this.resume = false;
            }
            else if (this.exitGame) {
                new GameLoopThread(this).start();
                try {
                    // A MediaException from pausing is only printed, so the switch to the menu
                    // still goes ahead.
                    MusicPlayer.pause();
                }
                catch (MediaException ex) {
                    ex.printStackTrace();
                }
                MusicPlayer.play("/m0");
                GameCanvas.menuScreen.activate();
                GameCanvas.menuScreen.reset();
                GameWorld.reversing = true;
                this.exitGame = false;
            }
            // panelX stays at -70, so the next time the screen is shown the panel slides in again.
            this.closing = false;
        }
    }

    @Override
    public final void render(final Graphics graphics) {
        GameWorld.instance.render(graphics);
        // Resets the translation left by the world render so the overlay is drawn in screen
        // coordinates.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        final int n = GameCanvas.screenHeight / 2 - TextRenderer.instance.getHeight() / 2;
        // The frame and the question share panelX, so they slide together. The soft-key labels
        // stay fixed at the bottom corners.
        graphics.drawImage(GameWorld.hudFrame, this.panelX, GameCanvas.screenHeight / 2 + 5, 3);
        TextRenderer.instance.drawText(graphics, "Tho\u00e1t game ?", this.panelX, n + 4, 2);
        TextRenderer.instance.drawText(graphics, "Kh\u00f4ng", GameCanvas.screenWidth - 9, GameCanvas.screenHeight - 8 - TextRenderer.instance.getHeight() / 2, 1);
        TextRenderer.instance.drawText(graphics, "C\u00f3", 4, GameCanvas.screenHeight - 8 - TextRenderer.instance.getHeight() / 2, 0);
    }
}
