/*
 * Stand-in for the BBPOS swiper SDK's Base64Coder (com.bbpos.swiper, not served): standard
 * Base64 with padding, as characters.
 */
package com.bbpos.swiper;

import java.util.Base64;

public class Base64Coder {

    public static char[] encode(byte[] in) {
        return Base64.getEncoder().encodeToString(in).toCharArray();
    }
}
