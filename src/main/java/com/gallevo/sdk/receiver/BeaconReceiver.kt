/*
 * Takes a batch of BLE scan results from an intent, keeps the ones BeaconParser turns into beacon
 * info, and passes them one at a time to processBeacon until one is handled. dispatch runs on the
 * caller's thread with the flags it is given. handleAsync queues the work through AsyncRunner,
 * reads the trip flag from isTripActive(context) and always checks for a blocked device. Without
 * an active trip, a beacon starts the trip service and a possible drive; during a trip, it goes to
 * the session's beacon trip detector.
 */
package com.gallevo.sdk.receiver

import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import com.gallevo.sdk.data.ScannedBeaconInfo
import com.gallevo.sdk.i.AsyncRunner
import com.gallevo.sdk.i.AutoTripSource
import com.gallevo.sdk.i.BeaconParser
import com.gallevo.sdk.i.DeviceStateUtil
import com.gallevo.sdk.i.FeatureFlags2
import com.gallevo.sdk.i.Logger
import com.gallevo.sdk.i.SdkCore
import com.gallevo.sdk.i.TripStartHelper
import com.gallevo.sdk.i.TripStartRequest
import com.gallevo.sdk.i.TripState

class BeaconReceiver : BaseActivityReceiver() {

    /**
     * Overwritten from the isTripActive argument on every handleIntent call that gets past the
     * block and feature checks, and read right after by the scan loop.
     */
    private var tripActive = false

    override fun dispatch(context: Context, intent: Intent, isTripActive: Boolean, shouldBlockCheck: Boolean) {
        handleIntent(context, intent, isTripActive, shouldBlockCheck)
    }

    override fun handleAsync(context: Context, intent: Intent) {
        AsyncRunner.runAsync(context) {
            handleIntent(context, intent, isTripActive(context), true)
        }
    }

    private fun handleIntent(context: Context, intent: Intent, isTripActive: Boolean, checkDeviceBlock: Boolean) {
        if (checkDeviceBlock && DeviceStateUtil.isBlocked(context)) {
            return
        }

        if (!FeatureFlags2.isEnabled()) {
            return
        }

        tripActive = isTripActive

        // These are the extras BluetoothLeScanner puts on a PendingIntent delivery. getIntExtra
        // returns -1 when an extra is absent, so any other error code selects the error log line.
        val callbackType = intent.getIntExtra("android.bluetooth.le.extra.CALLBACK_TYPE", -1)
        val errCode = intent.getIntExtra("android.bluetooth.le.extra.ERROR_CODE", -1)

        // A missing result list becomes empty, so the loop is skipped and only the log line runs.
        val scanResults = intent.getParcelableArrayListExtra<ScanResult>("android.bluetooth.le.extra.LIST_SCAN_RESULT") ?: emptyList()

        if (errCode != -1) {
            Logger.log("BeaconReceiver", "handleIntent", "BleReceiver error code: $errCode")
        } else {
            Logger.log("BeaconReceiver", "handleIntent", "BleReceiver callbackType received: $callbackType")
        }
        // Stop at the first beacon that was handled.
        for (scanResult in scanResults) {
            when (val beaconScanResult = BeaconParser.parse(scanResult)) {
                null -> continue
                else -> {
                    Logger.log("BeaconReceiver", "handleIntent", "Beacon scanned: $beaconScanResult")
                    val result = processBeacon(context, beaconScanResult, tripActive)
                    if (result) {
                        return
                    }
                }
            }
        }
    }

    /**
     * Returns true when the caller should stop scanning the batch. With no active trip it returns
     * true on every path, including a failed start or a null SdkCore.fromContext, so only the
     * first parsed beacon is used. With a trip active it returns true only when both a session and
     * a beacon trip detector exist.
     */
    private fun processBeacon(
        context: Context,
        beaconScanResult: ScannedBeaconInfo,
        tripActive: Boolean,
    ): Boolean {
        if (!tripActive) {
            Logger.log("BeaconReceiver", "processBeacon", "Detected a potential trip using beacon.")
            TripStartHelper.prepare(context)
            SdkCore.fromContext(context)?.run {
                val txPower = startTripService(context, 4)
                if (!txPower) {
                    Logger.log("BeaconReceiver", "startTripManager", "Failed to start the trip service. Not starting the trip manager.")
                    // Returning true here still stops the caller's loop, so later beacons in the
                    // batch do not retry the start.
                    return true
                } else {
                    val tripStartRequest = TripStartRequest(AutoTripSource.Beacon)
                    // trigger a maybe in drive because potential trip
                    startTrip(TripState.MAYBE_IN_DRIVE, null, tripStartRequest)
                    // start again when there is still no trip service state
                    tripServiceState() ?: startTrip(TripState.MAYBE_IN_DRIVE, null, tripStartRequest)
                }
            }
            return true
        }

        // This branch looks up SdkCore.current() rather than using the context lookup above.
        val sdkCore = SdkCore.current()
        val session = sdkCore?.tripServiceState()?.session()
        val beaconTripDetector = sdkCore?.tripServiceState()?.beaconTripDetector()

        if (session != null && beaconTripDetector != null) {
            beaconTripDetector.onBeaconScanned(beaconScanResult)
            beaconTripDetector.tripTracker()?.notifyBeacon()
            return true
        }
        return false
    }
}
