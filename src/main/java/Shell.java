/*
 * Short-lived sprite that moves out from a fixed origin along an angle and is flagged dead once it
 * rises to groundY. Landing spawns twenty beams and applies a reward. Kind 0 draws an animated
 * team image and, on landing, grants a life for type 4 or sets the combo count otherwise. Any
 * other kind draws the player's gainAmount as text and adds it to the player's target score.
 */
import javax.microedition.lcdui.Graphics;

public final class Shell extends Sprite
{
	private int speed;
	/**
	 * Starts at zero and drops by one per update down to -15. Speed therefore holds at first, then
	 * shrinks, and can turn negative, sending the shell back past its origin.
	 */
	private int gravity;
	private int angle;
	private int originX;
	private int originY;
	private int groundY;
	private int kind;
	
	/**
	 * The given position becomes the origin only; posX and posY are set on the first update. The
	 * index argument becomes the sprite type, and the type argument becomes kind.
	 */
	public Shell(int angle, int speed, int posX, int posY, int index, int type, int groundLevel)
	{
		this.angle = angle;
		this.speed = speed;
		originX = posX;
		originY = posY;
		this.type = index;
		kind = type;
		groundY = groundLevel;
	}
	
	public final void paint(Graphics g)
	{
		if (kind == 0) {
			g.drawRegion(GameWorld.teamImages[type + 4], 0, frame * GameWorld.teamHeights[type + 4], GameWorld.teamWidths[type + 4], GameWorld.teamHeights[type + 4], transform, posX, posY, 33);
		}
		else {
			TextRenderer.hudFont.drawText(g, "+" + GameWorld.player.gainAmount, posX, posY, 2);
		}
	}
	
	public final void update() {
		if (GameWorld.frameCounter % 3 == 0) {
			frame++;
			if (frame > GameWorld.frameTable[type + 4] - 1) {
				frame = 0;
			}
		}
		// Polar position: speed is the distance from the origin along angle, with the table
		// products divided by 1024. Example: speed 40 gives the radii 40, 40, 39, 37, 34 over the
		// first five updates.
		posX = originX + TrigTables.cos(angle) * speed / 1024;
		posY = originY + TrigTables.sin(angle) * speed / 1024;
		speed += gravity;
		if (gravity > -15) {
			gravity--;
		}
		// Lands when posY is at or above groundY on screen, meaning at or below it in value. The
		// shell is flagged dead and its reward is applied on that same update.
		if (posY <= groundY) {
			dead = true;
			if (kind == 0) {
				if (type == 4) {
					for (int i = 0; i < 20; i++) {
						int offsets[] = {-3, -2, -1, 0, 1, 2, 3, 4, -4};
						GameWorld.addBeam(GameCanvas.screenWidth / 2 + GameWorld.menuWidths[0] / 2 + 40, 30, offsets[GameWorld.abs(GameWorld.random.nextInt() % offsets.length)], offsets[GameWorld.abs(GameWorld.random.nextInt() % offsets.length)], GameWorld.abs(GameWorld.random.nextInt() % 4), 0, 0);
					}
					Player2.lives++;
				}
				else {
					for (int i = 0; i < 20; i++) {
						int offsets[] = {-3, -2, -1, 0, 1, 2, 3, 4, -4};
						GameWorld.addBeam(GameCanvas.screenWidth / 2 - 10, 10, offsets[GameWorld.abs(GameWorld.random.nextInt() % offsets.length)], offsets[GameWorld.abs(GameWorld.random.nextInt() % offsets.length)], GameWorld.abs(GameWorld.random.nextInt() % 4), 0, 0);
					}
					// comboCount becomes comboStep + 1 for steps 0 to 3; any other step leaves it
					// unchanged.
					if (GameWorld.comboStep == 0) {
						GameWorld.comboCount = 1;
					}
					else if (GameWorld.comboStep == 1) {
						GameWorld.comboCount = 2;
					}
					else if (GameWorld.comboStep == 2) {
						GameWorld.comboCount = 3;
					}
					else if (GameWorld.comboStep == 3) {
						GameWorld.comboCount = 4;
					}
				}
			}
			else {
				for (int i = 0; i < 20; i++) {
					int offsets[] = {-3, -2, -1, 0, 1, 2, 3, 4, -4};
					GameWorld.addBeam(GameCanvas.screenWidth / 2 - GameWorld.menuWidths[0] / 2 - 40, 5, offsets[GameWorld.abs(GameWorld.random.nextInt() % offsets.length)], offsets[GameWorld.abs(GameWorld.random.nextInt() % offsets.length)], GameWorld.abs(GameWorld.random.nextInt() % 4), 0, 0);
				}
				// The player's score then counts up to the raised target one point per update.
				GameWorld.player.addProgress(GameWorld.player.gainAmount);
			}
		}
		if (dead) {
			System.out.println("huy" + type);
		}
	}
	
	public final int getLeft() {
		return posX - ((int[]) null)[type] / 2;
	}
	
	
	public final int getTop() {
		return posY - ((int[]) null)[type];
	}
	
	public final int getBottom() {
		return posY - 10;
	}
}
