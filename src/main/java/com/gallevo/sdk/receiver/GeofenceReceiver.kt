/*
 * Handles geofence transition intents from either the standard or the HMS source, and turns a
 * valid ENTRY or EXIT into a stored breach record, a local broadcast and, when no trip is active,
 * a trip start in MAYBE_IN_DRIVE. Invalid events are recorded on the breach tracker as -1L and go
 * no further. After each handled breach the EXIT geofence is re-added through the geofence
 * manager, and a fix with horizontalAccuracy at most 65 is also saved as GPS once a trip start is
 * requested. On a blocked device only handleGeofenceUpdate runs.
 */
package com.gallevo.sdk.receiver

import android.content.Context
import android.content.Intent
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.GeofenceBreach
import com.gallevo.sdk.i.AsyncRunner
import com.gallevo.sdk.i.AutoTripSource
import com.gallevo.sdk.i.Callback
import com.gallevo.sdk.i.Clock
import com.gallevo.sdk.i.DeviceStateUtil
import com.gallevo.sdk.i.FeatureFlags
import com.gallevo.sdk.i.LocalBroadcast
import com.gallevo.sdk.i.LocationConverter
import com.gallevo.sdk.i.Logger
import com.gallevo.sdk.i.MessageBuilder
import com.gallevo.sdk.i.SdkCore
import com.gallevo.sdk.i.TripStartRequest
import com.gallevo.sdk.i.TripState
import com.gallevo.sdk.manager.GeofenceTransitionType
import org.json.JSONException
import org.json.JSONObject

class GeofenceReceiver : BaseActivityReceiver() {

    /**
     * A blocked device only has its geofence re-added in the background, and no breach is
     * recorded; otherwise the breach is processed on the calling thread.
     */
    override fun dispatch(context: Context, intent: Intent, isTripActive: Boolean, shouldBlockCheck: Boolean) {
        if (shouldBlockCheck && DeviceStateUtil.isBlocked(context)) {
            AsyncRunner.runAsync(context) {
                handleGeofenceUpdate(context, intent)
            }
            return
        }
        processGeofenceBreach(context, intent, isTripActive)
    }

    /**
     * Both paths go through AsyncRunner; the unblocked path passes a Callback whose onFinished
     * does nothing.
     */
    override fun handleAsync(context: Context, intent: Intent) {
        if (DeviceStateUtil.isBlocked(context)) {
            AsyncRunner.runAsync(context) {
                handleGeofenceUpdate(context, intent)
            }
            return
        }
        AsyncRunner.runAsync(context, object : Callback {
            override fun run() {
                processGeofenceBreach(context, intent, isTripActive(context))
            }

            override fun onFinished() {}
        })
    }

    private fun processGeofenceBreach(
        context: Context,
        intent: Intent,
        isTripActive: Boolean
    ) {
        // Nothing happens without an SdkCore or when geofencing is disabled; in these cases
        // nothing is recorded on the breach tracker.
        val impl = SdkCore.fromContext(context) ?: return
        if (!impl.isGeofenceEnabled()) {
            return
        }

        // The action name selects HMS parsing in FeatureFlags.parseBreachEvent and later adds a
        // source field to the stored record.
        val isHms = intent.action == "HMS_GEOFENCE_UPDATE_INTENT"
        val geofenceBreachEvent = FeatureFlags.parseBreachEvent(intent, isHms)
        if (geofenceBreachEvent == null) {
            Logger.log("GeofenceReceiver", "handleIntent", "Geofence breach event is null from the intent")
            // Each of the three rejections (no event, failed event, transition neither EXIT nor
            // ENTRY) records -1L on the breach tracker and returns before any broadcast, geofence
            // re-add or trip start.
            impl.breachTracker().record(-1L)
            return
        }

        if (!geofenceBreachEvent.isSuccess) {
            Logger.log("GeofenceReceiver", "handleIntent", "Geofence breach event error: " + geofenceBreachEvent.errorMsg)
            impl.breachTracker().record(-1L)
            return
        }

        var transitionType = GeofenceTransitionType.fromValue(geofenceBreachEvent.transition)
        if (transitionType != GeofenceTransitionType.EXIT && transitionType != GeofenceTransitionType.ENTRY) {
            Logger.logWarning("GeofenceReceiver", "handleIntent", "Geofence transition invalid type: $transitionType")
            impl.breachTracker().record(-1L)
            return
        }

        // Missing triggering geofences are only logged; processing continues.
        if (geofenceBreachEvent.triggeringGeofences == null) {
            Logger.log("GeofenceReceiver", "handleIntent", "Triggering Geofences: null")
        }

        val geofenceManager = impl.geofenceManager()
        var gps: GPS? = null
        if (geofenceBreachEvent.location != null) {
            gps = LocationConverter.convert(geofenceBreachEvent.location)
        }

        // The breach record is written whenever a location exists, before checking whether a trip
        // is active, and the data store is flushed right away.
        if (gps != null) {
            // The receive time is stamped as now, while the breach record below takes
            // gps.timestamp as its own timestamp.
            gps = GPS.Builder(gps)
                .setReceivedAtTimestamp(Clock.now())
                .build()
            Logger.log(
                "GeofenceReceiver",
                "handleIntent",
                MessageBuilder.create("GEOFENCE_BREACH Geofence breach with speed: ")
                    .append(gps.rawSpeed)
                    .append(", hz acc: ")
                    .append(gps.horizontalAccuracy)
                    .append(", transition type: ")
                    .append(transitionType)
                    .append(" at location: (")
                    .append(gps.latitude)
                    .append(", ")
                    .append(gps.longitude)
                    .toString()
            )
            // store the breach location as a geofence breach record
            val sdkCore = SdkCore.current()
            if (sdkCore == null) {
                Logger.log(
                    "GeofenceManager",
                    "saveGpsAsGeofenceBreach",
                    "GallevoImpl is null, skipping saving geofence breach in dataStore"
                )
            } else {
                val dataStore = sdkCore.dataStore()
                val geofenceBreach = GeofenceBreach()
                geofenceBreach.timestamp = gps.timestamp
                // The stored data is the fix's upload map plus transitionType set to ENTRY or
                // EXIT, and source set to hms for an HMS intent.
                val breachData = JSONObject(gps.asMapForUpload())
                try {
                    breachData.put("transitionType", transitionType?.name)
                    if (isHms) {
                        breachData.put("source", "hms")
                    }
                    geofenceBreach.data = breachData.toString()
                } catch (jsonException: JSONException) {
                    Logger.log(
                        "GeofenceManager",
                        "fromGps",
                        jsonException,
                        "Failed to add details to GeofenceBreach JSON object"
                    )
                    // If adding the fields fails, the record is still stored, with an empty JSON
                    // object as data.
                    geofenceBreach.data = JSONObject().toString()
                }
                geofenceBreach.receivedAtTimestamp = Clock.now()
                dataStore.storeGeofenceBreach(geofenceBreach)
                dataStore.flush(true)
            }
        } else {
            Logger.log(
                "GeofenceReceiver",
                "handleIntent",
                "Geofence breach location is null with transition type: $transitionType"
            )
        }

        // Sent for every event that passed validation; the extra tells listeners whether a
        // location came with it.
        LocalBroadcast.getInstance(context).send(
            Intent("geofence_breach_event").putExtra(
                "geofenceBreachWithLocation",
                gps != null
            )
        )

        // During an active trip the EXIT geofence is re-added and no new trip is started.
        if (isTripActive) {
            geofenceManager.checkAndAddGeofence(context, GeofenceTransitionType.EXIT, true)
            return
        }

        Logger.log(
            "GeofenceReceiver",
            "handleIntent",
            "POTENTIAL_TRIP_GEOFENCE Detected potential auto trip by geofence breach"
        )

        // Starts true and stays true if SdkCore.fromContext returns null below; only a failed
        // startTripService sets it false.
        var hasScheduledTripStart = true
        run {
            val impl = SdkCore.fromContext(context) ?: return@run
            val txPower = impl.startTripService(context, 4)
            if (!txPower) {
                Logger.log(
                    "GeofenceReceiver",
                    "startTripManager",
                    "Failed to start the trip service. Not starting the trip manager.",
                )
                hasScheduledTripStart = false
                return@run
            }
            val payload = TripStartRequest(AutoTripSource.GeofenceBreach)
            hasScheduledTripStart = true
            // trigger a maybe in drive because potential trip
            impl.startTrip(TripState.MAYBE_IN_DRIVE, null, payload).run {
                // start again when there is still no trip service state
                impl.tripServiceState()
                    ?: impl.startTrip(TripState.MAYBE_IN_DRIVE, null, payload)
            }
        }

        if (!hasScheduledTripStart) {
            // After a failed start, the EXIT geofence is re-added with false instead of true, and
            // the fix is not saved as GPS.
            geofenceManager.checkAndAddGeofence(context, GeofenceTransitionType.EXIT, false)
            return
        }

        geofenceManager.checkAndAddGeofence(context, GeofenceTransitionType.EXIT, true)
        // The fix is stored as GPS only when a trip start was requested and horizontalAccuracy is
        // at most 65; for example, 40 is saved and 80 is not. This is separate from the breach
        // record written earlier.
        if (gps != null && gps.horizontalAccuracy <= 65) {
            Logger.log("GeofenceReceiver", "handleIntent", "Saving geofence breach location")
            val sdkCore = SdkCore.current()
            if (sdkCore == null) {
                Logger.log(
                    "GeofenceManager",
                    "saveGeofenceBreachLocation",
                    "GallevoImpl is null, skipping geofence breach location save in dataStore"
                )
            } else {
                val dataStore = sdkCore.dataStore()
                dataStore.storeGps(gps, true)
                dataStore.flush(true)
            }
        }
    }

    /**
     * Used only for blocked devices: it re-adds a geofence of the received transition type,
     * without checking isGeofenceEnabled, touching the breach tracker or starting a trip. A null
     * event or any other transition does nothing.
     */
    private fun handleGeofenceUpdate(context: Context, intent: Intent) {
        val impl = SdkCore.fromContext(context) ?: return
        val geofenceManager = impl.geofenceManager()

        val isHms = intent.action == "HMS_GEOFENCE_UPDATE_INTENT"
        val geofenceBreachEvent = FeatureFlags.parseBreachEvent(intent, isHms)
        when (val transitionType = GeofenceTransitionType.fromValue(geofenceBreachEvent?.transition)) {
            GeofenceTransitionType.EXIT,
            GeofenceTransitionType.ENTRY -> {
                geofenceManager.checkAndAddGeofence(context, transitionType, true)
            }
            else -> {}
        }
    }
}
