package ralleren.ncs.taximeter.messages;

/** The meter's status. */
public class MeterStatus extends MeterMessage {

    public MeterStatus(byte[] message) throws InvalidMeterMessageException {
        super(message);
    }
}
