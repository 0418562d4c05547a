/**
 * Command whose execute only hides the current dialog.
 */
final class ResumeAction implements Command {

    ResumeAction(Player2 player){
    }

    public void execute() {

        Dialog.hide();

    }
}
