/**
 * Command that requests growth charges by SMS through Player2.buyGrowthCharges, using the same
 * message.
 */
final class BuyViaSmsAltAction implements Command {

    BuyViaSmsAltAction(Player2 player){
    }

    public void execute() {
        Player2.buyGrowthCharges("GO BUY DAIDUONGXANH","sms://6555");
    }
}
