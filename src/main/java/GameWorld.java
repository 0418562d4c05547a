import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * GameWorld - Main gameplay screen
 * Handles all game logic, sprites, and rendering
 */
public final class GameWorld extends GameScreen {
    
    // Screen dimensions (cached from GameCanvas)
    private static int screenWidth;
    private static int screenHeight;
    private static int halfScreenWidth;   // screenWidth / 2
    private static int halfScreenHeight;  // screenHeight / 2
    
    // Visible tile range (updated together with the camera)
    private static int mapColStart;       // First visible column
    private static int mapRowStart;       // First visible row
    private static int mapColCount;       // Last visible row (clamped to map rows)
    private static int mapRowOffset;      // Last visible column (clamped to map columns)
    private static int mapRowEnd;         // Number of visible rows
    private static int mapColEnd;         // Number of visible columns
    
    // Camera scroll targets (where camera wants to go)
    private static int targetX;           // Target X position for smooth scrolling
    private static int targetY;           // Target Y position for smooth scrolling
    
    // Camera velocity (for smooth acceleration/deceleration)
    private static int cameraVelX;        // X velocity
    private static int cameraVelY;        // Y velocity
    
    // Camera smooth scrolling state (sub-pixel accumulator for fluid movement)
    private static int cameraSmoothX;     // X subpixel accumulator
    private static int cameraSmoothY;     // Y subpixel accumulator
    
    // Camera limits (in world pixels)
    private static int maxCameraY;        // Maximum camera Y position
    
    // Camera position in world pixels
    public static int cameraX;            // Horizontal scroll offset
    public static int cameraY;            // Vertical scroll offset
    public static int maxCameraX;         // Maximum scroll distance (right edge)
    
    // Global frame counter (increments each update, wraps at 100)
    public static int frameCounter = 0;
    
    // Random number generator
    public static Random random = new Random(System.currentTimeMillis());
    private static Image[] signImages;
    
    // Singleton instance for static access
    public static GameWorld instance;
    
    // Player sprite
    public static Player2 player;
    
    // Entity vectors (enemies, bullets, effects, items, etc.)
    public static Vector enemies = new Vector();
    private static Vector bullets = new Vector();
    private static Vector effects = new Vector();
    private static Vector blasts = new Vector();
    private static Vector fxList = new Vector();
    public static Vector flyers = new Vector();
    public static Vector hazards = new Vector();
    public static Vector backSprites = new Vector();
    public static Vector pickups = new Vector();
    private static Vector jellyfish = new Vector();
    private static Vector projectiles = new Vector();
    public static Vector coins = new Vector();
    private static Vector beams = new Vector();
    public static Vector clams = new Vector();
    private static Vector carriers = new Vector();
    private static Vector fallers = new Vector();
    
    // Background strip images and their sizes
    private static Image[] bgImages;
    private static int[] bgWidths;
    private static int[] bgHeights;
    
    // HUD images and their sizes
    private static Image[] menuImages;
    public static int[] menuWidths;
    private static int[] menuHeights;
    
    // Level/stage state
    public static int levelIndex = -1;
    private static long timerStart;       // Timestamp when timer started (0 = not running)
    private static long timeLeft = 15;    // Countdown in seconds
    
    // Item wave timer (used while no carriers are left)
    public static long lastTickA;         // Timestamp of the last countdown tick
    public static long lastTickB;         // Seconds until the next item wave
    
    // Game phase (0-3), chosen from the level index
    public static int phase;
    public static Image[] teamImages;
    public static int[] teamWidths;
    public static int[] teamHeights;
    
    // Active paralysis/invisibility timers
    public static int paralyzeTimer;        // Paralysis duration (0 = inactive)
    public static int invisTimer;         // Invisibility duration (0 = inactive)
    
    // Combo state
    public static int comboStep = -1;           // Progress through the item 0-3 sequence
    public static int comboCount = 0;           // Combo pieces shown in the HUD
    
    // Animation frame count per team image
    static int[] frameTable = {
        1, 1, 1, 1, 1, 1, 1, 1,
        4, 2, 2, 4, 4, 2, 2, 2
    };
    
    // Player score/stats display
    public static int score;        // Score bar value (0-90)
    public static int targetScore;        // Value the score bar fills toward (capped at 90)
    private static boolean levelEnded;   // True once the score bar is full
    
    // Paralysis/invisibility indicators
    public static boolean paralyzed;           // Every other sprite stands still
    public static boolean invisible;           // Nothing can hit the player
    
    // Background/UI panel images
    public static Image hudFrame;       // Image from /tr.png
    private static Image tileFrame;      // Shown when a level is cleared
    private static Image clearFrame;      // Shown when the final level is cleared
    private int animFrame;              // Current animation frame index
    private static boolean gameWon;        // Won the game flag
    private int endTimer;     // Victory animation delay
    
    // Panel slide direction
    public static boolean reversing = true;  // Panels sliding out (true) or in (false)
    
    // Panel slide animation
    private int panelY;           // Bottom UI panel Y position
    int panelOffset;       // Top HUD panel Y position
    private static int panelVelocity;    // Top panel movement speed
    private static int panelAccel;      // Bottom panel movement speed
    private boolean finished;      // Level end sequence finished
    
    // Effect counter and its step
    private int shake;
    private int shakeStep;
    private static boolean finalShown;
    private static boolean lastLevelDone;
    
    // Gameplay state flags
    public static boolean active;           // Player has control
    private static boolean resetPending;
    public static boolean exiting;           // Leaving this screen
    
    // Most recently spawned sprites
    private Sprite lastSprite = null;
    private Sprite lastDropSprite = null;
    private Sprite lastEnemySprite = null;
    
    /**
     * Reset game state for new level or respawn
     */
    public final void resetState() {
        // Initialize player position
        player.posX = 240;
        // This is the same start point the constructor uses.
        player.posY = 352;
        
        // Reset player properties (level 1, normal form)
        player.state = 0;
        player.level = 1;
        player.type = 0;
        player.velX = 0;
        player.velY = 0;
        player.iconTimer = 80;     // 80 frames of the icons over the fish
        
        // Clear all entity vectors
        enemies.removeAllElements();
        // flyers, hazards, backSprites, pickups and clams are not cleared here.
        bullets.removeAllElements();
        effects.removeAllElements();
        blasts.removeAllElements();
        fxList.removeAllElements();
        coins.removeAllElements();
        jellyfish.removeAllElements();
        projectiles.removeAllElements();
        beams.removeAllElements();
        carriers.removeAllElements();
        fallers.removeAllElements();
        
        // Reset timers
        timerStart = 0;  // Timer not running initially
        // lastTickB reset to 0 lets the first item wave fire as soon as no carriers are left.
        timeLeft = 15;   // 15 seconds countdown
        lastTickA = 0;
        lastTickB = 0;
        
        // Reset HUD
        score = 0;
        targetScore = 0;
        paralyzeTimer = 0;
        invisTimer = 0;
        comboStep = -1;
        comboCount = 0;
        levelEnded = false;
        paralyzed = false;
        invisible = false;
        gameWon = false;
        endTimer = 0;
        // Both panels start off screen, and reversing is false, so they slide in. Collisions and
        // keys wait until panelOffset reaches 0.
        panelY = GameCanvas.screenHeight + 40;
        panelOffset = -50;
        reversing = false;
        finished = false;
        exiting = false;
    }
    
    /**
     * Full game reset - start new game from beginning
     */
    public final void reset() {
        // Reset player state
        resetState();
        // resetState does not touch resetPending, so it is cleared here.
        resetPending = false;

        // Reset game progress
        levelIndex = -1;                   // Back to first level
        // levelIndex at -1 makes the next nextLevel call load level 0.
        phase = 0;                    // Return to first phase
        
        // Reset all power-up charges
        Player2.bombCharges = 5;      // Bomb skill uses
        Player2.growthCharges = 5;    // Growth skill uses
        Player2.invisCharges = 5;     // Invisibility skill uses
        Player2.paralyzeCharges = 5;  // Lightning skill uses
        Player2.lives = 5;             // Starting lives
        Player2.score = 0;            // Score counter
        Player2.targetScore = 0;
        
        // Reset victory/completion flags
        gameWon = false;
        finalShown = false;
        lastLevelDone = false;
        
        // Reset map progress
        MapScreen.ballCount = 1;
    }
    
    /**
     * Load game images from resources
     * Loads background strips, HUD images, team images and panels
     */
    public static void loadImages() {
        // A single try covers every load, so one failure skips the rest. A group whose array was
        // already created stays non-null with null entries, and the next call does not retry that
        // group.
        try {
            // Load background strip images
            if (bgImages == null) {
                bgImages = new Image[5];
                bgWidths = new int[5];
                bgHeights = new int[5];
                for (int i = 0; i < bgImages.length; i++) {
                    bgImages[i] = Image.createImage("/bk/bk" + i + ".png");
                    bgWidths[i] = bgImages[i].getWidth();
                    bgHeights[i] = bgImages[i].getHeight();
                }
            }
            
            // Load HUD images
            if (menuImages == null) {
                menuImages = new Image[6];
                menuWidths = new int[6];
                menuHeights = new int[6];
                for (int i = 0; i < menuImages.length; i++) {
                    menuImages[i] = Image.createImage("/menuMini/m" + i + ".png");
                    menuWidths[i] = menuImages[i].getWidth();
                    menuHeights[i] = menuImages[i].getHeight();
                }
            }
            
            // Load ground strip images
            if (signImages == null) {
                signImages = new Image[2];
                signImages[1] = Image.createImage("/bien1.png");
                signImages[0] = Image.createImage("/bien.png");
            }
            
            // Load team images
            if (teamImages == null) {
                teamImages = new Image[16];
                teamWidths = new int[16];
                teamHeights = new int[16];
                for (int i = 0; i < teamImages.length; i++) {
                    teamImages[i] = Image.createImage("/team/t" + i + ".png");
                    teamWidths[i] = teamImages[i].getWidth();
                    // Each entry's height is one animation frame. Example: a 4-frame image 64 px
                    // tall gives 16-px frames.
                    teamHeights[i] = teamImages[i].getHeight() / frameTable[i]; // Divide by animation frames
                }
            }
            
            // These three images reload on every call, unlike the arrays above.
            hudFrame = Image.createImage("/tr.png");
            
            // Level cleared image
            tileFrame = Image.createImage("/p.png");
            
            // Final level cleared image
            clearFrame = Image.createImage("/ct.png");
        } catch (Exception e) {
            // Image loading failed - log error
            System.out.println("loi load hinh game ");
            e.printStackTrace();
        }
    }
    
    /**
     * GameWorld constructor - initializes game rendering and camera
     */
    public GameWorld() {
        // Store singleton reference
        instance = this;
        
        // Load tile graphics
        TileMap.loadTiles("/t.png");
        
        // Cache screen dimensions for performance
        screenHeight = GameCanvas.screenHeight;
        screenWidth = GameCanvas.screenWidth;
        
        // Calculate center points
        halfScreenWidth = screenWidth / 2;
        halfScreenHeight = screenHeight / 2;
        
        // Calculate how many tiles are visible on screen
        mapColEnd = screenWidth / TileMap.tileSize + 1;   // Horizontal tile count
        mapRowEnd = screenHeight / TileMap.tileSize + 2;  // Vertical tile count (extra for scrolling)
        
        // Adjust column count if screen width isn't perfectly divisible
        if (screenWidth % TileMap.tileSize != 0) {
            // A scrolled view can straddle a partial tile at both edges, hence the extra column.
            // Example with 16-pixel tiles: width 240 gives 15 + 1 = 16 columns, and width 250
            // gives 15 + 1 + 1 = 17.
            mapColEnd++;
        }
        
        // Calculate maximum camera scroll distance
        maxCameraX = (TileMap.mapCols - 1) * TileMap.tileSize - screenWidth + TileMap.tileSize;
        // Both limits reduce to map size in pixels minus screen size. Example: 30 columns of 16 px
        // is 480, minus a 240-px screen gives a maxCameraX of 240. Only maxCameraX is floored at 0
        // below.
        maxCameraY = (TileMap.mapRows - 1) * TileMap.tileSize - screenHeight + TileMap.tileSize;
        
        // Initialize camera position (start at origin)
        cameraX = targetX = 0;
        cameraY = targetY = 0;
        
        // Clamp camera to valid range
        if (maxCameraX < 0) {
            maxCameraX = 0;
        }
        if (cameraX < 0) {
            cameraX = 0;
        }
        if (cameraX > maxCameraX) {
            cameraX = maxCameraX;
        }
        if (cameraY < 0) {
            cameraY = 0;
        }
        if (cameraY > maxCameraY) {
            // maxCameraY is never floored at 0. On a map shorter than the screen, this last clamp
            // wins and cameraY ends up negative.
            cameraY = maxCameraY;
        }
        
        // Calculate visible tile range for rendering
        mapColStart = cameraX / TileMap.tileSize;
        mapRowStart = cameraY / TileMap.tileSize;
        mapRowOffset = mapColStart + mapColEnd;
        mapColCount = mapRowStart + mapRowEnd;
        
        // Create player sprite at starting position
        player = new Player2(240, 352, 0, 0, 0, 0, 10);
        
        // Start UI panel offscreen
        panelY = GameCanvas.screenHeight + 40;
        panelOffset = -50;
    }
    
    /**
     * Spawns a wave of enemies based on current phase
     * Each phase has different enemy compositions including various character types
     */
    private void spawnPhase() {
        // Waves appear just outside the view, relative to the current camera. Enemies on the right
        // move left at -2 and enemies on the left move right at 2. Rows are staggered 20 px apart
        // in x beyond each edge.
        switch (phase) {
            case 0:
            {
                // Spawn 4 enemies on each side, plus 2 extra on each side
                int[] yOffsets = new int[]{
                        0,
                        -GameCanvas.screenHeight / 4,
                        GameCanvas.screenHeight / 4,
                        192
                };

                // Right-side enemies (moving left: velocity -2)
                for (int i = 0; i < 4; i++) {
                    lastSprite = new Enemy2(
                            cameraX + GameCanvas.screenWidth + i * 20,  // Staggered X positions
                            cameraY + GameCanvas.screenHeight / 2 + yOffsets[i],
                            -2,
                            1,
                            0,
                            7,
                            8,
                            50,
                            0
                    );
                    enemies.addElement(lastSprite);
                }

                // Left-side enemies (moving right: velocity 2)
                for (int i = 0; i < 4; i++) {
                    lastSprite = new Enemy2(
                            cameraX - i * 20,
                            cameraY + GameCanvas.screenHeight / 2 + yOffsets[i],
                            2,
                            1,
                            0,
                            7,
                            8,
                            50,
                            0
                    );
                    enemies.addElement(lastSprite);
                }
                // Loop counts must not exceed yOffsets.length: four in phase 0, three elsewhere.
                // With a height of 320 the offsets give heights cameraY + 160, + 80 and + 240.
                for (int i = 0; i < 2; i++) {
                    lastSprite = new Enemy2(
                            cameraX - i * 20,
                            cameraY + GameCanvas.screenHeight / 2 + yOffsets[i],
                            2,
                            1,
                            2,
                            7,
                            8,
                            50,
                            2
                    );
                    enemies.addElement(lastSprite);
                }
                for (int i = 0; i < 2; i++) {
                    lastSprite = new Enemy2(
                            cameraX + GameCanvas.screenWidth + i * 20,
                            cameraY + GameCanvas.screenHeight / 2 + yOffsets[i],
                            -2,
                            1,
                            7,
                            7,
                            8,
                            50,
                            4
                    );
                    enemies.addElement(lastSprite);
                }
            }
            break;

            case 1:
            {
                int[] yOffsets = new int[]{
                        0,
                        -GameCanvas.screenHeight / 4,
                        GameCanvas.screenHeight / 4
                };

                // Right-side enemies (moving left: velocity -2)
                for (int i = 0; i < 3; i++) {
                    lastSprite = new Enemy2(
                            cameraX + GameCanvas.screenWidth + i * 20,  // Staggered X positions
                            cameraY + GameCanvas.screenHeight / 2 + yOffsets[i],
                            -2,
                            1,
                            0,
                            7,
                            8,
                            50,
                            0
                    );
                    enemies.addElement(lastSprite);
                }

                // Left-side enemies (moving right: velocity 2)
                for (int i = 0; i < 3; i++) {
                    lastSprite = new Enemy2(
                            cameraX - i * 20,
                            cameraY + GameCanvas.screenHeight / 2 + yOffsets[i],
                            2,
                            1,
                            0,
                            7,
                            8,
                            50,
                            0
                    );
                    enemies.addElement(lastSprite);
                }
                for (int i = 0; i < 2; i++) {
                    lastSprite = new Enemy2(
                            cameraX - i * 20,
                            cameraY + GameCanvas.screenHeight / 2 + yOffsets[i],
                            2,
                            1,
                            3,
                            7,
                            8,
                            50,
                            2
                    );
                    enemies.addElement(lastSprite);
                }
                for (int i = 0; i < 2; i++) {
                    lastSprite = new Enemy2(
                            cameraX + GameCanvas.screenWidth + i * 20,
                            cameraY + GameCanvas.screenHeight / 2 + yOffsets[i],
                            -2,
                            1,
                            8,
                            7,
                            8,
                            50,
                            4
                    );
                    enemies.addElement(lastSprite);
                }
                // Phases 1-3 also add the four jellyfish and a carrier, and phases 2-3 add falling
                // enemies as well.
                spawnJellyfish();
                spawnCarrier();
            }
            break;

            case 2:
            {
                int[] yOffsets = new int[]{
                        0,
                        -GameCanvas.screenHeight / 4,
                        GameCanvas.screenHeight / 4
                };

                // Right-side enemies (moving left: velocity -2)
                for (int i = 0; i < 3; i++) {
                    lastSprite = new Enemy2(
                            cameraX + GameCanvas.screenWidth + i * 20,  // Staggered X positions
                            cameraY + GameCanvas.screenHeight / 2 + yOffsets[i],
                            -2,
                            1,
                            1,
                            7,
                            8,
                            50,
                            0
                    );
                    enemies.addElement(lastSprite);
                }
                lastSprite = new Enemy2(
                        cameraX + GameCanvas.screenWidth,
                        cameraY + GameCanvas.screenHeight / 2 + yOffsets[0],
                        -2,
                        1,
                        10,
                        7,
                        8,
                        50,
                        0
                );
                enemies.addElement(lastSprite);

                // Left-side enemies (moving right: velocity 2)
                for (int i = 0; i < 3; i++) {
                    lastSprite = new Enemy2(
                            cameraX - i * 20,
                            cameraY + GameCanvas.screenHeight / 2 + yOffsets[i],
                            2,
                            1,
                            1,
                            7,
                            8,
                            50,
                            0
                    );
                    enemies.addElement(lastSprite);
                }
                for (int i = 0; i < 3; i++) {
                    lastSprite = new Enemy2(
                            cameraX - i * 20,
                            cameraY + GameCanvas.screenHeight / 2 + yOffsets[i],
                            2,
                            1,
                            4,
                            7,
                            8,
                            50,
                            2
                    );
                    enemies.addElement(lastSprite);
                }

                lastSprite = new Enemy2(
                        cameraX - 20,
                        cameraY + GameCanvas.screenHeight / 2 + yOffsets[0],
                        2,
                        1,
                        10,
                        7,
                        8,
                        50,
                        0
                );
                enemies.addElement(lastSprite);

                // This enemy starts 60 px past the right edge, on the lower row.
                lastSprite = new Enemy2(
                        cameraX + GameCanvas.screenWidth + 60,
                        cameraY + GameCanvas.screenHeight / 2 + yOffsets[2],
                        -2,
                        1,
                        4,
                        7,
                        8,
                        50,
                        2
                );
                enemies.addElement(lastSprite);

                for (int i = 0; i < 3; i++) {
                    lastSprite = new Enemy2(
                            cameraX + GameCanvas.screenWidth + i * 20,
                            cameraY + GameCanvas.screenHeight / 2 + yOffsets[i],
                            -2,
                            1,
                            9,
                            7,
                            8,
                            50,
                            4
                    );
                    enemies.addElement(lastSprite);
                }
                spawnCarrier();
                spawnJellyfish();
                spawnFalling();
                break;
            }

            case 3:
            {
                int[] yOffsets = new int[]{
                        0,
                        -GameCanvas.screenHeight / 4,
                        GameCanvas.screenHeight / 4
                };

                // Right-side enemies (moving left: velocity -2)
                for (int i = 0; i < 3; i++) {
                    lastSprite = new Enemy2(
                            cameraX + GameCanvas.screenWidth + i * 20,  // Staggered X positions
                            cameraY + GameCanvas.screenHeight / 2 + yOffsets[i],
                            -2,
                            1,
                            1,
                            7,
                            8,
                            50,
                            0
                    );
                    enemies.addElement(lastSprite);
                }
                lastSprite = new Enemy2(
                        cameraX + GameCanvas.screenWidth,
                        cameraY + GameCanvas.screenHeight / 2 + yOffsets[0],
                        -2,
                        1,
                        10,
                        7,
                        8,
                        50,
                        0
                );
                enemies.addElement(lastSprite);

                // Left-side enemies (moving right: velocity 2)
                for (int i = 0; i < 3; i++) {
                    lastSprite = new Enemy2(
                            cameraX - i * 20,
                            cameraY + GameCanvas.screenHeight / 2 + yOffsets[i],
                            2,
                            1,
                            1,
                            7,
                            8,
                            50,
                            0
                    );
                    enemies.addElement(lastSprite);
                }

                lastSprite = new Enemy2(
                        cameraX - 20,
                        cameraY + GameCanvas.screenHeight / 2 + yOffsets[0],
                        2,
                        1,
                        10,
                        7,
                        8,
                        50,
                        0
                );
                enemies.addElement(lastSprite);

                for (int i = 0; i < 3; i++) {
                    lastSprite = new Enemy2(
                            cameraX - i * 20,
                            cameraY + GameCanvas.screenHeight / 2 + yOffsets[i],
                            2,
                            1,
                            5,
                            7,
                            8,
                            50,
                            2
                    );
                    enemies.addElement(lastSprite);
                }

                lastSprite = new Enemy2(
                        cameraX + GameCanvas.screenWidth + 60,
                        cameraY + GameCanvas.screenHeight / 2 + yOffsets[2],
                        -2,
                        1,
                        5,
                        7,
                        8,
                        50,
                        2
                );
                enemies.addElement(lastSprite);

                for (int i = 0; i < 3; i++) {
                    lastSprite = new Enemy2(
                            cameraX + GameCanvas.screenWidth + i * 20,
                            cameraY + GameCanvas.screenHeight / 2 + yOffsets[i],
                            -2,
                            1,
                            6,
                            7,
                            8,
                            50,
                            4
                    );
                    enemies.addElement(lastSprite);
                }
                spawnCarrier();
                spawnJellyfish();
                spawnFalling();
            }
            break;
        }
    }
    
    /**
     * Advance to the next level/wave
     * Handles progression through levels and phase changes at thresholds
     */
    public final void nextLevel() {
        // Advance level counter (max 24 levels, 0-23)
        if (levelIndex < 23) {
            // From -1, the first call loads level 0 from "/map/m0". The phase works out to
            // levelIndex / 6, so level 13 is phase 2.
            levelIndex++;
        } else {
            // Completed all levels
            levelIndex = 23;
            // Calling again at the last level reloads level 23. Setting lastLevelDone also hides
            // the level-clear image in render.
            lastLevelDone = true;
        }
        
        // Determine the phase from the level range
        if (levelIndex >= 0 && levelIndex <= 5) {
            // Levels 0-5
            phase = 0;
        } else if (levelIndex >= 6 && levelIndex <= 11) {
            // Levels 6-11
            phase = 1;
        } else if (levelIndex >= 12 && levelIndex <= 17) {
            // Levels 12-17
            phase = 2;
        } else if (levelIndex >= 18 && levelIndex <= 23) {
            // Levels 18-23
            phase = 3;
        }
        
        // Load the appropriate level map
        TileMap.loadMap(new StringBuffer("/map/m").append(levelIndex).toString());
        
        // Spawn enemies for this phase/level
        spawnPhase();
        
        // Debug output
        System.out.println(new StringBuffer(".........").append(levelIndex).toString());
    }
    
    /**
     * Save game progress to persistent storage
     */
    public static void saveProgress() {
        // "addmap" stores one less than the current levelIndex.
        SaveDataAction.saveInt("addmap", levelIndex - 1);
        SaveDataAction.saveInt("addpoint", MapScreen.ballCount);
        SaveDataAction.saveInt("addmark", Player2.targetScore);
        SaveDataAction.saveInt("life", Player2.lives);     // Current lives
        SaveDataAction.saveInt("skillgrow", Player2.growthCharges);    // Growth skill uses
        SaveDataAction.saveInt("skillclay", Player2.bombCharges);     // Bomb skill uses
        SaveDataAction.saveInt("skillnosee", Player2.invisCharges);    // Invisibility skill uses
        SaveDataAction.saveInt("skillstar", Player2.paralyzeCharges); // Lightning skill uses
    }
    
    /**
     * Utility function: absolute value of integer
     * @param value Input value
     * @return Absolute value
     */
    public static int abs(int value) {
        // Negating Integer.MIN_VALUE overflows, so abs(Integer.MIN_VALUE) stays negative. A
        // remainder from random.nextInt() % n can never be that value.
        int result = value;  // Save original value
        if (value < 0) {
            result = -value;  // Negate if negative
        }
        return result;
    }
    
    /**
     * Main update loop - called every frame
     * Handles all game logic: input, physics, collisions, spawning, camera
     */
    public final void update() {
        // Skip update if exiting to another screen
        if (exiting) {
            return;
        }
        
        // Handle input if dialog is open
        if (active && GameScreen.dialogShown) {
            // While a dialog is open, the world is frozen: only dialog keys are handled, and they
            // are then cleared.
            GameScreen.handleKeys();
            GameCanvas.clearKeys();
            return;
        }
        
        // Update paralysis timer
        if (paralyzed && paralyzeTimer > 0 && --paralyzeTimer <= 0) {
            paralyzeTimer = 0;
            paralyzed = false;  // Paralysis expired
        }
        
        // Update invisibility timer
        if (invisible && invisTimer > 0 && --invisTimer <= 0) {
            invisTimer = 0;
            invisible = false;  // Invisibility expired
        }
        
        // Phase 0 never runs the countdown, the carrier waves or the item waves.
        if (phase != 0) {
            // Phase 1+: update countdown timer
            if (timerStart > 0) {
                // Decrement countdown every second
                if (System.currentTimeMillis() - timerStart > 1000) {
                    // timeLeft stops at 0. After it reaches 0, timerStart is cleared and the
                    // countdown stays off until something sets timerStart again.
                    if (timeLeft > 0) {
                        timeLeft--;
                    }
                    timerStart = System.currentTimeMillis();
                }
                // Timer expired - stop countdown
                if (timeLeft <= 0) {
                    timerStart = 0;
                }
            }
            
            // Spawn a new wave when no carriers are left
            if (carriers.size() == 0) {
                // Count down once per second
                if (System.currentTimeMillis() - lastTickA > 1000) {
                    // lastTickB counts down once per second and never goes below 0. resetState
                    // leaves it at 0, so the first wave fires on the first frame with no carriers.
                    if (lastTickB > 0) {
                        lastTickB--;  // Decrement respawn timer
                    }
                    lastTickA = System.currentTimeMillis();
                }
                
                // Trigger next wave spawn
                if (lastTickB <= 0) {
                    // With lastTickA at 0, the next countdown check sees more than 1000 ms elapsed
                    // and ticks at once.
                    lastTickA = 0;  // Reset timers
                    SosCarrier.seen = false;  // Not yet on screen
                    // Adding a carrier makes the list non-empty, so this wave block cannot fire
                    // again until that carrier is removed.
                    spawnCarrier();

                    // Spawn items at fixed positions
                    int[] xPositions = {
                            cameraX + GameCanvas.screenWidth / 4,
                            cameraX + GameCanvas.screenWidth / 6,
                            GameCanvas.screenWidth / 2 + cameraX - 20,
                            GameCanvas.screenWidth / 2 + cameraX + 20,
                            cameraX + GameCanvas.screenWidth - GameCanvas.screenWidth / 4,
                            cameraX + GameCanvas.screenWidth - GameCanvas.screenWidth / 6
                    };
                    // These are fixed world heights, while the x positions follow the camera. The
                    // loop indexes both arrays by xPositions.length, so the two arrays must stay
                    // the same length.
                    int[] yPositions = {416, 576, 736, 480, 896, 464};  // Fixed Y positions

                    // Spawn coins/items at each position
                    for (int idx = 0; idx < xPositions.length; idx++) {
                        int types = 0;         // Item type to spawn
                        int[] directions = {-1, -2, -3};  // Item directions
                        // Slots 0-5 keep the array's default of 0. Slot counts per roll are: 0, 1,
                        // 2 and 3 have 6 each, 4 has 1, 5 has 21, and 6-9 have 2 each, for 54 in
                        // total. Roll 5 is the most likely at 21 in 54.
                        int[] randomTable = new int[54];
                        randomTable[6] = 1;
                        randomTable[7] = 1;
                        randomTable[8] = 1;
                        randomTable[9] = 1;
                        randomTable[10] = 1;
                        randomTable[11] = 1;
                        randomTable[12] = 2;
                        randomTable[13] = 2;
                        randomTable[14] = 2;
                        randomTable[15] = 2;
                        randomTable[16] = 2;
                        randomTable[17] = 2;
                        randomTable[18] = 3;
                        randomTable[19] = 3;
                        randomTable[20] = 3;
                        randomTable[21] = 3;
                        randomTable[22] = 3;
                        randomTable[23] = 3;
                        randomTable[24] = 4;
                        randomTable[25] = 5;
                        randomTable[26] = 5;
                        randomTable[27] = 5;
                        randomTable[28] = 5;
                        randomTable[29] = 5;
                        randomTable[30] = 5;
                        randomTable[31] = 5;
                        randomTable[32] = 5;
                        randomTable[33] = 5;
                        randomTable[34] = 5;
                        randomTable[35] = 5;
                        randomTable[36] = 5;
                        randomTable[37] = 5;
                        randomTable[38] = 5;
                        randomTable[39] = 5;
                        randomTable[40] = 5;
                        randomTable[41] = 5;
                        randomTable[42] = 5;
                        randomTable[43] = 5;
                        randomTable[44] = 5;
                        randomTable[45] = 5;
                        randomTable[46] = 6;
                        randomTable[47] = 6;
                        randomTable[48] = 7;
                        randomTable[49] = 7;
                        randomTable[50] = 8;
                        randomTable[51] = 8;
                        randomTable[52] = 9;
                        randomTable[53] = 9;
                        int rollResult;

                        // nextInt() can be negative, and Java's % keeps the sign of the dividend,
                        // so the remainder is -53..53 and abs() folds it into 0..53. Slot 0 is
                        // reached only by a remainder of exactly 0, so it comes up about half as
                        // often as each other slot.
                        int rand = abs(random.nextInt() % 54);
                        rollResult = randomTable[rand];
                        if (rollResult == 0) {
                            types = 0;
                        } else if (rollResult == 1) {
                            types = 1;
                        } else if (rollResult == 2) {
                            types = 2;
                        } else if (rollResult == 3) {
                            types = 3;
                        } else if (rollResult == 4) {
                            types = 4;
                        } else if (rollResult == 5) {
                            // Rolls 5-9 map to types 7-11 and roll 4 to type 4, so this roll never
                            // yields item types 5 or 6.
                            types = 7;
                        } else if (rollResult == 6) {
                            types = 8;
                        } else if (rollResult == 7) {
                            types = 9;
                        } else if (rollResult == 8) {
                            types = 10;
                        } else if (rollResult == 9) {
                            // Roll 9 gives type 11, the invisibility item in the coin handling,
                            // only while the score bar is at 60 or below. Above that it becomes
                            // another type 7.
                            if (score <= 60) {
                                types = 11;
                            } else {
                                types = 7;
                            }
                        }

                        // Create item at calculated position with random direction
                        lastSprite = new Item(xPositions[idx],
                                yPositions[idx],
                                directions[abs(random.nextInt() % directions.length)],
                                types, 0);

                        // Add to coins collection
                        coins.addElement(lastSprite);
                    }
                }
            }
        }
        
        // Smooth camera scrolling (fluid acceleration)
        if (cameraX != targetX || cameraY != targetY) {
            // Calculate desired velocity (target - current) * 4
            cameraVelX = (targetX - cameraX) << 2;
            // Velocity is four times the remaining gap, and the >> 4 below divides by 16, so each
            // frame closes about a quarter of the gap. A gap of 40 px adds 160, which moves the
            // camera 10 px.
            cameraVelY = (targetY - cameraY) << 2;
            
            // Apply velocity to subpixel accumulator
            cameraSmoothX += cameraVelX;
            // The accumulator holds sixteenths of a pixel. The whole pixels (>> 4) move the camera
            // and & 15 keeps the remainder. Because >> is an arithmetic shift, negative sums round
            // toward minus infinity and the kept remainder is always 0-15. Example: a gap of -3
            // gives -12, which moves the camera -1 and leaves 4. A gap of 1 adds 4 per frame and
            // moves one pixel every fourth frame.
            cameraX += cameraSmoothX >> 4;  // Divide by 16 for fluid movement
            cameraSmoothX &= 15;            // Keep fractional part
            
            cameraSmoothY += cameraVelY;
            cameraY += cameraSmoothY >> 4;
            cameraSmoothY &= 15;
            
            // Re-clamp camera to bounds
            if (cameraX < 0) {
                cameraX = 0;
            }
            if (cameraX > maxCameraX) {
                cameraX = maxCameraX;
            }
            if (cameraY < 0) {
                cameraY = 0;
            }
            if (cameraY > maxCameraY) {
                cameraY = maxCameraY;
            }
            
            // Update rendering tile bounds
            mapColStart = cameraX / TileMap.tileSize;
            mapRowStart = cameraY / TileMap.tileSize;
            // This guard is needed because cameraY can be negative when maxCameraY is. Integer
            // division truncates toward zero, so the row only goes below 0 once cameraY reaches
            // -tileSize.
            if (mapRowStart < 0) {
                mapRowStart = 0;
            }
            // The end values are the start plus the visible count, clamped below so they never
            // exceed mapCols or mapRows. The start values are not clamped against the far edge.
            mapRowOffset = mapColStart + mapColEnd;
            mapColCount = mapRowStart + mapRowEnd;
            if (mapColCount > TileMap.mapRows) {
                mapColCount = TileMap.mapRows;
            }
            if (mapRowOffset > TileMap.mapCols) {
                mapRowOffset = TileMap.mapCols;
            }
        }
        
        // Update camera target to player position
        targetX = player.posX - halfScreenWidth;
        // The target is set after the camera has already moved this frame, so the camera always
        // chases the previous frame's player position. When the target lies outside the clamp
        // range, the camera rests at the limit and this block runs every frame without moving it.
        targetY = player.posY - halfScreenHeight;
        
        // Ignore keys while a reset is pending
        if (resetPending) {
            // Keys are swallowed from the level clear until the next level's top panel has landed.
            GameCanvas.clearKeys();
        }
        
        // Soft key handling
        if (active && Player2.lives > 0 && score < 90 && panelOffset >= 0) {
            // The soft keys only work while the player has control, has lives left, has not filled
            // the bar, and the top panel is fully in.
            if (GameCanvas.keyTriggered[12]) {
                GameCanvas.keyTriggered[12] = false;
                GameCanvas.bagScreen.activate();
                active = false;
                exiting = true;
            }
            if (GameCanvas.keyTriggered[13]) {
                GameCanvas.keyTriggered[13] = false;
                if (score < 90) {
                    GameCanvas.pauseScreen.activate();
                    active = false;
                    exiting = true;
                }
            }
        }
        
        // Update hazards
        Hazard.updateHazards();
        
        // Update global frame counter
        frameCounter = (frameCounter + 1) % 100;
        
        // Update player sprite
        player.update();
        
        // Update all bullet sprites (index loop)
        for (int i = 0; i < bullets.size(); i++) {
            Sprite bullet = (Sprite) bullets.elementAt(i);
            bullet.update();
            // Remove dead bullets
            if (bullet.dead) {
                // Stepping back after a removal keeps the element that shifts into slot i from
                // being skipped. The same pattern is used in every list loop below.
                bullets.removeElementAt(i);
                i--;
            }
        }
        
        // Effect counter update
        shakeStep = abs(shake / 2);
        // A value of 4 or more keeps growing (4 → 6 → 9 → 13…). A negative value decays (-8 → -4 →
        // -2 → 0). Anything from -3 to 3 clears to 0.
        if (shakeStep / 2 > 0) {
            shake += shakeStep;
        } else {
            shake = 0;
        }
        
        // Animation frame update (4 frames animation cycle)
        if (frameCounter % 4 == 0) {
            // animFrame steps every 4 frames through 0-3. The 100-frame wrap is a multiple of 4,
            // so the rhythm holds across the wrap.
            animFrame++;
            if (animFrame > 3) {
                animFrame = 0;
            }
        }
        
        // Update carriers
        for (int idx = 0; idx < carriers.size(); idx++) {
            Sprite carrier = (Sprite) carriers.elementAt(idx);
            carrier.update();
            
            // Skip collision if level is ending
            if (!levelEnded) {
                // Carrier moving left hits the player with its left edge
                if (carrier.velX < 0) {
                    // Only the carrier's leading 6-pixel strip, chosen by the sign of velX, can
                    // hit the player. The player's box is inset by 3 px on each side and by 6 px
                    // at top and bottom. The hit is blocked while the player is blinking (timer >
                    // 0), invisible, already hit (state 6), without control, or while the panel is
                    // still sliding.
                    if (player.timer == 0 && panelOffset >= 0 && !invisible && active && player.state != 6 && overlaps(carrier.getLeft(), carrier.getLeft() + 6, player.getLeft() + 3, player.getRight() - 3, carrier.getTop(), carrier.getBottom(), player.getTop() + 6, player.getBottom() - 6)) {
                        // The current form is recorded before state 6 and loseLife, so it can be
                        // read when the player comes back.
                        Player2.spawnType = player.type;
                        Player2.spawnLevel = player.level;
                        player.state = 6;
                        // Any running skill ends when the player is hit.
                        if (Player2.skillTimer > 0) {
                            Player2.skillTimer = 0;
                        }
                        player.loseLife();
                        addEffect(carrier.getLeft(), carrier.getBottom(), 0, 10);
                        for (int i2 = 0; i2 < 20; i2++) {
                            int[] offsets = {-3, -2, -1, 0, 1, 2, 3, 4, -4};
                            // The 20 particles start at the lives icon's x in the wider HUD
                            // layout, in screen coordinates. The nine offsets give each axis a
                            // speed from -4 to 4.
                            addBeam(GameCanvas.screenWidth / 2 + menuWidths[0] / 2 + 40, 30, offsets[abs(random.nextInt() % offsets.length)], offsets[abs(random.nextInt() % offsets.length)], abs(random.nextInt() % 4), 0, 0);
                        }
                    }
                } else {
                    // Carrier moving right hits the player with its right edge
                    if (player.timer == 0 && !invisible && active && panelOffset >= 0 && player.state != 6 && overlaps(carrier.getRight() - 6, carrier.getRight(), player.getLeft() + 3, player.getRight() - 3, carrier.getTop(), carrier.getBottom(), player.getTop() + 6, player.getBottom() - 6)) {
                        Player2.spawnType = player.type;
                        Player2.spawnLevel = player.level;
                        player.state = 6;
                        if (Player2.skillTimer > 0) {
                            Player2.skillTimer = 0;
                        }
                        player.loseLife();
                        addEffect(carrier.getRight(), carrier.getBottom(), 0, 10);
                        for (int i2 = 0; i2 < 20; i2++) {
                            int[] offsets = {-3, -2, -1, 0, 1, 2, 3, 4, -4};
                            addBeam(GameCanvas.screenWidth / 2 + menuWidths[0] / 2 + 40, 30, offsets[abs(random.nextInt() % offsets.length)], offsets[abs(random.nextInt() % offsets.length)], abs(random.nextInt() % 4), 0, 0);
                        }
                    }
                }
                
                // Carrier collision with enemies
                for (int i2 = 0; i2 < enemies.size(); i2++) {
                    Sprite enemy = (Sprite) enemies.elementAt(i2);

                    // Left collision
                    if (carrier.velX < 0) {
                        // The carrier destroys any enemy it hits, whatever the enemy's level.
                        if (enemy.state != 6 && overlaps(carrier.getLeft(), carrier.getLeft() + 6, enemy.getLeft() + 3, enemy.getRight() - 3, carrier.getTop(), carrier.getBottom(), enemy.getTop() + 6, enemy.getBottom() - 6)) {
                            enemy.state = 6;
                            addEffect(carrier.getLeft(), carrier.getBottom(), 0, 10);
                        }
                    } else {
                        // Right collision
                        if (enemy.state != 6 && overlaps(carrier.getRight() - 6, carrier.getRight(), enemy.getLeft() + 3, enemy.getRight() - 3, carrier.getTop(), carrier.getBottom(), enemy.getTop() + 6, enemy.getBottom() - 6)) {
                            enemy.state = 6;
                            addEffect(carrier.getRight(), carrier.getBottom(), 0, 10);
                        }
                    }

                    // Higher-level carrier pushes touching enemies aside
                    if (carrier.level > enemy.level && enemy.state != 17 && touches(carrier.getLeft(), carrier.getRight(), enemy.getLeft(), enemy.getRight(), carrier.getTop(), carrier.getBottom(), enemy.getTop(), enemy.getBottom())) {
                        // Set enemy direction based on carrier position
                        if (carrier.posX + 50 < enemy.posX - Player2.actorWidths[Enemy2.spriteIds[enemy.type]] / 2) {
                            enemy.velX = 5;
                        } else {
                            enemy.velX = -5;
                        }
                    }
                }
            }
            
            // Remove dead items
            if (carrier.dead) {
                carriers.removeElementAt(idx);
                idx--;
            }
        }
        
        // Update jellyfish
        for (int idx = 0; idx < jellyfish.size(); idx++) {
            Sprite item = (Sprite) jellyfish.elementAt(idx);
            item.update();
            
            // Skip if level is ending
            if (!levelEnded) {
                // Player hits drop item
                if (player.state != 17 && !invisible && panelOffset >= 0 && player.state != 6 && player.timer == 0 && overlaps(player.getLeft() + 5, player.getRight() - 5, item.getLeft(), item.getRight(), player.getTop() + 5, player.getBottom() - 5, item.getTop(), item.getBottom())) {
                    // State 17 with timer 80 stuns the fish and stops it. The state != 17 and
                    // timer == 0 guards keep a jellyfish from re-triggering on every frame of the
                    // stun.
                    player.state = 17;
                    player.timer = 80;
                    player.velX = 0;
                    player.velY = 0;
                    
                    // Spawn burst effect
                    if (player.animRow == 3) {
                        // The beam lasts 80 frames, the same as the stun. It sits at the left edge
                        // when animRow is 3 and at the right edge otherwise.
                        addBeam(player.getLeft(), player.getTop() - 10, 0, 0, 5, 80, 0);
                    } else {
                        addBeam(player.getRight(), player.getTop() - 10, 0, 0, 5, 80, 0);
                    }
                }

                // Enemy hits drop item
                for (int i2 = 0; i2 < enemies.size(); i2++) {
                    Sprite enemy;
                    if ((enemy = (Sprite) enemies.elementAt(i2)).state != 17 && enemy.timer == 0 && overlaps(enemy.getLeft(), enemy.getRight(), item.getLeft(), item.getRight(), enemy.getTop(), enemy.getBottom(), item.getTop(), item.getBottom())) {
                        // Spawn burst effect
                        if (enemy.animRow == 3) {
                            // The last argument is the enemy's index in the enemies list, which
                            // the type 5 beam follows.
                            addBeam(enemy.posX - Player2.actorWidths[Enemy2.spriteIds[enemy.type]] / 2, enemy.posY - Player2.actorHeights[Enemy2.spriteIds[enemy.type]] - 10, 0, 0, 5, 80, i2);
                        } else {
                            addBeam(enemy.posX + Player2.actorWidths[Enemy2.spriteIds[enemy.type]] / 2, enemy.posY - Player2.actorHeights[Enemy2.spriteIds[enemy.type]] - 10, 0, 0, 5, 80, i2);
                        }
                        enemy.state = 17;
                        enemy.timer = 80;
                        enemy.velX = 0;
                        enemy.velY = 0;
                    }
                }
            }
            
            // Remove dead items
            if (item.dead) {
                jellyfish.removeElementAt(idx);
                idx--;
            }
        }
        
        // Update projectiles
        for (int idx = 0; idx < projectiles.size(); idx++) {
            Sprite projectile = (Sprite) projectiles.elementAt(idx);
            projectile.update();
            
            // Skip if level is ending
            if (!levelEnded) {
                // Player hit by projectile
                if (player.state != 6 && !invisible && active && panelOffset >= 0 && player.timer == 0 && overlaps(player.getLeft(), player.getRight(), projectile.getLeft(), projectile.getRight(), player.getTop(), player.getBottom(), projectile.getTop(), projectile.getBottom())) {
                    Player2.spawnType = player.type;
                    Player2.spawnLevel = player.level;
                    player.state = 6;
                    if (Player2.skillTimer > 0) {
                        Player2.skillTimer = 0;
                    }
                    player.loseLife();
                    addEffect(player.posX, player.posY, 1, 0);
                    
                    // Particle effect
                    for (int i2 = 0; i2 < 20; i2++) {
                        int[] offsets = {-3, -2, -1, 0, 1, 2, 3, 4, -4};
                        addBeam(GameCanvas.screenWidth / 2 + menuWidths[0] / 2 + 40, 30, offsets[abs(random.nextInt() % offsets.length)], offsets[abs(random.nextInt() % offsets.length)], abs(random.nextInt() % 4), 0, 0);
                    }
                    // Marking the projectile state 6 after a hit stops it from also counting
                    // against enemies in the same way next frame.
                    projectile.state = 6;
                }
                
                // Enemy hit by projectile
                for (int i2 = 0; i2 < enemies.size(); i2++) {
                    Sprite enemy;
                    // A falling projectile destroys any enemy it touches, whatever the enemy's
                    // level.
                    if ((enemy = (Sprite) enemies.elementAt(i2)).state != 6 && active && overlaps(enemy.getLeft(), enemy.getRight(), projectile.getLeft(), projectile.getRight(), enemy.getTop(), enemy.getBottom(), projectile.getTop(), projectile.getBottom())) {
                        enemy.state = 6;
                        projectile.state = 6;
                        addEffect(enemy.posX, enemy.posY, 1, 0);
                    }
                }
            }
            
            // Remove dead projectiles
            if (projectile.dead) {
                projectiles.removeElementAt(idx);
                idx--;
            }
        }
        
        // Update effects (explosions, hit effects)
        for (int idx = 0; idx < effects.size(); idx++) {
            Sprite effect = (Sprite) effects.elementAt(idx);
            effect.update();
            if (effect.dead) {
                effects.removeElementAt(idx);
                idx--;
            }
        }
        
        // Update clams
        for (int idx = 0; idx < clams.size(); idx++) {
            Sprite clam = (Sprite) clams.elementAt(idx);
            clam.update();
            if (clam.dead) {
                clams.removeElementAt(idx);
                idx--;
            }
        }
        
        // Update beams
        for (int idx = 0; idx < beams.size(); idx++) {
            Sprite beam = (Sprite) beams.elementAt(idx);
            beam.update();
            if (beam.dead) {
                beams.removeElementAt(idx);
                idx--;
            }
        }
        
        // Update fallers
        for (int idx = 0; idx < fallers.size(); idx++) {
            Sprite item = (Sprite) fallers.elementAt(idx);
            item.update();
            if (item.dead) {
                fallers.removeElementAt(idx);
                idx--;
            }
        }
        
        // Update coins/items with collision effects
        int[] beamOffsets = {-3, -2, -1, 0, 1, 2, 3, 4, -4};
        for (int idx = 0; idx < coins.size(); idx++) {
            Sprite coin = (Sprite) coins.elementAt(idx);
            coin.update();
            
            // Skip if level is ending
            if (!levelEnded) {
                // Player collects coin
                if (coin.state != 6 && player.state != 6 && active && overlaps(player.getLeft(), player.getRight(), coin.getLeft(), coin.getRight(), player.getTop(), player.getBottom(), coin.getTop(), coin.getBottom())) {
                    // Spawn coin collection effect
                    if (coin.kind == 0) {
                        // Kind 0 coins burst into 20 type-4 particles at world coordinates, and
                        // other kinds show an effect sprite. The enemy pickup below uses 10
                        // particles.
                        for (int i2 = 0; i2 < 20; i2++) {
                            addBeam(coin.posX, coin.posY - 20, beamOffsets[abs(random.nextInt() % beamOffsets.length)], beamOffsets[abs(random.nextInt() % beamOffsets.length)], 4, 0, 0);
                        }
                    } else {
                        addEffect(coin.posX, coin.posY, 0, 10);
                    }
                    
                    // Apply coin effect
                    if (coin.type != 0 && coin.type != 1 && coin.type != 2 && coin.type != 3) {
                        // Types 0-3 are combo pieces and are handled in the else branch. For type
                        // 4, the blast starts at the coin's screen position and is aimed at the
                        // lives icon, 40 px right of the HUD's centre piece and 30 px down.
                        if (coin.type == 4) {
                            // Blast flies toward the lives counter
                            addBlast(TrigTables.atan2(coin.posX - cameraX - (GameCanvas.screenWidth / 2 + menuWidths[0] / 2 + 40), (coin.posY - cameraY) - 30), -2, coin.posX - cameraX, coin.posY - cameraY, 4, 0, 30);
                        } else if (coin.type == 7) {
                            // Bonus points
                            player.gainAmount = 10;
                            spawnBurst(coin.posX, coin.posY);
                        } else if (coin.type == 8) {
                            // Paralyse
                            paralyzed = true;
                            // This lasts 200 frames. While it runs, enemies cannot hurt the player
                            // by contact, but carriers and projectiles still can.
                            paralyzeTimer = 200;
                        } else if (coin.type == 9) {
                            // Raise the score bar by 30
                            addScore(30);
                        } else if (coin.type == 10) {
                            // Destroy all enemies above the player's level
                            for (int i2 = 0; i2 < enemies.size(); i2++) {
                                Sprite enemy;
                                // Only enemies of a strictly higher level than the player are
                                // destroyed.
                                if ((enemy = (Sprite) enemies.elementAt(i2)).level > player.level) {
                                    addEffect(enemy.posX, enemy.posY, 1, 0);
                                    enemy.state = 6;
                                }
                            }
                        } else if (coin.type == 11) {
                            // Invisibility
                            invisible = true;
                            invisTimer = 200;
                            // player.timer is also set to 200, so every check that requires timer
                            // == 0 stays off for the same span.
                            player.timer = 200;
                        } else if (coin.type == 5) {
                            // Bonus points and score bar
                            player.gainAmount = 30;
                            addScore(6);
                        } else if (coin.type == 6) {
                            // Bonus points and score bar
                            player.gainAmount = 15;
                            addScore(3);
                        }
                    } else {
                        // Combo sequence: items 0, 1, 2, 3 in order
                        if (coin.type == 0 && comboStep == -1) {
                            // Each piece only advances the sequence when it comes next in order. A
                            // piece out of order leaves comboStep where it was.
                            comboStep++;
                        } else if (comboStep == 0 && coin.type == 1) {
                            comboStep++;
                        } else if (comboStep == 1 && coin.type == 2) {
                            comboStep++;
                        } else if (comboStep == 2 && coin.type == 3) {
                            comboStep++;
                        }

                        // The piece flies from the player's screen position toward the combo slots
                        // at screenWidth / 2 - 5, 40, carrying coin.type as its image.
                        addBlast(TrigTables.atan2(player.posX - cameraX - (GameCanvas.screenWidth / 2 - 5), (player.posY - cameraY) - 40), -2, player.posX - cameraX, player.posY - cameraY, coin.type, 0, 30);
                    }
                    // The coin is removed at the bottom of this same iteration.
                    coin.dead = true;
                }
                
                // Enemy takes coin (only types 5 and 6)
                for (int i2 = 0; i2 < enemies.size(); i2++) {
                    Sprite enemy = (Sprite) enemies.elementAt(i2);
                    // Enemies can only take types 5 and 6. This check does not depend on the
                    // player's state.
                    if (coin.state != 6 && active && (coin.type == 5 || coin.type == 6) && overlaps(enemy.getLeft() + 3, enemy.getRight() - 3, coin.getLeft(), coin.getRight(), enemy.getTop() + 3, enemy.getBottom() - 3, coin.getTop(), coin.getBottom())) {
                        if (coin.kind == 0) {
                            for (int i3 = 0; i3 < 10; i3++) {
                                addBeam(coin.posX, coin.posY - 20, beamOffsets[abs(random.nextInt() % beamOffsets.length)], beamOffsets[abs(random.nextInt() % beamOffsets.length)], 4, 0, 0);
                            }
                        } else {
                            addEffect(coin.posX, coin.posY, 0, 10);
                        }
                        coin.dead = true;
                    }
                }
            }
            
            // Remove dead coins
            if (coin.dead) {
                coins.removeElementAt(idx);
                idx--;
            }
        }
        
        // Update pickups
        for (int idx = 0; idx < pickups.size(); idx++) {
            Sprite item = (Sprite) pickups.elementAt(idx);
            item.update();
            if (item.dead) {
                pickups.removeElementAt(idx);
                idx--;
            }
        }
        
        // Update blasts
        for (int idx = 0; idx < blasts.size(); idx++) {
            Sprite item = (Sprite) blasts.elementAt(idx);
            item.update();
            if (item.dead) {
                blasts.removeElementAt(idx);
                idx--;
            }
        }
        
        // Update HUD effects
        for (int idx = 0; idx < fxList.size(); idx++) {
            Sprite item = (Sprite) fxList.elementAt(idx);
            item.update();
            if (item.dead) {
                fxList.removeElementAt(idx);
                idx--;
            }
        }
        
        // Update flyers
        for (int idx = 0; idx < flyers.size(); idx++) {
            Sprite item = (Sprite) flyers.elementAt(idx);
            item.update();
            if (item.dead) {
                flyers.removeElementAt(idx);
                idx--;
            }
        }
        
        // Update hazards
        for (int idx = 0; idx < hazards.size(); idx++) {
            Sprite item = (Sprite) hazards.elementAt(idx);
            item.update();
            if (item.dead) {
                hazards.removeElementAt(idx);
                idx--;
            }
        }
        
        // Update enemies (main enemy handling)
        for (int idx = 0; idx < enemies.size(); idx++) {
            Sprite enemy = (Sprite) enemies.elementAt(idx);
            enemy.update();
            
            // Skip if level ending
            if (!levelEnded) {
                // Higher-level player pushes touching enemies aside
                if (player.level > enemy.level && enemy.state != 17 && touches(player.getLeft(), player.getRight(), enemy.getLeft(), enemy.getRight(), player.getTop(), player.getBottom(), enemy.getTop(), enemy.getBottom())) {
                    // A player of higher level pushes touching, unstunned enemies away at speed 5.
                    // The direction is set by whether the player's right edge lies left of the
                    // enemy's left edge.
                    if (player.getRight() < enemy.posX - Player2.actorWidths[Enemy2.spriteIds[enemy.type]] / 2) {
                        enemy.velX = 5;
                    } else {
                        enemy.velX = -5;
                    }
                }
                
                // Enemy-enemy repel
                for (int i2 = 0; i2 < enemies.size(); i2++) {
                    Sprite other;
                    // The strict > skips the enemy itself and any enemy of equal level.
                    if ((other = (Sprite) enemies.elementAt(i2)).level > enemy.level && enemy.state != 17 && touches(other.getLeft(), other.getRight(), enemy.getLeft(), enemy.getRight(), other.getTop(), other.getBottom(), enemy.getTop(), enemy.getBottom())) {
                        if (other.posX + Player2.actorWidths[Enemy2.spriteIds[other.type]] / 2 < enemy.posX - Player2.actorWidths[Enemy2.spriteIds[enemy.type]] / 2) {
                            enemy.velX = 5;
                        } else {
                            enemy.velX = -5;
                        }
                    }
                }
                
                // Player destroys enemies
                if (enemy.state != 6 && active && player.state != 6 && player.state != 17 && panelOffset >= 0 && overlaps(player.getLeft() + 3, player.getRight() - 3, enemy.getLeft() + 3, enemy.getRight() - 3, player.getTop() + 3, player.getBottom() - 3, enemy.getTop() + 3, enemy.getBottom() - 3) && player.level > enemy.level) {
                    // The player destroys only strictly lower levels. At equal levels neither side
                    // can hurt the other, because the enemy's attack below needs a strictly higher
                    // level.
                    if (player.posX > enemy.posX) {
                        player.transform = 0;
                        addEffect(player.getLeft(), player.getBottom(), 0, 10);
                    } else {
                        player.transform = 2;
                        addEffect(player.getRight(), player.getBottom(), 0, 10);
                    }
                    enemy.state = 6;
                    // Each kill raises the score bar by 3, except type 10, which starts a
                    // 100-frame skill instead of scoring.
                    if (enemy.type != 10) {
                        addScore(3);
                    } else {
                        // Type 10 enemy starts the skill timer
                        Player2.skillTimer = 100;
                        Player2.skillActive = true;
                    }
                    // Bonus points come only from enemies of level 0, 2 or 4, worth 10, 20 and 30.
                    // Other levels give no bonus.
                    if (enemy.level == 0) {
                        player.gainAmount = 10;
                        spawnBurst(enemy.posX, enemy.posY);
                    } else if (enemy.level == 2) {
                        player.gainAmount = 20;
                        spawnBurst(enemy.posX, enemy.posY);
                    } else if (enemy.level == 4) {
                        player.gainAmount = 30;
                        spawnBurst(enemy.posX, enemy.posY);
                    }
                }
                
                // Enemy hits player
                if (enemy.level > player.level) {
                    // As with carriers, only the 6-pixel strip on the side the enemy is moving
                    // toward can hit. The !paralyzed check turns off this contact damage during
                    // paralysis.
                    if (enemy.velX < 0) {
                        if (player.timer == 0 && !paralyzed && active && !invisible && panelOffset >= 0 && player.state != 6 && overlaps(enemy.getLeft(), enemy.getLeft() + 6, player.getLeft() + 3, player.getRight() - 3, enemy.getTop(), enemy.getBottom(), player.getTop() + 6, player.getBottom() - 6)) {
                            Player2.spawnType = player.type;
                            Player2.spawnLevel = player.level;
                            player.state = 6;
                            if (Player2.skillTimer > 0) {
                                Player2.skillTimer = 0;
                            }
                            player.loseLife();
                            
                            // Particle effect
                            for (int i2 = 0; i2 < 20; i2++) {
                                addBeam(GameCanvas.screenWidth / 2 + menuWidths[0] / 2 + 40, 30, beamOffsets[abs(random.nextInt() % beamOffsets.length)], beamOffsets[abs(random.nextInt() % beamOffsets.length)], abs(random.nextInt() % 4), 0, 0);
                            }
                            addEffect(enemy.getLeft(), enemy.getBottom(), 0, 10);
                        }
                    } else if (player.timer == 0 && !paralyzed && active && !invisible && panelOffset >= 0 && player.state != 6 && overlaps(enemy.getRight() - 6, enemy.getRight(), player.getLeft() + 3, player.getRight() - 3, enemy.getTop(), enemy.getBottom(), player.getTop() + 6, player.getBottom() - 6)) {
                        Player2.spawnType = player.type;
                        Player2.spawnLevel = player.level;
                        player.state = 6;
                        if (Player2.skillTimer > 0) {
                            Player2.skillTimer = 0;
                        }
                        
                        // Particle effect
                        for (int i2 = 0; i2 < 20; i2++) {
                            addBeam(GameCanvas.screenWidth / 2 + menuWidths[0] / 2 + 40, 30, beamOffsets[abs(random.nextInt() % beamOffsets.length)], beamOffsets[abs(random.nextInt() % beamOffsets.length)], abs(random.nextInt() % 4), 0, 0);
                        }
                        player.loseLife();
                        addEffect(enemy.getRight(), enemy.getBottom(), 0, 10);
                    }
                }
                
                // Larger enemy destroys smaller enemy
                for (int i2 = 0; i2 < enemies.size(); i2++) {
                    Sprite other = (Sprite) enemies.elementAt(i2);
                    // The strict > skips the enemy itself. A state-6 enemy can neither destroy nor
                    // be destroyed.
                    if (enemy.level > other.level) {
                        if (enemy.velX < 0) {
                            if (enemy.state != 6 && active && other.state != 6 && overlaps(enemy.getLeft(), enemy.getLeft() + 6, other.getLeft() + 3, other.getRight() - 3, enemy.getTop(), enemy.getBottom(), other.getTop() + 6, other.getBottom() - 6)) {
                                other.state = 6;
                                addEffect(enemy.getLeft(), enemy.getBottom(), 0, 10);
                            }
                        } else if (enemy.state != 6 && active && other.state != 6 && overlaps(enemy.getRight() - 6, enemy.getRight(), other.getLeft() + 3, other.getRight() - 3, enemy.getTop(), enemy.getBottom(), other.getTop() + 6, other.getBottom() - 6)) {
                            other.state = 6;
                            addEffect(enemy.getRight(), enemy.getBottom(), 0, 10);
                        }
                    }
                }
            }
        }
        
        // Score bar fills toward the target; every 30 points the player grows
        if (score < targetScore && ++score % 30 == 0) {
            // Power up character
            if (player.level < 5) {
                // This is reached when score steps onto 30, 60 or 90. Score climbs one point per
                // frame toward targetScore, so a +30 pickup takes 30 frames to show. Starting from
                // 1, the player's level goes 1 → 3 → 5 and then stops.
                player.level += 2;
            }
            // type goes 0 → 1 → 2, and spareCounter rises with each step taken here.
            if (player.type < 2) {
                player.type++;
                Player2.spareCounter++;
                addEffect(player.posX, player.posY, 2, 0);
            }
            player.iconTimer = 80;
        }
        
        // Level clear check - score reaches 90
        if (score >= 90) {
            // levelEnded turns off every collision check above, and resetPending swallows keys
            // until the next level's panels slide in.
            levelEnded = true;
            resetPending = true;
            
            // Victory animation
            if (endTimer < 120) {
                // endTimer holds the clear screen for 120 frames before the panels start to slide
                // out.
                endTimer++;
            } else {
                endTimer = 120;
                
                // Check for game completion
                if (levelIndex >= 23) {
                    gameWon = true;
                    // Save results
                    if (!finalShown) {
                        // This branch repeats every frame once endTimer reaches 120, so finalShown
                        // limits recordScore to a single call.
                        player.recordScore();
                        finalShown = true;
                    }
                }
                
                // Setting reversing slides the panels out. The screen only changes once the top
                // panel reaches -50.
                reversing = true;
                finished = true;
            }
        }
        
        // Action panel slide animation
        panelY += panelAccel;
        panelOffset += panelVelocity;
        
        // Both panels move by their speed first and then adjust it, so an overshoot is snapped
        // back. Top panel example sliding in from -50: speeds 1, 2, 3 and so on reach -5 on frame
        // 10 and pass 0 on frame 11, where the panel snaps to 0.
        if (!reversing) {
            // Sliding in
            if (panelY > GameCanvas.screenHeight + 20) {
                panelAccel--;
            } else {
                panelY = GameCanvas.screenHeight + 20;
                panelAccel = 0;
            }
            if (panelOffset < 0) {
                panelVelocity++;
            } else {
                panelOffset = 0;
                panelVelocity = 0;
                // Keys are cleared while resetPending is set, so input stays blocked until the top
                // panel has fully landed. Collisions, soft keys and the HUD also wait for
                // panelOffset >= 0.
                resetPending = false;
            }
        } else {
            // Sliding out
            if (panelY < GameCanvas.screenHeight + 50) {
                // Sliding out mirrors sliding in. The bottom panel settles at screenHeight + 50
                // and the top panel at -50, which is the value the state transition below waits
                // for.
                panelAccel++;
            } else {
                panelY = GameCanvas.screenHeight + 50;
                panelAccel = 0;
            }
            if (panelOffset > -50) {
                panelVelocity--;
            } else {
                panelOffset = -50;
                panelVelocity = 0;
            }
        }
        
        // Game state transitions
        if (reversing && panelOffset <= -50 && finished) {
            if (!gameWon) {
                // Continue to next level
                GameCanvas.mapScreen.activate();
                MapScreen.keyDelay = 60;
                // ballCount never goes above 24.
                if (MapScreen.ballCount < 24) {
                    MapScreen.ballCount++;
                } else {
                    MapScreen.ballCount = 24;
                }
            } else {
                // Game complete
                exiting = true;
                GameCanvas.scoreScreen.activate();
                // Lives and charges are zeroed before saveProgress, so the zeroed values are what
                // get stored.
                Player2.lives = 0;
                Player2.bombCharges = 0;
                Player2.growthCharges = 0;
                Player2.invisCharges = 0;
                Player2.paralyzeCharges = 0;
                MapScreen.ballCount = 1;
                levelIndex = -1;
                // levelIndex is already -1 at this point, so "addmap" receives -2.
                saveProgress();
            }
        }
        
        // Full combo: particle bursts and two extra lives
        if (comboCount >= 4) {
            // A full combo sends particles to the combo slots and to the lives icon, then adds 2
            // lives.
            for (int i2 = 0; i2 < 20; i2++) {
                int[] offsets = {-3, -2, -1, 0, 1, 2, 3, 4, -4};
                addBeam(GameCanvas.screenWidth / 2 - 10, 10, offsets[abs(random.nextInt() % offsets.length)], offsets[abs(random.nextInt() % offsets.length)], abs(random.nextInt() % 4), 0, 0);
            }
            Player2.lives += 2;
            for (int i2 = 0; i2 < 20; i2++) {
                int[] offsets = {-3, -2, -1, 0, 1, 2, 3, 4, -4};
                addBeam(GameCanvas.screenWidth / 2 + menuWidths[0] / 2 + 40, 30, offsets[abs(random.nextInt() % offsets.length)], offsets[abs(random.nextInt() % offsets.length)], abs(random.nextInt() % 4), 0, 0);
            }
            // -1 draws no combo pieces in render, because that loop runs while i < comboCount.
            comboCount = -1;
            comboStep = -1;
        }
    }
    
    /**
     * Add points to score with cap at 90
     * @param points Points to add
     */
    public static void addScore(int points) {
        // targetScore never exceeds 90. Example: 88 + 6 is capped to 90, and once the bar is at 90
        // further points are dropped.
        if (targetScore >= 90) return;
        targetScore += points;
        if (targetScore > 90) {
            targetScore = 90;  // Cap at maximum
        }
    }
    
    
    /**
     * Spawn a carrier just off the left or right edge, moving across the screen
     */
    private void spawnCarrier() {
        // Y positions to spawn at
        int[] yPositions = {
                cameraY + GameCanvas.screenHeight / 2,
                cameraY + GameCanvas.screenHeight / 2 + GameCanvas.screenHeight / 4,
                cameraY + GameCanvas.screenHeight - GameCanvas.screenHeight / 4
        };
        
        // Side choice (0 = left, 1 = right)
        int[] directions = {0, 1};
        
        // Speed options (random)
        int[] speeds = {2, 4, 6, 8};
        
        // Randomly select side and speed
        if (directions[abs(random.nextInt() % directions.length)] == 0) {
            // Spawn from left side moving right
            lastSprite = new SosCarrier(
                    cameraX - GameCanvas.screenWidth,
                    yPositions[abs(random.nextInt() % yPositions.length)],
                    speeds[abs(random.nextInt() % speeds.length)],
                    10
            );
            // The carrier starts a full screen width left of the view with a positive speed.
            // update uses the sign of velX to pick its hitting edge.
            carriers.addElement(lastSprite);
        } else {
            // Spawn from right side moving left
            lastSprite = new SosCarrier(
                    cameraX + GameCanvas.screenWidth + GameCanvas.screenWidth,
                    yPositions[abs(random.nextInt() % yPositions.length)],
                    -speeds[abs(random.nextInt() % speeds.length)],
                    10
            );
            // Here the carrier starts a full screen width past the right edge with a negative
            // speed.
            carriers.addElement(lastSprite);
        }
    }
    
    /**
     * Spawn four drop sprites at fixed positions
     * Used in phases 1-3
     */
    private void spawnJellyfish() {
        // Random third argument options
        int[] directions = {-1, -2, -3};
        
        // Positions are fixed in the world, and each y is lowered by two DropSprite heights. The
        // direction argument is -1, -2 or -3.
        lastDropSprite = new DropSprite(336, 576 + 2 * DropSprite.height, directions[abs(random.nextInt() % directions.length)]);
        jellyfish.addElement(lastDropSprite);
        
        lastDropSprite = new DropSprite(288, 416 + 2 * DropSprite.height, directions[abs(random.nextInt() % directions.length)]);
        jellyfish.addElement(lastDropSprite);
        
        lastDropSprite = new DropSprite(192, 896 + 2 * DropSprite.height, directions[abs(random.nextInt() % directions.length)]);
        jellyfish.addElement(lastDropSprite);
        
        lastDropSprite = new DropSprite(96, 736 + 2 * DropSprite.height, directions[abs(random.nextInt() % directions.length)]);
        jellyfish.addElement(lastDropSprite);
    }
    
    /**
     * Spawn falling enemies above the map
     * Used in phases 2-3
     */
    private void spawnFalling() {
        // Enemy type options
        int[] types = {1, 2, 2};
        
        // Spawn 4 falling enemies at different horizontal positions
        // Each with random type from the types array
        lastEnemySprite = new Enemy(64, -256, types[abs(random.nextInt() % types.length)], 7);
        // The enemies start above the map at staggered heights, so they arrive one after another.
        // They go in the projectiles list and use its collision rules. Type 2 comes up twice as
        // often as type 1.
        projectiles.addElement(lastEnemySprite);
        
        lastEnemySprite = new Enemy(160, -576, types[abs(random.nextInt() % types.length)], 7);
        projectiles.addElement(lastEnemySprite);
        
        lastEnemySprite = new Enemy(256, -896, types[abs(random.nextInt() % types.length)], 7);
        projectiles.addElement(lastEnemySprite);
        
        lastEnemySprite = new Enemy(352, -1056, types[abs(random.nextInt() % types.length)], 7);
        projectiles.addElement(lastEnemySprite);
    }
    
    /**
     * Main rendering method - called every frame
     * Handles: backgrounds, sprites, UI, HUD, translate/clip transformations
     */
    public final void render(Graphics g) {
        // Clip to game area
        g.setClip(0, 0, 400, 384);
        if (phase != 3) {
            g.setColor(0x2CD3F1);
        } else {
            g.setColor(0x18ABC5);
        }
        
        // Fill background with phase-specific color
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        
        // Reset translation, then apply camera offset
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        // translate is cumulative, so the line above first cancels any leftover offset. From here
        // on, sprites paint in world coordinates.
        g.translate(-cameraX, -cameraY);  // Apply camera position
        
        if (phase == 0) {
            // Ground strip
            for (int idx = cameraX / 6 % 2; idx < GameCanvas.screenWidth + 2; idx += 2) {
                // Anchor 36 is BOTTOM | LEFT, and y 384 is a world height. The start offset flips
                // between 0 and 1 for every 6 px of camera movement.
                g.drawImage(signImages[0], cameraX + GameCanvas.screenWidth - idx, 384, 36);
            }
            // Background strip - 48px tiles
            for (int idx = cameraX % 48; idx < GameCanvas.screenWidth + 48; idx += 48) {
                // Tiles are 48 px apart and start at cameraX % 48. Example: with cameraX 100 and
                // width 240 they land at screen x 236, 188, 140, 92, 44 and -4, which covers the
                // whole width.
                g.drawImage(bgImages[0], cameraX + GameCanvas.screenWidth - idx, 384, 36);
            }
        } else if (phase == 3) {
            // Ground strip for phase 3
            for (int idx = cameraX / 6 % 2; idx < GameCanvas.screenWidth + 2; idx += 2) {
                g.drawImage(signImages[1], cameraX + GameCanvas.screenWidth - idx, 384, 36);
            }
        } else if (phase == 2) {
            // Ground strip + background strip
            for (int idx = cameraX / 6 % 2; idx < GameCanvas.screenWidth + 2; idx += 2) {
                g.drawImage(signImages[0], cameraX + GameCanvas.screenWidth - idx, 384, 36);
            }
            for (int idx = cameraX % 48; idx < GameCanvas.screenWidth + 48; idx += 48) {
                g.drawImage(bgImages[1], cameraX + GameCanvas.screenWidth - idx, 384, 36);
            }
        } else if (phase == 1) {
            // Ground strip + background strip
            for (int idx = cameraX / 6 % 2; idx < GameCanvas.screenWidth + 2; idx += 2) {
                g.drawImage(signImages[0], cameraX + GameCanvas.screenWidth - idx, 384, 36);
            }
            for (int idx = cameraX % 48; idx < GameCanvas.screenWidth + 48; idx += 48) {
                g.drawImage(bgImages[1], cameraX + GameCanvas.screenWidth - idx, 384, 36);
            }
        }
        
        // Draw background sprites of type 6
        int idx;
        // Type 6 sprites are drawn before the phase-3 strip so that they sit behind it. All other
        // types are drawn after it.
        for (idx = 0; idx < backSprites.size(); idx++) {
            Sprite item;
            if ((item = (Sprite) backSprites.elementAt(idx)).type == 6) {
                item.paint(g);
            }
        }
        
        // Phase 3 - additional background strip
        if (phase == 3) {
            // Copies repeat every 110 px, the same way as the 48-px strip.
            for (int idx2 = cameraX % 110; idx2 < GameCanvas.screenWidth + 110; idx2 += 110) {
                g.drawImage(bgImages[4], cameraX + GameCanvas.screenWidth - idx2, 384, 36);
            }
        }
        
        // Draw remaining background sprites (non-type 6)
        for (idx = 0; idx < backSprites.size(); idx++) {
            Sprite item;
            if ((item = (Sprite) backSprites.elementAt(idx)).type != 6) {
                item.paint(g);
            }
        }
        
        // Draw flyers (explosions, impacts)
        for (idx = 0; idx < flyers.size(); idx++) {
            Sprite fx;
            (fx = (Sprite) flyers.elementAt(idx)).paint(g);
        }
        
        // Draw hazards layer
        Hazard.drawHazards(g);
        
        // Draw clams
        for (idx = 0; idx < clams.size(); idx++) {
            Sprite clam;
            (clam = (Sprite) clams.elementAt(idx)).paint(g);
        }
        
        // Draw player
        player.paint(g);
        
        // Draw hazards
        for (idx = 0; idx < hazards.size(); idx++) {
            Sprite hazard;
            (hazard = (Sprite) hazards.elementAt(idx)).paint(g);
        }
        
        // Draw blasts
        for (idx = 0; idx < blasts.size(); idx++) {
            Sprite blast;
            (blast = (Sprite) blasts.elementAt(idx)).paint(g);
        }
        
        // Draw coins/items
        for (idx = 0; idx < coins.size(); idx++) {
            Sprite coin;
            (coin = (Sprite) coins.elementAt(idx)).paint(g);
        }
        
        // Draw carriers
        for (idx = 0; idx < carriers.size(); idx++) {
            Sprite carrier;
            (carrier = (Sprite) carriers.elementAt(idx)).paint(g);
        }
        
        // Draw all enemies
        for (idx = 0; idx < enemies.size(); idx++) {
            Sprite enemy;
            (enemy = (Sprite) enemies.elementAt(idx)).paint(g);
        }
        
        // Draw fallers
        for (idx = 0; idx < fallers.size(); idx++) {
            Sprite faller;
            (faller = (Sprite) fallers.elementAt(idx)).paint(g);
        }
        
        // Draw jellyfish that are on screen
        for (idx = 0; idx < jellyfish.size(); idx++) {
            Sprite jelly = (Sprite) jellyfish.elementAt(idx);
            // Jellyfish and projectiles are drawn only while their box overlaps the camera view.
            if (overlapsView(cameraX, cameraX + GameCanvas.screenWidth, cameraY, cameraY + GameCanvas.screenHeight, jelly.getLeft(), jelly.getRight(), jelly.getTop(), jelly.getBottom())) {
                jelly.paint(g);
            }
        }
        
        // Draw effects (explosions at death)
        for (idx = 0; idx < effects.size(); idx++) {
            Sprite effect;
            (effect = (Sprite) effects.elementAt(idx)).paint(g);
        }
        
        // Draw projectiles on screen
        for (idx = 0; idx < projectiles.size(); idx++) {
            Sprite projectile = (Sprite) projectiles.elementAt(idx);
            if (overlapsView(cameraX, cameraX + GameCanvas.screenWidth, cameraY, cameraY + GameCanvas.screenHeight, projectile.getLeft(), projectile.getRight(), projectile.getTop(), projectile.getBottom())) {
                projectile.paint(g);
            }
        }
        
        // Draw pickups
        for (idx = 0; idx < pickups.size(); idx++) {
            Sprite pickup;
            (pickup = (Sprite) pickups.elementAt(idx)).paint(g);
        }
        
        // Draw beam effects (only type 4 and 5)
        for (idx = 0; idx < beams.size(); idx++) {
            Sprite beam;
            // Types 4 and 5 are drawn here, inside the camera translation, because their callers
            // pass world coordinates: coin particles and the stun beam over a fish.
            if ((beam = (Sprite) beams.elementAt(idx)).type == 4 || beam.type == 5) {
                beam.paint(g);
            }
        }
        
        // Draw level clear indicators
        if (score >= 90) {
            if (levelIndex < 23) {
                // Regular level clear
                if (!lastLevelDone) {
                    // Anchor 3 is HCENTER | VCENTER, which centres the image in the view. It is
                    // not shown once lastLevelDone is set.
                    g.drawImage(tileFrame, cameraX + GameCanvas.screenWidth / 2, cameraY + GameCanvas.screenHeight / 2, 3);
                }
            } else {
                // Final level clear
                g.drawImage(clearFrame, cameraX + GameCanvas.screenWidth / 2, cameraY + GameCanvas.screenHeight / 2, 3);
            }
        }
        
        // Reset all translate (remove camera offset)
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        
        // Draw top HUD panel background (tiled)
        for (idx = 0; idx < GameCanvas.screenWidth + 61; idx += 61) {
            // The strip repeats every 61 px from the right edge at height panelOffset. Anchor 20
            // is TOP | LEFT.
            g.drawImage(bgImages[3], GameCanvas.screenWidth - idx, panelOffset, 20);
        }
        
        // Draw HUD elements
        if (panelOffset >= 0) {
            // The HUD only draws once the top panel has fully landed. Screens wider than 208 px
            // get the spread-out layout.
            if (GameCanvas.screenWidth > 208) {
                // expanded HUD for larger screens
                g.drawImage(menuImages[0], GameCanvas.screenWidth / 2 - 10, 2, 17);
                g.drawImage(menuImages[1], GameCanvas.screenWidth / 2 - 2 * menuWidths[1] + 10, 2, 20);
                g.drawImage(menuImages[1], GameCanvas.screenWidth / 2 + menuWidths[1] / 2, 2, 20);
                g.drawImage(menuImages[0], GameCanvas.screenWidth / 2 + menuWidths[0] / 2 + 30, 20, 20);
                // The source row is animFrame * teamHeights[8]. animFrame reaches 3, so
                // frameTable[8] must stay at least 4 or the region runs past the image.
                g.drawRegion(teamImages[8], 0, animFrame * teamHeights[8], teamWidths[8], teamHeights[8], 0, GameCanvas.screenWidth / 2 + menuWidths[0] / 2 + 40, 25, 20);
                g.drawImage(menuImages[3], GameCanvas.screenWidth / 2 - menuWidths[0] - 20, 25, 20);
                g.drawImage(menuImages[4], GameCanvas.screenWidth / 2 + menuWidths[0] / 2 + 14, 9, 20);
                
                // Score bar
                g.setColor(0x2C2C26);
                // The dark bar is 92 px wide and the red fill starts 1 px in. At the maximum score
                // of 90, the fill leaves 1 px of border on each side.
                g.fillRect(GameCanvas.screenWidth / 2 - menuWidths[0] / 2 - 10 - 15, menuHeights[0] + 5, 92, 8);
                g.setColor(0xFC0101);
                g.fillRect(GameCanvas.screenWidth / 2 - menuWidths[0] / 2 - 10 - 15 + 1, menuHeights[0] + 5, score, 8);
                g.drawImage(menuImages[2], GameCanvas.screenWidth / 2 - menuWidths[0] / 2 - 10 - 15, menuHeights[0] + 5, 20);
                g.drawImage(menuImages[5], GameCanvas.screenWidth / 2 + menuWidths[0] + 33, menuHeights[0] + 9, 24);

                TextRenderer.hudFont.drawText(g, new StringBuffer(String.valueOf(Player2.score)).toString(), GameCanvas.screenWidth / 2 - 2 * menuWidths[0] + 30, 4, 0);
                TextRenderer.hudFont.drawText(g, new StringBuffer(String.valueOf(Player2.lives)).toString(), GameCanvas.screenWidth / 2 + menuWidths[0] / 2 + 70, 25, 0);
                TextRenderer.hudFont.drawText(g, new StringBuffer(String.valueOf(levelIndex + 1)).toString(), GameCanvas.screenWidth / 2 + menuWidths[1] / 2 + 33, 4, 0);
            } else {
                // normal HUD
                g.drawImage(menuImages[0], GameCanvas.screenWidth / 2 - 10, 2, 17);
                g.drawImage(menuImages[1], GameCanvas.screenWidth / 2 - 2 * menuWidths[1] + 20, 2, 20);
                g.drawImage(menuImages[1], GameCanvas.screenWidth / 2 + menuWidths[1] / 2, 2, 20);
                g.drawImage(menuImages[0], GameCanvas.screenWidth / 2 + menuWidths[0] / 2, 20, 20);
                g.drawRegion(teamImages[8], 0, animFrame * teamHeights[8], teamWidths[8], teamHeights[8], 0, GameCanvas.screenWidth / 2 + menuWidths[0] / 2 + 10, 25, 20);
                g.drawImage(menuImages[3], GameCanvas.screenWidth / 2 - menuWidths[0] - 30, 25, 20);
                g.drawImage(menuImages[4], GameCanvas.screenWidth / 2 + menuWidths[0] / 2 + 10, 9, 20);

                g.setColor(0x2C2C26);
                g.fillRect(GameCanvas.screenWidth / 2 - menuWidths[0] / 2 - 20 - 15, menuHeights[0] + 5, 92, 8);
                g.setColor(0xFC0101);
                g.fillRect(GameCanvas.screenWidth / 2 - menuWidths[0] / 2 - 20 - 15 + 1, menuHeights[0] + 5, score, 8);
                g.drawImage(menuImages[2], GameCanvas.screenWidth / 2 - menuWidths[0] / 2 - 20 - 15, menuHeights[0] + 5, 20);
                g.drawImage(menuImages[5], GameCanvas.screenWidth / 2 + menuWidths[0] + 3, menuHeights[0] + 9, 24);

                TextRenderer.hudFont.drawText(g, new StringBuffer(String.valueOf(Player2.score)).toString(), GameCanvas.screenWidth / 2 - 2 * menuWidths[0] + 40, 6, 0);
                TextRenderer.hudFont.drawText(g, new StringBuffer(String.valueOf(Player2.lives)).toString(), GameCanvas.screenWidth / 2 + menuWidths[0] / 2 + 40, 24, 0);
                TextRenderer.hudFont.drawText(g, new StringBuffer(String.valueOf(levelIndex + 1)).toString(), GameCanvas.screenWidth / 2 + menuWidths[1] / 2 + 33, 4, 0);
            }
            
            // Draw team member icons
            for (int i = 0; i < teamImages.length - 12; i++) {
                // teamImages.length - 12 is 4, so the slots are icons 0-3, spaced teamWidths[0]
                // apart. Anchor 33 is BOTTOM | HCENTER.
                g.drawImage(teamImages[i], GameCanvas.screenWidth / 2 - 30 + i * teamWidths[0], 19, 33);
            }
            
            // Draw collected combo pieces
            for (int i = 0; i < comboCount; i++) {
                // Combo pieces use images 4-7 over the same four slots.
                g.drawImage(teamImages[i + 4], GameCanvas.screenWidth / 2 - 30 + i * teamWidths[0], 19, 33);
            }
        }
        
        // Draw UI effects
        for (idx = 0; idx < fxList.size(); idx++) {
            Sprite uiFx;
            (uiFx = (Sprite) fxList.elementAt(idx)).paint(g);
        }
        
        // Draw other beam effects
        for (idx = 0; idx < beams.size(); idx++) {
            Sprite beam;
            // All other beam types are drawn after the translation is removed. The HUD particle
            // bursts pass screen coordinates and use types 0-3 from abs(random % 4).
            if ((beam = (Sprite) beams.elementAt(idx)).type != 4 && beam.type != 5) {
                beam.paint(g);
            }
        }
        
        // Draw paralysis flash effect
        if (paralyzeTimer == 200) {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }
        
        // Draw bottom panel on top
        for (idx = 0; idx < GameCanvas.screenWidth + 61; idx += 61) {
            // This draws a 64x40 region of the top panel image with transform 1, which is
            // TRANS_MIRROR_ROT180 and flips it vertically. Anchor 36 is BOTTOM | LEFT, so at
            // panelY = screenHeight + 20 the top 20 px of the region show.
            g.drawRegion(bgImages[3], 0, 0, 64, 40, 1, GameCanvas.screenWidth - idx, panelY, 36);
        }
        
        // Draw labels when not paused
        if (active && panelY <= GameCanvas.screenHeight + 20 && !GameScreen.dialogShown && score < 90) {
            // The labels appear only while the bottom panel is fully in, no dialog is open, and
            // the bar is not full. The score condition matches the one on the soft keys.
            TextRenderer.labelFont.drawText(g, "Tho\u00e1t", GameCanvas.screenWidth - 9, GameCanvas.screenHeight - 8 - TextRenderer.labelFont.getHeight() / 2, 1);
            TextRenderer.labelFont.drawText(g, "T\u00fai \u0111\u1ed3", 4, GameCanvas.screenHeight - 8 - TextRenderer.labelFont.getHeight() / 2, 0);
        }
        
        // Render pause dialog
        if (GameScreen.dialogShown) {
            Dialog.paint(g);
        }
    }
    
    /**
     * Spawn a blast from a world position toward the HUD
     * @param x X position
     * @param y Y position
     */
    private static void spawnBurst(int x, int y) {
        addBlast(TrigTables.atan2(x - cameraX - (GameCanvas.screenWidth / 2 - menuWidths[0] / 2 - 40), y - cameraY - 10), -2, x - cameraX, y - cameraY, 0, 1, 5);
    }
    
    /**
     * Check if two sprites overlap (AABB collision)
     * @return true if they overlap
     */
    public static boolean overlaps(int leftA, int rightA, int leftB, int rightB, int topA, int bottomA, int topB, int bottomB) {
        // Edges are inclusive, so boxes that share an edge count as overlapping. The arguments are
        // interleaved as A's left and right, B's left and right, then A's top and bottom, B's top
        // and bottom, which is not the order overlapsView uses.
        if (leftA > rightB || rightA < leftB || topA > bottomB || bottomA < topB) {
            return false;  // No overlap
        }
        return true;  // They overlap
    }
    
    /**
     * Check if two sprites are close (within 4 pixels)
     * Used for enemy-enemy repulsion
     * @return true if within threshold distance
     */
    private static boolean touches(int leftA, int rightA, int leftB, int rightB, int topA, int bottomA, int topB, int bottomB) {
        // This is the overlap test with a 4-pixel margin on every side. Example: if A's right is
        // 100 and B's left is 104, touches returns true and overlaps returns false.
        if (leftA - 4 > rightB || rightA + 4 < leftB || topA - 4 > bottomB || bottomA + 4 < topB) {
            return false;  // Too far apart
        }
        return true;  // Close enough to touch
    }
    
    /**
     * Buy five lives by SMS: a ResultScreen sends it on a new thread
     */
    public static void buyLives(String text, String address) {
        // start() returns at once, and the send runs outside the game loop.
        new Thread(new ResultScreen(address, text)).start();
    }
    
    /**
     * Add a blast to the HUD effects list; the second argument is ignored
     */
    private static void addBlast(int angle, int speed, int x, int y, int type, int kind, int groundY) {
        Shell fx = new Shell(angle, -2, x, y, type, kind, groundY);
        fxList.addElement(fx);
    }
    
    /**
     * Add an item to the coins list; the third argument is ignored
     */
    public static void addCoin(int x, int y, int speedY, int type, int kind) {
        Item coin = new Item(x, y, 0, type, kind);
        coins.addElement(coin);
    }
    
    /**
     * Add a beam effect (particle)
     * @param x Initial X position
     * @param y Initial Y position
     * @param vx Horizontal velocity
     * @param vy Vertical velocity
     * @param type Beam type
     * @param life Frames it lasts (type 5)
     * @param owner Index of the enemy a type 5 beam follows
     */
    public static void addBeam(int x, int y, int vx, int vy, int type, int life, int owner) {
        Effect beam = new Effect(x, y, vx, vy, type, life, owner);
        beams.addElement(beam);
    }
    
    /**
     * Add an explosion effect
     * @param x X position
     * @param y Y position
     * @param type Explosion type
     */
    public static void addFx(int x, int y, int type) {
        ExplosionSprite fx = new ExplosionSprite(x, y, type);
        flyers.addElement(fx);
    }
    
    /**
     * Add a clam; the third argument is ignored
     * @param x Initial X position
     * @param y Initial Y position
     */
    public static void addClam(int x, int y, int state, int timer, int group) {
        Shooter clam = new Shooter(x, y, 19, timer, group);
        clams.addElement(clam);
    }
    
    /**
     * Add a pickup item
     * @param x X position
     * @param y Y position
     */
    public static void addPickup(int x, int y, int length, int variant) {
        Worm pickup = new Worm(x, y, length, variant);
        pickups.addElement(pickup);
    }
    
    /**
     * Add a hazard sprite
     * @param x X position
     * @param y Y position
     */
    public static void addHazard(int x, int y, int type) {
        DragonSprite hazard = new DragonSprite(x, y, type);
        hazards.addElement(hazard);
    }
    
    /**
     * Add a background overlay sprite
     * @param x X position
     * @param y Y position
     */
    public static void addOverlay(int x, int y, int type, int mirrored) {
        NumberEffect overlay = new NumberEffect(x, y, type, mirrored);
        backSprites.addElement(overlay);
    }
    
    /**
     * Add a generic effect
     * @param x X position
     * @param y Y position
     */
    public static void addEffect(int x, int y, int type, int duration) {
        EffectSprite fx = new EffectSprite(x, y, type, duration);
        effects.addElement(fx);
    }
    
    /**
     * Save an integer to persistent storage
     * @param key Storage key
     * @param value Data value
     */
    public static void saveInt(String key, int value) {
        SaveDataAction.saveInt(key, value);
    }
    
    /**
     * Check if rectangle B overlaps rectangle A (given as left, right, top, bottom).
     */
    public static boolean overlapsView(int leftA, int rightA, int topA, int bottomA, int leftB, int rightB, int topB, int bottomB) {
        // Arguments come as left, right, top, bottom of A, then the same for B. Callers pass the
        // view rectangle as A.
        if (leftB > rightA || rightB < leftA || topB > bottomA || bottomB < topA)
            return false;
        return true;
    }
}
