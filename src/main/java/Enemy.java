/*
 * Enemy sprite that moves by its speed unless the world is paralyzed, wraps to its spawn row once
 * below y 416, and flips between two frames every third world frame. State 6 hides it from paint
 * while it keeps moving. At the next frameCounter multiple of 20, reset() restores the spawn
 * position, the speed and the initial state 7 captured by the constructor.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Enemy
  extends Sprite
{
  public static Image image;
  public static int width;
  public static int height;
  /**
   * Both startY and resetY hold the spawn y: the wrap in update uses startY, and reset() uses
   * resetY.
   */
  private int startY;
  private int startX;
  private int resetY;
  private int startSpeed;
  private int startState;
  
  public Enemy(int x, int y, int speed, int type)
  {
    this.posX = x;
    this.posY = y;
    this.velY = speed;
    this.state = 7;
    this.startY = y;
    this.startX = x;
    this.resetY = y;
    this.startSpeed = speed;
    this.startState = this.state;
  }
  
  public final void update()
  {
    if (!GameWorld.paralyzed) {
      this.posY += this.velY;
    }
    if (this.posY > 416) {
      this.posY = this.startY;
    }
    if (GameWorld.frameCounter % 3 == 0)
    {
      this.frame += 1;
      if (this.frame > 1) {
        this.frame = 0;
      }
    }
    switch (this.state)
    {
    case 6: 
      if (GameWorld.frameCounter % 20 == 0) {
        reset();
      }
      break;
    case 7: 
      break;
    }
  }
  
  public final void paint(Graphics g)
  {
    if (this.state != 6) {
      g.drawRegion(image, 0, this.frame * height, width, height, this.transform, this.posX, this.posY, 33);
    }
  }
  
  public final void reset()
  {
    this.state = this.startState;
    this.posX = this.startX;
    this.posY = this.resetY;
    this.velY = this.startSpeed;
  }
  
  public final int getLeft()
  {
    return this.posX - width / 2;
  }
  
  public final int getRight()
  {
    return this.posX + width / 2;
  }
  
  public final int getTop()
  {
    return this.posY - height;
  }
  
  public final int getBottom()
  {
    return this.posY;
  }
}
