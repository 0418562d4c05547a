/*
 * Animated sprite for short-lived visual effects. loadFrames loads six vertical strip images once
 * into shared static arrays, and each instance stores a position, velocity, type, life and owner.
 * update moves it, counts life down and steps the animation every second game frame, and paint
 * draws the current frame's slice. Types other than 5 play a seven-step sequence once and then
 * mark themselves dead. Type 5 loops a six-step sequence and dies when its life runs out or when
 * the enemy at index owner reaches state 6.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Effect extends Sprite
{

    public static Image[] frames;

    /**
     * Number of frames stacked vertically in each strip image, indexed by type; image height
     * divided by this gives one frame's height.
     */
    private static int[] frameCounts = {4, 4, 4, 4, 4, 3};
    private int frame;
    private int frameIndex;
    public static int[] frameWidths;
    public static int[] frameHeights;
    private int[] walkSequence = {0, 1, 2, 3, 2, 1, 0};
    private int[] hitSequence = {0, 1, 2, 0, 1, 2};
    private int owner;

    public static void loadFrames()
    {
        try
        {
            if (Effect.frames == null)
            {
                Effect.frames = new Image[6];
                Effect.frameHeights = new int[6];
                Effect.frameWidths = new int[6];
                for (int i = 0; i < Effect.frames.length; i++)
                {
                    Effect.frames[i] = Image.createImage(new StringBuffer("/hieu_ung/hieu_ung").append(i).append(".png").toString());
                    Effect.frameWidths[i] = Effect.frames[i].getWidth();
                    // A strip 120 pixels tall with a count of 4 gives 30-pixel frames; the first
                    // failing load ends the loop and leaves later slots unset.
                    Effect.frameHeights[i] = Effect.frames[i].getHeight() / frameCounts[i];
                }
            }
        }
        catch (Exception ex)
        {
            System.out.println("loi hieu ung");
            return;
        }
    }

    public Effect(int x, int y, int dx, int dy, int type, int life, int owner)
    {
        this.posX = x;
        this.posY = y;
        this.velX = dx;
        this.velY = dy;
        this.type = type;
        this.life = life;
        this.owner = owner;
    }

    public final void paint(Graphics graphics)
    {
        try
        {
            // Source y is frame times frame height, so frame 2 of a 30-pixel strip starts at y 60;
            // anchor 33 is bottom plus horizontal centre, placed 16 pixels below posY with the
            // inherited transform.
            graphics.drawRegion(Effect.frames[this.type], 0, this.frame * Effect.frameHeights[this.type], Effect.frameWidths[this.type], Effect.frameHeights[this.type], transform, this.posX, this.posY + 16, 33);
        }
        catch (Exception ex)
        {
            System.out.println("loi gj");
            ex.printStackTrace();
            return;
        }
    }

    public final void update()
    {
        this.posX += this.velX;
        this.posY += this.velY;
        // Life only counts down while positive and is clamped at 0; a type 5 effect created with
        // life 0 or less dies on its first update.
        if (this.life > 0)
        {
            this.life--;
            if (this.life <= 0)
            {
                this.life = 0;
            }
        }
        if (this.life <= 0 && this.type == 5)
        {
            this.dead = true;
        }
        // owner is matched against the loop index, so it is a position in GameWorld.enemies; that
        // enemy reaching state 6 ends a type 5 effect.
        for (int i = 0; i < GameWorld.enemies.size(); i++)
        {
            Sprite sprite;
            if ((sprite = (Sprite)GameWorld.enemies.elementAt(i)).state == 6 && i == this.owner && this.type == 5)
            {
                this.dead = true;
            }
        }
        // Only even frame counts advance the animation, so each step lasts two game frames.
        if (GameWorld.frameCounter % 2 == 0)
        {
            this.frameIndex++;
            if (this.type != 5)
            {
                // frameIndex runs 1 to 6 through the sequence; at 7 it wraps to 0 and the effect
                // is marked dead, so a non-type-5 effect lasts about fourteen game frames.
                if (this.frameIndex > walkSequence.length - 1)
                {
                    this.frameIndex = 0;
                    this.dead = true;
                }
                this.frame = walkSequence[this.frameIndex];
            }
            else
            {
                // Type 5 never ends here; it cycles frames 0, 1, 2 repeatedly.
                if (this.frameIndex > hitSequence.length - 1)
                {
                    this.frameIndex = 0;
                }
                this.frame = hitSequence[this.frameIndex];
            }
        }
    }
}
