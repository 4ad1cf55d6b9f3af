/*
 * Wraps the Gallevo SDK's AccidentInfo in a public Meltaro type. Every property getter reads the
 * wrapped object on each access, converting location and enum values through their
 * fromInternalObject helpers. Internal setters write both a backing field and the wrapped object.
 * The companion converter builds an instance by copying each field from a Gallevo object and then
 * adopting that object as the wrapped one, which returnInternalObject hands back.
 */
package com.meltaro.sdk.classes

/**
 * Contains information about a single Accident event.
 */
class AccidentInfo {
    companion object Convertor {
        internal fun fromInternalObject(gallevoObject: com.gallevo.sdk.AccidentInfo?): AccidentInfo? {
            // A null Gallevo object gives a null result instead of an empty AccidentInfo.
            gallevoObject ?: return null

            val accidentInfo = AccidentInfo()
            accidentInfo.driveId = gallevoObject.driveId
            accidentInfo.timestampMillis = gallevoObject.timestampMillis
            // The location must convert to a non-null LocationPoint, or the !! throws a
            // NullPointerException and no AccidentInfo is returned.
            accidentInfo.location = LocationPoint.fromInternalObject(gallevoObject.location)!!
            accidentInfo.trackingId = gallevoObject.trackingId
            accidentInfo.sessionId = gallevoObject.sessionId
            accidentInfo.confidence =
                MeltaroAccidentConfidence.fromInternalObject(gallevoObject.confidence)
            accidentInfo.accidentId = gallevoObject.accidentId
            accidentInfo.confidenceNumber = gallevoObject.confidenceNumber
            // As with location, a vehicle type that converts to null makes the !! throw.
            accidentInfo.vehicleType = MeltaroVehicleType.fromInternalObject(gallevoObject.vehicleType)!!
            accidentInfo.collisionSeverity =
                MeltaroCollisionSeverity.fromInternalObject(gallevoObject.collisionSeverity)
            accidentInfo.directionOfImpact =
                MeltaroDirectionOfImpact.fromInternalObject(gallevoObject.directionOfImpact)
            // Replaces the default object, so the field copies above, which went into it, are
            // dropped. From now on the getters read straight from gallevoObject, and later changes
            // to that object show through this wrapper.
            accidentInfo.internalAccidentInfo = gallevoObject
            return accidentInfo
        }
    }

    /**
     * Default wrapped object for instances made with the constructor, which the internal setters
     * write into until the converter replaces it.
     */
    private var internalAccidentInfo: com.gallevo.sdk.AccidentInfo = com.gallevo.sdk.AccidentInfo()

    /**
     * String uniquely identifying the Drive.
     */
    var driveId: String = ""
        get() = internalAccidentInfo.driveId
        /**
         * The backing field is written, but the getter above ignores it and reads
         * internalAccidentInfo, so the wrapped object is what counts.
         */
        internal set(newVal) {
            field = newVal
            internalAccidentInfo.driveId = newVal
        }

    /**
     * The unix timestamp of the estimated time of the accident.
     */
    var timestampMillis: Long = 0
        get() = internalAccidentInfo.timestampMillis
        internal set(newVal) {
            field = newVal
            internalAccidentInfo.timestampMillis = newVal
        }

    /**
     * The estimated location at which the accident occured in this event.
     */
    var location: LocationPoint = LocationPoint(0.0, 0.0)
        get() = LocationPoint.fromInternalObject(internalAccidentInfo.location)!!
        /**
         * Stores the internal form of the point; each read builds a new LocationPoint from it
         * again.
         */
        internal set(newVal) {
            field = newVal
            internalAccidentInfo.location = newVal.returnInternalObject()
        }

    /**
     * The trackingId associated with this accident, can be null.
     */
    var trackingId: String? = null
        get() = internalAccidentInfo.trackingId
        internal set(newVal) {
            field = newVal
            internalAccidentInfo.trackingId = newVal
        }

    /**
     * The sessionId associated with this accident, can be null.
     */
    var sessionId: String? = null
        get() = internalAccidentInfo.sessionId
        internal set(newVal) {
            field = newVal
            internalAccidentInfo.sessionId = newVal
        }

    /**
     * Confidence this event is really an Accident.
     */
    var confidence: MeltaroAccidentConfidence = MeltaroAccidentConfidence.INVALID
        get() = MeltaroAccidentConfidence.fromInternalObject(internalAccidentInfo.confidence)
        /**
         * Enum values are kept in Gallevo form and converted back on each read.
         */
        internal set(newVal) {
            field = newVal
            internalAccidentInfo.confidence = newVal.toInternalObject()
        }

    /**
     * A unique identifier for a reported accident event.
     */
    var accidentId: String = ""
        get() = internalAccidentInfo.accidentId
        internal set(newVal) {
            field = newVal
            internalAccidentInfo.accidentId = newVal
        }

    /**
     * A numeric confidence in the accident.
     */
    var confidenceNumber: Int = 0
        get() = internalAccidentInfo.confidenceNumber
        internal set(newVal) {
            field = newVal
            internalAccidentInfo.confidenceNumber = newVal
        }

    /**
     * indicates the type of vehicle.
     */
    var vehicleType: MeltaroVehicleType = MeltaroVehicleType.CAR
        get() = MeltaroVehicleType.fromInternalObject(internalAccidentInfo.vehicleType)!!
        /**
         * The getter uses !!, so a wrapped vehicle type that converts to null throws on read.
         */
        internal set(newVal) {
            field = newVal
            internalAccidentInfo.vehicleType = newVal.toInternalObject()
        }

    /**
     * The severity of the collision.
     */
    var collisionSeverity: MeltaroCollisionSeverity = MeltaroCollisionSeverity.UNKNOWN
        get() = MeltaroCollisionSeverity.fromInternalObject(internalAccidentInfo.collisionSeverity)
        internal set(newVal) {
            field = newVal
            internalAccidentInfo.collisionSeverity = newVal.toInternalObject()
        }

    /**
     * The direction from which the vehicle was hit, like front, left etc.
     */
    var directionOfImpact: MeltaroDirectionOfImpact = MeltaroDirectionOfImpact.UNKNOWN
        get() = MeltaroDirectionOfImpact.fromInternalObject(
            internalAccidentInfo.directionOfImpact
        )
        internal set(newVal) {
            field = newVal
            internalAccidentInfo.directionOfImpact = newVal.toInternalObject()
        }

    /**
     * Returns the wrapped object itself. When built by fromInternalObject, this is the same
     * instance the converter received.
     */
    internal fun returnInternalObject(): com.gallevo.sdk.AccidentInfo {
        return internalAccidentInfo
    }
}
