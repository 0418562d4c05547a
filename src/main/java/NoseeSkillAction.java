final class NoseeSkillAction implements Command
{
	NoseeSkillAction(final MenuScreen resultScreen) {
	}
	
	public final void execute() {
		Game.saveInt("skillnosee", Player2.invisCharges);
		Popup.hide();
	}
}
