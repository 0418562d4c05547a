/*
 * Stationary sprite that draws one of two shared dragon images, chosen by type. loadImages fills
 * the static array once, and every instance reads that array, so it must run before any paint;
 * update leaves the position unchanged.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DragonSprite
  extends Sprite
{
  private static Image[] dragonImages;
  
  public static void loadImages()
  {
    try
    {
      if (dragonImages == null)
      {
        dragonImages = new Image[2];
        for (int i = 0; i < dragonImages.length; i++) {
          dragonImages[i] = Image.createImage("/rong/r" + i + ".png");
        }
      }
    }
    catch (Exception ex) {}
  }
  
  public DragonSprite(int x, int y, int type)
  {
    this.posX = x;
    this.posY = y;
    this.type = type;
  }
  
  public final void update() {}
  
  public final void paint(Graphics g)
  {
    if ((this.type == 0) || (this.type == 1) || (this.type == 2) || (this.type == 3)) {
      // type indexes a two-entry array, so only 0 and 1 draw; anchor 33 is HCENTER|BOTTOM, which
      // puts posX at the image centre and posY at its bottom edge.
      g.drawImage(dragonImages[this.type], this.posX, this.posY, 33);
    } else {
      g.drawImage(dragonImages[this.type], this.posX, this.posY, 33);
    }
  }
}
