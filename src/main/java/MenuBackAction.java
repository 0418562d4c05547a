/**
 * Command whose execute only hides the current dialog.
 */
final class MenuBackAction implements Command {

    MenuBackAction(Player2 player){
    }

    public void execute() {
            Dialog.hide();
    }
}
