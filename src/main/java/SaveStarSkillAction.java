/**
 * Stores Player2.paralyzeCharges under the key skillstar, then hides the dialog.
 */
final class SaveStarSkillAction implements Command
{
    SaveStarSkillAction(final ScreenOwner screenOwner) {
    }
    
    public final void execute() {
        GameWorld.saveInt("skillstar", Player2.paralyzeCharges);
        Dialog.hide();
    }
}
