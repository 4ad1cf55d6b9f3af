package com.meltaro.sdk.classes

/**
 * This class holds the longitude, latitude and timestamp (of when the trail was created) values.
 *
 * @property locationPoint Instance of LocationPoint.
 * @property timestampMillis Time (in milliseconds) at which this location point was detected.
 */
class LocationPointWithTimestamp(val locationPoint: LocationPoint, val timestampMillis: Long) {

    private val internalLocationPointWithTimestamp: com.gallevo.sdk.LocationPointWithTimestamp =
        com.gallevo.sdk.LocationPointWithTimestamp(locationPoint.returnInternalObject(), timestampMillis)

    internal fun returnInternalObject(): com.gallevo.sdk.LocationPointWithTimestamp {
        return this.internalLocationPointWithTimestamp
    }

    companion object Convertor {
        internal fun fromArrayListOfGallevoObject(
                gallevoObject: ArrayList<com.gallevo.sdk.LocationPointWithTimestamp>
        ): ArrayList<LocationPointWithTimestamp> {
            val locationPointList: ArrayList<LocationPointWithTimestamp> = arrayListOf()
            for(locationPoint in gallevoObject) {
                locationPointList.add(fromInternalObject(locationPoint))
            }
            return locationPointList
        }

        internal fun fromInternalObject(
                gallevoObject: com.gallevo.sdk.LocationPointWithTimestamp
        ): LocationPointWithTimestamp {
            return LocationPointWithTimestamp(
                    LocationPoint.fromInternalObject(gallevoObject.location)!!,
                    gallevoObject.timestampMillis
            )
        }
    }
}
