package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoResolvableError
import com.gallevo.sdk.GallevoSettingError

/**
 * Base class to represent any settings errors (or warnings) which might occur while creating sdk settings
 *
 * Some of the common subtypes of SettingError have been given below:
 * - [MeltaroResolvableError] - for all the errors which can be resolved by the user
 * - [GooglePlayConnectionError] - for all the errors related to connection to GoogleApiClient
 * - [GooglePlaySettingsError] - for all the errors related to google location settings
 *
 * Unlike the gallevo SDK, no error is thrown. please take a look at the [error codes][com.meltaro.sdk.classes.MeltaroErrorCode] to get an idea of errors thrown by the SDK.
 *
 */

open class MeltaroSettingError(
        open val type: MeltaroIssueType) {

    companion object Convertor {
        internal fun fromInternalObject(gallevoObject: GallevoSettingError): MeltaroSettingError {
            return when (gallevoObject) {
                is GallevoResolvableError -> MeltaroResolvableError(MeltaroIssueType.Convertor.fromInternalObject(gallevoObject.type), gallevoObject.navigableIntent)
                is com.gallevo.sdk.GooglePlayConnectionError -> GooglePlayConnectionError(gallevoObject.connectionResult)
                is com.gallevo.sdk.GooglePlaySettingsError -> GooglePlaySettingsError(gallevoObject.googlePlaySettingsResult)
                else -> MeltaroSettingError(MeltaroIssueType.Convertor.fromInternalObject(gallevoObject.type))
            }
        }

        internal fun fromArrayOfInternalObject(gallevoObject: List<GallevoSettingError>): List<MeltaroSettingError> {
            return gallevoObject.map { fromInternalObject(it) }
        }
    }
}
