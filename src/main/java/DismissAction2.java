/**
 * Command that hides the dialog without activating any other screen.
 */
final class DismissAction2 implements Command {
    DismissAction2(final ScreenOwner screenOwner) {
    }

    @Override
    public final void execute() {
        Dialog.hide();
    }
}
