/*
 * Non-animated sprite that draws one of thirteen shared images, chosen by type, with its bottom
 * centre at its position (anchor 33). update does nothing, so it never moves or changes.
 * loadFrames fills the images once; on the first failed load it returns quietly, leaving that slot
 * and later ones null, and paint needs type to be 0 to 12 with a loaded image.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ExplosionSprite extends Sprite
{

    private static Image[] frames;

    public static void loadFrames()
    {
        try
        {
            if (ExplosionSprite.frames == null)
            {
                ExplosionSprite.frames = new Image[13];
                for (int i = 0; i < ExplosionSprite.frames.length; i++)
                {
                    ExplosionSprite.frames[i] = Image.createImage(new StringBuffer("/sanho/s").append(i).append(".png").toString());
                }
            }
            return;
        }
        catch (Exception e)
        {
            return;
        }
    }

    public ExplosionSprite(int x, int y, int type)
    {
        this.posX = x;
        this.posY = y;
        this.type = type;
    }

    public final void update()
    {
    }

    public final void paint(Graphics graphics)
    {
        graphics.drawImage(ExplosionSprite.frames[this.type], this.posX, this.posY, 33);
    }
}
