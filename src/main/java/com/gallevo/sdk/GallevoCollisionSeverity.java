/*
 * Grades collision severity, pairing each level with a fixed int code starting at 0 for UNKNOWN.
 */
package com.gallevo.sdk;

public enum GallevoCollisionSeverity implements GallevoValueEnum  {
    UNKNOWN(0),
    LOW(1),
    HIGH(2);

    private final int value;

    GallevoCollisionSeverity(final int newValue) {
        value = newValue;
    }

    @Override
    public int getValue() {
        return value;
    }
}
