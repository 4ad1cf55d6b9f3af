/*
 * Mirrors GallevoDriveDetectionMode constant for constant: toInternalObject converts outward to
 * the Gallevo value and the Convertor companion's fromInternalObject converts back, so a round
 * trip returns the same constant.
 */
package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoDriveDetectionMode

enum class MeltaroDriveDetectionMode {
    /**
     * Trips are detected automatically.
     */
    AUTO_ON,

    /**
     * Trips are not detected automatically.
     */
    AUTO_OFF,

    /**
     * Insurance detection mode.
     */
    INSURANCE;

    internal fun toInternalObject(): GallevoDriveDetectionMode {
        // There is no else branch, so adding a constant to this enum stops compilation until it
        // gets a mapping here.
        return when (this) {
            AUTO_ON -> GallevoDriveDetectionMode.AUTO_ON
            AUTO_OFF -> GallevoDriveDetectionMode.AUTO_OFF
            INSURANCE -> GallevoDriveDetectionMode.INSURANCE
        }
    }

    companion object Convertor {
        internal fun fromInternalObject(gallevoObject: GallevoDriveDetectionMode): MeltaroDriveDetectionMode {
            return when (gallevoObject) {
                GallevoDriveDetectionMode.AUTO_ON -> AUTO_ON
                GallevoDriveDetectionMode.AUTO_OFF -> AUTO_OFF
                GallevoDriveDetectionMode.INSURANCE -> INSURANCE
            }
        }
    }
}
