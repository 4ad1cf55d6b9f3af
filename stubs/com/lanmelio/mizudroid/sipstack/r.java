/*
 * Stand-in for the Mizu WebPhone engine's text helper (class r, not in the tree): the call
 * SIPNotification makes on fields marked "_BASE64_", decoding Base64 to UTF-8 text.
 */
package com.lanmelio.mizudroid.sipstack;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class r {
    public static String b(String s) {
        return new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
