package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoSettingWarning

/**
 * Class used to represent any settings warnings which might occur while creating sdk settings
 *
 * Unlike the gallevo SDK, no error is thrown. please take a look at the [error codes][com.meltaro.sdk.classes.MeltaroErrorCode] to get an idea of errors thrown by the SDK.
 *
 */
class MeltaroSettingWarning(val type: MeltaroIssueType) {

    private val internalSettingWarning = GallevoSettingWarning(type.toInternalObject())

    internal fun returnInternalObject(): GallevoSettingWarning{
        return internalSettingWarning
    }

    companion object Convertor {
        internal fun fromInternalObject(gallevoObject: GallevoSettingWarning): MeltaroSettingWarning {
            return MeltaroSettingWarning(MeltaroIssueType.Convertor.fromInternalObject(gallevoObject.type))
        }

        internal fun fromArrayOfInternalObject(gallevoObject: List<GallevoSettingWarning>): List<MeltaroSettingWarning> {
            return gallevoObject.map { fromInternalObject(it) }
        }
    }
}
