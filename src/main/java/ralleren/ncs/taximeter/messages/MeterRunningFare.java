package ralleren.ncs.taximeter.messages;

/** The fare while the meter runs: six digits of cents. */
public class MeterRunningFare extends MeterMessage {

    static final int FARE_SIZE = 6;

    private float fare;

    public MeterRunningFare(byte[] message) throws InvalidMeterMessageException {
        super(message);
    }

    public float getFare() {
        return fare;
    }

    @Override
    public int getLength() {
        return super.getLength() + FARE_SIZE;
    }

    @Override
    protected void parseMessage(byte[] message) throws InvalidMeterMessageException {
        super.parseMessage(message);
        fare = parseCents(message, getMessageBodyStart());
    }

    static float parseCents(byte[] message, int p) throws InvalidMeterMessageException {
        try {
            return Integer.parseInt(new String(message, p, FARE_SIZE)) / 100f;
        } catch (NumberFormatException e) {
            throw new InvalidMeterMessageException("Bad fare: " + ByteArray.byteArrayToHexString(message));
        }
    }
}
