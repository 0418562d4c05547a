/**
 * Command that requests paralyze charges by SMS through Player2.buyParalyzeCharges, using the same
 * message.
 */
final class BuyViaSmsKAction implements Command {

    BuyViaSmsKAction(Player2 player){
    }

    public void execute() {
        Player2.buyParalyzeCharges("GO BUY DAIDUONGXANH","sms://6555");
    }
}
