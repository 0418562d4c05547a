/*
 * Registers an "sms" connection handler with MicroEmulator whose send throws IOException unless
 * accept(true) was the last call; otherwise it keeps the message in lastSent and transmits
 * nothing.
 */
import java.io.IOException;
import java.util.Date;
import java.util.Map;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

/*
 * STAND-IN for the premium-SMS billing service; it is not part of the game and never ships in the MIDlet JAR.
 * Registered with MicroEmulator as "--impl SmsBillingStub", it serves "sms://" addresses.
 * Every send is refused with an IOException (unpaid), unless a test calls accept(true).
 */
public final class SmsBillingStub implements ImplementationInitialization {

    private static boolean accepting;

    // The last message the stand-in accepted
    public static TextMessage lastSent;

    public static void accept(boolean paid) {
        accepting = paid;
    }

    public void registerImplementation(Map parameters) {
        ImplFactory.registerGCF("sms", new ConnectorAdapter() {
            public Connection open(String name, int mode, boolean timeouts) {
                return new SmsConnection(name);
            }
        });
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }

    private static final class SmsConnection implements MessageConnection {
        private final String address;

        SmsConnection(String address) {
            this.address = address;
        }

        public Message newMessage(String type) {
            return newMessage(type, address);
        }

        public Message newMessage(String type, String address) {
            // Binary messages, which WMA can create, throw here.
            if (!TEXT_MESSAGE.equals(type)) {
                throw new IllegalArgumentException(type);
            }
            return new SmsText(address);
        }

        /**
         * Always 1, whereas WMA counts segments from the payload.
         */
        public int numberOfSegments(Message message) {
            return 1;
        }

        public Message receive() throws IOException {
            throw new IOException("the billing stand-in receives nothing");
        }

        public void send(Message message) throws IOException {
            if (!accepting) {
                throw new IOException("unpaid: premium SMS refused");
            }
            lastSent = (TextMessage) message;
        }

        public void setMessageListener(MessageListener listener) {
        }

        public void close() {
        }
    }

    private static final class SmsText implements TextMessage {
        private String address;
        private String payload;

        SmsText(String address) {
            this.address = address;
        }

        public String getPayloadText() {
            return payload;
        }

        public void setPayloadText(String text) {
            payload = text;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return null;
        }
    }
}
