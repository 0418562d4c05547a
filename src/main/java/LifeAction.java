/**
 * Stores Player2.lives under the "life" key, then hides the dialog.
 */
final class LifeAction implements Command
{
	LifeAction(final ResultScreen resultScreen) {
	}
	
	public final void execute() {
		GameWorld.saveInt("life", Player2.lives);
        Dialog.hide();
	}
}
