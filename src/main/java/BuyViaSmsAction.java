/**
 * Command that requests extra lives by SMS through GameWorld.buyLives, using a fixed message.
 */
final class BuyViaSmsAction implements Command {

    BuyViaSmsAction(Player2 player){
    }

    public void execute() {
        GameWorld.buyLives("GO BUY DAIDUONGXANH", "sms://6555");
    }
}
