/**
 * Premium-SMS purchase that adds 5 to Player2.invisCharges once sent; the success dialog offers
 * NoseeSkillAction, the failure dialog ReturnCommand.
 */
final class MenuScreen extends SmsSender {
    MenuScreen(String address, String text) {
        super(address, text);
    }

    void grant() {
        Player2.invisCharges += 5;
    }

    Command saveAction() {
        return new NoseeSkillAction(this);
    }

    Command closeAction() {
        return new ReturnCommand(this);
    }
}
