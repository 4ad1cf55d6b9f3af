package app.audio.decoder;

/**
 * Swiper decoder settings read by SwiperSettings.
 */
public final class SwiperDecoder {

    /**
     * Decode modes; SwiperSettings maps setting3 values 1..4 to the modes after NORMAL.
     */
    public enum DecodeMode {
        NORMAL,
        MOTOROLA,
        NexusOneWithOldSwiper,
        DiffNew2K,
        DiffNew4K
    }
}
