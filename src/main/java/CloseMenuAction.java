/**
 * Command whose execute only hides the current dialog.
 */
final class CloseMenuAction implements Command {
    CloseMenuAction(Menu menu) {
    }

    public void execute() {
        Dialog.hide();
    }
}
