package com.meltaro.sdk.classes

import com.google.android.gms.location.LocationSettingsResult

/**
 * GooglePlaySettingsError is a subclass derived from the class MeltaroSettingError.
 * It is triggered when there is an issue with the GooglePlay settings on the device.
 *
 * @property googlePlaySettingsResult- The Googleplay settings result returned by the Googleplay Setting API.
 */
class GooglePlaySettingsError(val googlePlaySettingsResult: LocationSettingsResult) :
    MeltaroSettingError(MeltaroIssueType.GOOGLE_PLAY_SETTINGS_ERROR)
