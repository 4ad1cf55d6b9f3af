package com.meltaro.sdk.classes

/**
 * Interface used to invoke callback for a [Meltaro.getSDKSettings] method.
 * You should implement this interface in your app and pass the object in
 * [com.meltaro.sdk.api.Meltaro.getSDKSettings] methods.
 *
 * Unlike the gallevo SDK, no error is thrown. Please take a look at the [error codes][com.meltaro.sdk.classes.MeltaroErrorCode] to get an idea of errors thrown by the SDK.
 *
 */
interface MeltaroSettingsCallback {

    /**
     * This method is called asynchronously once the sdk settings are retrieved
     *
     * @param meltaroSettings Object of type [MeltaroSettings] , containing all the sdk settings.
     */

    fun onComplete(meltaroSettings: MeltaroSettings?)

}
