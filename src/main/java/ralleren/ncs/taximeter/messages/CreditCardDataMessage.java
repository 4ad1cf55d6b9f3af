package ralleren.ncs.taximeter.messages;

/** Card data the meter read. */
public class CreditCardDataMessage extends MeterMessage {

    public CreditCardDataMessage(byte[] message) throws InvalidMeterMessageException {
        super(message);
    }
}
