/**
 * Stores Player2.bombCharges under the "skillclay" key, then hides the dialog.
 */
final class ClaySkillAction implements Command
{
	ClaySkillAction(final DialogOwner obj) {
	}
	
	public final void execute() {
		GameWorld.saveInt("skillclay", Player2.bombCharges);
		Dialog.hide();
	}
}
