/*
 * The single public entry point for app code. Every method passes its arguments unchanged to
 * meltaroImpl, a MeltaroGallevoImpl created once when the object is first accessed, so all
 * behaviour lives behind the MeltaroImpl interface. Calls come in two shapes: those taking a
 * MeltaroOperationCallback report their outcome through it. Those returning a
 * MeltaroOperationResult, Boolean, String, Map or ActiveDriveInfo? hand back a value and declare
 * InterruptedException and ExecutionException for Java callers. setup is the only call here that
 * takes the receiver and notification provider classes.
 */
package com.meltaro.sdk

import android.content.Context

import com.meltaro.sdk.classes.ActiveDriveInfo
import com.meltaro.sdk.classes.MeltaroAccidentConfidence
import com.meltaro.sdk.classes.MeltaroBroadcastReceiver
import com.meltaro.sdk.classes.MeltaroConfiguration
import com.meltaro.sdk.classes.MeltaroDriveDetectionMode
import com.meltaro.sdk.classes.MeltaroEventType
import com.meltaro.sdk.classes.MeltaroMockAccidentConfiguration
import com.meltaro.sdk.classes.MeltaroNotificationProvider
import com.meltaro.sdk.classes.MeltaroOperationCallback
import com.meltaro.sdk.classes.MeltaroOperationResult
import com.meltaro.sdk.classes.MeltaroSettingsCallback

import java.util.concurrent.ExecutionException

object Meltaro {
    @Synchronized
    fun setup(
        context: Context,
        meltaroConfiguration: MeltaroConfiguration,
        meltaroBroadcastReceiver: Class<out MeltaroBroadcastReceiver>?,
        meltaroNotificationProvider: Class<out MeltaroNotificationProvider>,
        meltaroOperationCallback: MeltaroOperationCallback?
    ) = meltaroImpl.setup(
        context,
        meltaroConfiguration,
        meltaroBroadcastReceiver,
        meltaroNotificationProvider,
        meltaroOperationCallback
    )

    /**
     * A null callback is accepted, in which case the caller gets no report of the outcome.
     */
    fun teardown(
        context: Context,
        meltaroOperationCallback: MeltaroOperationCallback?
    ) = meltaroImpl.teardown(context, meltaroOperationCallback)

    /**
     * The chosen MeltaroDriveDetectionMode is passed through unchanged; any check of it is left
     * to meltaroImpl.
     */
    fun setMeltaroDriveDetectionMode(
        context: Context,
        meltaroDriveDetectionMode: MeltaroDriveDetectionMode,
        meltaroOperationCallback: MeltaroOperationCallback?
    ) = meltaroImpl.setMeltaroDriveDetectionMode(
        context,
        meltaroDriveDetectionMode,
        meltaroOperationCallback
    )

    /**
     * trackingId is nullable here, unlike startDriveWithPeriod2 and startDriveWithPeriod3, which
     * require a non-null String.
     */
    fun startDrive(
        context: Context,
        trackingId: String?,
        meltaroOperationCallback: MeltaroOperationCallback?
    ) = meltaroImpl.startDrive(context, trackingId, meltaroOperationCallback)

    /**
     * Needs only the context and callback, since no tracking id is given when stopping.
     */
    fun stopManualDrive(
        context: Context,
        meltaroOperationCallback: MeltaroOperationCallback?
    ) = meltaroImpl.stopManualDrive(context, meltaroOperationCallback)

    @Throws(InterruptedException::class, ExecutionException::class)
    fun startSession(
        context: Context,
        sessionId: String
    ): MeltaroOperationResult = meltaroImpl.startSession(context, sessionId)

    /**
     * Takes no session id, unlike startSession.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun stopSession(
        context: Context
    ): MeltaroOperationResult = meltaroImpl.stopSession(context)

    /**
     * Takes no context, so the answer depends only on the string; null is an allowed argument and
     * its outcome is decided by meltaroImpl.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun isValidInputParameter(
        input: String?
    ): Boolean = meltaroImpl.isValidInputParameter(input)

    /**
     * Overload that describes the mock accident only by a MeltaroAccidentConfidence value.
     */
    fun triggerMockAccident(
        context: Context,
        meltaroAccidentConfidence: MeltaroAccidentConfidence,
        meltaroOperationCallback: MeltaroOperationCallback?
    ) = meltaroImpl.triggerMockAccident(
        context,
        meltaroAccidentConfidence,
        meltaroOperationCallback
    )

    /**
     * Overload taking a full MeltaroMockAccidentConfiguration; Kotlin chooses between the two by
     * the static type of the second argument.
     */
    fun triggerMockAccident(
        context: Context,
        accidentConfiguration: MeltaroMockAccidentConfiguration,
        meltaroOperationCallback: MeltaroOperationCallback?
    ) = meltaroImpl.triggerMockAccident(
        context,
        accidentConfiguration,
        meltaroOperationCallback
    )

    /**
     * The only call without a context; the version string comes straight from meltaroImpl.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getBuildVersion(): String = meltaroImpl.getBuildVersion()

    /**
     * The return type is inferred from meltaroImpl, which declares Boolean.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun isAccidentDetectionSupported(context: Context) = meltaroImpl.isAccidentDetectionSupported(context)

    /**
     * Maps each MeltaroEventType to whether this device supports it; the map comes from
     * meltaroImpl unchanged.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getEventSupportForDevice(context: Context): Map<MeltaroEventType, Boolean> =
        meltaroImpl.getEventSupportForDevice(context)

    @Throws(InterruptedException::class, ExecutionException::class)
    fun uploadAllDebugDataAndLogs(context: Context): MeltaroOperationResult =
        meltaroImpl.uploadAllDebugDataAndLogs(context)

    /**
     * Reports through the optional callback, like teardown, rather than returning a result.
     */
    fun wipeOut(context: Context, meltaroOperationCallback: MeltaroOperationCallback?) =
        meltaroImpl.wipeOut(context, meltaroOperationCallback)

    /**
     * null is a possible result, so callers must handle it.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getActiveDriveInfo(context: Context): ActiveDriveInfo? = meltaroImpl.getActiveDriveInfo(context)

    /**
     * Unlike the operation calls, the settings callback is non-null, because it is the only way
     * this call hands anything back.
     */
    fun getMeltaroSettings(
        context: Context,
        meltaroSettingsCallback: MeltaroSettingsCallback
    ) = meltaroImpl.getMeltaroSettings(context, meltaroSettingsCallback)

    /**
     * The first of three drive-start variants; it takes no tracking id, while the next two require
     * one.
     */
    fun startDriveWithPeriod1(
        context: Context,
        callback: MeltaroOperationCallback?
    ) = meltaroImpl.startDriveWithPeriod1(context, callback)

    fun startDriveWithPeriod2(
        context: Context,
        trackingId: String,
        callback: MeltaroOperationCallback?
    ) = meltaroImpl.startDriveWithPeriod2(context, trackingId, callback)

    fun startDriveWithPeriod3(
        context: Context,
        trackingId: String,
        callback: MeltaroOperationCallback?
    ) = meltaroImpl.startDriveWithPeriod3(context, trackingId, callback)

    /**
     * Takes no argument naming which start variant it ends.
     */
    fun stopPeriod(
        context: Context,
        callback: MeltaroOperationCallback?
    ) = meltaroImpl.stopPeriod(context, callback)

    /**
     * Created when Meltaro is first accessed and never reassigned. Being internal lets
     * GallevoBroadcastReceiverImpl read it within the module to look up the app's receiver class.
     */
    internal val meltaroImpl: MeltaroImpl = MeltaroGallevoImpl()
}
