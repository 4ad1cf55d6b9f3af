package ralleren.ncs.taximeter.messages;

/** A VeriFone payment result that came through the meter; paymentType is the frame's id digit. */
public class VeriFonePaymentData extends MeterMessage {

    private final String paymentType;

    public VeriFonePaymentData(byte[] message, String paymentType) throws InvalidMeterMessageException {
        super(message);
        this.paymentType = paymentType;
    }

    @Override
    public String toString() {
        return super.toString() + " type " + paymentType;
    }
}
