package ralleren.ncs.taximeter.messages;

/** The trip's data the meter answers a trip-data query with; it starts with six digits of fare cents. */
public class MeterTripData extends MeterMessage {

    private float fare;

    public MeterTripData(byte[] message) throws InvalidMeterMessageException {
        super(message);
    }

    public float getFare() {
        return fare;
    }

    @Override
    public int getLength() {
        return super.getLength() + MeterRunningFare.FARE_SIZE;
    }

    @Override
    protected void parseMessage(byte[] message) throws InvalidMeterMessageException {
        super.parseMessage(message);
        fare = MeterRunningFare.parseCents(message, getMessageBodyStart());
    }
}
