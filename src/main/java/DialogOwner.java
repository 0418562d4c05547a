/**
 * Premium-SMS purchase that adds 5 to Player2.bombCharges once sent; the success dialog offers
 * ClaySkillAction, the failure dialog NavigateBackAction.
 */
final class DialogOwner extends SmsSender {
    DialogOwner(String address, String text) {
        super(address, text);
    }

    void grant() {
        Player2.bombCharges += 5;
    }

    Command saveAction() {
        return new ClaySkillAction(this);
    }

    Command closeAction() {
        return new NavigateBackAction(this);
    }
}
