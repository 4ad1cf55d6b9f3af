/*
 * Adapts an optional Meltaro settings callback into a Gallevo one, converting the settings (null
 * stays null) and calling back on the main thread.
 */
package com.meltaro.sdk.classes

import android.os.Handler
import android.os.Looper
import com.gallevo.sdk.GallevoSettingsCallback

internal object MeltaroSettingsCallbackConvertor {
    internal fun fromInternalObject(meltaroSettingsCallback: MeltaroSettingsCallback?): GallevoSettingsCallback {
        return GallevoSettingsCallback { settings ->
            Handler(Looper.getMainLooper()).post {
                meltaroSettingsCallback?.onComplete(MeltaroSettings.fromInternalObject(settings))
            }
        }
    }

}
