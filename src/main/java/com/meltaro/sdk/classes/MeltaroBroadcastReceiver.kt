package com.meltaro.sdk.classes

import android.content.Context

/**
 * Abstract class to declare callback functions for handling various events from the SDK.
 */
abstract class MeltaroBroadcastReceiver {

    /**
     * Called when the SDK detects the start of a drive.
     *
     * @param context application context.
     * @param driveStartInfo contains metadata related to the drive.
     */
    abstract fun onDriveStart(context: Context, driveStartInfo: DriveStartInfo)

    /**
     * Called when the SDK detects the end of a drive.
     *
     * @param context application context.
     * @param estimatedDriveInfo contain metadata related to the drive.
     */
    abstract fun onDriveEnd(context: Context, estimatedDriveInfo: EstimatedDriveInfo)

    /**
     * Called when the SDK resumes a drive that it previously detected to be already in progress.
     *
     * @param context application context.
     * @param driveResumeInfo contains metadata related to the drive.
     */
    abstract fun onDriveResume(context: Context, driveResumeInfo: DriveResumeInfo)

    /**
     * Called when an accident is detected by the SDK during a drive.
     *
     * @param context application context.
     * @param accidentInfo contains metadata related to the accident.
     */
    abstract fun onAccident(context: Context, accidentInfo: AccidentInfo)

    /**
     * Called when the SDK detects something that could be potentially an accident.
     * Does nothing by default.
     *
     * @param context application context.
     * @param accidentInfo contains metadata related to the accident.
     */
    open fun onPotentialAccident(context: Context, accidentInfo: AccidentInfo?) {}

    /**
     * Called when drive analysis of any drive is completed.
     *
     * @param context application context.
     * @param analyzedDriveInfo contains metadata related to the drive.
     */
    abstract fun onDriveAnalyzed(context: Context, analyzedDriveInfo: AnalyzedDriveInfo)

    /**
     * Called when the device settings relevant to the SDK change.
     *
     * @param context application context.
     * @param errorsFound whether there are any error-level problems with the device settings
     * @param warningsFound whether there are any warning-level problems with the device settings
     */
    abstract fun onMeltaroSettingsConfigChanged(
        context: Context,
        errorsFound: Boolean,
        warningsFound: Boolean
    )
}
