/* Stand-in for the Ingenico mPOS SDK (not served): argument checks. */
package com.alnolix.mpos.sdk.utils;

public class InputParameterValidation {
    public static void requiresWithinRange(int value, int min, int max, String message) {
        if (value < min || value > max) throw new IllegalArgumentException(message);
    }

    public static void requiresNonNull(Object value, String message) {
        if (value == null) throw new IllegalArgumentException(message);
    }
}
