/**
 * Hides the dialog, activates the main menu and restarts its slide-in through reset.
 */
final class RestartGameAction implements Command
{
    RestartGameAction(final ResultScreen resultScreen) {
    }
    
    public final void execute() {
        Dialog.hide();
        GameCanvas.menuScreen.activate();
        GameCanvas.menuScreen.reset();
    }
}
