package com.meltaro.sdk.classes

/**
 * Interface used to invoke callback for a start or stop method on [Meltaro].
 * You should implement this interface in your app and pass the object in
 * [com.meltaro.sdk.api.Meltaro.start] and [com.meltaro.sdk.api.Meltaro.stop] methods.
 *
 * Unlike the gallevo SDK, no error is thrown. Please take a look at the [error codes][com.meltaro.sdk.classes.MeltaroErrorCode] to get an idea of errors thrown by the SDK.
 *
 */


interface MeltaroOperationCallback {

    /**
     * This method is called asynchronously once the operation to start or stop the SDK completes,
     * successfully or with an error.
     *
     * @param result Object of type [MeltaroOperationResult], containing the details.
     */

    fun onCompletion(result: MeltaroOperationResult)

}
