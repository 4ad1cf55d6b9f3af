package com.meltaro.sdk.classes

import com.google.android.gms.common.ConnectionResult

/**
 * GooglePlayConnectionError is a subclass derived from the class MeltaroSettingError.
 * It is triggered when there is an issue connecting to the GooglePlay API.
 *
 * @property connectionResult - The ConnectionResult returned by the GooglePlay Error API.
 */
class GooglePlayConnectionError(val connectionResult: ConnectionResult) :
    MeltaroSettingError(MeltaroIssueType.GOOGLE_PLAY_CONNECTION_ERROR)
