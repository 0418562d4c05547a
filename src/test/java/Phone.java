import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/*
 * Test harness: starts the game once per JVM the way the phone does (MicroEmulator headless,
 * the game on the system class loader so the tests see its statics, the SMS billing stand-in
 * registered) and drives it with the key codes GameCanvas maps.
 */
final class Phone {
    /**
     * Fire and the soft keys have negative codes; digits are sent as their character codes, so '5'
     * is 53.
     */
    static final int FIRE = -5;
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    private Phone() {
    }

    /**
     * Synchronized so that two callers cannot both see no instance and start a second emulator.
     */
    static synchronized void start() {
        if (GameCanvas.instance == null) {
            Headless.main(new String[] {"--usesystemclassloader", "--impl", "SmsBillingStub", "Midlet"});
        }
        // Also waits when already started, since the canvas and its first screen appear some time
        // after launch.
        waitFor("the MIDlet to show its canvas", () -> GameCanvas.instance != null && GameCanvas.currentScreen != null);
    }

    /** One key press, held for a few frames of the 20 fps game loop. */
    static void press(int keyCode) {
        GameCanvas.instance.keyPressed(keyCode);
        // 150 ms is three frames at 20 fps, so the game loop sees the key down at least once.
        pause(150);
        GameCanvas.instance.keyReleased(keyCode);
    }

    static void press(char digit) {
        press((int) digit);
    }

    /** Presses a key again while a sliding screen still ignores keys, until the state it leads to is reached. */
    static void pressUntil(int keyCode, String what, BooleanSupplier reached) {
        // Up to 20 s in all: each round presses once and then polls for up to 1 s before pressing
        // again.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            press(keyCode);
            if (poll(reached, 1000)) {
                return;
            }
        }
        // fail throws, so a timeout ends the test with the description.
        fail("timed out waiting for " + what);
    }

    static void pressUntil(char digit, String what, BooleanSupplier reached) {
        pressUntil((int) digit, what, reached);
    }

    static void waitFor(String what, BooleanSupplier reached) {
        if (!poll(reached, 20000)) {
            fail("timed out waiting for " + what);
        }
    }

    /**
     * Checks once more after the deadline, so a state reached during the last pause still counts.
     */
    private static boolean poll(BooleanSupplier reached, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (reached.getAsBoolean()) {
                return true;
            }
            // 10 ms polls several times within one 50 ms frame.
            pause(10);
        }
        return reached.getAsBoolean();
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
    }

    static boolean showing(GameScreen screen) {
        return GameCanvas.currentScreen == screen;
    }

    /** From the start to the main menu, answering "Không" to the sound question. */
    static void toMenu() {
        start();
        waitFor("the sound question", () -> GameCanvas.currentScreen instanceof SoundOptionScreen);
        pressUntil(RIGHT_SOFT, "the main menu", () -> showing(GameCanvas.menuScreen));
    }

    /** Moves the menu's selection to an entry and opens it with 5. */
    static void choose(int entry, GameScreen opens) {
        // One press of 8 per step, repeated until the selection moves, so an ignored press is
        // retried without overshooting.
        while (menuSelection() != entry) {
            int from = menuSelection();
            pressUntil('8', "the menu selection to move", () -> menuSelection() != from);
        }
        pressUntil('5', "the menu entry " + entry + " to open", () -> showing(opens));
    }

    static int menuSelection() {
        return ((Integer) read(MainMenuScreen.class, null, "selectedItem")).intValue();
    }

    /** On the map screen: 5 starts the level; returns once the player has control. */
    static void playLevel() {
        waitFor("the map screen", () -> showing(GameCanvas.mapScreen));
        pressUntil('5', "the level", () -> showing(GameCanvas.gameWorld));
        waitFor("the player to have control", () -> GameWorld.active && GameWorld.instance.panelOffset >= 0);
    }

    /** Three growth skills (3) fill the score bar to 90, which ends the level. */
    static void fillScoreBar() {
        // Growth adds 30 to the bar, so three uses take it from 0 to 90; each use must lower the
        // count by exactly one or the wait times out.
        int charges = Player2.growthCharges;
        for (int used = 1; used <= 3; used++) {
            int left = charges - used;
            pressUntil('3', "the growth skill", () -> Player2.growthCharges == left);
        }
    }

    /** From the start: main menu, new game, map screen, level 1 in play. */
    static void newGame() {
        toMenu();
        choose(0, GameCanvas.mapScreen);
        playLevel();
    }

    /** Selects the menu's second entry, "Continue". */
    static void selectContinue() {
        // Presses 8 until the selection is 1, wrapping round if it starts past it.
        pressUntil('8', "the selection to reach Continue", () -> menuSelection() == 1);
    }

    /** On the menu with Continue selected: 5 is refused, and the menu stays. */
    static void continueIsRefused() {
        press('5');
        // keyTriggered[5] clears once the menu has handled the 5.
        waitFor("the menu to take the key", () -> !GameCanvas.keyTriggered[5]);
        // leaving is the menu's private flag for a change of screen; it must stay false.
        if (((Boolean) read(MainMenuScreen.class, GameCanvas.menuScreen, "leaving")).booleanValue()
                || !showing(GameCanvas.menuScreen)) {
            fail("Continue left the menu");
        }
    }

    /** The player is down to one life and a bigger fish bites: the offer of lives by SMS shows. */
    static void loseLastLife() {
        // Set to 1 so that the next bite takes the last life.
        Player2.lives = 1;
        biggerFishBites();
        waitFor("the offer of lives", () -> GameScreen.dialogShown && Dialog.leftAction instanceof BuyViaSmsAction);
    }

    /** A bigger fish of the first wave swims into the player; returns once a life is lost. */
    static void biggerFishBites() {
        int lives = Player2.lives;
        Sprite big = new Enemy2(0, 0, -2, 1, 7, 7, 8, 50, 4);
        onlyFish(big);
        atPlayer(big);
        waitFor("the bigger fish to cost a life", () -> Player2.lives < lives);
        // Removed so the fish bites only once.
        GameWorld.enemies.removeAllElements();
        // At zero lives the player does not come back, so the wait also ends then.
        waitFor("the player to come back", () -> GameWorld.player.state != 6 || Player2.lives == 0);
    }

    /** Leaves only the given sprite among the fish, so that no other fish touches the player. */
    static void onlyFish(Sprite fish) {
        GameWorld.enemies.removeAllElements();
        GameWorld.enemies.addElement(fish);
    }

    /** Puts a sprite where the player is. */
    static void atPlayer(Sprite sprite) {
        sprite.posX = GameWorld.player.posX;
        sprite.posY = GameWorld.player.posY;
    }

    static Object read(Class type, Object target, String name) {
        try {
            // getDeclaredField finds only fields declared in that class, not inherited ones;
            // target is null for static fields.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test instead of passing silently.
            throw new AssertionError(e);
        }
    }
}
