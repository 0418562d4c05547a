/**
 * Command whose execute only hides the current dialog and keeps no state.
 */
final class DismissAction implements Command
{
	DismissAction(final ResultScreen resultScreen) {
	}
	
	public final void execute() {
		Dialog.hide();
	}
}
