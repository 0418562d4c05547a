final class FinishAction implements Command
{
	FinishAction(final MenuScreen resultScreen) {
	}
	
	public final void execute() {
		Popup.hide();
        MainCanvas.gameWorld.reset();
	}
}
