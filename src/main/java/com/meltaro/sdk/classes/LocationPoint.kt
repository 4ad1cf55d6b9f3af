package com.meltaro.sdk.classes

/**
 * This class holds the latitude and longitude values.
 *
 * @property latitude Latitude value.
 * @property longitude Longitude value.
 */
class LocationPoint(val latitude: Double, val longitude: Double) {

    private val internalLocationPoint: com.gallevo.sdk.LocationPoint =
        com.gallevo.sdk.LocationPoint(latitude, longitude)

    internal fun returnInternalObject(): com.gallevo.sdk.LocationPoint {
        return this.internalLocationPoint
    }

    companion object Convertor {
        internal fun fromInternalObject(locationPoint: com.gallevo.sdk.LocationPoint?): LocationPoint? {
            return locationPoint?.let { LocationPoint(it.latitude, it.longitude) }
        }
    }
}
