/*
 * Mirrors the internal phone-mounting enum with two constants and converts between the two by
 * matching names, in both directions.
 */
package com.meltaro.sdk.classes

/**
 * This class describes the type of device mounting.
 */
enum class PhonePosition {
    MOUNT,
    UNKNOWN;

    internal fun toInternalObject(): com.gallevo.sdk.PhonePosition {
        return when(this) {
            MOUNT -> com.gallevo.sdk.PhonePosition.MOUNT
            UNKNOWN -> com.gallevo.sdk.PhonePosition.UNKNOWN
        }
    }

    companion object Convertor {
        /**
         * Unlike the vehicle type converter, this one takes a non-null argument and always returns
         * a value, with no null branch.
         */
        internal fun fromInternalObject(gallevoObject: com.gallevo.sdk.PhonePosition): PhonePosition {
            return when (gallevoObject) {
                com.gallevo.sdk.PhonePosition.MOUNT -> MOUNT
                com.gallevo.sdk.PhonePosition.UNKNOWN -> UNKNOWN
            }
        }
    }
}
