/*
 * Adapts the Meltaro SDK interface to the Gallevo SDK: each call converts Meltaro types into
 * Gallevo ones, forwards them, and converts the results or callbacks back. Every call runs on one
 * lazily created single-thread executor, so calls run one at a time in the order they were
 * submitted. Calls that take a callback are fire-and-forget, using execute. Queries submit a
 * Callable and block the caller on get() until the worker reaches them. setup is the only
 * multi-step path: it validates the driver, calls the Meltaro setup API, saves the host's
 * receiver and notification-provider class names to shared preferences, and then sets up Gallevo
 * with the SDK key from the response. getReceiver and getNotificationProvider later read those
 * saved class names back.
 */
package com.meltaro.sdk

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.meltaro.sdk.classes.ActiveDriveInfo
import com.meltaro.sdk.classes.MeltaroAccidentConfidence
import com.meltaro.sdk.classes.MeltaroBroadcastReceiver
import com.meltaro.sdk.classes.MeltaroConfiguration
import com.meltaro.sdk.classes.MeltaroDriveDetectionMode
import com.meltaro.sdk.classes.MeltaroErrorCode
import com.meltaro.sdk.classes.MeltaroEventType
import com.meltaro.sdk.classes.MeltaroMockAccidentConfiguration
import com.meltaro.sdk.classes.MeltaroNotificationProvider
import com.meltaro.sdk.classes.MeltaroOperationCallback
import com.meltaro.sdk.classes.MeltaroOperationCallbackConvertor
import com.meltaro.sdk.classes.MeltaroOperationResult
import com.meltaro.sdk.classes.MeltaroOperationResultConvertor
import com.meltaro.sdk.classes.MeltaroSettingsCallback
import com.meltaro.sdk.classes.MeltaroSettingsCallbackConvertor
import com.meltaro.sdk.metadata.DeviceInfoManager
import com.meltaro.sdk.metadata.appinfo.AppInfoPayload
import com.meltaro.sdk.setup.SetupAPI
import com.meltaro.sdk.setup.SetupRequest
import com.meltaro.sdk.setup.SetupResponse
import com.meltaro.sdk.setup.SetupStore
import com.meltaro.sdk.utilities.MeltaroContentProvider
import com.meltaro.sdk.utilities.MeltaroSDKLogger
import com.meltaro.sdk.utilities.NetworkResponse
import com.gallevo.sdk.Gallevo
import com.gallevo.sdk.insurance.GallevoInsurance
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * Holds no mutable fields apart from the lazy executor; state that must persist lives in
 * SharedPreferences and SetupStore.
 */
class MeltaroGallevoImpl : MeltaroImpl {

    /**
     * Name of the private SharedPreferences file that getMeltaroSharedPreferences opens, so the
     * writer and both readers use the same file.
     */
    private val MELTARO_IMPLEMENTAION = "MELTARO_IMPLEMENTATION"
    /**
     * Key under which setMeltaroImplementations stores the fully qualified receiver class name
     * that getReceiver reads.
     */
    private val MELTARO_BROADCAST_RECEIVER = "MELTARO_BROADCAST_RECEIVER"
    /**
     * Key for the notification provider class name; it is always written on a successful setup,
     * unlike the receiver key.
     */
    private val MELTARO_NOTIFICATION_PROVIDER = "MELTARO_NOTIFICATION_PROVIDER"

    //Executor on which the SDK calls are run
    private val internalExecutor = lazy { ScheduledThreadPoolExecutor(1) }

    /**
     * The lock is held only while the task is enqueued; the single worker thread is what actually
     * keeps two setup runs from overlapping.
     */
    @Synchronized
    override fun setup(
        context: Context,
        meltaroConfiguration: MeltaroConfiguration,
        meltaroBroadcastReceiver: Class<out MeltaroBroadcastReceiver>?,
        meltaroNotificationProvider: Class<out MeltaroNotificationProvider>,
        meltaroOperationCallback: MeltaroOperationCallback?
    ) {

        internalExecutor.value.execute {
            // Validation happens on the worker thread; if either check fails, the task returns
            // before any network call and the failure is reported through a queued teardown.
            MeltaroSDKLogger.debug("FMSDK setup called")

            //validate driver id
            if (isInvalidDriverId(
                    meltaroConfiguration.driverId,
                    context,
                    meltaroOperationCallback
                )
            ) return@execute

            //validate driver name
            if (isInvalidDriverName(
                    meltaroConfiguration.driverAttributes.name,
                    context, meltaroOperationCallback
                )
            ) return@execute

            // One SetupStore instance is passed to both DeviceInfoManager and SetupAPI.setup, so
            // both read and write the same store during this run.
            val setupStore = SetupStore()
            val deviceInfoManager = DeviceInfoManager(context, setupStore)

            // The app info payload and device id feed into the setup request built just below.
            val appInfo: AppInfoPayload = deviceInfoManager.createAppInfoPayload()
            val meltaroDeviceId: String = deviceInfoManager.getDeviceId()


            // Combines the host configuration with the collected app info and device id into the
            // network request body.
            val setupRequest = SetupRequest.Convertor.fromMeltaroConfiguration(
                context,
                meltaroConfiguration, appInfo, meltaroDeviceId
            )

            val setupApi = SetupAPI()

            // Runs the network request synchronously on the worker thread, so every task queued
            // after setup waits until it returns.
            val networkResponse = setupApi.setup(context, setupRequest, setupStore)

            // Each branch reports to the host differently: the Error branch calls the host
            // callback itself, while the Success branch leaves reporting to Gallevo.setup.
            when (val response = networkResponse) {
                is NetworkResponse.Error -> {
                    // Posted to the main looper so the host callback runs on the UI thread rather
                    // than on the worker.
                    Handler(Looper.getMainLooper()).post {
                        meltaroOperationCallback?.onCompletion(
                            MeltaroOperationResult.Failure(
                                MeltaroErrorCode.Convertor.fromMeltaroSetupApi(response.errorCode),
                                response.message
                            )
                        )
                    }

                    // Runs right after the post on the worker; for fatal codes it queues a
                    // teardown without a callback.
                    handleMeltaroError(response.errorCode, context)
                }

                is NetworkResponse.Success -> {
                    // Class names are stored before Gallevo.setup so they are already persisted
                    // when Gallevo starts.
                    setMeltaroImplementations(context, meltaroBroadcastReceiver, meltaroNotificationProvider)
                    val setupResponse: SetupResponse = response.data
                    val gallevoSetupConfig = setupResponse.telematicsProvider.gallevo
                    // If the response has no Gallevo section, the configuration keeps whatever
                    // gallevoSDKKey it already held.
                    gallevoSetupConfig?.let {
                        meltaroConfiguration.setGallevoSDKKey(it.zdSdkKey)
                    }
                    // Gallevo is handed this SDK's own receiver and notification provider
                    // classes, not the host's; the converted host callback receives Gallevo's
                    // result.
                    Gallevo.setup(
                        context,
                        meltaroConfiguration.returnInternalObject(),
                        GallevoBroadcastReceiverImpl::class.java,
                        GallevoNotificationProviderImpl::class.java,
                        MeltaroOperationCallbackConvertor.toInternalObject(meltaroOperationCallback)
                    )
                }
            }

        }
    }

    /**
     * Returns true for an empty id or one Gallevo rejects. It first queues a teardown, and the
     * INVALID_DRIVER_ID failure reaches the host only after that teardown completes, posted to the
     * main looper. For example, an empty id short-circuits before Gallevo.isValidInputParameter
     * is called.
     */
    private fun isInvalidDriverId(
        driverId: String,
        context: Context,
        meltaroOperationCallback: MeltaroOperationCallback?
    ): Boolean {
        if (driverId.isEmpty() || !Gallevo.isValidInputParameter(driverId)) {
            // This teardown is enqueued behind the setup task that is currently running, so it
            // starts only after setup returns.
            teardown(
                context, object : MeltaroOperationCallback {
                    override fun onCompletion(result: MeltaroOperationResult) {
                        Handler(context.mainLooper).post {
                            meltaroOperationCallback?.onCompletion(
                                MeltaroOperationResult.Failure(
                                    MeltaroErrorCode.INVALID_DRIVER_ID,
                                    "Invalid driver id"
                                )
                            )
                        }
                    }
                }
            )
            // The true result makes setup return immediately from its executor task.
            return true
        }

        return false
    }

    /**
     * Rejects names that are empty after trimming. For example, three spaces trim to an empty
     * string and return true, while a name with surrounding spaces passes and is not altered in
     * the configuration.
     */
    private fun isInvalidDriverName(
        driverName: String,
        context: Context,
        meltaroOperationCallback: MeltaroOperationCallback?
    ): Boolean {
        val trimmedDriverName = driverName.trim()
        if (trimmedDriverName.isEmpty()) {
            // Same pattern as the driver id check: teardown first, then the INVALID_DRIVER_NAME
            // failure is posted to the main looper from teardown's completion.
            teardown(
                context, object : MeltaroOperationCallback {
                    override fun onCompletion(result: MeltaroOperationResult) {
                        Handler(context.mainLooper).post {
                            meltaroOperationCallback?.onCompletion(
                                MeltaroOperationResult.Failure(
                                    MeltaroErrorCode.INVALID_DRIVER_NAME,
                                    "Invalid driver name"
                                )
                            )
                        }
                    }
                }
            )
            return true
        }

        return false
    }

    /**
     * Only these three setup API error codes trigger teardown; any other code leaves Gallevo's
     * current state untouched and relies solely on the failure callback already posted.
     */
    private fun handleMeltaroError(errorCode: Int, context: Context) {
        when (errorCode) {
            MeltaroErrorCode.SDK_KEY_NOT_FOUND.toErrorCode(),
            MeltaroErrorCode.FLEET_SIZE_LIMIT_EXCEEDED.toErrorCode(),
            MeltaroErrorCode.DRIVER_DELETED.toErrorCode() -> {
                MeltaroSDKLogger.debug("FMSDK teardown called because of error $errorCode")
                // A null callback means the host hears nothing about this teardown beyond the
                // failure already sent.
                teardown(context, null)
            }
        }
    }

    /**
     * Asynchronous; it runs after any tasks already queued, including a pending setup.
     */
    override fun teardown(
        context: Context,
        meltaroOperationCallback: MeltaroOperationCallback?
    ) {
        internalExecutor.value.execute {
            Gallevo.teardown(context, MeltaroOperationCallbackConvertor.toInternalObject(meltaroOperationCallback))
        }
    }

    /**
     * Converts the Meltaro mode to its Gallevo equivalent and forwards it; the result arrives
     * through the converted callback.
     */
    override fun setMeltaroDriveDetectionMode(
        context: Context,
        meltaroDriveDetectionMode: MeltaroDriveDetectionMode,
        meltaroOperationCallback: MeltaroOperationCallback?
    ) {
        internalExecutor.value.execute {
            Gallevo.setGallevoDriveDetectionMode(
                context, meltaroDriveDetectionMode.toInternalObject(),
                MeltaroOperationCallbackConvertor.toInternalObject(meltaroOperationCallback)
            )
        }
    }

    /**
     * A null trackingId is passed through to Gallevo unchanged.
     */
    override fun startDrive(
        context: Context,
        trackingId: String?,
        meltaroOperationCallback: MeltaroOperationCallback?
    ) {
        internalExecutor.value.execute {
            Gallevo.startDrive(
                context, trackingId,
                MeltaroOperationCallbackConvertor.toInternalObject(meltaroOperationCallback)
            )
        }
    }

    /**
     * Forwards to Gallevo; completion is reported only through the optional callback.
     */
    override fun stopManualDrive(
        context: Context,
        meltaroOperationCallback: MeltaroOperationCallback?
    ) {
        internalExecutor.value.execute {
            Gallevo.stopManualDrive(
                context,
                MeltaroOperationCallbackConvertor.toInternalObject(meltaroOperationCallback)
            )
        }
    }

    /**
     * Blocks the calling thread until the worker runs this task. An exception from Gallevo
     * surfaces as ExecutionException, and the call must not be made from a task already on
     * internalExecutor, because the single thread would wait on itself.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun startSession(context: Context, sessionId: String): MeltaroOperationResult {
        return internalExecutor.value.submit(Callable {
            MeltaroOperationResultConvertor.fromGallevoResult(
                Gallevo.startSession(
                    context,
                    sessionId
                )
            )
        }).get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun stopSession(context: Context): MeltaroOperationResult {
        return internalExecutor.value.submit(Callable {
            MeltaroOperationResultConvertor.fromGallevoResult(
                Gallevo.stopSession(
                    context
                )
            )
        }).get()
    }

    /**
     * Delegates to Gallevo's validator; this is the same check isInvalidDriverId applies to
     * driver ids.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun isValidInputParameter(input: String?): Boolean {
        return internalExecutor.value.submit(Callable {
            Gallevo.isValidInputParameter(
                input
            )
        }).get()
    }

    /**
     * Overload that takes only a confidence level and converts it to the Gallevo enum.
     */
    override fun triggerMockAccident(
        context: Context,
        accidentConfidence: MeltaroAccidentConfidence,
        meltaroOperationCallback: MeltaroOperationCallback?
    ) {
        internalExecutor.value.execute {
            Gallevo.triggerMockAccident(
                context, accidentConfidence.toInternalObject(),
                MeltaroOperationCallbackConvertor.toInternalObject(meltaroOperationCallback)
            )
        }
    }

    /**
     * Overload that takes a full mock configuration and converts it into Gallevo's internal
     * object.
     */
    override fun triggerMockAccident(
        context: Context,
        accidentConfiguration: MeltaroMockAccidentConfiguration,
        meltaroOperationCallback: MeltaroOperationCallback?
    ) {
        internalExecutor.value.execute {
            Gallevo.triggerMockAccident(
                context, accidentConfiguration.returnInternalObject(),
                MeltaroOperationCallbackConvertor.toInternalObject(meltaroOperationCallback)
            )
        }
    }

    /**
     * Returns a fixed string, but still waits for every task queued ahead of it.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun getBuildVersion(): String {
        return internalExecutor.value.submit(Callable {
            "2.0.0"
        }).get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun isAccidentDetectionSupported(context: Context): Boolean {
        return internalExecutor.value.submit(Callable {
            Gallevo.isAccidentDetectionSupported(
                context
            )
        }).get()
    }

    /**
     * Converts each Gallevo event type key and keeps its Boolean; if two keys ever converted to
     * the same Meltaro type, associate would keep the last one.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun getEventSupportForDevice(context: Context): Map<MeltaroEventType, Boolean> {
        return internalExecutor.value.submit(Callable {
            Gallevo.getEventSupportForDevice(context).entries.associate {
                MeltaroEventType.Convertor.fromInternalObject(
                    it.key
                ) to it.value
            }

        }).get()

    }

    /**
     * Blocking; Gallevo's upload result is converted to a Meltaro result.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun uploadAllDebugDataAndLogs(context: Context): MeltaroOperationResult {
        return internalExecutor.value.submit(Callable {
            MeltaroOperationResultConvertor.fromGallevoResult(
                Gallevo.uploadAllDebugDataAndLogs(
                    context
                )
            )
        }).get()
    }

    /**
     * The local SetupStore is cleared only when Gallevo reports success, and a null result is
     * treated as failure. The host callback is invoked directly from Gallevo's callback without
     * posting to the main looper, and it always receives the converted result.
     */
    override fun wipeOut(context: Context, meltaroOperationCallback: MeltaroOperationCallback?) {
        internalExecutor.value.execute {
            Gallevo.wipeOut(
                context
            ) { gallevoOperationResult ->
                if (gallevoOperationResult != null && gallevoOperationResult.isSuccess) {
                    val setupStore = SetupStore()
                    setupStore.wipeOut(context)
                }
                meltaroOperationCallback?.onCompletion(
                    MeltaroOperationResultConvertor.fromGallevoResult(
                        gallevoOperationResult
                    )
                )
            }
        }
    }

    /**
     * May return null, for example when Gallevo reports no active drive, depending on what the
     * converter returns.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun getActiveDriveInfo(context: Context): ActiveDriveInfo? {
        return internalExecutor.value.submit(Callable {
            ActiveDriveInfo.Convertor.fromInternalObject(
                Gallevo.getActiveDriveInfo(context)
            )
        }).get()
    }

    /**
     * The settings callback is required here, unlike the optional operation callbacks elsewhere.
     */
    override fun getMeltaroSettings(
        context: Context,
        meltaroSettingsCallback: MeltaroSettingsCallback
    ) {
        internalExecutor.value.execute {
            Gallevo.getGallevoSettings(
                context, MeltaroSettingsCallbackConvertor
                    .fromInternalObject(meltaroSettingsCallback)
            )
        }
    }

    /**
     * Period methods forward to GallevoInsurance rather than Gallevo; period 1 takes no tracking
     * id.
     */
    override fun startDriveWithPeriod1(
        context: Context,
        callback: MeltaroOperationCallback?
    ) {
        internalExecutor.value.execute {
            GallevoInsurance.startDriveWithPeriod1(
                context,
                MeltaroOperationCallbackConvertor.toInternalObject(callback)
            )
        }
    }

    /**
     * Period 2 requires a non-null tracking id, unlike startDrive.
     */
    override fun startDriveWithPeriod2(
        context: Context,
        trackingId: String,
        callback: MeltaroOperationCallback?
    ) {
        internalExecutor.value.execute {
            GallevoInsurance.startDriveWithPeriod2(
                context,
                trackingId, MeltaroOperationCallbackConvertor.toInternalObject(callback)
            )
        }
    }

    /**
     * Same shape as period 2, forwarded to GallevoInsurance.startDriveWithPeriod3.
     */
    override fun startDriveWithPeriod3(
        context: Context,
        trackingId: String,
        callback: MeltaroOperationCallback?
    ) {
        internalExecutor.value.execute {
            GallevoInsurance.startDriveWithPeriod3(
                context,
                trackingId, MeltaroOperationCallbackConvertor.toInternalObject(callback)
            )
        }
    }

    /**
     * Ends whichever insurance period is active; the result comes back through the converted
     * callback.
     */
    override fun stopPeriod(
        context: Context,
        callback: MeltaroOperationCallback?
    ) {
        internalExecutor.value.execute {
            GallevoInsurance.stopPeriod(
                context,
                MeltaroOperationCallbackConvertor.toInternalObject(callback)
            )
        }
    }

    /**
     * Reads on the calling thread, not the executor, using the application context from
     * MeltaroContentProvider. It returns null when no receiver name was stored, such as after a
     * setup that passed a null receiver.
     */
    @Throws(ClassNotFoundException::class)
    override fun getReceiver(): Class<out MeltaroBroadcastReceiver>? {
        val preferences =
            getMeltaroSharedPreferences(MeltaroContentProvider.getApplicationContext())
        var meltaroBroadcastReceiver = preferences.getString(MELTARO_BROADCAST_RECEIVER, "")
        // getString may return null per the SharedPreferences contract, so both null and empty
        // mean no receiver.
        return if(meltaroBroadcastReceiver!=null && meltaroBroadcastReceiver.isNotEmpty()) {
            Class.forName(meltaroBroadcastReceiver) as Class<out MeltaroBroadcastReceiver>
        } else {
            null
        }
    }

    /**
     * Like getReceiver, it returns null while no name is stored (before set-up); a stored name
     * goes to Class.forName, which can throw ClassNotFoundException as declared.
     */
    @Throws(ClassNotFoundException::class)
    override fun getNotificationProvider(): Class<out MeltaroNotificationProvider>? {
        val preferences =
            getMeltaroSharedPreferences(MeltaroContentProvider.getApplicationContext())
        var meltaroNotificationProvider =
            preferences.getString(MELTARO_NOTIFICATION_PROVIDER, "")
        return if (meltaroNotificationProvider.isNullOrEmpty()) null
        else Class.forName(meltaroNotificationProvider) as Class<out MeltaroNotificationProvider>
    }

    /**
     * A null receiver removes any name stored by an earlier setup. apply()
     * updates the in-memory preferences immediately and writes to disk asynchronously.
     */
    private fun setMeltaroImplementations(
        context: Context,
        meltaroBroadcastReceiver: Class<out MeltaroBroadcastReceiver>?,
        meltaroNotificationProvider: Class<out MeltaroNotificationProvider>
    ) {
        val preferencesEditor =
            getMeltaroSharedPreferences(context).edit()

        meltaroBroadcastReceiver?.let {
            preferencesEditor.putString(MELTARO_BROADCAST_RECEIVER, it.name)
        } ?: preferencesEditor.remove(MELTARO_BROADCAST_RECEIVER)
        preferencesEditor.putString(MELTARO_NOTIFICATION_PROVIDER, meltaroNotificationProvider.name)
        preferencesEditor.apply()
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private fun getMeltaroSharedPreferences(context: Context): SharedPreferences {
        return  context.getSharedPreferences(MELTARO_IMPLEMENTAION, Context.MODE_PRIVATE)
    }
}
