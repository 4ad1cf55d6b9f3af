/*
 * Adapts an optional Meltaro callback into a Gallevo callback that converts each result and
 * delivers it on the main thread.
 */
package com.meltaro.sdk.classes

import android.os.Handler
import android.os.Looper
import com.gallevo.sdk.GallevoOperationCallback

internal object MeltaroOperationCallbackConvertor {
    internal fun toInternalObject(meltaroOperationCallback: MeltaroOperationCallback?): GallevoOperationCallback {
        return GallevoOperationCallback { result ->
            Handler(Looper.getMainLooper()).post {
                // With a null callback, the posted task does nothing.
                meltaroOperationCallback?.onCompletion(MeltaroOperationResultConvertor.fromGallevoResult(result))
            }
        }
    }
}
