/**
 * Starts a purchase of bomb charges through Player2 when executed.
 */
final class BuySmsAction implements Command
{
    BuySmsAction(final Player2 player2) {
    }
    
    public final void execute() {
        Player2.buyBombCharges("GO BUY DAIDUONGXANH", "sms://0000");
    }
}
