import javax.microedition.lcdui.Graphics;

/*
 * Sprite - base of every object in the world
 * GameWorld, Shooter, Effect and the menus read these fields through Sprite references
 */
public abstract class Sprite {

    // Position in world pixels (x centre, y bottom)
    public int posX;
    public int posY;

    // Velocity in pixels per frame
    public int velX;
    public int velY;

    // Set when the sprite is to leave its list
    public boolean dead;

    // Size class: a sprite eats those of a lower level
    public int level;

    // Image index and animation
    public int type;
    public int frame;
    public int animRow;      // 3 = facing left, 4 = facing right
    public int transform;    // Sprite transform used to draw it (0 or 2 = mirrored)

    // Behaviour state (6 = dead, 17 = stunned, ...)
    public int state;
    public int kind;

    // Countdowns
    public int timer;        // Stun time left
    public int blinkTimer;
    public int life;

    public void update() {
    }

    public void paint(Graphics g) {
    }

    public int getLeft() {
        return posX;
    }

    public int getRight() {
        return posX;
    }

    public int getTop() {
        return posY;
    }

    public int getBottom() {
        return posY;
    }
}
