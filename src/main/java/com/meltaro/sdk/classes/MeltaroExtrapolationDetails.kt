/*
 * Wraps a Gallevo extrapolation details object behind a public read-only view. Both properties
 * read through to the wrapped object, and writes, which are allowed only inside the module, update
 * the wrapped object as well.
 */
package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoExtrapolationDetails

class MeltaroExtrapolationDetails internal constructor() {
    private var internalExtrapolationDetails = GallevoExtrapolationDetails()

    var extrapolatedDistance: Double = internalExtrapolationDetails.extrapolatedDistance
        get() = internalExtrapolationDetails.extrapolatedDistance
        internal set(value) {
            field = value
            internalExtrapolationDetails.extrapolatedDistance = value
        }

    var estimatedStartLocation: LocationPoint? = null
        get() = LocationPoint.fromInternalObject(internalExtrapolationDetails.estimatedStartLocation)
        internal set(value) {
            field = value
            internalExtrapolationDetails.estimatedStartLocation = value?.returnInternalObject()
        }

    companion object Convertor {
        internal fun fromInternalObject(gallevoObject: GallevoExtrapolationDetails?): MeltaroExtrapolationDetails? {
            return if (gallevoObject == null) null else MeltaroExtrapolationDetails().apply {
                extrapolatedDistance = gallevoObject.extrapolatedDistance
                estimatedStartLocation =
                    LocationPoint.fromInternalObject(gallevoObject.estimatedStartLocation)
                // The default wrapped object is replaced last, so later reads and
                // returnInternalObject use gallevoObject itself.
                internalExtrapolationDetails = gallevoObject
            }
        }
    }

    internal fun returnInternalObject(): GallevoExtrapolationDetails =
        internalExtrapolationDetails
}
