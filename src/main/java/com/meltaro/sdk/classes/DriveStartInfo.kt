package com.meltaro.sdk.classes

/**
 * Contains metadata related to the drive when a drive starts.
 * This object is passed to the MeltaroBroadcastReceiver.onDriveStart callback function in the driveStartInfo argument.
 */
class DriveStartInfo {

    private var internalDriveStartInfo: com.gallevo.sdk.DriveStartInfo = com.gallevo.sdk.DriveStartInfo()

    /**
     * Gallevo assigned driveId for each drive. Useful when referring to a drive.
     */
    var driveId = ""
        internal set(value) {
            field = value
            internalDriveStartInfo.driveId = value
        }
        get() {
            return internalDriveStartInfo.driveId
        }

    /**
     * Time of start of drive, in milliseconds, since epoch
     */
    var startTimeMillis = 0L
        internal set(value) {
            field = value
            internalDriveStartInfo.startTimeMillis = value
        }
        get() {
            return internalDriveStartInfo.startTimeMillis
        }

    /**
     * Location of start of drive
     */
    var startLocation: LocationPoint? = null
        internal set(value) {
            field = value
            internalDriveStartInfo.startLocation = value?.returnInternalObject()
        }
        get() {
            return LocationPoint.fromInternalObject(internalDriveStartInfo.startLocation)
        }

    /**
     * Tracking id of the drive, if any.
     */
    var trackingId: String? = null
        internal set(value) {
            field = value
            internalDriveStartInfo.trackingId = value
        }
        get() {
            return internalDriveStartInfo.trackingId
        }

    /**
     * Unique identifier for the app session during which the drive has been detected.
     */
    var sessionId: String? = null
        internal set(value) {
            field = value
            internalDriveStartInfo.sessionId = value
        }
        get() {
            return internalDriveStartInfo.sessionId
        }

    /**
     * The insurance period during which the drive is detected, or null if there is none.
     */
    var insurancePeriod: MeltaroInsurancePeriod? = null
        internal set(value) {
            field = value
            internalDriveStartInfo.insurancePeriod = value?.toInternalObject()
        }
        get() {
            return MeltaroInsurancePeriod.fromInternalObject(
                internalDriveStartInfo.insurancePeriod
            )
        }

    internal fun returnInternalObject(): com.gallevo.sdk.DriveStartInfo {
        return internalDriveStartInfo
    }

    companion object Convertor {
        internal fun fromInternalObject(gallevoObject: com.gallevo.sdk.DriveStartInfo?): DriveStartInfo? {
            if (gallevoObject == null) {
                return null
            }

            val driveStartInfo = DriveStartInfo()
            driveStartInfo.driveId = gallevoObject.driveId
            driveStartInfo.startTimeMillis = gallevoObject.startTimeMillis
            driveStartInfo.startLocation =
                LocationPoint.fromInternalObject(gallevoObject.startLocation)
            driveStartInfo.trackingId = gallevoObject.trackingId
            driveStartInfo.sessionId = gallevoObject.sessionId
            driveStartInfo.insurancePeriod =
                MeltaroInsurancePeriod.fromInternalObject(gallevoObject.insurancePeriod)
            driveStartInfo.internalDriveStartInfo = gallevoObject

            return driveStartInfo
        }
    }
}
