/**
 * Command whose execute only hides the current dialog.
 */
final class ResumeAction2 implements Command {

    ResumeAction2(Player2 player){
    }

    public void execute() {

        Dialog.hide();
    }
}
