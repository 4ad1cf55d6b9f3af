package com.meltaro.sdk.classes

/**
 * Provides high level summary information on the drive after drive stops.
 * This object is passed to MeltaroBroadcastReceiver.onDriveEnd callback function in the estimatedDriveInfo argument.
 */
class EstimatedDriveInfo : DriveInfo() {

    private var internalEstimatedDriveInfo: com.gallevo.sdk.EstimatedDriveInfo =
        com.gallevo.sdk.EstimatedDriveInfo()

    override fun returnInternalObject(): com.gallevo.sdk.EstimatedDriveInfo {
        return internalEstimatedDriveInfo
    }

    companion object Convertor {
        internal fun fromInternalObject(gallevoObject: com.gallevo.sdk.EstimatedDriveInfo?): EstimatedDriveInfo? {
            if (gallevoObject == null) {
                return null
            }

            val estimatedDriveInfo = EstimatedDriveInfo()
            estimatedDriveInfo.fromInternalDriveObject(gallevoObject)
            estimatedDriveInfo.internalEstimatedDriveInfo = gallevoObject
            return estimatedDriveInfo
        }
    }
}
