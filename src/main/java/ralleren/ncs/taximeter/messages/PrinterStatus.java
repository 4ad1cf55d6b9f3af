package ralleren.ncs.taximeter.messages;

/** The state of the meter's printer. */
public class PrinterStatus extends MeterMessage {

    public PrinterStatus(byte[] message) throws InvalidMeterMessageException {
        super(message);
    }
}
