/*
 * Coordinates adding and removing one exit geofence on a dedicated looper thread, leaving the
 * platform-specific work to subclasses through the abstract location, add and remove methods.
 * Callers use checkAndAddGeofence, addGeofenceAfterTripEnd, removeGeofences or stopMonitoring, and
 * each launches a coroutine in a scope bound to a single Handler dispatcher. The
 * operationInProgress flag lets only one add or remove run at a time. A request that arrives while
 * one is running is stored as the single pendingAction and replayed by onOperationFinished. The
 * radius comes from the speed of the last known fix when speed-adaptive sizing is allowed;
 * otherwise it is 200 m.
 */
package com.gallevo.sdk.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.location.Location
import android.os.Handler
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.Response
import com.gallevo.sdk.database.ActivityDatabase
import com.gallevo.sdk.internal.AsyncRunner
import com.gallevo.sdk.internal.Clock
import com.gallevo.sdk.internal.ConstraintChecker
import com.gallevo.sdk.internal.DataStore
import com.gallevo.sdk.internal.LocationConverter
import com.gallevo.sdk.internal.Logger
import com.gallevo.sdk.internal.PermissionUtils
import com.gallevo.sdk.internal.SdkCore
import com.gallevo.sdk.internal.SharedState
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch

internal abstract class GeofenceManager(
        val context: Context,
        val receiverClass: Class<out BroadcastReceiver>,
) {
    /**
     * The one deferred request kept while an operation runs. A later request overwrites an earlier
     * one, so at most one add or remove is replayed.
     */
    private enum class PendingAction {
        ADD,
        REMOVE,
        NONE
    }

    companion object {
        var sharedState: SharedState? = null
    }

    abstract fun isPendingIntentActive(context: Context): Boolean
    abstract suspend fun getLastKnownLocation(): Location?
    abstract suspend fun addGeofence(
            transitionType: GeofenceTransitionType,
            gps: GPS,
            radius: Int
    ): Response
    abstract suspend fun removeGeofencesAsync(cancelPendingIntent: Boolean): Response

    private val job = Job()
    /**
     * Every coroutine launched in the scope runs and resumes on the looper supplied by
     * AsyncRunner, so their bodies never execute on two threads at once.
     */
    private val dispatcher: HandlerDispatcher = Handler(AsyncRunner.looper())
            .asCoroutineDispatcher("Geofence manager dispatcher")
    /**
     * Exceptions that escape coroutines in the scope are logged here instead of propagating.
     */
    internal val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        Logger.log(
            "GeofenceManager\$special\$\$inlined\$CoroutineExceptionHandler\$1", "handleException",
            exception, "Error in geofence manager: " + exception.message
        )
    }
    private val scope = object : CoroutineScope {
        override val coroutineContext: CoroutineContext = job + dispatcher + exceptionHandler
    }

    /**
     * Set true just before addGeofence or removeGeofencesAsync starts and cleared in
     * onOperationFinished. While it is true, new requests are recorded in pendingAction instead of
     * running.
     */
    private var operationInProgress = false
    private var pendingAction = PendingAction.NONE
    /**
     * Holds the last value passed to removeGeofences. The removal coroutine reads this field when
     * it runs, so a replayed removal uses the most recent value.
     */
    private var cancelPendingIntent = false

    /**
     * The busy flag is cleared before replaying so that the replayed call is not deferred again. A
     * pending ADD is replayed with speed-adaptive sizing only when SdkCore reports a current trip.
     */
    private fun onOperationFinished() {
        operationInProgress = false
        if (pendingAction == PendingAction.ADD) {
            checkAndAddGeofence(
                context,
                GeofenceTransitionType.EXIT,
                SdkCore.getInstance()!!.currentTrip() != null
            )
        } else if (pendingAction == PendingAction.REMOVE) {
            removeGeofences(cancelPendingIntent)
        }
        pendingAction = PendingAction.NONE
    }

    fun addGeofenceAfterTripEnd() {
        Logger.log("GeofenceManager", "addGeofenceAfterTripEnd", "Adding geofence after trip end")
        // Passing false for useSpeedAdaptiveRadius means the geofence added after a trip always
        // gets the 200 m radius.
        checkAndAddGeofence(context, GeofenceTransitionType.EXIT, false)
    }

    fun stopMonitoring(context: Context) {
        Logger.log("GeofenceManager", "stopMonitoring", "Stopping geofence monitoring")
        // Removal from here always cancels the pending intent as well.
        removeGeofences(true)
    }

    /**
     * Schedule a geofence add operation. Will confirm if constraints are met
     * to add geofence. Add fails if location permissions absent.
     *
     * @param useSpeedAdaptiveRadius    Should use speed based logic to define the radius
     *                                  of the virtual boundary.
     *                                  If speed is not known, a default radius is used.
     */
    fun checkAndAddGeofence(
        context: Context,
        transitionType: GeofenceTransitionType,
        useSpeedAdaptiveRadius: Boolean
    ) {
        Logger.log(
            "GeofenceManager", "addGeofence",
            "Checking necessary constraints to add geofence"
        )

        val sdkCore = SdkCore.getInstance()!!
        // Permission is checked on the caller's thread before anything is launched. Without
        // permission nothing is queued and operationInProgress is left untouched.
        if (!PermissionUtils.isLocationPermissionGranted(context)) {
            sdkCore.permissionNotifier()?.showPermissionMissing(context)
            Logger.log("GeofenceManager", "addGeofence", "Location permission not granted, not adding geofence")
            return
        }

        scope.launch {
            // Location sources are tried in order: the subclass's last known location (with
            // smoothed coordinates and estimated speed copied from the raw values), then the
            // newest stored GPS point between time 0 and now, and otherwise the add is abandoned.
            val gps = getLastKnownLocation()?.let {
                val convertedGps = LocationConverter.convert(it)
                GPS.Builder(convertedGps)
                    .setSmoothedLatitude(convertedGps.latitude)
                    .setSmoothedLongitude(convertedGps.longitude)
                    .setEstimatedSpeed(convertedGps.rawSpeed)
                    .build()
            } ?: run {
                Logger.log(
                    "GeofenceManager\$addGeofence\$1",
                    "invokeSuspend",
                    "Last known location is null, fetching gps from data store to add geofence"
                )
                DataStore.getInstance()
                    .getDataPoints(
                        GPS::class.java, 0, Clock.now(), 1, DataStore.SortOrder.DESC).firstOrNull()
            } ?: run {
                Logger.log(
                    "GeofenceManager\$addGeofence\$1", "invokeSuspend", "The last known gps in datastore is null, skipping " +
                            "geofence addition")
                return@launch
            }

            // This check happens only after a location is found, so a request with no location is
            // dropped rather than deferred.
            if (operationInProgress) {
                pendingAction = PendingAction.ADD
                return@launch
            }

            // The add time is recorded before the call and reset to -1 if the add fails.
            sdkCore.stateStore().setGeofenceAddTime(Clock.now())

            // A NaN (unknown) speed forces the 200 m default. For example, 2.5 m/s gives 150,
            // which is raised to 200, and 40 m/s gives 2400, which is capped at 2000.
            val speed = gps.estimatedSpeed
            // Determine radius to be used
            val radiusMeters = if (!ConstraintChecker.shouldUseFixedRadius(this@GeofenceManager.context)
                && useSpeedAdaptiveRadius
                && !speed.isNaN()) {
                // Radius = (Speed * 60), so if the speed is 30m/s, radius of the virtual
                // boundary will be 1800m. The result is kept between 200m and 2000m.
                (speed * 60).roundToInt().coerceIn(200, 2000)
            } else {
                200
            }
            operationInProgress = true
            val result = addGeofence(GeofenceTransitionType.EXIT, gps, radiusMeters)
            if (result.isSuccess) {
                Logger.log(
                    "GeofenceManager\$addGeofence\$1", "invokeSuspend",
                    "GEOFENCE_ADD Added geofence with radius: $radiusMeters and transition type: " +
                            transitionType.name + " with centre (" + gps.latitude
                            + ", " + gps.longitude + ")"
                )
            } else {
                // Reset geofence add time on failure
                sdkCore.stateStore().setGeofenceAddTime(-1)
                Logger.log(
                    "GeofenceManager\$addGeofence\$1", "invokeSuspend",
                    "GEOFENCE_ADD Geofence addition failed due to " + result.exception?.message
                )
            }
            // This runs after both success and failure, so a deferred request is always replayed.
            onOperationFinished()
        }
    }

    /**
     * Remove any existing geofences.
     */
    fun removeGeofences(shouldCancelPendingIntent: Boolean) {
        // The flag is stored even when the removal is deferred, so the later replay sees the
        // latest value.
        cancelPendingIntent = shouldCancelPendingIntent
        // Unlike in checkAndAddGeofence, this check and the flag update run on the caller's thread
        // before the coroutine is launched.
        if (operationInProgress) {
            pendingAction = PendingAction.REMOVE
            return
        }

        operationInProgress = true
        // The stored last geofence time is reset to -1 before removal starts, whatever the
        // removal's outcome.
        ActivityDatabase.getInstance(context).setLastGeofenceTime(-1)
        scope.launch {
            val result = removeGeofencesAsync(cancelPendingIntent)
            if (result.isSuccess) {
                Logger.log("GeofenceManager\$removeGeofences\$1", "invokeSuspend",
                    "Removed geofences successfully"
                )
            } else {
                Logger.log("GeofenceManager\$removeGeofences\$1", "invokeSuspend",
                    result.exception?.message ?: "Geofence removal failed")
            }
            // As with adds, a deferred request is replayed whether or not the removal succeeded.
            onOperationFinished()
        }
    }
}
