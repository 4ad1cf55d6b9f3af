/*
 * A callback wrapper that ignores whatever result it receives and always reports an
 * INVALID_DRIVER_NAME failure to the wrapped callback. Its message is read from resources through
 * the stored context, and a null wrapped callback makes it do nothing.
 */
package com.meltaro.sdk

import android.content.Context

import com.meltaro.sdk.classes.MeltaroErrorCode
import com.meltaro.sdk.classes.MeltaroOperationCallback
import com.meltaro.sdk.classes.MeltaroOperationResult

internal class InvalidDriverNameCallback(
    private val callback: MeltaroOperationCallback?,
    private val context: Context
) : MeltaroOperationCallback {
    override fun onCompletion(result: MeltaroOperationResult) {
        callback?.onCompletion(
            MeltaroOperationResult.Failure(
                MeltaroErrorCode.INVALID_DRIVER_NAME,
                context.getString(R.string.driver_name_invalid_message)
            )
        )
    }
}
