final class LifeAction implements Command
{
	LifeAction(final ResultScreen resultScreen) {
	}
	
	public final void execute() {
		Game.saveInt("life", Player2.lives);
        Popup.hide();
	}
}
