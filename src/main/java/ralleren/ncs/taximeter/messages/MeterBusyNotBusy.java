/*
 * Holds a meter message whose body is a single state character. After the superclass parse,
 * parseMessage copies the byte at the body start into state, which getState returns.
 */
package ralleren.ncs.taximeter.messages;

public class MeterBusyNotBusy extends MeterMessage {

    private static final int STATE_SIZE = 1;

    private char state;

    public MeterBusyNotBusy(byte[] message_body) throws InvalidMeterMessageException {
        super(message_body);
    }

    public char getState() {
        return state;
    }

    @Override
    protected void parseMessage(byte[] message) throws InvalidMeterMessageException {
        super.parseMessage(message);
        int p = getMessageBodyStart();

        state = (char) message[p];
    }

}
