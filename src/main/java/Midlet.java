/*
 * Application entry point: the constructor stores itself in the static instance, and each startApp
 * makes a new GameCanvas the current display; pause and destroy do nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Midlet
extends MIDlet
{
  public static Midlet instance;
  
  public Midlet()
  {
    instance = this;
  }
  
  protected void startApp()
  {
    Display.getDisplay(this).setCurrent(new GameCanvas());
  }
  
  protected void pauseApp() {}
  
  protected void destroyApp(boolean unconditional) {}
}
