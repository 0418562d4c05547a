/*
 * Drop sprite that moves vertically by its speed each update unless the world is paralyzed, and
 * alternates between two frames stacked in one shared image. The static image, width and height
 * must be set before paint or any bounds call.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DropSprite extends Sprite {
	public static int width;
	public static int height;
	public static Image image;
	private int startY;

	public DropSprite(int x, int y, int speed) {
		posX = x;
		posY = y;
		velY = speed;
		startY = y;
	}

	public final void update()
	{
		if (!GameWorld.paralyzed) {
			posY += velY;
		}

		// ra khỏi phía trên camera thì về vị trí ban đầu
		if (posY < GameWorld.cameraY - height - 4) {
			// With height 20 and cameraY 100, for example, the reset fires once posY falls below
			// 76.
			posY = startY;
		}
		// Every fourth world frame the index flips between 0 and 1, choosing the upper or lower
		// row of the strip in paint.
		if (GameWorld.frameCounter % 4 == 0) {
			frame++;
			if (frame > 1) {
				frame = 0;
			}
		}
	}

	public final void paint(Graphics g) {
		g.drawRegion(image, 0, frame * height, width, height,
				0, posX, posY, 33);
	}

	/**
	 * Bounds follow paint's bottom-centre anchor: width 20 at posX 100 spans 90 to 110, and the
	 * box ends at posY.
	 */
	public final int getLeft() {
		return posX - width / 2;
	}

	public final int getRight() {
		return posX + width / 2;
	}

	public final int getTop()
	{

		return posY - height;
	}

	public final int getBottom() {
		return posY;
		
	}
}
