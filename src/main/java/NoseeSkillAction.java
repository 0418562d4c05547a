/**
 * Stores Player2.invisCharges under the "skillnosee" key, then hides the dialog.
 */
final class NoseeSkillAction implements Command
{
	NoseeSkillAction(final MenuScreen resultScreen) {
	}
	
	public final void execute() {
		GameWorld.saveInt("skillnosee", Player2.invisCharges);
		Dialog.hide();
	}
}
