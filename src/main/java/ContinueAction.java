/**
 * Closes the dialog and makes the game world the active screen again.
 */
final class ContinueAction implements Command
{
    ContinueAction(final Menu menu) {
    }
    
    public final void execute() {
        Dialog.hide();
        GameCanvas.gameWorld.activate();
    }
}
