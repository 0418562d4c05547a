final class ClaySkillAction implements Command
{
	ClaySkillAction(final DialogOwner obj) {
	}
	
	public final void execute() {
		Game.saveInt("skillclay", Player2.bombCharges);
		Popup.hide();
	}
}
