/*
 * Receives drive and accident events as a GallevoBroadcastReceiver and forwards each one to the
 * app's MeltaroBroadcastReceiver. Every library object is converted into its
 * com.meltaro.sdk.classes counterpart with that type's Convertor.fromInternalObject. The target
 * comes from Meltaro.meltaroImpl.getReceiver(), so when that yields null, every handler here
 * does nothing.
 */
package com.meltaro.sdk

import android.content.Context

import com.meltaro.sdk.classes.MeltaroBroadcastReceiver
import com.gallevo.sdk.AccidentInfo
import com.gallevo.sdk.AnalyzedDriveInfo
import com.gallevo.sdk.DriveResumeInfo
import com.gallevo.sdk.DriveStartInfo
import com.gallevo.sdk.EstimatedDriveInfo
import com.gallevo.sdk.GallevoBroadcastReceiver
import com.gallevo.sdk.GallevoShiftDetail

class GallevoBroadcastReceiverImpl : GallevoBroadcastReceiver() {
    /**
     * Resolved on first use within this instance. newInstance needs a public no-argument
     * constructor, and if the lookup throws, lazy rethrows and tries again on the next access.
     */
    private val meltaroBroadcastReceiver: MeltaroBroadcastReceiver? by lazy {
        Meltaro.meltaroImpl.getReceiver()?.newInstance()
    }

    /**
     * Drive info arrives nullable and is handed to the converter as is; the drive end, analyzed
     * and resume handlers below do the same.
     */
    override fun onDriveStart(context: Context, driveStartInfo: DriveStartInfo?) {
        meltaroBroadcastReceiver?.onDriveStart(
            context,
            com.meltaro.sdk.classes.DriveStartInfo.Convertor.fromInternalObject(driveStartInfo)!!
        )
    }

    override fun onDriveEnd(context: Context, estimatedDriveInfo: EstimatedDriveInfo?) {
        meltaroBroadcastReceiver?.onDriveEnd(
            context,
            com.meltaro.sdk.classes.EstimatedDriveInfo.Convertor.fromInternalObject(estimatedDriveInfo)!!
        )
    }

    override fun onDriveAnalyzed(context: Context, analyzedDriveInfo: AnalyzedDriveInfo?) {
        meltaroBroadcastReceiver?.onDriveAnalyzed(
            context,
            com.meltaro.sdk.classes.AnalyzedDriveInfo.Convertor.fromInternalObject(analyzedDriveInfo)!!
        )
    }

    override fun onDriveResume(context: Context, driveResumeInfo: DriveResumeInfo?) {
        meltaroBroadcastReceiver?.onDriveResume(
            context,
            com.meltaro.sdk.classes.DriveResumeInfo.Convertor.fromInternalObject(driveResumeInfo)!!
        )
    }

    /**
     * The !! requires a non-null accidentInfo; a null one throws before the app's receiver is
     * reached.
     */
    override fun onAccident(context: Context, accidentInfo: AccidentInfo?) {
        meltaroBroadcastReceiver?.onAccident(
            context,
            com.meltaro.sdk.classes.AccidentInfo.Convertor.fromInternalObject(accidentInfo!!)!!
        )
    }

    override fun onPotentialAccident(context: Context, accidentInfo: AccidentInfo?) {
        // The base implementation runs first and then the event is forwarded; onAccident does not
        // call the base.
        super.onPotentialAccident(context, accidentInfo)
        meltaroBroadcastReceiver?.onPotentialAccident(
            context,
            com.meltaro.sdk.classes.AccidentInfo.Convertor.fromInternalObject(accidentInfo!!)
        )
    }

    /**
     * Only the base behaviour runs; shift changes are not forwarded to the app's receiver.
     */
    override fun onBusinessHoursChanged(context: Context, shiftDetail: GallevoShiftDetail?) {
        super.onBusinessHoursChanged(context, shiftDetail)
    }

    /**
     * Forwards the settings-change event as onMeltaroSettingsConfigChanged, passing the errors
     * and warnings flags through unchanged.
     */
    override fun onGallevoSettingsConfigChanged(context: Context, errors: Boolean, warnings: Boolean) {
        meltaroBroadcastReceiver?.onMeltaroSettingsConfigChanged(context, errors, warnings)
    }
}
