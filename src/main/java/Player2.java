/*
 * Player-controlled actor. Each update reads the held and triggered key flags in GameCanvas and
 * turns them into a walk, a dash or a skill use. It then applies velocity with a decay of one per
 * frame, clamps the actor to the camera view, and advances the timers and the animation state
 * machine. paint draws the frame chosen by GameWorld.phase and type, mirrored according to the
 * state, plus a hint icon above the head. Lives, charges and scores are static, so they outlive
 * any instance and are read and saved by the dialog commands. loadActorImages must run before
 * paint or any bounds method, because they all index its arrays.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Player2 extends Sprite
{

	    /**
	     * Actor image index per [GameWorld.phase][type]: four phases by three types. It is used
	     * for drawing, for the bottom clamp and for every bounds method.
	     */
	    static int frameMap[][] = {
	        {
	            0, 1, 2
	        }, {
	            3, 4, 5
	        }, {
	            6, 7, 8
	        }, {
	            9, 10, 11
	        }
	    };
	    /**
	     * Index into CanEatEffect.frames of the hint icon drawn above the actor, per
	     * [phase][type]. Frame 0 of that array is drawn beneath the icon as its base.
	     */
	    private static int iconTable[][] = {
	        {
	            1, 3, 4
	        }, {
	            1, 9, 6
	        }, {
	            2, 7, 8
	        }, {
	            2, 5, 10
	        }
	    };
	    /**
	     * Filled by loadActorImages with twenty images, their widths and half their heights,
	     * because each image stacks two animation frames vertically.
	     */
	    public static Image actorImages[];
	    public static int actorWidths[];
	    public static int actorHeights[];
	    static int spareCounter;
	    /**
	     * Update ticks a dead actor (state 6) waits before respawning. It is static, so all
	     * instances share it, and it goes back to 10 after each respawn.
	     */
	    private static int respawnDelay = 10;
	    /**
	     * Set by a fire press and cleared only when both velocity components have decayed to zero.
	     * While it is set, direction keys are not read, so the dash keeps its speed.
	     */
	    private boolean dashing;

	    public static void loadActorImages()
	    {
	        try
	        {
	            // Loads only on the first call. Because the arrays are allocated before the loop,
	            // a later call returns at once even if the earlier load stopped on an exception.
	            if (actorImages == null)
	            {
	                actorImages = new Image[20];
	                actorWidths = new int[20];
	                actorHeights = new int[20];
	                for (int i = 0; i < actorImages.length; i++)
	                {
	                	actorImages[i] = Image.createImage("/actor/f" + i + ".png");
	                    actorWidths[i] = actorImages[i].getWidth();
	                    // Half the image height is one frame. paint selects frame 0 or 1 by
	                    // offsetting the source y by this value.
	                    actorHeights[i] = actorImages[i].getHeight() / 2;
	                }

	            }
	        }
	        catch (Exception exception)
	        {
	            System.out.println("loi ham load actor");
	            exception.printStackTrace();
	        }
	    }
	    /**
	     * Type and level a dead actor takes on when it respawns in state 6.
	     */
	    public static int spawnType;
	    public static int spawnLevel;
		/**
		 * Counts down once per update. When it reaches zero, skillActive is cleared, which ends
		 * the mirrored key mapping in update.
		 */
		public static int skillTimer;
		public static boolean skillActive;

	    /**
	     * Places the actor idle at (240, 352) with level 10. It also resets the static lives and
	     * the four skill charge counters to 5, so creating an instance restarts them for every
	     * reader.
	     */
	    public Player2(int angle, int speed, int originX, int originY, int index, int type, int groundLevel)
	    {
	        dashing = false;
	        posX = 240;
	        posY = 352;
	        velX = 0;
	        velY = 0;
	        level = 10;
	        state = 0;
	        this.type = 0;
	        lives = 5;
	        bombCharges = 5;
	        growthCharges = 5;
	        invisCharges = 5;
	        paralyzeCharges = 5;
	    }

	    public final void paint(Graphics gr)
	    {
	        // Only horizontal and diagonal states choose a facing. States 3, 11 and 12 draw
	        // unmirrored; states 4, 13 and 14 draw with transform 2, the MIDP mirror. Every other
	        // state keeps the last facing.
	        if (state == 3)
	        {
	            transform = 0;
	        } else
	        if (state == 4)
	        {
	            transform = 2;
	        } else
	        if (state == 12)
	        {
	            transform = 0;
	        } else
	        if (state == 11)
	        {
	            transform = 0;
	        } else
	        if (state == 14)
	        {
	            transform = 2;
	        } else
	        if (state == 13)
	        {
	            transform = 2;
	        }
	        // With no lives nothing is drawn, but animRow is still set from the facing below.
	        if (lives > 0)
	        {
	            // Even blinkTimer values draw and odd ones skip, so a running blinkTimer makes the
	            // actor flicker every other frame; at zero it is drawn every frame. State 6 is
	            // never drawn.
	            if (blinkTimer % 2 == 0 && state != 6)
	            {
	                // Anchor 33 is HCENTER | BOTTOM, so posX is the horizontal centre and posY the
	                // feet. The source rectangle picks frame 0 or 1 from the two-frame strip.
	                gr.drawRegion(actorImages[frameMap[GameWorld.phase][type]], 0, frame * actorHeights[frameMap[GameWorld.phase][type]], actorWidths[frameMap[GameWorld.phase][type]], actorHeights[frameMap[GameWorld.phase][type]], transform, posX, posY, 33);
	            }
	            if (state != 6)
	            {
	                // Phases 0 and 1 lift the icon by the actor height at the icon's index, phase
	                // 3 by 10 pixels and phase 2 by 20. In each case the icon sits above a base
	                // frame drawn at head height.
	                if (GameWorld.phase == 0 || GameWorld.phase == 1)
	                {
	                    // The icon shows only while GameWorld.score is under 90 and iconTimer is
	                    // positive, which covers the first 80 updates after construction.
	                    if (GameWorld.score < 90 && iconTimer > 0)
	                    {
	                        gr.drawImage(CanEatEffect.frames[0], posX, posY - actorHeights[frameMap[GameWorld.phase][type]], 33);
	                        gr.drawImage(CanEatEffect.frames[iconTable[GameWorld.phase][type]], posX, (posY - actorHeights[frameMap[GameWorld.phase][type]]) - actorHeights[iconTable[GameWorld.phase][type]] - CanEatEffect.frameHeights[iconTable[GameWorld.phase][type]] / 2, 33);
	                    }
	                } else
	                if (GameWorld.phase == 3)
	                {
	                    if (GameWorld.score < 90 && iconTimer > 0)
	                    {
	                        gr.drawImage(CanEatEffect.frames[0], posX, posY - actorHeights[frameMap[GameWorld.phase][type]], 33);
	                        gr.drawImage(CanEatEffect.frames[iconTable[GameWorld.phase][type]], posX, (posY - actorHeights[frameMap[GameWorld.phase][type]]) - 10 - CanEatEffect.frameHeights[iconTable[GameWorld.phase][type]] / 2, 33);
	                    }
	                } else
	                if (GameWorld.phase == 2)
	                {
	                    if (GameWorld.score < 90 && iconTimer > 0)
	                    {
	                        gr.drawImage(CanEatEffect.frames[0], posX, posY - actorHeights[frameMap[GameWorld.phase][type]], 33);
	                        gr.drawImage(CanEatEffect.frames[iconTable[GameWorld.phase][type]], posX, (posY - actorHeights[frameMap[GameWorld.phase][type]]) - 20 - CanEatEffect.frameHeights[iconTable[GameWorld.phase][type]] / 2, 33);
	                    }
	                }
	            }
	        }
	        // animRow follows the facing chosen above: row 4 when mirrored, row 3 otherwise.
	        if (transform == 2)
	        {
	            animRow = 4;
	        } else
	        {
	            animRow = 3;
	        }
	    }

	    public final void update() {
	        // With no lives left nothing moves, and the respawn countdown does not run either.
	        if (lives <= 0)
	        {
	            return;
	        }
	        // Keys are read only while the world is active, panelOffset is not negative, timer has
	        // run out and the actor is not dead.
	        if (GameWorld.active && GameWorld.instance.panelOffset >= 0 && timer <= 0 && state != 6)
	        {
	        if (skillActive){
	        	// Controls are mirrored while the skill is active.
	        	if (!dashing) {
	                // Two-key diagonals are tested before single keys, so the diagonal wins. Each
	                // direction sets speed 6 on its axes and resets frame only when the state
	                // actually changes. This branch reverses both axes: key 4 moves +x, key 8
	                // moves -y.
	                if (GameCanvas.keyHeld[2] && GameCanvas.keyHeld[4])
	                {
	                    if (state != 13)
	                    {
	                        state = 13;
	                        if (animRow != 4)
	                        {
	                            animRow = 4;
	                        }
	                        frame = 0;
	                    }
	                    velX = 6;
	                    velY = 6;
	                } else
	                if (GameCanvas.keyHeld[2] && GameCanvas.keyHeld[6])
	                {
	                    if (state != 11)
	                    {
	                        state = 11;
	                        if (animRow != 3)
	                        {
	                            animRow = 3;
	                        }
	                        frame = 0;
	                    }
	                    velX = -6;
	                    velY = 6;
	                } else
	                if (GameCanvas.keyHeld[8] && GameCanvas.keyHeld[6])
	                {
	                    if (state != 12)
	                    {
	                        state = 12;
	                        if (animRow != 3)
	                        {
	                            animRow = 3;
	                        }
	                        frame = 0;
	                    }
	                    velX = -6;
	                    velY = -6;
	                } else
	                if (GameCanvas.keyHeld[4] && GameCanvas.keyHeld[8])
	                {
	                    if (state != 14)
	                    {
	                        state = 14;
	                        if (animRow != 4)
	                        {
	                            animRow = 4;
	                        }
	                        frame = 0;
	                    }
	                    velX = 6;
	                    velY = -6;
	                } else
	                if (GameCanvas.keyHeld[4])
	                {
	                    if (state != 4)
	                    {
	                        state = 4;
	                        if (animRow != 4)
	                        {
	                            animRow = 4;
	                        }
	                        frame = 0;
	                    }
	                    velX = 6;
	                } else
	                if (GameCanvas.keyHeld[6])
	                {
	                    if (state != 3)
	                    {
	                        state = 3;
	                        if (animRow != 3)
	                        {
	                            animRow = 3;
	                        }
	                        frame = 0;
	                    }
	                    velX = -6;
	                } else
	                if (GameCanvas.keyHeld[8])
	                {
	                    if (state != 1)
	                    {
	                        state = 1;
	                        if (animRow != 1)
	                        {
	                            animRow = 1;
	                        }
	                        frame = 0;
	                    }
	                    velY = -6;
	                } else
	                if (GameCanvas.keyHeld[2])
	                {
	                    if (state != 2)
	                    {
	                        state = 2;
	                        if (animRow != 2)
	                        {
	                            animRow = 2;
	                        }
	                        frame = 0;
	                    }
	                    velY = 6;
	                }
	            }
	            // Fire (key 5) is cleared here, so one press starts one dash. A speed of 15 decays
	            // by one per update and covers 15+14+...+1 = 120 pixels along each dashing axis.
	            if (GameCanvas.keyTriggered[5])
	            {
	                if (state != 6)
	                {
	                    // States 1 and 2 fall to default, so a vertical walk keeps its walking
	                    // velocity while dashing is still set.
	                    switch (state)
	                    {
	                    case 3: // '\003'
	                        velX = -15;
	                        break;

	                    case 4: // '\004'
	                        velX = 15;
	                        break;

	                    case 12: // '\f'
	                        velX = -15;
	                        velY = -15;
	                        break;

	                    case 11: // '\013'
	                        velX = -15;
	                        velY = 15;
	                        break;

	                    // From idle, the dash follows the current facing and switches to state 8.
	                    // That state returns to idle once both velocities reach zero.
	                    case 0: // '\0'
	                        if (transform == 2)
	                        {
	                        	velX = 15;
	                        } else
	                        {
	                        	velX = -15;
	                        }
	                        if (state != 8)
	                        {
	                            state = 8;
	                        }
	                        break;

	                    case 14: // '\016'
	                        velX = 15;
	                        velY = -15;
	                        break;

	                    case 13: // '\r'
	                        velX = 15;
	                        velY = 15;
	                        break;

	                    default:
	                        break;
	                    }
	                }
	                // dashing is set even when the state had no dash case. Direction keys stay
	                // ignored until the leftover velocity decays.
	                dashing = true;
	                GameCanvas.keyTriggered[5] = false;
	            }
	        } else{
	           // Normal mapping: keys 4 and 6 move x by -6 and +6, and keys 8 and 2 move y by +6
	           // and -6.
	           if (!dashing) {
	                // State codes fix only the x direction. States 11 and 12 move left and face
	                // unmirrored; states 13 and 14 move right and face mirrored. Their y sign
	                // differs between this branch and the mirrored one.
	                if (GameCanvas.keyHeld[2] && GameCanvas.keyHeld[4])
	                {
	                    if (state != 6 && state != 11)
	                    {
	                        state = 11;
	                        if (animRow != 3)
	                        {
	                            animRow = 3;
	                        }
	                        frame = 0;
	                    }
	                    velX = -6;
	                    velY = -6;
	                } else
	                if (GameCanvas.keyHeld[2] && GameCanvas.keyHeld[6])
	                {
	                    if (state != 6 && state != 13)
	                    {
	                        state = 13;
	                        if (animRow != 4)
	                        {
	                            animRow = 4;
	                        }
	                        frame = 0;
	                    }
	                    velX = 6;
	                    velY = -6;
	                } else
	                if (GameCanvas.keyHeld[8] && GameCanvas.keyHeld[6])
	                {
	                    if (state != 6 && state != 14)
	                    {
	                        state = 14;
	                        if (animRow != 4)
	                        {
	                            animRow = 4;
	                        }
	                        frame = 0;
	                    }
	                    velX = 6;
	                    velY = 6;
	                } else
	                if (GameCanvas.keyHeld[4] && GameCanvas.keyHeld[8])
	                {
	                    if (state != 6 && state != 12)
	                    {
	                        state = 12;
	                        if (animRow != 3)
	                        {
	                            animRow = 3;
	                        }
	                        frame = 0;
	                    }
	                    velX = -6;
	                    velY = 6;
	                } else
	                if (GameCanvas.keyHeld[4])
	                {
	                    if (state != 6 && state != 3)
	                    {
	                        state = 3;
	                        if (animRow != 3)
	                        {
	                            animRow = 3;
	                        }
	                        frame = 0;
	                    }
	                    velX = -6;
	                } else
	                if (GameCanvas.keyHeld[6])
	                {
	                    if (state != 6 && state != 4)
	                    {
	                        state = 4;
	                        if (animRow != 4)
	                        {
	                            animRow = 4;
	                        }
	                        frame = 0;
	                    }
	                    velX = 6;
	                } else
	                if (GameCanvas.keyHeld[8])
	                {
	                    if (state != 6 && state != 2)
	                    {
	                        state = 2;
	                        if (animRow != 2)
	                        {
	                            animRow = 2;
	                        }
	                        frame = 0;
	                    }
	                    velY = 6;
	                } else
	                if (GameCanvas.keyHeld[2])
	                {
	                    if (state != 6 && state != 1)
	                    {
	                        state = 1;
	                        if (animRow != 1)
	                        {
	                            animRow = 1;
	                        }
	                        frame = 0;
	                    }
	                    velY = -6;
	                }
	           }
	            // Normal-mode dash. Each diagonal case keeps the y sign its walking state has in
	            // this branch; for example, state 11 dashes at (-15, -15).
	            if (GameCanvas.keyTriggered[5])
	            {
	                if (state != 6)
	                {
	                    switch (state)
	                    {
	                    case 3: // '\003'
	                        velX = -15;
	                        break;

	                    case 4: // '\004'
	                        velX = 15;
	                        break;

	                    case 12: // '\f'
	                        velX = -15;
	                        velY = 15;
	                        break;

	                    case 11: // '\013'
	                        velX = -15;
	                        velY = -15;
	                        break;

	                    case 0: // '\0'
	                        if (transform == 2)
	                        {
	                        	velX = 15;
	                        } else
	                        {
	                        	velX = -15;
	                        }
	                        if (state != 8)
	                        {
	                            state = 8;
	                        }
	                        break;

	                    case 14: // '\016'
	                        velX = 15;
	                        velY = 15;
	                        break;

	                    case 13: // '\r'
	                        velX = 15;
	                        velY = -15;
	                        break;

	                    default:
	                        break;
	                    }
	                }
	                dashing = true;
	                GameCanvas.keyTriggered[5] = false;
	            }
	        }
	        // Skill keys 1, 3, 9 and 7 form an else-if chain, so at most one fires per update.
	        // Each clears its held flag, so one press spends at most one charge.
	        if (GameCanvas.keyHeld[1])
	        {	GameCanvas.keyHeld[1] = false;
	           // Paralysis needs targetScore below 90 and no paralysis already running. It sets
	           // GameWorld.paralyzeTimer to 200.
	           if (GameWorld.targetScore < 90 && !GameWorld.paralyzed)
	            {
	                if (paralyzeCharges > 0)
	                {
	                    if (state != 6)
	                    {
	                        GameWorld.paralyzed = true;
	                        GameWorld.paralyzeTimer = 200;
	                        paralyzeCharges--;
	                        if (paralyzeCharges <= 0)
	                        {
	                        	paralyzeCharges = 0;
	                        }
	                    }
	                } else
	                {
	                    // With no paralysis charges left, a dialog opens whose commands are
	                    // BuyViaSmsKAction and ResumeAction, both given this actor.
	                    Dialog.show("B\u1EA1n c\u00F3 mu\u1ED1n mua thu\u1ED1c t\u00EA li\u1EC7t kh\u00F4ng? Gi\u00E1 5.000 vnd: 5 li\u1EC1u", new BuyViaSmsKAction(this), new ResumeAction(this), null, 0);
	                }
	            }
	        } else
	        if (GameCanvas.keyHeld[3])
	        {
	        	GameCanvas.keyHeld[3] = false;
	            if (GameWorld.targetScore < 90)
	            {
	            	
	                if (growthCharges > 0)
	                {
	                	if (state != 6){
	                		// Adds 30 through GameWorld.addScore. That is the same width as the
	                		// score bands loseLife rolls back to.
	                		GameWorld.addScore(30);
	                		growthCharges--;
	                   
	                    if (growthCharges <= 0)
	                    {
	                        growthCharges = 0;
	                    }
	                }
	                } else
	                {
	                    Dialog.show("B\u1EA1n c\u00F3 mu\u1ED1n mua thu\u1ed1c t\u0103ng tr\u01b0\u1edfng kh\u00f4ng? Gi\u00E1 5.000 vnd: 5 li\u1EC1u.", new BuyViaSmsAltAction(this), new ResumeAction2(this), null, 0);
	                }
	            }
	        } else
	        if (GameCanvas.keyHeld[9])
	        {
	        	GameCanvas.keyHeld[9] = false;
	            // Invisibility also sets blinkTimer to 200, the value given to
	            // GameWorld.invisTimer, so the actor flickers while it is active.
	            if (GameWorld.targetScore < 90 && !GameWorld.invisible)
	            {
	                if (invisCharges > 0)
	                {
	                	if (state != 6){
	                		GameWorld.invisible = true;
	                		GameWorld.invisTimer = 200;
	                		blinkTimer = 200;
	                    invisCharges--;
	                    if (invisCharges <= 0)
	                    {
	                        invisCharges = 0;
	                    }
	                }
	                } else
	                {
	                    Dialog.show("B\u1EA1n c\u00F3 mu\u1ED1n mua thu\u1ED1c t\u00E0ng h\u00ECnh kh\u00F4ng? Gi\u00E1 5.000 vnd: 5 li\u1EC1u.", new BuySmsCommand(this), new MenuBackAction(this), null, 0);
	                }
	            }
	        } else
	        if (GameCanvas.keyHeld[7])
	        {
	        	GameCanvas.keyHeld[7] = false;
	            int i = 0;
	            if (GameWorld.targetScore < 90)
	            {
	                if (bombCharges > 0)
	                {
	                    if (state != 6)
	                    {
	                        Sprite enemy;
	                        // Marks every enemy whose level exceeds the player's as state 6 and
	                        // adds an effect at its position; weaker enemies are left alone. A
	                        // charge is spent even when no enemy qualifies.
	                        for (; i < GameWorld.enemies.size(); i++)
	                        {
	                            enemy = (Sprite)GameWorld.enemies.elementAt(i);
	                            if (enemy.level > GameWorld.player.level)
	                            {
	                                GameWorld.addEffect(enemy.posX, enemy.posY, 1, 0);
	                                enemy.state = 6;
	                            }
	                        }

	                        bombCharges--;
	                        if (bombCharges <= 0)
	                        {
	                            bombCharges = 0;
	                        }
	                    }
	                } else
	                {
	                    Dialog.show("B\u1EA1n c\u00F3 mu\u1ED1n mua bom h\u1EE7y di\u1EC7t kh\u00F4ng? Gi\u00E1 5.000 vnd: 5 tr\u00E1i.", new BuySmsAction(this), new PlayCommand(this), null, 0);
	                }
	            }
	        }
	        }
	        // Runs on every update while alive, even without input. A held walk moves a steady 6
	        // per update; after release the actor coasts 5+4+3+2+1 = 15 more pixels.
	        posX += velX;
	        posY += velY;
	        if (velX < 0)
	        {
	        	velX++;
	        } else
	        if (velX > 0)
	        {
	        	velX--;
	        }
	        if (velY > 0)
	        {
	        	velY--;
	        } else
	        if (velY < 0)
	        {
	        	velY++;
	        }
	        // Once both components reach zero, the dash ends and direction keys are read again.
	        if (velX == 0 && velY == 0)
	        {
	            dashing = false;
	        }
	        // Keeps the anchor inside the camera view horizontally and at least 70 pixels below
	        // its top. Hitting an edge zeroes that axis's velocity, which can end a dash sooner.
	        if (posX <= GameWorld.cameraX)
	        {
	            posX = GameWorld.cameraX;
	            velX = 0;
	        }
	        if (posY <= GameWorld.cameraY + 70)
	        {
	            posY = GameWorld.cameraY + 70;
	            velY = 0;
	        }
	        if (posX >= GameWorld.cameraX + GameCanvas.screenWidth)
	        {
	            posX = GameWorld.cameraX + GameCanvas.screenWidth;
	            velX = 0;
	        }
	        // The bottom limit lets the feet sit up to half a frame height below the screen's
	        // bottom edge. For example, a 40-pixel frame may end 20 pixels past it.
	        if (posY - actorHeights[frameMap[GameWorld.phase][type]] / 2 >= GameWorld.cameraY + GameCanvas.screenHeight)
	        {
	            posY = (GameWorld.cameraY + GameCanvas.screenHeight) + actorHeights[frameMap[GameWorld.phase][type]] / 2;
	            velY = 0;
	        }
	        // score climbs one point per update until it reaches targetScore, which addProgress
	        // raises. Each multiple of 2000 it reaches grants a life: with targetScore 2005, going
	        // from 1999 to 2000 adds one.
	        if (score < targetScore && ++score % 2000 == 0)
	        {
	            lives++;
	        }
	        if (blinkTimer > 0){
	        	blinkTimer--;
	        }
	        if (iconTimer > 0){
	        	iconTimer--;
	        }
	        if (timer > 0){
	        	timer--;
	        }
	        // skillTimer and skillActive are static, so this countdown is shared by all instances.
	        if (skillTimer > 0){
	        	skillTimer--;
	        }
	        if (skillTimer <= 0) {
				skillActive = false;
			}
	       
	        if (velX != 0 || velY != 0)
	        {
	            // While moving, a trail beam is left at mid-height. nextInt() % 6 lies in -5..5
	            // and goes through GameWorld.abs to index this six-entry drift table.
	            int drift[] = {
	                0, -1, -2, 0, -1, -2
	            };
	            GameWorld.addBeam(posX, posY - actorHeights[frameMap[GameWorld.phase][type]] / 2, 0, drift[GameWorld.abs(GameWorld.random.nextInt() % drift.length)], 4, 0, 0);
	        }
	        // Animation state machine, run after movement. Moving states toggle frame between 0
	        // and 1 on every third GameWorld.frameCounter tick and return to idle once the
	        // velocity on their axis reaches zero.
	        switch (state)
	        {
	        case 3: // '\003'
	            if (GameWorld.frameCounter % 3 == 0)
	            {
	                frame++;
	                if (frame > 1)
	                {
	                    frame = 0;
	                }
	            }
	            if (velX == 0)
	            {
	                state = 0;
	            }
	            break;

	        case 4: // '\004'
	            if (GameWorld.frameCounter % 3 == 0)
	            {
	                frame++;
	                if (frame > 1)
	                {
	                    frame = 0;
	                }
	            }
	            if (velX == 0)
	            {
	                state = 0;
	            }
	            break;

	        case 12: // '\f'
	            if (GameWorld.frameCounter % 3 == 0)
	            {
	                frame++;
	                if (frame > 1)
	                {
	                    frame = 0;
	                }
	            }
	            // Diagonal and dash states return to idle only when both components have reached
	            // zero.
	            if (velX == 0 && velY == 0)
	            {
	                state = 0;
	            }
	            break;

	        case 11: // '\013'
	            if (GameWorld.frameCounter % 3 == 0)
	            {
	                frame++;
	                if (frame > 1)
	                {
	                    frame = 0;
	                }
	            }
	            if (velX == 0 && velY == 0)
	            {
	                state = 0;
	            }
	            break;
	            
	        case 14: // '\016'
	            if (GameWorld.frameCounter % 3 == 0)
	            {
	                frame++;
	                if (frame > 1)
	                {
	                    frame = 0;
	                }
	            }
	            if (velX == 0 && velY == 0)
	            {
	                state = 0;
	            }
	            break;

	        case 13: // '\r'
	            if (GameWorld.frameCounter % 3 == 0)
	            {
	                frame++;
	                if (frame > 1)
	                {
	                    frame = 0;
	                }
	            }
	            if (velX == 0 && velY == 0)
	            {
	                state = 0;
	            }
	            break;

	        case 8: // '\b'
	            if (GameWorld.frameCounter % 3 == 0)
	            {
	                frame++;
	                if (frame > 1)
	                {
	                    frame = 0;
	                }
	            }
	            if (velX == 0 && velY == 0)
	            {
	                state = 0;
	            }
	            break;

	        case 1: // '\001'
	            if (GameWorld.frameCounter % 3 == 0)
	            {
	                frame++;
	                if (frame > 1)
	                {
	                    frame = 0;
	                }
	            }
	            if (velY == 0)
	            {
	                state = 0;
	            }
	            break;

	        case 2: // '\002'
	            if (GameWorld.frameCounter % 3 == 0)
	            {
	                frame++;
	                if (frame > 1)
	                {
	                    frame = 0;
	                }
	            }
	            if (velY == 0)
	            {
	                state = 0;
	            }
	            break;

	        case 6: // '\006'
	            // Dead with lives left: counts respawnDelay down from 10, so the eleventh update
	            // respawns at (240, 352) with spawnType, spawnLevel and 30 frames of flicker.
	            // Velocity stays zero throughout. With no lives the actor stays in state 6.
	            if (lives > 0)
	            {
	                if (respawnDelay > 0)
	                {
	                	respawnDelay--;
	                } else
	                {
	                    state = 0;
	                    posX = 240;
	                    posY = 352;
	                    type = spawnType;
	                    level = spawnLevel;
	                    velX = 0;
	                    velY = 0;
	                    System.out.println("resettttttttttttt");
	                    respawnDelay = 10;
	                    blinkTimer = 30;
	                }
	                velX = 0;
	                velY = 0;
	            }
	            break;

	        // Idle zeroes both velocities on each update, which stops any coasting left when a
	        // state falls back to 0.
	        case 0: // '\0'
	            if (GameWorld.frameCounter % 3 == 0)
	            {
	                frame++;
	                if (frame > 1)
	                {
	                    frame = 0;
	                }
	            }
	            velX = 0;
	            velY = 0;
	            break;

	        // State 17 animates until timer reaches zero, then returns to idle. Input stays
	        // blocked meanwhile because the key gate needs timer <= 0.
	        case 17: // '\021'
	            if (GameWorld.frameCounter % 3 == 0)
	            {
	                frame++;
	                if (frame > 1)
	                {
	                    frame = 0;
	                }
	            }
	            if (timer == 0)
	            {
	                state = 0;
	                frame = 0;
	            }
	            break;

	        // These states have no per-update behaviour in this method.
	        case 5: // '\005'
	        case 7: // '\007'
	        case 9: // '\t'
	        case 10: // '\n'
	        case 15: // '\017'
	        default:
	            break;
	        }
	    }
	    
	    // Each of these buys five charges by SMS, sent on a new background thread.
		public static void buyParalyzeCharges(String text, String address)
		{
			// Each method only starts a thread running the object built from address and text,
			// then returns; no charge counter is changed here.
			new Thread(new ScreenOwner(address, text)).start();
		}
		
		public static void buyGrowthCharges(String text, String address)
		{
			new Thread(new Menu(address, text)).start();
		}
		
		public static void buyBombCharges(String text, String address)
		{
			new Thread(new DialogOwner(address, text)).start();
		}
		
		public static void buyInvisCharges(String text, String address)
		{
			new Thread(new MenuScreen(address, text)).start();
		}

	/**
	 * Raises the target that the static score counts up to in update, one point per update. Shell
	 * passes gainAmount here.
	 */
	public final void addProgress(int amount) {
		targetScore += amount;
	}
	
	/**
	 * Replaces the lowest top score when score beats it, sorts the table from high to low and
	 * saves all five entries.
	 */
	public final void recordScore()
	{
	int lowest = topScores[0];
	int idx = 0;
	// On a tie, the first lowest entry is replaced, since only a strictly smaller entry moves idx.
	for (int i = 1; i < topScores.length; ++i)
	{
		if (topScores[i] < lowest)
		{
			lowest = topScores[i];
			idx = i;
		}
	}
	
	// A score equal to the lowest is not recorded.
	if (score > lowest)
	{
		topScores[idx] = score;
	}
	
	// scores refers to topScores, so the exchange sort reorders it in place; the bounds 4 and 5
	// assume five entries. For example, {10, 0, 20, 30, 340} with score 25 replaces the 0 and ends
	// as {340, 30, 25, 20, 10}.
	int[] scores = topScores;
	for (int i = 0; i < 4; i++)
        {
            for (int j = i + 1; j < 5; j++)
            {
                if (scores[i] < scores[j])
            	{
                    int t = scores[j];
                    scores[j] = scores[i];
                    scores[i] = t;
                }
            }
        }		

	for (int i = 0; i < 5; ++i)
	{
		// Keys player0 to player4 hold the entries in ranked order.
		SaveDataAction.saveInt("player" + i, topScores[i]);
	}
	}


   public static int targetScore;
   public static int score;
   static int lives;
   public static int bombCharges;
   public static int growthCharges;
   public static int invisCharges;
   public static int paralyzeCharges;
   
   /**
    * Starting table, not yet sorted; recordScore replaces and orders it.
    */
   public static int[] topScores = new int[] {10, 0, 20, 30, 340};
   /**
    * Amount a Shell whose kind is not 0 shows as "+n" and adds to targetScore when it lands.
    */
   public int gainAmount;
	/**
	 * paint shows the hint icon while this is positive, and update lowers it by one per update, so
	 * the icon lasts 80 updates from construction.
	 */
	public int iconTimer = 80;

	/**
	 * Takes one life and opens the out-of-lives dialog at zero. It then rolls GameWorld.score and
	 * targetScore back to the start of their 30-point band.
	 */
	public final void loseLife() {
	  
		lives--;
		if (lives <= 0){
			lives = 0;
			// The dialog's commands are BuyViaSmsAction and NewGameAction, both given this actor.
			Dialog.show("H\u1EBFt m\u1EA1ng r\u1ED3i. G\u1EEDi tin nh\u1EAFn \u0111\u1EC3 ti\u1EBFp t\u1EE5c ch\u01A1i. Gi\u00E1 5.000 vnd: 5 m\u1EA1ng", new BuyViaSmsAction(this), new NewGameAction(this), null, 0);
		}
		// Bands: 0-29 go to 0, 30-59 to 30 and 60-89 to 60, so 47 becomes 30. Scores of 90 or
		// more, and negative scores, are left as they are.
		if (GameWorld.score >= 0 && GameWorld.score < 30) {
			GameWorld.score = 0;
			GameWorld.targetScore = 0;
		} else if (GameWorld.score >= 30 && GameWorld.score < 60) {
			GameWorld.score = 30;
			GameWorld.targetScore = 30;
		} else if (GameWorld.score >= 60 && GameWorld.score < 90) {
			GameWorld.score = 60;
			GameWorld.targetScore = 60;
		}
	}

	/**
	 * Bounds follow the bottom-centre anchor. Left and right lie half the frame width from posX,
	 * top is one frame height above posY, and bottom is posY itself.
	 */
	public final int getRight() {
		return posX + actorWidths[frameMap[GameWorld.phase][type]] / 2;
	}
	public final int getLeft() {
		return posX - actorWidths[frameMap[GameWorld.phase][type]] / 2;
	}
	
	public final int getBottom(){
		return posY;
	}
	
	public final int getTop() {
		return posY - actorHeights[frameMap[GameWorld.phase][type]];
		
	}
}
