import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/*
 * SmsSender - sends one premium SMS on its own thread, then grants 5 of what it sells
 */
abstract class SmsSender implements Runnable {
    private String address;
    private String text;

    SmsSender(String address, String text) {
        this.address = address;
        this.text = text;
    }

    // Add 5 to the charge this purchase sells
    abstract void grant();

    // Stores the new charge when the player presses OK
    abstract Command saveAction();

    // Returns the player when the message was not sent
    abstract Command closeAction();

    public final void run() {
        if (send()) {
            grant();
            Dialog.show("G\u1eedi tin nh\u1eafn th\u00e0nh c\u00f4ng. B\u1ea1n \u0111\u00e3 mua th\u00eam 5.", null, null, saveAction(), 0);
        } else {
            Dialog.show("Tin nh\u1eafn ch\u01b0a \u0111\u01b0\u1ee3c g\u1eedi.", null, null, closeAction(), 0);
        }
    }

    private boolean send() {
        MessageConnection connection = null;
        try {
            connection = (MessageConnection) Connector.open(address);
            TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(text);
            connection.send(message);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
