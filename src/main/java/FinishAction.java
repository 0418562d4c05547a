/**
 * Hides the dialog, then resets the game world held by GameCanvas.
 */
final class FinishAction implements Command
{
	FinishAction(final MenuScreen resultScreen) {
	}
	
	public final void execute() {
		Dialog.hide();
        GameCanvas.gameWorld.reset();
	}
}
