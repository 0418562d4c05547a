/**
 * Command that saves growth charges under skillgrow, then hides the dialog.
 */
final class SaveSkillAction implements Command {

    SaveSkillAction(Menu menu){
    }

    public void execute() {
        GameWorld.saveInt("skillgrow",Player2.growthCharges);
        Dialog.hide();
    }
}
