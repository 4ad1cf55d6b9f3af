package app.audio.decoder;

/**
 * Decoder settings shared by the audio decoders.
 */
public final class DecoderConfig {

    /**
     * How BitStreamDecoder decides that a frame has ended: on a silence (the state goes back to
     * IDLE after data) or on the frame length it has counted.
     */
    public enum LengthMode {
        SILENCE,
        LENGTH
    }
}
