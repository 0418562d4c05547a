/**
 * Only hides the dialog when executed; the active screen stays as it is.
 */
final class NavigateBackAction implements Command
{
    NavigateBackAction(final DialogOwner dialogOwner) {
    }
    
    public final void execute() {
        Dialog.hide();
    }
}
