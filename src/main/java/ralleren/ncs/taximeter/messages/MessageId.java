package ralleren.ncs.taximeter.messages;

/** The frames the app sends to the taximeter. */
public class MessageId {

    public static final byte[] METER_ACKNOWLEDGEMENT = frame('Z');
    public static final byte[] LOCK_METER = frame('M', '1');
    public static final byte[] UNLOCK_METER = frame('M', '0');
    public static final byte[] DISABLE_MDT_VALIDATION = frame('N', '0');
    public static final byte[] QUERY_TRIP_DATA = frame('D');
    public static final byte[] GO_VACANT = frame('V');
    public static final byte[] QUERY_STATS_DATA = frame('P');
    public static final byte[] CLEAR_STATS_DATA = frame('Q');

    /** STX, id, LEN, body, BCC, ETX. */
    public static byte[] frame(char id, char... body) {
        byte[] frame = new byte[body.length + 5];
        frame[0] = MeterMessage.STX;
        frame[1] = (byte) id;
        frame[2] = (byte) body.length;
        for (int i = 0; i < body.length; i++)
            frame[3 + i] = (byte) body[i];
        frame[body.length + 3] = ByteArray.blockChecksum(frame, body.length + 3);
        frame[body.length + 4] = MeterMessage.ETX;
        return frame;
    }
}
