/**
 * Premium-SMS purchase that adds 5 to Player2.paralyzeCharges once sent; the success dialog offers
 * SaveStarSkillAction, the failure dialog DismissAction2.
 */
final class ScreenOwner extends SmsSender {
    ScreenOwner(String address, String text) {
        super(address, text);
    }

    void grant() {
        Player2.paralyzeCharges += 5;
    }

    Command saveAction() {
        return new SaveStarSkillAction(this);
    }

    Command closeAction() {
        return new DismissAction2(this);
    }
}
