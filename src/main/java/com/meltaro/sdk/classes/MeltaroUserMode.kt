/*
 * Mirrors Gallevo's user modes one to one, converting in both directions.
 */
package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoUserMode

/**
 * Denotes if Meltaro SDK thinks the user is a DRIVER or a PASSENGER.
 *
 */
enum class MeltaroUserMode {
    DRIVER,
    PASSENGER;

    internal fun toInternalObject(): GallevoUserMode {
        // This when is exhaustive, so adding a constant here forces a new branch.
        return when (this) {
            DRIVER -> GallevoUserMode.DRIVER
            PASSENGER -> GallevoUserMode.PASSENGER
        }
    }

    companion object Convertor {
        /**
         * A null input, or any Gallevo value other than DRIVER and PASSENGER, maps to null rather
         * than throwing.
         */
        internal fun fromInternalObject(gallevoObject: GallevoUserMode?): MeltaroUserMode? {
            return when (gallevoObject) {
                GallevoUserMode.DRIVER -> DRIVER
                GallevoUserMode.PASSENGER -> PASSENGER
                else -> null
            }
        }
    }
}
