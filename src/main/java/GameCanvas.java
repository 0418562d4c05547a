/*
 * Runs the game. The constructor loads saved top scores, builds every screen, activates the title
 * screen, loads the shared images of the sprite classes and then starts a thread on run. Each pass
 * of run updates currentScreen, repaints and waits out the rest of 50 ms, while paint clears to
 * black and lets the same screen draw. Key events become numbered slots in two static arrays,
 * keyHeld for keys that are down and keyTriggered for presses not yet consumed, and screens poll
 * these slots by number in their update.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable
{
    private int frameCounter;
    public static int screenWidth;
    public static int screenHeight;
    public static GameCanvas instance;
    /**
     * Set when a key goes down and stays set until a screen consumes it or clearKeyTriggers runs.
     */
    public static boolean[] keyTriggered;
    /**
     * True from press to release of the mapped key, so screens can poll keys that are held down.
     */
    public static boolean[] keyHeld;
    public static GameScreen pauseScreen;
    public static GameScreen gameWorld;
    public static GameScreen menuScreen;
    public static GameScreen scoreScreen;
    public static GameScreen infoScreen;
    public static GameScreen soundScreen;
    public static GameScreen bagScreen;
    private static GameScreen titleScreen;
    public static GameScreen mapScreen;
    /**
     * The screen that run updates and paint draws; both use it without a null check.
     */
    public static GameScreen currentScreen;
    
    /**
     * Refreshes the cached size that screens read when they compute positions.
     */
    public final void updateScreenSize() {
        GameCanvas.screenWidth = this.getWidth();
        GameCanvas.screenHeight = this.getHeight();
    }
    
    public GameCanvas() {
        // The five saved top scores are loaded before any screen is built.
        for (int i = 0; i < 5; ++i) {
            Player2.topScores[i] = SaveDataAction.loadInt("player" + i);
        }
        GameCanvas.instance = this;
        // Full-screen mode is switched on before the size is read so the cached size covers the
        // whole display; the screens built next read that size in their constructors.
        this.setFullScreenMode(true);
        GameCanvas.screenWidth = this.getWidth();
        GameCanvas.screenHeight = this.getHeight();
        GameCanvas.mapScreen = new MapScreen();
        GameCanvas.infoScreen = new HelpScreen();
        GameCanvas.bagScreen = new PowerUpMenu();
        GameCanvas.pauseScreen = new ExitConfirmScreen();
        GameCanvas.titleScreen = new SplashScreen();
        GameCanvas.menuScreen = new MainMenuScreen();
        GameCanvas.scoreScreen = new ScoreBoardScreen();
        GameCanvas.gameWorld = new GameWorld();
        GameCanvas.soundScreen = new SoundOptionScreen();
        // run and paint both use currentScreen, so a screen is activated before the loop thread
        // below exists.
        GameCanvas.titleScreen.activate();
        GameWorld.loadImages();
        Player2.loadActorImages();
        Hazard.spawnHazards();
        EffectSprite.loadEffectImages();
        CanEatEffect.loadImages();
        MainMenuScreen.loadMenuImages();
        SplashScreen.loadLogo();
        ExplosionSprite.loadFrames();
        DragonSprite.loadImages();
        NumberEffect.loadImages();
        try {
            // Worm graphics load only once; index 0 and index 1 each hold a matching head, body
            // and tail set.
            if (Worm.headImages == null) {
                Worm.headImages = new Image[2];
                Worm.bodyImages = new Image[2];
                Worm.tailImages = new Image[2];
                Worm.headImages[0] = Image.createImage("/tree/r1.png");
                Worm.bodyImages[0] = Image.createImage("/tree/r0.png");
                Worm.tailImages[0] = Image.createImage("/tree/r4.png");
                Worm.headImages[1] = Image.createImage("/tree/r3.png");
                Worm.bodyImages[1] = Image.createImage("/tree/r2.png");
                Worm.tailImages[1] = Image.createImage("/tree/r5.png");
            }
        }
        catch (Exception ex) {}
        try {
            DropSprite.image = Image.createImage("/sua/s.png");
            DropSprite.width = DropSprite.image.getWidth();
            // Halving the height treats the image as two frames stacked vertically; Enemy and
            // Shooter below use the same split.
            DropSprite.height = DropSprite.image.getHeight() / 2;
        }
        catch (Exception ex2) {
            System.out.println("loi hinh suaaaaa");
            ex2.printStackTrace();
        }
        try {
            Enemy.image = Image.createImage("/bom/bom.png");
            Enemy.width = Enemy.image.getWidth();
            Enemy.height = Enemy.image.getHeight() / 2;
        }
        catch (Exception ex3) {}
        try {
            Item.itemImage = Image.createImage("/b0.png");
        }
        catch (Exception ex4) {}
        Effect.loadFrames();
        try {
            Shooter.image = Image.createImage("/so.png");
            Shooter.width = Shooter.image.getWidth();
            Shooter.height = Shooter.image.getHeight() / 2;
        }
        catch (Exception ex5) {}
        MapScreen.loadImages();
        MainMenuScreen.loadMenuImages();
        // The loop thread starts only after every image load above has returned.
        new Thread(this).start();
    }
    
    protected final void paint(final Graphics graphics) {
        // The whole screen is cleared to black first, so any area the screen leaves undrawn stays
        // black.
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        GameCanvas.currentScreen.render(graphics);
    }
    
    /**
     * Maps a raw key code to a slot and sets both its held and triggered flags. The letters W E R,
     * S D F and Z X C, in either case, map to slots 1 to 9 in the same 3 by 3 layout as the digit
     * keys.
     */
    protected final void keyPressed(final int n) {
        switch (n) {
            case 67:
            case 99: {
                GameCanvas.keyHeld[9] = true;
                GameCanvas.keyTriggered[9] = true;
                return;
            }
            case 68:
            case 100: {
                GameCanvas.keyHeld[5] = true;
                GameCanvas.keyTriggered[5] = true;
                return;
            }
            case 69:
            case 101: {
                GameCanvas.keyHeld[2] = true;
                GameCanvas.keyTriggered[2] = true;
                return;
            }
            case 70:
            case 102: {
                GameCanvas.keyHeld[6] = true;
                GameCanvas.keyTriggered[6] = true;
                return;
            }
            case 82:
            case 114: {
                GameCanvas.keyHeld[3] = true;
                GameCanvas.keyTriggered[3] = true;
                return;
            }
            case 83:
            case 115: {
                GameCanvas.keyHeld[4] = true;
                GameCanvas.keyTriggered[4] = true;
                return;
            }
            case 87:
            case 119: {
                GameCanvas.keyHeld[1] = true;
                GameCanvas.keyTriggered[1] = true;
                return;
            }
            case 88:
            case 120: {
                GameCanvas.keyHeld[8] = true;
                GameCanvas.keyTriggered[8] = true;
                return;
            }
            case 90:
            case 122: {
                GameCanvas.keyHeld[7] = true;
                GameCanvas.keyTriggered[7] = true;
                return;
            }
            default: {
                // Codes -5, -7 and -6 set slots 5, 13 and 12; -5 shares slot 5 with D and the fire
                // action.
                switch (n) {
                    case -5: {
                        GameCanvas.keyHeld[5] = true;
                        GameCanvas.keyTriggered[5] = true;
                        return;
                    }
                    case -7: {
                        GameCanvas.keyHeld[13] = true;
                        GameCanvas.keyTriggered[13] = true;
                        return;
                    }
                    case -6: {
                        GameCanvas.keyHeld[12] = true;
                        GameCanvas.keyTriggered[12] = true;
                        return;
                    }
                    default: {
                        switch (n) {
                            // '#' (35) and '*' (42) set only the held flag, so a screen checking
                            // keyTriggered never sees them.
                            case 35: {
                                GameCanvas.keyHeld[11] = true;
                                return;
                            }
                            case 42: {
                                GameCanvas.keyHeld[10] = true;
                                return;
                            }
                            default: {
                                // Digit keys 0 to 9 (codes 48 to 57) map straight to slots 0 to 9;
                                // e.g. key 7 (55) sets slot 7.
                                if (n >= 48 && n <= 57) {
                                    GameCanvas.keyHeld[n - 48] = true;
                                    GameCanvas.keyTriggered[n - 48] = true;
                                    return;
                                }
                                // Any other code falls back to its game action, mapped to the slot
                                // of the matching digit: up 2, down 8, left 4, right 6, fire 5.
                                // Digit codes never get here because the check above returns
                                // first.
                                switch (this.getGameAction(n)) {
                                    case UP: {
                                        GameCanvas.keyHeld[2] = true;
                                        GameCanvas.keyTriggered[2] = true;
                                        return;
                                    }
                                    case DOWN: {
                                        GameCanvas.keyHeld[8] = true;
                                        GameCanvas.keyTriggered[8] = true;
                                        return;
                                    }
                                    case LEFT: {
                                        GameCanvas.keyHeld[4] = true;
                                        GameCanvas.keyTriggered[4] = true;
                                        return;
                                    }
                                    case RIGHT: {
                                        GameCanvas.keyHeld[6] = true;
                                        GameCanvas.keyTriggered[6] = true;
                                        return;
                                    }
                                    case FIRE: {
                                        GameCanvas.keyHeld[5] = true;
                                        GameCanvas.keyTriggered[5] = true;
                                        return;
                                    }
                                    default: {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Mirrors keyPressed but clears only the held flag, so a press not yet consumed still reaches
     * the next update.
     */
    protected final void keyReleased(final int n) {
        switch (n) {
            case 67:
            case 99: {
                GameCanvas.keyHeld[9] = false;
                return;
            }
            case 68:
            case 100: {
                GameCanvas.keyHeld[5] = false;
                return;
            }
            case 69:
            case 101: {
                GameCanvas.keyHeld[2] = false;
                return;
            }
            case 70:
            case 102: {
                GameCanvas.keyHeld[6] = false;
                return;
            }
            case 82:
            case 114: {
                GameCanvas.keyHeld[3] = false;
                return;
            }
            case 83:
            case 115: {
                GameCanvas.keyHeld[4] = false;
                return;
            }
            case 87:
            case 119: {
                GameCanvas.keyHeld[1] = false;
                return;
            }
            case 88:
            case 120: {
                GameCanvas.keyHeld[8] = false;
                return;
            }
            case 90:
            case 122: {
                GameCanvas.keyHeld[7] = false;
                return;
            }
            default: {
                switch (n) {
                    case -5: {
                        GameCanvas.keyHeld[5] = false;
                        return;
                    }
                    case -7: {
                        GameCanvas.keyHeld[13] = false;
                        return;
                    }
                    case -6: {
                        GameCanvas.keyHeld[12] = false;
                        return;
                    }
                    default: {
                        switch (n) {
                            case 35: {
                                GameCanvas.keyHeld[11] = false;
                                return;
                            }
                            case 42: {
                                GameCanvas.keyHeld[10] = false;
                                return;
                            }
                            default: {
                                if (n >= 48 && n <= 57) {
                                    GameCanvas.keyHeld[n - 48] = false;
                                    return;
                                }
                                switch (this.getGameAction(n)) {
                                    case UP: {
                                        GameCanvas.keyHeld[2] = false;
                                        return;
                                    }
                                    case DOWN: {
                                        GameCanvas.keyHeld[8] = false;
                                        return;
                                    }
                                    case LEFT: {
                                        GameCanvas.keyHeld[4] = false;
                                        return;
                                    }
                                    case RIGHT: {
                                        GameCanvas.keyHeld[6] = false;
                                        return;
                                    }
                                    case FIRE: {
                                        GameCanvas.keyHeld[5] = false;
                                        return;
                                    }
                                    default: {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Drops every held and pending key; the menu calls it when it switches screens so a press does
     * not carry into the next one.
     */
    public static void clearKeys() {
        for (int i = 0; i < 21; ++i) {
            GameCanvas.keyHeld[i] = false;
            GameCanvas.keyTriggered[i] = false;
        }
    }
    
    /**
     * Discards pending presses but keeps held state; screens call it each tick during an intro
     * slide so input is ignored until the slide ends.
     */
    public static void clearKeyTriggers() {
        for (int i = 0; i < 21; ++i) {
            GameCanvas.keyTriggered[i] = false;
        }
    }
    
    public final void run() {
        // main loop, roughly 20 frames per second
        while (true) {
            final long currentTimeMillis = System.currentTimeMillis();
            // The counter cycles from 0 to 99.
            this.frameCounter = (this.frameCounter + 1) % 100;
            // Update runs before the repaint, so each frame draws the state that was just
            // computed.
            GameCanvas.currentScreen.update();
            this.repaint();
            // serviceRepaints blocks until paint has finished, so update and paint never overlap
            // and the timing below includes drawing.
            this.serviceRepaints();
            // Yields until 50 ms have passed since the frame began; a frame that already took
            // longer goes straight to the next one, with no catching up.
            while (System.currentTimeMillis() - currentTimeMillis < 50L) {
                Thread.yield();
            }
        }
    }
    
    static {
        // 21 slots; the handlers in this class write slots 0 to 13.
        GameCanvas.keyTriggered = new boolean[21];
        GameCanvas.keyHeld = new boolean[21];
    }
}
