package com.gallevo.sdk.dataprovider

import android.content.Context
import android.os.Looper
import com.gallevo.sdk.GallevoOperationCallback

/**
 * Interface to facilitate use of Huawei Mobile Services location APIs while allowing for
 * mocking in unit tests.
 */
interface HmsLocationService {
    /**
     * Request location updates through Huawei Mobile Services (HMS).
     *
     * @param locationRequestIntervalMillis Interval between location update requests in ms
     * @param looper Looper on which location callbacks will be executed (usually the thread that
     *     registers for updates)
     */
    fun startLocationUpdates(
        context: Context,
        locationRequestIntervalMillis: Long,
        looper: Looper,
        locationHandler: LocationHandler,
        callback: GallevoOperationCallback
    )

    /**
     * Cancels location update request through Huawei Mobile Services (HMS).
     */
    fun stopLocationUpdates(context: Context, callback: GallevoOperationCallback)

    /**
     * Remove location update pending intent *only* until observed in
     * [.startLocationUpdates].
     */
    fun teardownLocationUpdates(context: Context, callback: GallevoOperationCallback)
}
