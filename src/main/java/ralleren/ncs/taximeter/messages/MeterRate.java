/*
 * Parses a rate message whose body holds two characters: the rate, then its on/off switch state.
 * getLength adds both of them to the superclass length.
 */
package ralleren.ncs.taximeter.messages;

public class MeterRate extends MeterMessage {

    public static final char    RATE_ON  = '1';   // Rate ON
    public static final byte    RATE_OFF = '0';   // Rate OFF

    private static final int RATE_SIZE = 1;
    private static final int ONOFF_STATE_SIZE = 1;

    private char rate;
    private char onoff_state;

    public MeterRate(byte[] message_body) throws InvalidMeterMessageException {
        super(message_body);
    }

    @Override
    public int getLength() {
        // Each field is one byte, so this is two more than the superclass length.
        return super.getLength() + ONOFF_STATE_SIZE + RATE_SIZE;
    }

    @Override
    public String toString() {
        return "[" + this.getClass().getName() + "] ("
                + "Rate: " + rate
                + " RateSwitch: " + onoff_state
                +  ")";
    }


    public char getRateSwitch_state() {
        return onoff_state;
    }

    public char getRate() {
        return rate;
    }

    @Override
    protected void parseMessage(byte[] message) throws InvalidMeterMessageException {

        super.parseMessage(message);

        int p = getMessageBodyStart();

        // The rate is at the body start, and the switch state is in the byte right after it.
        rate 		= (char) message[p]; p +=RATE_SIZE;
        onoff_state = (char) message[p];
    }

}
