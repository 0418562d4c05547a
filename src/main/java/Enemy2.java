import javax.microedition.lcdui.Graphics;

public final class Enemy2 extends Sprite {
    private int nextState;
    private static int[] velocities;
    private int[] dirs;
    private int rightLimit;
    private int leftLimit;
    private int waitTimer;
    private int waitDuration;
    static int[] spriteIds;
    private int startDir;
    private int startSpeed;
    private int startType;
    private int normalState;
    private int normalTime;
    private int normalWait;

    static {
        final int[] counts = { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 };
        Enemy2.velocities = new int[] { 1, 2, -2, 1, 2, -2, 1, 2, -2 };
        Enemy2.spriteIds = new int[] { 12, 13, 14, 15, 16, 17, 18, 5, 8, 11, 19 };
    }

    public Enemy2(final int x, final int y, final int speedX, final int n, final int type, final int state, final int nextState, final int waitTimer, final int size) {
        this.dirs = new int[9];
        this.dirs[1] = 1;
        this.dirs[2] = -1;
        this.dirs[4] = 1;
        this.dirs[5] = -1;
        this.dirs[7] = 1;
        this.dirs[8] = -1;
        this.rightLimit = 0;
        this.leftLimit = 0;
        this.x = x;
        this.y = y;
        this.speedX = speedX;
        this.speedY = 1;
        super.state = 7;
        this.nextState = 8;
        this.type = type;
        this.waitTimer = 50;
        this.waitDuration = 50;
        super.size = size;
        this.startDir = speedX;
        this.startSpeed = 1;
        this.startType = type;
        this.normalState = 7;
        this.normalTime = 8;
        this.normalWait = size;
    }

    public final void reset() {
        this.speedX = this.startDir;
        if (this.speedX > 0) {
            this.x = GameWorld.cameraX - GameCanvas.screenWidth;
        }
        else {
            this.x = GameWorld.cameraX + 2 * GameCanvas.screenWidth;
        }
        this.speedY = this.startSpeed;
        // candidate heights around the middle of the visible area
        final int[] rows = { GameWorld.cameraY + GameCanvas.screenHeight / 2, GameWorld.cameraY + GameCanvas.screenHeight / 2 - GameCanvas.screenHeight / 4, GameWorld.cameraY + GameCanvas.screenHeight / 2 - GameCanvas.screenHeight / 6, GameWorld.cameraY + GameCanvas.screenHeight / 2 + GameCanvas.screenHeight / 4, GameWorld.cameraY + GameCanvas.screenHeight / 2 + GameCanvas.screenHeight / 6 };
        this.y = rows[GameWorld.abs(GameWorld.random.nextInt() % rows.length)];
        this.type = this.startType;
        super.state = this.normalState;
        this.nextState = this.normalTime;
        super.size = this.normalWait;
        this.waitTimer = this.normalTime;
    }

    @Override
    public final void paint(final Graphics graphics) {
        if (super.state != 6) {
            if (this.speedX > 0) {
                super.flip = 2;
            }
            else if (this.speedX < 0) {
                super.flip = 0;
            }
            graphics.drawRegion(Player2.actorImages[Enemy2.spriteIds[this.type]], 0, super.animFrame * Player2.actorHeights[Enemy2.spriteIds[this.type]], Player2.actorWidths[Enemy2.spriteIds[this.type]], Player2.actorHeights[Enemy2.spriteIds[this.type]], super.flip, this.x, this.y, 33);
        }
    }

    @Override
    public final void update() {
        if (!GameWorld.shielded) {
            this.x += super.speedX;
            this.y += super.speedY;
        }
        if (this.waitTimer > 0) {
            --this.waitTimer;
        }
        if (super.timer > 0) {
            --super.timer;
        }
        if (super.speedX > 0) {
            super.facing = 4;
        }
        else if (super.speedX < 0) {
            super.facing = 3;
        }
        switch (super.state) {
            case 6: {
                if (GameWorld.frameCounter % 20 == 0) {
                    this.reset();
                    return;
                }
                break;
            }
            case 7: {
                if (GameWorld.frameCounter % 3 == 0) {
                    super.animFrame++;
                    if (super.animFrame > 1) {
                        super.animFrame = 0;
                    }
                }
                if (this.waitTimer == 0) {
                    if (this.speedX < 0) {
                        ++this.speedX;
                    }
                    else if (this.speedX > 0) {
                        --this.speedX;
                    }
                    if (this.speedY > 0) {
                        --this.speedY;
                    }
                    else if (this.speedY < 0) {
                        ++this.speedY;
                    }
                    super.state = this.nextState;
                    this.speedX = Enemy2.velocities[GameWorld.abs(GameWorld.random.nextInt() % Enemy2.velocities.length)];
                    this.speedY = Enemy2.velocities[GameWorld.abs(GameWorld.random.nextInt() % Enemy2.velocities.length)];
                    this.waitTimer = this.waitDuration;
                    return;
                }
                break;
            }
            case 8: {
                final int[] leftEdges = { GameWorld.cameraX, GameWorld.cameraX - 20 };
                final int[] rightEdges = { GameWorld.cameraX + GameCanvas.screenWidth, GameWorld.cameraX + GameCanvas.screenWidth + 20 };
                this.leftLimit = leftEdges[GameWorld.abs(GameWorld.random.nextInt() % leftEdges.length)];
                this.rightLimit = rightEdges[GameWorld.abs(GameWorld.random.nextInt() % rightEdges.length)];
                if (GameWorld.frameCounter % 3 == 0) {
                    super.animFrame++;
                    if (super.animFrame > 1) {
                        super.animFrame = 0;
                    }
                }
                if (this.x + Player2.actorWidths[Enemy2.spriteIds[this.type]] / 2 <= this.leftLimit) {
                    this.speedX = 2;
                    if (this.y - Player2.actorHeights[Enemy2.spriteIds[this.type]] >= GameWorld.cameraY + GameCanvas.screenHeight + 20) {
                        this.speedY = -this.speedY;
                        return;
                    }
                    if (this.y > GameWorld.cameraY - 20) {
                        this.speedY = 2 * this.dirs[GameWorld.abs(GameWorld.random.nextInt() % this.dirs.length)];
                        return;
                    }
                    break;
                }
                if (this.x - Player2.actorWidths[Enemy2.spriteIds[this.type]] / 2 >= this.rightLimit) {
                    this.speedX = -2;
                    if (this.y - Player2.actorHeights[Enemy2.spriteIds[this.type]] >= GameWorld.cameraY + GameCanvas.screenHeight + 20) {
                        this.speedY = -this.speedY;
                        return;
                    }
                    if (this.y >= GameWorld.cameraY - 20) {
                        this.speedY = 2 * this.dirs[GameWorld.abs(GameWorld.random.nextInt() % this.dirs.length)];
                        return;
                    }
                    break;
                }
                if (this.y - Player2.actorHeights[Enemy2.spriteIds[this.type]] >= GameWorld.cameraY + GameCanvas.screenHeight + 20) {
                    this.speedY = -2;
                    if (this.x - Player2.actorWidths[Enemy2.spriteIds[this.type]] / 2 >= GameWorld.cameraX + GameCanvas.screenWidth + 20) {
                        this.speedX = -2;
                        return;
                    }
                    if (this.x >= GameWorld.cameraX - 20) {
                        this.speedX = 2 * this.dirs[GameWorld.abs(GameWorld.random.nextInt() % this.dirs.length)];
                        return;
                    }
                    break;
                }
                if (this.y <= GameWorld.cameraY - 20) {
                    this.speedY = 2;
                    if (this.x - Player2.actorWidths[Enemy2.spriteIds[this.type]] / 2 >= GameWorld.cameraX + GameCanvas.screenWidth + 20) {
                        this.speedX = -2;
                        return;
                    }
                    if (this.x + Player2.actorWidths[Enemy2.spriteIds[this.type]] / 2 > GameWorld.cameraX - 20) {
                        this.speedX = 2 * this.dirs[GameWorld.abs(GameWorld.random.nextInt() % this.dirs.length)];
                        return;
                    }
                    break;
                }
                if (this.waitTimer == 0) {
                    if (this.speedX < 0) {
                        ++this.speedX;
                    }
                    else if (this.speedX > 0) {
                        --this.speedX;
                    }
                    if (this.speedY > 0) {
                        --this.speedY;
                    }
                    else if (this.speedY < 0) {
                        ++this.speedY;
                    }
                    if (this.speedX == 0 && this.speedY == 0) {
                        super.state = 7;
                        this.speedX = Enemy2.velocities[GameWorld.abs(GameWorld.random.nextInt() % Enemy2.velocities.length)];
                        this.speedY = Enemy2.velocities[GameWorld.abs(GameWorld.random.nextInt() % Enemy2.velocities.length)];
                        this.waitTimer = this.waitDuration;
                        return;
                    }
                }
                break;
            }
            case 15: {
                return;
            }
            case 17: {
                if (GameWorld.frameCounter % 3 == 0) {
                    super.animFrame++;
                    if (super.animFrame > 1) {
                        super.animFrame = 0;
                    }
                }
                if (super.timer == 0) {
                    super.state = 7;
                    super.animFrame = 0;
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
        return this.x - Player2.actorWidths[Enemy2.spriteIds[this.type]] / 2;
    }

    @Override
    public final int getRight() {
        return this.x + Player2.actorWidths[Enemy2.spriteIds[this.type]] / 2;
    }

    @Override
    public final int getTop() {
        return this.y - Player2.actorHeights[Enemy2.spriteIds[this.type]];
    }

    @Override
    public final int getBottom() {
        return this.y;
    }
}
