package ralleren.ncs.taximeter.messages;

/** The meter's stats (audit) data. */
public class MeterStatsData extends MeterMessage {

    public MeterStatsData(byte[] message) throws InvalidMeterMessageException {
        super(message);
    }
}
