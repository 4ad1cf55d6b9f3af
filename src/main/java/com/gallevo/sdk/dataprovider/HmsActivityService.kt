package com.gallevo.sdk.dataprovider

import android.app.PendingIntent
import android.content.Context
import com.gallevo.sdk.GallevoOperationCallback

/**
 * Interface to facilitate use of Huawei Mobile Services activity APIs while allowing for
 * mocking in unit tests.
 */
interface HmsActivityService {
    /**
     * Request activity updates through Huawei Mobile Services (HMS)
     *
     * @param requestIntervalSecs  Callback execution interval in seconds
     */
    fun startActivityUpdates(
        context: Context,
        requestIntervalSecs: Int,
        callback: GallevoOperationCallback
    )

    /**
     * Cancels activity update request through Huawei Mobile Services (HMS)
     */
    fun stopActivityUpdates(context: Context, callback: GallevoOperationCallback)

    /**
     * Remove activity update pending intent *only* until observed in
     * [.getPendingIntentIfExists].
     */
    fun teardownActivityUpdates(context: Context, callback: GallevoOperationCallback)

    /**
     * Request activity transition updates through Huawei Mobile Services (HMS).
     */
    fun startActivityTransitionUpdates(context: Context, callback: GallevoOperationCallback)

    /**
     * Cancels activity transition update request through Huawei Mobile Services (HMS).
     */
    fun stopActivityTransitionUpdates(context: Context, callback: GallevoOperationCallback)

    /**
     * Provide PendingIntent to be used for initiating updates in
     * [.startActivityUpdates] and cancellation of updates in
     * [.stopActivityUpdates]. Interaction with Huawei Activity Recognition
     * APIs will use this PendingIntent.
     *
     * @return PendingIntent
     */
    fun getActivityTransitionPendingIntent(context: Context): PendingIntent

    /**
     * Deliver a PendingIntent for activity updates if updates have previously been initiated
     * through [.startActivityUpdates] and remove the PendingIntent once
     * delivered.
     *
     * @return PendingIntent for activity updates if they have been requested, else null
     */
    fun getPendingIntentIfExists(context: Context): PendingIntent?
}
