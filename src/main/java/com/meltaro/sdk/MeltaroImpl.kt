/*
 * Declares the contract that Meltaro forwards every public call to. It also adds two lookups,
 * getReceiver and getNotificationProvider, which Meltaro does not expose and which may throw
 * ClassNotFoundException. Each method mirrors the Meltaro method of the same name, so adding a
 * public call means adding it here and to every implementation. Operations report either through
 * an optional MeltaroOperationCallback or by returning a value while declaring
 * InterruptedException and ExecutionException.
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

internal interface MeltaroImpl {
    /**
     * The broadcast receiver class may be null, while the notification provider class is required.
     */
    fun setup(
        context: Context,
        meltaroConfiguration: MeltaroConfiguration,
        meltaroBroadcastReceiver: Class<out MeltaroBroadcastReceiver>?,
        meltaroNotificationProvider: Class<out MeltaroNotificationProvider>,
        meltaroOperationCallback: MeltaroOperationCallback?
    )

    /**
     * The callback is nullable here, as for every operation that reports through a
     * MeltaroOperationCallback.
     */
    fun teardown(context: Context, meltaroOperationCallback: MeltaroOperationCallback?)

    fun setMeltaroDriveDetectionMode(
        context: Context,
        meltaroDriveDetectionMode: MeltaroDriveDetectionMode,
        meltaroOperationCallback: MeltaroOperationCallback?
    )

    /**
     * trackingId may be null here, whereas the period variants require one.
     */
    fun startDrive(
        context: Context,
        trackingId: String?,
        meltaroOperationCallback: MeltaroOperationCallback?
    )

    fun stopManualDrive(
        context: Context,
        meltaroOperationCallback: MeltaroOperationCallback?
    )

    /**
     * The result is returned rather than passed to a callback, so the checked exceptions are part
     * of the contract.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun startSession(
        context: Context,
        sessionId: String
    ): MeltaroOperationResult

    @Throws(InterruptedException::class, ExecutionException::class)
    fun stopSession(
        context: Context
    ): MeltaroOperationResult

    /**
     * Declares the same checked exceptions as the other value-returning calls, even though its
     * only input is a string.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun isValidInputParameter(
        input: String?
    ): Boolean

    fun triggerMockAccident(
        context: Context,
        meltaroAccidentConfidence: MeltaroAccidentConfidence,
        meltaroOperationCallback: MeltaroOperationCallback?
    )

    /**
     * A second overload that differs only in the type of its middle parameter, so implementations
     * must provide both.
     */
    fun triggerMockAccident(
        context: Context,
        accidentConfiguration: MeltaroMockAccidentConfiguration,
        meltaroOperationCallback: MeltaroOperationCallback?
    )

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getBuildVersion(): String

    @Throws(InterruptedException::class, ExecutionException::class)
    fun isAccidentDetectionSupported(context: Context): Boolean

    /**
     * Keys are MeltaroEventType values; each Boolean tells whether that event is supported on
     * the device.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getEventSupportForDevice(context: Context): Map<MeltaroEventType, Boolean>

    @Throws(InterruptedException::class, ExecutionException::class)
    fun uploadAllDebugDataAndLogs(context: Context): MeltaroOperationResult

    fun wipeOut(context: Context, meltaroOperationCallback: MeltaroOperationCallback?)

    /**
     * The result is nullable, so implementations may return null.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getActiveDriveInfo(context: Context): ActiveDriveInfo?

    @Throws(ClassNotFoundException::class)
    fun getReceiver(): Class<out MeltaroBroadcastReceiver>?

    @Throws(ClassNotFoundException::class)
    fun getNotificationProvider(): Class<out MeltaroNotificationProvider>?

    fun getMeltaroSettings(
        context: Context,
        meltaroSettingsCallback: MeltaroSettingsCallback
    )

    /**
     * Takes no trackingId, unlike startDriveWithPeriod2 and startDriveWithPeriod3.
     */
    fun startDriveWithPeriod1(context: Context, callback: MeltaroOperationCallback?)

    fun startDriveWithPeriod2(context: Context, trackingId: String, callback: MeltaroOperationCallback?)

    fun startDriveWithPeriod3(context: Context, trackingId: String, callback: MeltaroOperationCallback?)

    /**
     * Takes no argument naming which start variant it ends.
     */
    fun stopPeriod(context: Context, callback: MeltaroOperationCallback?)
}
