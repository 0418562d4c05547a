/**
 * Command that hides the dialog and reactivates the game world screen.
 */
final class CloseDialogAction implements Command {
    CloseDialogAction(final DialogOwner dialogOwner) {
    }

    @Override
    public final void execute() {
        Dialog.hide();
        GameCanvas.gameWorld.activate();
    }
}
