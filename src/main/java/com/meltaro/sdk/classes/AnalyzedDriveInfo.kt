/*
 * Wraps the Gallevo SDK's AnalyzedDriveInfo. The converter fills the inherited DriveInfo
 * properties via fromInternalDriveObject, then stores the given object, which returnInternalObject
 * returns.
 */
package com.meltaro.sdk.classes

/**
 * Information about a drive that has been analyzed.
 */
class AnalyzedDriveInfo  : DriveInfo() {

    companion object Convertor {
        internal fun fromInternalObject(gallevoObject: com.gallevo.sdk.AnalyzedDriveInfo?): AnalyzedDriveInfo? {

            gallevoObject ?: return null

            val analyzedDriveInfo = AnalyzedDriveInfo()
            analyzedDriveInfo.fromInternalDriveObject(gallevoObject)
            // Stored after the inherited copy, so the override below returns this same object.
            analyzedDriveInfo.internalAnalyzedDriveInfo = gallevoObject
            return analyzedDriveInfo
        }
    }

    private var internalAnalyzedDriveInfo: com.gallevo.sdk.AnalyzedDriveInfo =
        com.gallevo.sdk.AnalyzedDriveInfo()

    override fun returnInternalObject(): com.gallevo.sdk.AnalyzedDriveInfo {
        return internalAnalyzedDriveInfo
    }
}
