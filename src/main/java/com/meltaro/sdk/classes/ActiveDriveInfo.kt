package com.meltaro.sdk.classes

/**
 * Contains information about a User's active drive at the current instant.
 */
class ActiveDriveInfo {
    companion object Convertor {
        internal fun fromInternalObject(gallevoObject: com.gallevo.sdk.ActiveDriveInfo?): ActiveDriveInfo? {

            gallevoObject ?: return null

            val activeDriveInfo = ActiveDriveInfo()
            activeDriveInfo.driveId = gallevoObject.driveId
            activeDriveInfo.startTimeMillis = gallevoObject.startTimeMillis
            activeDriveInfo.currentSpeed = gallevoObject.currentSpeed
            activeDriveInfo.distanceMeters = gallevoObject.distanceMeters
            activeDriveInfo.currentLocation =
                LocationPoint.fromInternalObject(gallevoObject.currentLocation)
            activeDriveInfo.trackingId = gallevoObject.trackingId
            activeDriveInfo.sessionId = gallevoObject.sessionId
            activeDriveInfo.insurancePeriod =
                MeltaroInsurancePeriod.fromInternalObject(gallevoObject.insurancePeriod)
            activeDriveInfo.internalActiveDriveInfo = gallevoObject
            return activeDriveInfo
        }
    }

    private var internalActiveDriveInfo: com.gallevo.sdk.ActiveDriveInfo =
        com.gallevo.sdk.ActiveDriveInfo()

    /**
     * String uniquely identifying the drive.
     */
    var driveId: String = ""
        get() = internalActiveDriveInfo.driveId
        internal set(newVal) {
            field = newVal
            internalActiveDriveInfo.driveId = newVal
        }

    /**
     * The unix timestamp of the estimated time at which the drive started.
     */
    var startTimeMillis: Long = 0
        get() = internalActiveDriveInfo.startTimeMillis
        internal set(newVal) {
            field = newVal
            internalActiveDriveInfo.startTimeMillis = newVal
        }

    /**
     * The current instantaneous speed of the vehicle.
     */
    var currentSpeed: Double = 0.0
        get() = internalActiveDriveInfo.currentSpeed
        internal set(newVal) {
            field = newVal
            internalActiveDriveInfo.currentSpeed = newVal
        }

    /**
     * The current distance travelled in this drive, expressed in meters.
     */
    var distanceMeters: Double = 0.0
        get() = internalActiveDriveInfo.distanceMeters
        internal set(newVal) {
            field = newVal
            internalActiveDriveInfo.distanceMeters = newVal
        }

    /**
     * The estimated location at the current instant; could be null.
     */
    var currentLocation: LocationPoint? = null
        get() = LocationPoint.fromInternalObject(internalActiveDriveInfo.currentLocation)
        internal set(newVal) {
            field = newVal
            internalActiveDriveInfo.currentLocation = newVal?.returnInternalObject()
        }

    /**
     * The trackingId of this drive; it can be null, so make sure to handle that.
     */
    var trackingId: String? = null
        get() = internalActiveDriveInfo.trackingId
        internal set(newVal) {
            field = newVal
            internalActiveDriveInfo.trackingId = newVal
        }

    var sessionId: String? = null
        get() = internalActiveDriveInfo.sessionId
        internal set(newValue) {
            field = newValue
            internalActiveDriveInfo.sessionId = newValue
        }

    var insurancePeriod: MeltaroInsurancePeriod? = null
        get() = MeltaroInsurancePeriod.fromInternalObject(internalActiveDriveInfo.insurancePeriod)
        internal set(newValue) {
            field = newValue
            internalActiveDriveInfo.insurancePeriod = newValue?.toInternalObject()
        }

    internal fun returnInternalObject(): com.gallevo.sdk.ActiveDriveInfo {
        return internalActiveDriveInfo
    }
}
