/*
 * Lets callers set up a mock accident through public properties that hold no state of their own.
 * Each getter converts from, and each setter converts into, one Gallevo mock accident
 * configuration created with the instance. Module code passes that same object on through
 * returnInternalObject, so a change made before or after that call shows up in it.
 */
package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoMockAccidentConfiguration

class MeltaroMockAccidentConfiguration {
    private val internalMockAccidentConfiguration = GallevoMockAccidentConfiguration()

    var finalCallbackConfidence: MeltaroAccidentConfidence
        get() = MeltaroAccidentConfidence.fromInternalObject(internalMockAccidentConfiguration.finalCallbackConfidence)
        set(value) {
            internalMockAccidentConfiguration.finalCallbackConfidence = value.toInternalObject()
        }

    /**
     * The numeric confidence is stored apart from the enum above, and setting one does not update
     * the other here.
     */
    var finalCallbackConfidenceNumber: Int
        get() = internalMockAccidentConfiguration.finalCallbackConfidenceNumber
        set(value) {
            internalMockAccidentConfiguration.finalCallbackConfidenceNumber = value
        }

    var potentialCallbackConfidence: MeltaroAccidentConfidence
        get() = MeltaroAccidentConfidence.fromInternalObject(internalMockAccidentConfiguration.potentialCallbackConfidence)
        set(value) {
            internalMockAccidentConfiguration.potentialCallbackConfidence = value.toInternalObject()
        }
    var potentialCallbackConfidenceNumber: Int
        get() = internalMockAccidentConfiguration.potentialCallbackConfidenceNumber
        set(value) {
            internalMockAccidentConfiguration.potentialCallbackConfidenceNumber = value
        }

    var delayBetweenCallbacksSeconds: Int
        get() = internalMockAccidentConfiguration.delayBetweenCallbacksSeconds
        set(value) {
            internalMockAccidentConfiguration.delayBetweenCallbacksSeconds = value
        }

    /**
     * Forwards straight to the wrapped configuration, and nothing is stored on this side.
     */
    fun shouldInvalidateFinalCallback() {
        internalMockAccidentConfiguration.shouldInvalidateFinalCallback()
    }

    var vehicleType: MeltaroVehicleType
        get() = MeltaroVehicleType.fromInternalObject(internalMockAccidentConfiguration.vehicleType)!!
        set(value) {
            internalMockAccidentConfiguration.vehicleType = value.toInternalObject()
        }
    var collisionSeverity: MeltaroCollisionSeverity
        get() = MeltaroCollisionSeverity.fromInternalObject(internalMockAccidentConfiguration.collisionSeverity)
        set(value) {
            internalMockAccidentConfiguration.collisionSeverity = value.toInternalObject()
        }
    var directionOfImpact: MeltaroDirectionOfImpact
        get() = MeltaroDirectionOfImpact.fromInternalObject(internalMockAccidentConfiguration.directionOfImpact)
        set(value) {
            internalMockAccidentConfiguration.directionOfImpact = value.toInternalObject()
        }

    /**
     * Returns the wrapped instance itself, so setters called later still change what the holder
     * sees.
     */
    internal fun returnInternalObject(): GallevoMockAccidentConfiguration =
        internalMockAccidentConfiguration
}
