package ralleren.ncs.taximeter.messages;

/**
 * A message from the taximeter, parsed from its frame.
 */
public abstract class MeterMessage {
}
