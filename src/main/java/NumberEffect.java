/*
 * Stationary effect that draws one of twelve shared images, picked by type. The images are loaded
 * once, with each one's width and height cached so paint can copy the full image through
 * drawRegion. A nonzero mirrored argument selects transform 2 (TRANS_MIRROR), a horizontal flip.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NumberEffect
  extends Sprite
{
  private static Image[] numberImages;
  private static int[] imageWidths;
  private static int[] imageHeights;
  
  public static void loadImages()
  {
    try
    {
      if (numberImages == null)
      {
        numberImages = new Image[12];
        imageWidths = new int[numberImages.length];
        imageHeights = new int[numberImages.length];
        for (int i = 0; i < numberImages.length; i++)
        {
          numberImages[i] = Image.createImage("/nui/n" + i + ".png");
          imageWidths[i] = numberImages[i].getWidth();
          imageHeights[i] = numberImages[i].getHeight();
        }
      }
    }
    catch (Exception ex) {}
  }
  
  public NumberEffect(int x, int y, int type, int mirrored)
  {
    this.posX = x;
    this.posY = y;
    this.type = type;
    if (mirrored == 0) {
      this.transform = 0;
    } else {
      this.transform = 2;
    }
  }
  
  public final void update() {}
  
  public final void paint(Graphics g)
  {
    // type must be 0 to 11; anchor 33 centres the image on posX with its bottom at posY. Type 1
    // also prints posX and the camera's x and maximum x on every paint.
    g.drawRegion(numberImages[this.type], 0, 0, imageWidths[this.type], imageHeights[this.type], this.transform, this.posX, this.posY, 33);
    if (this.type == 1) {
      System.out.println(this.posX + "....." + GameWorld.cameraX + "....." + GameWorld.maxCameraX);
    }
  }
}
