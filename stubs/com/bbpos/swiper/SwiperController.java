/*
 * Stand-in for the BBPOS swiper SDK (com.bbpos.swiper, not served): the members that
 * app.audio.decoder calls, its API version and the decode results.
 */
package com.bbpos.swiper;

public class SwiperController {

    private static final String API_VERSION = "3.3.0";

    public enum DecodeResult {
        DECODE_SWIPE_FAIL,
        DECODE_TAP_FAIL,
        DECODE_CRC_ERROR,
        DECODE_COMM_ERROR,
        DECODE_CARD_NOT_SUPPORTED,
        DECODE_UNKNOWN_ERROR
    }

    public static String getSwiperAPIVersion() {
        return API_VERSION;
    }
}
