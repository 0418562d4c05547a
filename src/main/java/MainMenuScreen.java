/*
 * Draws a five-item menu over the running game world and acts on the chosen item. Items, each a
 * tray with a letter image, slide in alternately from the left and right while a banner drops from
 * the top; once in place they sway sideways and a mirrored actor sprite marks the selected row.
 * update also advances the world, hazards and sprite lists so the background keeps moving.
 * Confirming an item sets leaving, everything slides back out, and once the left column is fully
 * off screen the screen for that item is activated.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;

public class MainMenuScreen extends GameScreen
{
    /**
     * ScoreBoardScreen also draws this image as its close button.
     */
    public static Image backgroundImage;
    private static Image[] letterImages;
    private static int[] letterWidths;
    private static int[] letterHeights;
    private static Image trayImage;
    private static Image bannerImage;
    /**
     * Per-item vertical offset of each letter relative to its tray.
     */
    private static int[] bobOffsets;
    /**
     * Cycles from 0 to 99 and paces the actor's two-frame animation.
     */
    private static int tick;
    /**
     * Static, so the highlighted item, 0 to 4, survives leaving and re-entering the menu.
     */
    private static int selectedItem;
    private int animFrame;
    private int centerX;
    private int bannerY;
    private int bannerTargetY;
    private int bannerStep;
    /**
     * Resting x for both item columns during the slide-in; only reset sets it, to the screen
     * centre.
     */
    private int slideTargetX;
    private int leftX;
    private int leftStep;
    private int rightX;
    private int rightStep;
    /**
     * True from confirming an item until the slide-out finishes and the next screen is activated.
     */
    private boolean leaving;
    private int[] swayTicksUp;
    private int[] swayTicksDown;
    private boolean[] swaying;
    /**
     * Resting x of each item after the slide-in; it wanders between swayMin and swayMax.
     */
    private int[] itemX;
    private int swayMin;
    private int swayMax;
    
    public static void loadMenuImages() {
        try {
            // Letter images load only once; the tray, banner and background below load again on
            // every call.
            if (MainMenuScreen.letterImages == null) {
                MainMenuScreen.letterImages = new Image[5];
                MainMenuScreen.letterWidths = new int[5];
                MainMenuScreen.letterHeights = new int[5];
                for (int i = 0; i < MainMenuScreen.letterImages.length; ++i) {
                    MainMenuScreen.letterImages[i] = Image.createImage("/chu/ch" + i + ".png");
                    MainMenuScreen.letterWidths[i] = MainMenuScreen.letterImages[i].getWidth();
                    MainMenuScreen.letterHeights[i] = MainMenuScreen.letterImages[i].getHeight();
                }
            }
            MainMenuScreen.trayImage = Image.createImage("/tr.png");
            MainMenuScreen.bannerImage = Image.createImage("/baner.png");
            MainMenuScreen.backgroundImage = Image.createImage("/g.png");
        }
        catch (Exception ex) {
            System.out.println("loi load hinh menu");
        }
    }
    
    public MainMenuScreen() {
        this.swayTicksUp = new int[6];
        this.swayTicksDown = new int[6];
        this.swaying = new boolean[6];
        // Items sway within 7 px on either side of the centre.
        this.swayMin = GameCanvas.screenWidth / 2 - 7;
        this.swayMax = GameCanvas.screenWidth / 2 + 7;
        this.itemX = new int[6];
        for (int i = 0; i < 5; ++i) {
            // Items start staggered 8 px apart; on a 240 px screen they start at 120, 128, 136,
            // 144 and 152, so every item but the first begins past swayMax 127 and drifts left
            // first.
            this.itemX[i] = GameCanvas.screenWidth / 2 + (i << 3);
            this.swaying[i] = true;
        }
        this.centerX = GameCanvas.screenWidth / 2;
        // Off-screen starting points: the left column 70 px past the left edge, the right column
        // 70 px past the right edge, the banner above the top.
        this.bannerY = -10;
        this.leftX = -70;
        this.rightX = GameCanvas.screenWidth + 70;
    }
    
    /**
     * Sets the slide-in targets and moves the left column and the banner back off screen, so the
     * menu animates in again.
     */
    public final void reset() {
        this.slideTargetX = GameCanvas.screenWidth / 2;
        this.leftX = -70;
        this.bannerTargetY = GameCanvas.screenHeight / 2 - 62;
        this.bannerY = -10;
    }
    
    public void render(final Graphics graphics) {
        GameWorld.instance.render(graphics);
        // Undoes any translation the world's render left behind, so the menu's coordinates are
        // relative to the screen.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        // Wider screens animate the banner; narrower ones draw it fixed 30 px above the middle.
        if (GameCanvas.screenWidth > 208) {
            graphics.drawImage(MainMenuScreen.bannerImage, this.centerX, this.bannerY, 33);
        }
        else {
            graphics.drawImage(MainMenuScreen.bannerImage, GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - 30, 33);
        }
        // Item i is drawn with its bottom at n + 16 + 25i; a 320 px high screen gives 156, 181,
        // 206, 231 and 256.
        final int n = GameCanvas.screenHeight / 2 - 20;
        if (!this.leaving) {
            // Until leftX reaches its target the columns are drawn at their sliding positions;
            // after that each item is drawn at its own swaying itemX.
            if (this.leftX < this.slideTargetX) {
                // items slide in alternately from the left and the right
                for (int i = 0; i < 5; ++i) {
                    if (i % 2 == 0) {
                        graphics.drawImage(MainMenuScreen.trayImage, this.leftX, n + 14 + 2 + i * 25, 33);
                        graphics.drawImage(MainMenuScreen.letterImages[i], this.leftX, n + 14 + 2 + i * 25 + MainMenuScreen.bobOffsets[i], 33);
                    }
                    else {
                        graphics.drawImage(MainMenuScreen.trayImage, this.rightX, n + 14 + 2 + i * 25, 33);
                        graphics.drawImage(MainMenuScreen.letterImages[i], this.rightX, n + 14 + 2 + i * 25 + MainMenuScreen.bobOffsets[i], 33);
                    }
                    // The actor is drawn mirrored (transform 2), 70 px left of the column at the
                    // selected row, using row animFrame of a two-row strip.
                    graphics.drawRegion(Player2.actorImages[Player2.frameMap[3][0]], 0, this.animFrame * Player2.actorHeights[Player2.frameMap[3][0]], Player2.actorWidths[Player2.frameMap[3][0]], Player2.actorHeights[Player2.frameMap[3][0]], 2, this.leftX - 70, n + 14 + 2 + MainMenuScreen.selectedItem * 25 + MainMenuScreen.bobOffsets[MainMenuScreen.selectedItem], 33);
                }
            }
            else {
                for (int j = 0; j < 5; ++j) {
                    graphics.drawImage(MainMenuScreen.trayImage, this.itemX[j], n + 14 + 2 + j * 25, 33);
                    graphics.drawImage(MainMenuScreen.letterImages[j], this.itemX[j], n + 14 + 2 + j * 25 + MainMenuScreen.bobOffsets[j], 33);
                    graphics.drawRegion(Player2.actorImages[Player2.frameMap[3][0]], 0, this.animFrame * Player2.actorHeights[Player2.frameMap[3][0]], Player2.actorWidths[Player2.frameMap[3][0]], Player2.actorHeights[Player2.frameMap[3][0]], 2, this.itemX[MainMenuScreen.selectedItem] - 70, n + 14 + 2 + MainMenuScreen.selectedItem * 25 + MainMenuScreen.bobOffsets[MainMenuScreen.selectedItem], 33);
                }
            }
            return;
        }
        // While leaving, items slide out in the columns they came in by, and the actor follows the
        // left column.
        for (int k = 0; k < 5; ++k) {
            if (k % 2 == 0) {
                graphics.drawImage(MainMenuScreen.trayImage, this.leftX, n + 14 + 2 + k * 25, 33);
                graphics.drawImage(MainMenuScreen.letterImages[k], this.leftX, n + 14 + 2 + k * 25 + MainMenuScreen.bobOffsets[k], 33);
            }
            else {
                graphics.drawImage(MainMenuScreen.trayImage, this.rightX, n + 14 + 2 + k * 25, 33);
                graphics.drawImage(MainMenuScreen.letterImages[k], this.rightX, n + 14 + 2 + k * 25 + MainMenuScreen.bobOffsets[k], 33);
            }
        }
        graphics.drawRegion(Player2.actorImages[Player2.frameMap[3][0]], 0, this.animFrame * Player2.actorHeights[Player2.frameMap[3][0]], Player2.actorWidths[Player2.frameMap[3][0]], Player2.actorHeights[Player2.frameMap[3][0]], 2, this.leftX - 70, n + 14 + 2 + MainMenuScreen.selectedItem * 25 + MainMenuScreen.bobOffsets[MainMenuScreen.selectedItem], 33);
    }
    
    public int abs(final int n) {
        if (n < 0) {
            return -n;
        }
        return n;
    }
    
    public void update() {
        // Presses made during the slide-in are dropped before handleInput runs, so nothing can be
        // chosen until the items arrive.
        if (this.leftX < this.slideTargetX) {
            GameCanvas.clearKeyTriggers();
        }
        Hazard.updateHazards();
        this.handleInput();
        GameWorld.instance.update();
        MainMenuScreen.tick = (MainMenuScreen.tick + 1) % 100;
        if (!this.leaving) {
            // Easing moves half the remaining distance each tick and snaps once that step is under
            // 2; from -70 to 120 the column goes -70, 25, 72, 96, 108, 114, 117 and then 120.
            this.leftStep = this.abs((this.leftX - this.slideTargetX) / 2);
            if (this.leftStep / 2 > 0) {
                this.leftX += this.leftStep;
            }
            else {
                this.leftX = this.slideTargetX;
            }
            // The right column moves left by the same rule, and the banner below moves down to
            // bannerTargetY.
            this.rightStep = this.abs((this.rightX - this.slideTargetX) / 2);
            if (this.rightStep / 2 > 0) {
                this.rightX -= this.rightStep;
            }
            else {
                this.rightX = this.slideTargetX;
            }
            this.bannerStep = this.abs((this.bannerY - this.bannerTargetY) / 2);
            if (this.bannerStep / 2 > 0) {
                this.bannerY += this.bannerStep;
            }
            else {
                this.bannerY = this.bannerTargetY;
            }
        }
        else {
            // Leaving runs the same easing toward the off-screen positions.
            this.leftStep = this.abs((-70 - this.leftX) / 2);
            if (this.leftStep / 2 > 0) {
                this.leftX -= this.leftStep;
            }
            else {
                this.leftX = -70;
            }
            this.rightStep = this.abs((GameCanvas.screenWidth + 70 - this.rightX) / 2);
            if (this.rightStep / 2 > 0) {
                this.rightX += this.rightStep;
            }
            else {
                this.rightX = GameCanvas.screenWidth + 70;
            }
            this.bannerStep = this.abs((-20 - this.bannerY) / 2);
            if (this.bannerStep / 2 > 0) {
                this.bannerY -= this.bannerStep;
            }
            else {
                this.bannerY = -20;
            }
        }
        // Only the left column is tested; it snaps to exactly -70, which ends the slide-out.
        if (this.leaving && this.leftX <= -70) {
            if (MainMenuScreen.selectedItem == 2) {
                GameCanvas.scoreScreen.activate();
                GameCanvas.clearKeys();
                this.leaving = false;
            }
            else if (MainMenuScreen.selectedItem == 3) {
                GameCanvas.infoScreen.activate();
                GameCanvas.clearKeys();
                this.leaving = false;
            }
            else if (MainMenuScreen.selectedItem == 0) {
                GameWorld.instance.reset();
                GameCanvas.mapScreen.activate();
                final int int1 = SaveDataAction.loadInt("life");
                final int int2 = SaveDataAction.loadInt("skillgrow");
                final int int3 = SaveDataAction.loadInt("skillclay");
                final int int4 = SaveDataAction.loadInt("skillnosee");
                final int int5 = SaveDataAction.loadInt("skillstar");
                // Lives and each charge count are raised to the saved value when the save holds
                // more; a saved value never lowers them.
                if (int1 > Player2.lives) {
                    Player2.lives = int1;
                }
                if (int3 > Player2.bombCharges) {
                    Player2.bombCharges = int3;
                }
                if (int2 > Player2.growthCharges) {
                    Player2.growthCharges = int2;
                }
                if (int4 > Player2.invisCharges) {
                    Player2.invisCharges = int4;
                }
                if (int5 > Player2.paralyzeCharges) {
                    Player2.paralyzeCharges = int5;
                }
                this.leaving = false;
                MapScreen.keyDelay = 60;
            }
            else if (MainMenuScreen.selectedItem == 1) {
                // For this item, handleInput has already loaded the saved state, so only the
                // screen switch is left.
                GameCanvas.mapScreen.activate();
                this.leaving = false;
                MapScreen.keyDelay = 60;
            }
        }
        // animFrame alternates between 0 and 1 every third tick.
        if (MainMenuScreen.tick % 3 == 0) {
            ++this.animFrame;
            if (this.animFrame > 1) {
                this.animFrame = 0;
            }
        }
        for (int i = 0; i < GameWorld.clams.size(); ++i) {
            ((Sprite)GameWorld.clams.elementAt(i)).update();
        }
        for (int j = 0; j < GameWorld.pickups.size(); ++j) {
            final Sprite sprite = (Sprite)GameWorld.pickups.elementAt(j);
            sprite.update();
            if (sprite.dead) {
                // Stepping j back after a removal keeps the element that shifted into slot j from
                // being skipped.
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
        // menu items sway back and forth around the screen centre
        for (int l = 0; l < this.itemX.length; ++l) {
            // Each item moves 1 px every second tick and turns back once it passes swayMax or
            // swayMin, so it keeps crossing that 14 px band.
            if (this.swaying[l]) {
                ++this.swayTicksUp[l];
                if (this.swayTicksUp[l] == 2) {
                    this.swayTicksUp[l] = 0;
                    ++this.itemX[l];
                }
                if (this.itemX[l] > this.swayMax) {
                    this.swaying[l] = false;
                }
            }
            else {
                ++this.swayTicksDown[l];
                if (this.swayTicksDown[l] == 2) {
                    this.swayTicksDown[l] = 0;
                    --this.itemX[l];
                }
                if (this.itemX[l] < this.swayMin) {
                    this.swaying[l] = true;
                }
            }
        }
    }
    
    public void handleInput() {
        // If down (slot 8) and up (slot 2) are both pending, down wins; both wrap, 4 to 0 and 0 to
        // 4, and consume their trigger.
        if (GameCanvas.keyTriggered[8]) {
            ++MainMenuScreen.selectedItem;
            if (MainMenuScreen.selectedItem > 4) {
                MainMenuScreen.selectedItem = 0;
            }
            GameCanvas.keyTriggered[8] = false;
        }
        else if (GameCanvas.keyTriggered[2]) {
            --MainMenuScreen.selectedItem;
            if (MainMenuScreen.selectedItem < 0) {
                MainMenuScreen.selectedItem = 4;
            }
            GameCanvas.keyTriggered[2] = false;
        }
        // Confirm is slot 5, which D, digit 5, the fire action and code -5 all set.
        if (GameCanvas.keyTriggered[5]) {
            GameCanvas.keyTriggered[5] = false;
            if (MainMenuScreen.selectedItem == 0) {
                try {
                    // Music is paused before leaving; a MediaException is printed and the menu
                    // leaves anyway.
                    MusicPlayer.pause();
                }
                catch (MediaException ex) {
                    ex.printStackTrace();
                }
                this.leaving = true;
                return;
            }
            if (MainMenuScreen.selectedItem == 1) {
                final int int1 = SaveDataAction.loadInt("addmap");
                final int int2 = SaveDataAction.loadInt("addmark");
                final int int3 = SaveDataAction.loadInt("life");
                final int int4 = SaveDataAction.loadInt("skillgrow");
                final int int5 = SaveDataAction.loadInt("skillclay");
                final int int6 = SaveDataAction.loadInt("skillnosee");
                final int int7 = SaveDataAction.loadInt("skillstar");
                // continue only with a saved game that still has lives left
                if (int3 <= 0 || int1 > 22) {
                    return;
                }
                GameWorld.instance.reset();
                GameWorld.levelIndex = int1;
                Player2.targetScore = int2;
                // Score and targetScore both start from the saved mark.
                Player2.score = int2;
                Player2.lives = int3;
                Player2.bombCharges = int5;
                Player2.growthCharges = int4;
                Player2.invisCharges = int6;
                Player2.paralyzeCharges = int7;
                MapScreen.ballCount = SaveDataAction.loadInt("addpoint");
                this.leaving = true;
            }
            else {
                if (MainMenuScreen.selectedItem == 3) {
                    this.leaving = true;
                    return;
                }
                if (MainMenuScreen.selectedItem == 2) {
                    this.leaving = true;
                    return;
                }
                if (MainMenuScreen.selectedItem == 4) {
                    // This item ends the MIDlet at once, with no slide-out.
                    Midlet.instance.notifyDestroyed();
                }
            }
        }
    }
    
    static {
        MainMenuScreen.bobOffsets = new int[] { -4, -2, 1, -2, -3 };
    }
}
