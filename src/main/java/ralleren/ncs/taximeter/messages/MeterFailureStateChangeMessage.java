package ralleren.ncs.taximeter.messages;

/** A change of the meter's failure state. */
public class MeterFailureStateChangeMessage extends MeterMessage {

    public MeterFailureStateChangeMessage(byte[] message) throws InvalidMeterMessageException {
        super(message);
    }
}
