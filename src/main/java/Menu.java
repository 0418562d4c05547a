/**
 * Premium-SMS purchase that adds 5 to Player2.growthCharges once sent; the success dialog offers
 * SaveSkillAction, the failure dialog CloseMenuAction.
 */
final class Menu extends SmsSender {
    Menu(String address, String text) {
        super(address, text);
    }

    void grant() {
        Player2.growthCharges += 5;
    }

    Command saveAction() {
        return new SaveSkillAction(this);
    }

    Command closeAction() {
        return new CloseMenuAction(this);
    }
}
