/*
 * Classifies where an impact struck, pairing each direction with a fixed int code starting at 0
 * for UNKNOWN.
 */
package com.gallevo.sdk;

public enum GallevoDirectionOfImpact implements GallevoValueEnum {
    UNKNOWN(0),
    FRONT(1),
    REAR(2),
    BROADSIDE(3);

    private final int value;

    GallevoDirectionOfImpact(final int newValue) {
        value = newValue;
    }

    @Override
    public int getValue() {
        return value;
    }
}
