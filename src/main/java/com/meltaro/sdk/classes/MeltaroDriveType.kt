/*
 * Maps MeltaroDriveType to GallevoDriveType one to one in both directions, through
 * toInternalObject and the Convertor companion's fromInternalObject.
 */
package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoDriveType

enum class MeltaroDriveType {
    /**
     * Invalid drive type.
     */
    INVALID,

    /**
     * Session that is not a drive.
     */
    NON_DRIVING,

    /**
     * Regular drive.
     */
    DRIVE;

    internal fun toInternalObject(): GallevoDriveType {
        return when (this) {
            INVALID -> GallevoDriveType.INVALID
            NON_DRIVING -> GallevoDriveType.NON_DRIVING
            DRIVE -> GallevoDriveType.DRIVE
        }
    }

    companion object Convertor {
        internal fun fromInternalObject(gallevoObject: GallevoDriveType): MeltaroDriveType {
            // This when is used as an expression without else, so these three branches cover every
            // GallevoDriveType value, and a new value there stops compilation here.
            return when (gallevoObject) {
                GallevoDriveType.INVALID -> INVALID
                GallevoDriveType.NON_DRIVING -> NON_DRIVING
                GallevoDriveType.DRIVE -> DRIVE
            }
        }
    }
}
