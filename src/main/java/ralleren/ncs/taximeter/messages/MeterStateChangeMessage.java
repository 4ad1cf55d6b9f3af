package ralleren.ncs.taximeter.messages;

/** The meter's new state: '0' off, '1' on (hired), '2' stopped, '3' vacant. */
public class MeterStateChangeMessage extends MeterMessage {

    private static final int STATE_SIZE = 1;

    private char state;

    public MeterStateChangeMessage(byte[] message) throws InvalidMeterMessageException {
        super(message);
    }

    /** source names the link the frame came over. */
    public MeterStateChangeMessage(byte[] message, String source) throws InvalidMeterMessageException {
        this(message);
    }

    public char getState() {
        return state;
    }

    @Override
    public int getLength() {
        return super.getLength() + STATE_SIZE;
    }

    @Override
    protected void parseMessage(byte[] message) throws InvalidMeterMessageException {
        super.parseMessage(message);
        state = (char) message[getMessageBodyStart()];
    }
}
