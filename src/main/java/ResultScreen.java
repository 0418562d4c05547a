/**
 * Premium-SMS purchase that adds 5 to Player2.lives once sent; the success dialog offers
 * LifeAction, the failure dialog RestartGameAction.
 */
final class ResultScreen extends SmsSender {
    ResultScreen(String address, String text) {
        super(address, text);
    }

    void grant() {
        Player2.lives += 5;
    }

    Command saveAction() {
        return new LifeAction(this);
    }

    Command closeAction() {
        return new RestartGameAction(this);
    }
}
