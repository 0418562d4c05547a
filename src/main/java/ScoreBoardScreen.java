/*
 * Shows the five saved top scores over the running game world. A column of score panels eases in
 * from the left while a close button rises from the bottom edge. Confirming starts closing, and
 * both slide back out; once the panels are fully off screen the main menu is activated and reset.
 * panelX then rests at -70, its starting value, so the next visit slides in again.
 */
import javax.microedition.lcdui.Graphics;

public final class ScoreBoardScreen extends GameScreen
{
    private int buttonY;
    private int panelX;
    private int buttonStep;
    private int panelStep;
    private int centerX;
    private int buttonVisibleY;
    private boolean closing;
    
    private static int abs(final int n) {
        if (n < 0) {
            return -n;
        }
        return n;
    }
    
    public final void update() {
        // Presses are dropped until the panels arrive, so the board cannot be closed mid-slide.
        if (this.panelX < this.centerX) {
            GameCanvas.clearKeyTriggers();
        }
        if (GameCanvas.keyTriggered[5]) {
            GameCanvas.keyTriggered[5] = false;
            this.closing = true;
        }
        Hazard.updateHazards();
        GameWorld.instance.update();
        for (int i = 0; i < GameWorld.clams.size(); ++i) {
            ((Sprite)GameWorld.clams.elementAt(i)).update();
        }
        for (int j = 0; j < GameWorld.pickups.size(); ++j) {
            final Sprite sprite = (Sprite)GameWorld.pickups.elementAt(j);
            sprite.update();
            if (sprite.dead) {
                // Stepping back after a removal keeps the next sprite from being skipped.
                GameWorld.pickups.removeElementAt(j);
                --j;
            }
        }
        for (int k = 0; k < GameWorld.flyers.size(); ++k) {
            final Sprite sprite = (Sprite)GameWorld.flyers.elementAt(k);
            sprite.update();
            if (sprite.dead) {
                GameWorld.flyers.removeElementAt(k);
                --k;
            }
        }
        if (!this.closing) {
            // The same halving ease as the main menu: each tick covers half the gap and snaps once
            // the step is below 2.
            this.panelStep = abs((this.panelX - this.centerX) / 2);
            if (this.panelStep / 2 > 0) {
                this.panelX += this.panelStep;
            }
            else {
                this.panelX = this.centerX;
            }
            this.buttonStep = abs((this.buttonY - this.buttonVisibleY) / 2);
            if (this.buttonStep / 2 > 0) {
                this.buttonY -= this.buttonStep;
            }
            else {
                this.buttonY = this.buttonVisibleY;
            }
        }
        else {
            this.panelStep = abs((-70 - this.panelX) / 2);
            if (this.panelStep / 2 > 0) {
                this.panelX -= this.panelStep;
            }
            else {
                this.panelX = -70;
            }
            // Closing eases the button back to 40 px below the screen, where it started.
            this.buttonStep = abs((this.buttonY - (GameCanvas.screenHeight + 40)) / 2);
            if (this.buttonStep / 2 > 0) {
                this.buttonY += this.buttonStep;
            }
            else {
                this.buttonY = GameCanvas.screenHeight + 40;
            }
        }
        if (this.closing && this.panelX <= -70) {
            GameCanvas.menuScreen.activate();
            GameCanvas.menuScreen.reset();
            this.closing = false;
        }
    }
    
    public final void render(final Graphics graphics) {
        GameWorld.instance.render(graphics);
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        for (int i = 0; i < 5; ++i) {
            // Panels are anchored by their top centre at panelX; on a 320 px high screen the rows
            // start at 97, 118, 139, 160 and 181, with the text 5 px lower.
            graphics.drawImage(GameWorld.hudFrame, this.panelX, GameCanvas.screenHeight / 2 - 63 + i * 21, 17);
        }
        for (int j = 0; j < 5; ++j) {
            TextRenderer.instance.drawText(graphics, "Player " + (j + 1), this.panelX - 50, GameCanvas.screenHeight / 2 - 58 + j * 21, 0);
            TextRenderer.instance.drawText(graphics, Player2.topScores[j] + " ", this.panelX + 50, GameCanvas.screenHeight / 2 - 58 + j * 21, 1);
        }
        // The menu's background image serves as the close button; once shown, its top edge is 19
        // px above the bottom of the screen.
        graphics.drawImage(MainMenuScreen.backgroundImage, GameCanvas.screenWidth / 2, this.buttonY, 17);
        TextRenderer.instance.drawText(graphics, "\u0110\u00f3ng", GameCanvas.screenWidth / 2 - 1, this.buttonY + 1, 2);
    }
    
    public ScoreBoardScreen() {
        this.buttonY = GameCanvas.screenHeight + 40;
        this.centerX = GameCanvas.screenWidth / 2;
        this.panelX = -70;
        this.buttonVisibleY = GameCanvas.screenHeight - 19;
    }
}
