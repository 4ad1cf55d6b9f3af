package com.gallevo.sdk;

/**
 * Specifies the type of automatic drive detection configuration in your application.
 * AUTO_ON - Drive detection ON
 * AUTO_OFF - Drive detection OFF
 * INSURANCE - Drive detection for insurance use cases
 *
 */

public enum GallevoDriveDetectionMode implements GallevoValueEnum {
    AUTO_ON(0),
    AUTO_OFF(1),
    INSURANCE(2);

    private final int value;

    GallevoDriveDetectionMode(final int newValue) {
        value = newValue;
    }

    @Override
    public int getValue() {
        return value;
    }
}
