/*
 * Classifies a trip with int codes. The mock drive-end path checks for INVALID (0).
 */
package com.gallevo.sdk;

public enum GallevoDriveType implements GallevoValueEnum {
    INVALID(0),
    NON_DRIVING(1),
    DRIVE(2);

    private final int value;

    GallevoDriveType(final int newValue) {
        value = newValue;
    }

    @Override
    public int getValue() {
        return value;
    }
}
