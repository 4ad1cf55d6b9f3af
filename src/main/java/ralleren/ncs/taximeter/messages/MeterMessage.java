package ralleren.ncs.taximeter.messages;

/**
 * A message from the taximeter, parsed from its frame in the constructor. A frame is STX, the
 * message id, LEN (the body's size as a byte), the body, BCC (the XOR of every byte from STX to
 * the end of the body) and ETX. Subclasses read their body in parseMessage, after this class has
 * checked the frame.
 */
public abstract class MeterMessage {

    public static final byte STX = 0x02;
    public static final byte ETX = 0x03;

    private static final int HEADER_SIZE = 3;   // STX, ID, LEN
    private static final int TRAILER_SIZE = 2;  // BCC, ETX

    private byte messageId;
    private int bodyLength;

    public MeterMessage(byte[] message) throws InvalidMeterMessageException {
        parseMessage(message);
    }

    public byte getMessageId() {
        return messageId;
    }

    /** The size of the whole frame a message of this kind needs at least. */
    public int getLength() {
        return HEADER_SIZE + TRAILER_SIZE;
    }

    protected int getMessageBodyStart() {
        return HEADER_SIZE;
    }

    protected int getBodyLength() {
        return bodyLength;
    }

    /** The body as text. */
    protected String getBodyText(byte[] message) {
        return new String(message, HEADER_SIZE, bodyLength);
    }

    protected void parseMessage(byte[] message) throws InvalidMeterMessageException {
        if (message == null || message.length < HEADER_SIZE + TRAILER_SIZE)
            throw new InvalidMeterMessageException("Short frame");
        if (message[0] != STX)
            throw new InvalidMeterMessageException("No STX");
        messageId = message[1];
        bodyLength = message[2] & 0xFF;
        int end = HEADER_SIZE + bodyLength;
        if (message.length < end + TRAILER_SIZE || message.length < getLength())
            throw new InvalidMeterMessageException("Short frame: " + ByteArray.byteArrayToHexString(message));
        if (message[end + 1] != ETX)
            throw new InvalidMeterMessageException("No ETX: " + ByteArray.byteArrayToHexString(message));
        if (ByteArray.blockChecksum(message, end) != message[end])
            throw new InvalidMeterMessageException("Bad BCC: " + ByteArray.byteArrayToHexString(message));
    }

    @Override
    public String toString() {
        return "[" + getClass().getName() + "] (" + (char) messageId + ")";
    }
}
