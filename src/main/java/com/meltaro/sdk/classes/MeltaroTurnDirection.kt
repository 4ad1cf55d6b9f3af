package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoTurnDirection

/**
 * Denotes the direction of the turn performed by the vehicle.
 *
 * The direction of the turn is relative to the forward direction of the vehicle.
 */
enum class MeltaroTurnDirection {
    LEFT,
    RIGHT;

    internal fun toInternalObject(): GallevoTurnDirection {
        return when (this) {
            LEFT -> GallevoTurnDirection.LEFT
            RIGHT -> GallevoTurnDirection.RIGHT
        }
    }

    companion object Convertor {
        internal fun fromInternalObject(gallevoObject: GallevoTurnDirection?): MeltaroTurnDirection? {
            return when (gallevoObject) {
                GallevoTurnDirection.LEFT -> LEFT
                GallevoTurnDirection.RIGHT -> RIGHT
                else -> null
            }
        }
    }
}
