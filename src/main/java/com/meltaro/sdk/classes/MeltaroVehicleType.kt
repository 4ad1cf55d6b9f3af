/*
 * Maps the public vehicle types one-to-one onto the internal enum in both directions;
 * toInternalObject serves outgoing calls and fromInternalObject reads internal values back.
 */
package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoVehicleType

/**
 * This class describes the type of the vehicle.
 */
enum class MeltaroVehicleType {
    CAR,
    MOTORCYCLE;

    internal fun toInternalObject(): GallevoVehicleType {
        return when(this) {
            CAR -> GallevoVehicleType.CAR
            MOTORCYCLE -> GallevoVehicleType.MOTORCYCLE
        }
    }

    internal companion object Convertor {
        internal fun fromInternalObject(gallevoVehicleType: GallevoVehicleType?): MeltaroVehicleType? {
            return when (gallevoVehicleType) {
                GallevoVehicleType.CAR -> CAR
                GallevoVehicleType.MOTORCYCLE -> MOTORCYCLE
                // A missing internal type passes through as null instead of falling back to a
                // default type.
                null -> null
            }
        }
    }
}
