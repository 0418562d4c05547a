/**
 * Thread whose run only calls GameWorld.saveProgress, keeping the save off the caller's thread.
 */
final class GameLoopThread extends Thread
{

    GameLoopThread(ExitConfirmScreen exitConfirmScreen)
    {
    }

    public final void run()
    {
        GameWorld.saveProgress();
    }
}
