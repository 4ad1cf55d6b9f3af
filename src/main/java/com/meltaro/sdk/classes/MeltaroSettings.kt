package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoSettings

/**
 * Class to encapsulate all the SDK settings which needs high level user attention.
 *
 * @property errors List of setting errors.
 * @property warnings List of setting warnings.
 */

class MeltaroSettings(
        val errors: List<MeltaroSettingError>,
        val warnings: List<MeltaroSettingWarning>) {

    companion object Convertor {
        internal fun fromInternalObject(gallevoObject: GallevoSettings?): MeltaroSettings? {
            return gallevoObject?.let { MeltaroSettings(
                    MeltaroSettingError.Convertor.fromArrayOfInternalObject(it.errors),
                    MeltaroSettingWarning.Convertor.fromArrayOfInternalObject(it.warnings)) }
        }
    }
}
