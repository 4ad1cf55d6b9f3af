package ralleren.ncs.taximeter.messages;

/** A meter frame that is short, or has no STX/ETX, or a wrong BCC. */
public class InvalidMeterMessageException extends Exception {

    public InvalidMeterMessageException(String message) {
        super(message);
    }
}
