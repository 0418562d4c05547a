import javax.microedition.lcdui.Graphics;

public final class Shell extends Sprite
{
	private int speed;
	private int gravity;
	private int angle;
	private int originX;
	private int originY;
	private int groundY;
	private int kind;
	
	public Shell(int angle, int speed, int posX, int posY, int index, int type, int groundLevel)
	{
		this.angle = angle;
		this.speed = speed;
		originX = posX;
		originY = posY;
		typeIndex = index;
		kind = type;
		groundY = groundLevel;
	}
	
	public final void draw(Graphics g)
	{
		if (kind == 0) {
			g.drawRegion(Game.teamImages[typeIndex + 4], 0, frame * Game.teamHeights[typeIndex + 4], Game.teamWidths[typeIndex + 4], Game.teamHeights[typeIndex + 4], transform, posX, posY, 33);
		}
		else {
			Fonts.small.drawString(g, "+" + Game.player.gainAmount, posX, posY, 2);
		}
	}
	
	public final void update() {
		if (Game.frameCounter % 3 == 0) {
			frame++;
			if (frame > Game.frameTable[typeIndex + 4] - 1) {
				frame = 0;
			}
		}
		posX = originX + FixedMath.cos(angle) * speed / 1024;
		posY = originY + FixedMath.sin(angle) * speed / 1024;
		speed += gravity;
		if (gravity > -15) {
			gravity--;
		}
		if (posY <= groundY) {
			landed = true;
			if (kind == 0) {
				if (typeIndex == 4) {
					for (int i = 0; i < 20; i++) {
						int offsets[] = {-3, -2, -1, 0, 1, 2, 3, 4, -4};
						Game.addBeam(MainCanvas.screenWidth / 2 + Game.menuWidths[0] / 2 + 40, 30, offsets[Game.abs(Game.random.nextInt() % offsets.length)], offsets[Game.abs(Game.random.nextInt() % offsets.length)], Game.abs(Game.random.nextInt() % 4), 0, 0);
					}
					Player2.lives++;
				}
				else {
					for (int i = 0; i < 20; i++) {
						int offsets[] = {-3, -2, -1, 0, 1, 2, 3, 4, -4};
						Game.addBeam(MainCanvas.screenWidth / 2 - 10, 10, offsets[Game.abs(Game.random.nextInt() % offsets.length)], offsets[Game.abs(Game.random.nextInt() % offsets.length)], Game.abs(Game.random.nextInt() % 4), 0, 0);
					}
					if (Game.comboStep == 0) {
						Game.comboCount = 1;
					}
					else if (Game.comboStep == 1) {
						Game.comboCount = 2;
					}
					else if (Game.comboStep == 2) {
						Game.comboCount = 3;
					}
					else if (Game.comboStep == 3) {
						Game.comboCount = 4;
					}
				}
			}
			else {
				for (int i = 0; i < 20; i++) {
					int offsets[] = {-3, -2, -1, 0, 1, 2, 3, 4, -4};
					Game.addBeam(MainCanvas.screenWidth / 2 - Game.menuWidths[0] / 2 - 40, 5, offsets[Game.abs(Game.random.nextInt() % offsets.length)], offsets[Game.abs(Game.random.nextInt() % offsets.length)], Game.abs(Game.random.nextInt() % 4), 0, 0);
				}
				Game.player.addProgress(Game.player.gainAmount);
			}
		}
		if (landed) {
			System.out.println("huy" + typeIndex);
		}
	}
	
	public final int getLeft() {
		return posX - ((int[]) null)[typeIndex] / 2;
	}
	
	
	public final int getTop() {
		return posY - ((int[]) null)[typeIndex];
	}
	
	public final int getBottom() {
		return posY - 10;
	}
}
