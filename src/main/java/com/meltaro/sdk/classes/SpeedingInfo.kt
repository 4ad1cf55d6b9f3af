/*
 * Wraps an internal speeding record and exposes its speed limit, maximum and average speed, with
 * setters visible only inside the module. Each property reads and writes straight through to the
 * wrapped object. fromInternalObject swaps that object in, or returns null when given null.
 */
package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoEvent

/**
 * This class returns the speeding information. It holds different parameters like speedLimit, avgSpeed etc.
 *
 * @property speedLimit The speed limit.
 * @property maxSpeed The highest speed attained.
 * @property avgSpeed The average speed.
 */
class SpeedingInfo {

    private var internalSpeedingInfo: GallevoEvent.SpeedingInfo =
            GallevoEvent.SpeedingInfo()

    internal fun returnInternalObject(): GallevoEvent.SpeedingInfo {
        return this.internalSpeedingInfo
    }

    var speedLimit: Double
        get() = internalSpeedingInfo.speedLimit
        internal set(value) {
            internalSpeedingInfo.speedLimit = value
        }

    var maxSpeed: Double
        get() = internalSpeedingInfo.maxSpeed
        internal set(value) {
            internalSpeedingInfo.maxSpeed = value
        }

    var avgSpeed: Double
        get() = internalSpeedingInfo.avgSpeed
        internal set(value) {
            internalSpeedingInfo.avgSpeed = value
        }

    companion object Convertor {
        internal fun fromInternalObject(
            gallevoObject: GallevoEvent.SpeedingInfo?
        ): SpeedingInfo? {

            val speedingInfo: SpeedingInfo?

            if (gallevoObject != null) {
                speedingInfo = SpeedingInfo()
                speedingInfo.speedLimit = gallevoObject.speedLimit
                speedingInfo.maxSpeed = gallevoObject.maxSpeed
                speedingInfo.avgSpeed = gallevoObject.avgSpeed
                // The three assignments above write into the freshly made internal object, which
                // this line then replaces; afterwards the wrapper and gallevoObject share state,
                // so later setter calls change that record.
                speedingInfo.internalSpeedingInfo = gallevoObject
            } else {
                speedingInfo = null
            }
            return speedingInfo
        }
    }
}
