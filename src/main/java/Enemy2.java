/*
 * Enemy sprite that roams the camera view, driven by a small state machine in update. Each frame
 * it moves by its velocity unless the world is paralyzed, counts down its timers, then acts on its
 * state: 7 animates and waits, 8 steers back whenever it crosses the view margins and slows down
 * once the wait has run out, 17 animates until the sprite timer ends, 15 does nothing, and 6 stays
 * hidden until reset. reset puts it back one screen outside the view on the side it travels from.
 * Its image and its bounds both come from the Player2 actor tables through spriteIds[type].
 */
import javax.microedition.lcdui.Graphics;

public final class Enemy2 extends Sprite {
    /**
     * State entered when the state-7 wait ends. Both the constructor and reset set it to 8.
     */
    private int nextState;
    /**
     * Pool for random velocity picks. Each of 1, 2 and -2 fills three of the nine slots.
     */
    private static int[] velocities;
    /**
     * Sign table filled in the constructor. Slots 1, 4 and 7 hold 1, slots 2, 5 and 8 hold -1, and
     * slots 0, 3 and 6 stay 0, so 2 * dirs[random] yields 2, -2 or 0.
     */
    private int[] dirs;
    /**
     * Recomputed on every state-8 frame.
     */
    private int rightLimit;
    private int leftLimit;
    /**
     * Counts down once per update. Reaching 0 ends the wait in state 7 and starts the slowdown in
     * state 8.
     */
    private int waitTimer;
    /**
     * Reload value for waitTimer, always 50 as set in the constructor.
     */
    private int waitDuration;
    /**
     * Maps type to an index in the Player2 actor image and size tables.
     */
    static int[] spriteIds;
    /**
     * Copies of the initial values that reset restores.
     */
    private int startDir;
    private int startSpeed;
    private int startType;
    private int normalState;
    private int normalTime;
    private int normalWait;

    static {
        Enemy2.velocities = new int[] { 1, 2, -2, 1, 2, -2, 1, 2, -2 };
        Enemy2.spriteIds = new int[] { 12, 13, 14, 15, 16, 17, 18, 5, 8, 11, 19 };
    }

    /**
     * Starts in state 7 with nextState 8 and a 50-frame wait. speedX, type and size are saved so
     * that reset can restore the direction, type and level.
     */
    public Enemy2(final int x, final int y, final int speedX, final int n, final int type, final int state, final int nextState, final int waitTimer, final int size) {
        // See the dirs field for the resulting table.
        this.dirs = new int[9];
        this.dirs[1] = 1;
        this.dirs[2] = -1;
        this.dirs[4] = 1;
        this.dirs[5] = -1;
        this.dirs[7] = 1;
        this.dirs[8] = -1;
        this.rightLimit = 0;
        this.leftLimit = 0;
        this.posX = x;
        this.posY = y;
        this.velX = speedX;
        this.velY = 1;
        super.state = 7;
        this.nextState = 8;
        this.type = type;
        this.waitTimer = 50;
        this.waitDuration = 50;
        super.level = size;
        this.startDir = speedX;
        this.startSpeed = 1;
        this.startType = type;
        this.normalState = 7;
        this.normalTime = 8;
        this.normalWait = size;
    }

    /**
     * Respawns one screen width outside the view, on the side opposite the travel direction. With
     * cameraX 100 and width 176, velX 2 gives posX -76, and a negative velX gives 452. Because
     * waitTimer becomes normalTime (8), the state-7 wait after a reset lasts 8 frames rather than
     * 50.
     */
    public final void reset() {
        this.velX = this.startDir;
        if (this.velX > 0) {
            this.posX = GameWorld.cameraX - GameCanvas.screenWidth;
        }
        else {
            this.posX = GameWorld.cameraX + 2 * GameCanvas.screenWidth;
        }
        this.velY = this.startSpeed;
        // candidate heights around the middle of the visible area
        final int[] rows = { GameWorld.cameraY + GameCanvas.screenHeight / 2, GameWorld.cameraY + GameCanvas.screenHeight / 2 - GameCanvas.screenHeight / 4, GameWorld.cameraY + GameCanvas.screenHeight / 2 - GameCanvas.screenHeight / 6, GameWorld.cameraY + GameCanvas.screenHeight / 2 + GameCanvas.screenHeight / 4, GameWorld.cameraY + GameCanvas.screenHeight / 2 + GameCanvas.screenHeight / 6 };
        // Java % keeps the sign of a negative nextInt(), so abs is needed to get an index from 0
        // to 4.
        this.posY = rows[GameWorld.abs(GameWorld.random.nextInt() % rows.length)];
        this.type = this.startType;
        super.state = this.normalState;
        this.nextState = this.normalTime;
        super.level = this.normalWait;
        this.waitTimer = this.normalTime;
    }

    @Override
    public final void paint(final Graphics graphics) {
        // Not drawn while in state 6. It faces right (mirror transform 2) when velX is positive; a
        // velX of 0 keeps the last facing. Anchor 33 is HCENTER|BOTTOM, so posY is the bottom
        // edge.
        if (super.state != 6) {
            if (this.velX > 0) {
                super.transform = 2;
            }
            else if (this.velX < 0) {
                super.transform = 0;
            }
            graphics.drawRegion(Player2.actorImages[Enemy2.spriteIds[this.type]], 0, super.frame * Player2.actorHeights[Enemy2.spriteIds[this.type]], Player2.actorWidths[Enemy2.spriteIds[this.type]], Player2.actorHeights[Enemy2.spriteIds[this.type]], super.transform, this.posX, this.posY, 33);
        }
    }

    @Override
    public final void update() {
        // Paralysis freezes only the position. Timers and state logic keep running.
        if (!GameWorld.paralyzed) {
            this.posX += super.velX;
            this.posY += super.velY;
        }
        if (this.waitTimer > 0) {
            --this.waitTimer;
        }
        if (super.timer > 0) {
            --super.timer;
        }
        if (super.velX > 0) {
            super.animRow = 4;
        }
        else if (super.velX < 0) {
            super.animRow = 3;
        }
        switch (super.state) {
            case 6: {
                // Stays hidden for up to 20 frames, until frameCounter reaches a multiple of 20.
                if (GameWorld.frameCounter % 20 == 0) {
                    this.reset();
                    return;
                }
                break;
            }
            case 7: {
                // Alternates frames 0 and 1 every third world frame.
                if (GameWorld.frameCounter % 3 == 0) {
                    super.frame++;
                    if (super.frame > 1) {
                        super.frame = 0;
                    }
                }
                // When the wait ends it switches to nextState with fresh random velocities, each
                // component 1, 2 or -2, and reloads a 50-frame wait.
                if (this.waitTimer == 0) {
                    if (this.velX < 0) {
                        ++this.velX;
                    }
                    else if (this.velX > 0) {
                        --this.velX;
                    }
                    if (this.velY > 0) {
                        --this.velY;
                    }
                    else if (this.velY < 0) {
                        ++this.velY;
                    }
                    super.state = this.nextState;
                    this.velX = Enemy2.velocities[GameWorld.abs(GameWorld.random.nextInt() % Enemy2.velocities.length)];
                    this.velY = Enemy2.velocities[GameWorld.abs(GameWorld.random.nextInt() % Enemy2.velocities.length)];
                    this.waitTimer = this.waitDuration;
                    return;
                }
                break;
            }
            case 8: {
                // Each frame the horizontal limit is picked at random, either the view edge or 20
                // px beyond it.
                final int[] leftEdges = { GameWorld.cameraX, GameWorld.cameraX - 20 };
                final int[] rightEdges = { GameWorld.cameraX + GameCanvas.screenWidth, GameWorld.cameraX + GameCanvas.screenWidth + 20 };
                this.leftLimit = leftEdges[GameWorld.abs(GameWorld.random.nextInt() % leftEdges.length)];
                this.rightLimit = rightEdges[GameWorld.abs(GameWorld.random.nextInt() % rightEdges.length)];
                if (GameWorld.frameCounter % 3 == 0) {
                    super.frame++;
                    if (super.frame > 1) {
                        super.frame = 0;
                    }
                }
                // Past the left limit it heads right at 2. If it is also more than 20 px below the
                // view, its vertical direction flips; if it is still below the top margin, it gets
                // a random vertical speed of 2, -2 or 0.
                if (this.posX + Player2.actorWidths[Enemy2.spriteIds[this.type]] / 2 <= this.leftLimit) {
                    this.velX = 2;
                    if (this.posY - Player2.actorHeights[Enemy2.spriteIds[this.type]] >= GameWorld.cameraY + GameCanvas.screenHeight + 20) {
                        this.velY = -this.velY;
                        return;
                    }
                    if (this.posY > GameWorld.cameraY - 20) {
                        this.velY = 2 * this.dirs[GameWorld.abs(GameWorld.random.nextInt() % this.dirs.length)];
                        return;
                    }
                    break;
                }
                // Mirror of the left-edge case for the right limit.
                if (this.posX - Player2.actorWidths[Enemy2.spriteIds[this.type]] / 2 >= this.rightLimit) {
                    this.velX = -2;
                    if (this.posY - Player2.actorHeights[Enemy2.spriteIds[this.type]] >= GameWorld.cameraY + GameCanvas.screenHeight + 20) {
                        this.velY = -this.velY;
                        return;
                    }
                    if (this.posY >= GameWorld.cameraY - 20) {
                        this.velY = 2 * this.dirs[GameWorld.abs(GameWorld.random.nextInt() % this.dirs.length)];
                        return;
                    }
                    break;
                }
                // Below the bottom margin it heads up at 2, turning left if it is also past the
                // right margin, or otherwise picking a random horizontal speed.
                if (this.posY - Player2.actorHeights[Enemy2.spriteIds[this.type]] >= GameWorld.cameraY + GameCanvas.screenHeight + 20) {
                    this.velY = -2;
                    if (this.posX - Player2.actorWidths[Enemy2.spriteIds[this.type]] / 2 >= GameWorld.cameraX + GameCanvas.screenWidth + 20) {
                        this.velX = -2;
                        return;
                    }
                    if (this.posX >= GameWorld.cameraX - 20) {
                        this.velX = 2 * this.dirs[GameWorld.abs(GameWorld.random.nextInt() % this.dirs.length)];
                        return;
                    }
                    break;
                }
                // Above the top margin it heads down at 2. The horizontal choice is made as in the
                // bottom case.
                if (this.posY <= GameWorld.cameraY - 20) {
                    this.velY = 2;
                    if (this.posX - Player2.actorWidths[Enemy2.spriteIds[this.type]] / 2 >= GameWorld.cameraX + GameCanvas.screenWidth + 20) {
                        this.velX = -2;
                        return;
                    }
                    if (this.posX + Player2.actorWidths[Enemy2.spriteIds[this.type]] / 2 > GameWorld.cameraX - 20) {
                        this.velX = 2 * this.dirs[GameWorld.abs(GameWorld.random.nextInt() % this.dirs.length)];
                        return;
                    }
                    break;
                }
                // Inside all margins with the wait at 0, each velocity component moves one step
                // toward 0 per frame. For example, (2, -2) becomes (1, -1) and then (0, 0), which
                // sends it back to state 7 with new random speeds.
                if (this.waitTimer == 0) {
                    if (this.velX < 0) {
                        ++this.velX;
                    }
                    else if (this.velX > 0) {
                        --this.velX;
                    }
                    if (this.velY > 0) {
                        --this.velY;
                    }
                    else if (this.velY < 0) {
                        ++this.velY;
                    }
                    if (this.velX == 0 && this.velY == 0) {
                        super.state = 7;
                        this.velX = Enemy2.velocities[GameWorld.abs(GameWorld.random.nextInt() % Enemy2.velocities.length)];
                        this.velY = Enemy2.velocities[GameWorld.abs(GameWorld.random.nextInt() % Enemy2.velocities.length)];
                        this.waitTimer = this.waitDuration;
                        return;
                    }
                }
                break;
            }
            // Movement and timer countdown above still apply; only the state logic is skipped.
            case 15: {
                return;
            }
            case 17: {
                if (GameWorld.frameCounter % 3 == 0) {
                    super.frame++;
                    if (super.frame > 1) {
                        super.frame = 0;
                    }
                }
                // Returns to state 7 on frame 0 once the sprite timer reaches 0. The velocity is
                // not changed.
                if (super.timer == 0) {
                    super.state = 7;
                    super.frame = 0;
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final int getLeft() {
        // The box is centred on posX with the actor width and ends at posY, matching the
        // bottom-centre anchor used in paint.
        return this.posX - Player2.actorWidths[Enemy2.spriteIds[this.type]] / 2;
    }

    @Override
    public final int getRight() {
        return this.posX + Player2.actorWidths[Enemy2.spriteIds[this.type]] / 2;
    }

    @Override
    public final int getTop() {
        return this.posY - Player2.actorHeights[Enemy2.spriteIds[this.type]];
    }

    @Override
    public final int getBottom() {
        return this.posY;
    }
}
