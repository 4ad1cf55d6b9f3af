/*
 * Reacts to Bluetooth ACL connect and disconnect broadcasts by matching the device address against
 * stored vehicle infos. With valid device settings, a connect goes to VehicleConnectionTracker,
 * and a disconnect becomes a stored device record built from the connect time kept in the
 * database's device map. A connect to a matched vehicle then either starts a trip in IN_DRIVE when
 * none is active, or records the vehicle on the active trip's beacon trip detector. dispatch and
 * handleAsync differ in the thread used and in whether the blocked check is optional.
 */
package com.gallevo.sdk.receiver

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import com.gallevo.sdk.GallevoVehicleInfo
import com.gallevo.sdk.data.GallevoBluetoothDevice
import com.gallevo.sdk.database.ActivityDatabase
import com.gallevo.sdk.i.AsyncRunner
import com.gallevo.sdk.i.AutoTripSource
import com.gallevo.sdk.i.Clock
import com.gallevo.sdk.i.DataStore
import com.gallevo.sdk.i.DeviceSettingsUtils
import com.gallevo.sdk.i.DeviceStateUtil
import com.gallevo.sdk.i.FeatureFlags2
import com.gallevo.sdk.i.Logger
import com.gallevo.sdk.i.MessageBuilder
import com.gallevo.sdk.i.SdkCore
import com.gallevo.sdk.i.TripStartRequest
import com.gallevo.sdk.i.TripState
import com.gallevo.sdk.i.VehicleConnectionTracker
import org.json.JSONException

open class BluetoothConnectionStatusReceiver : BaseActivityReceiver() {

    /**
     * Checks the blocked state only when the caller asks, then runs on the calling thread with the
     * trip flag it was given.
     */
    override fun dispatch(context: Context, intent: Intent, isTripActive: Boolean, shouldBlockCheck: Boolean) {
        if (shouldBlockCheck && DeviceStateUtil.isBlocked(context)) {
            return
        }
        handleConnectionChange(context, intent, isTripActive)
    }

    /**
     * Unlike dispatch, the blocked check here always runs, and it runs before queuing, so a
     * blocked device queues no work.
     */
    override fun handleAsync(context: Context, intent: Intent) {
        if (DeviceStateUtil.isBlocked(context)) {
            return
        }

        AsyncRunner.runAsync(context) { handleConnectionChange(context, intent, isTripActive(context)) }
    }

    private fun handleConnectionChange(context: Context, intent: Intent?, isTripActive: Boolean) {
        val intent = intent ?: return
        if (!FeatureFlags2.isEnabledFor(context)) {
            return
        }
        val nowTimestamp = Clock.now()
        val intentAction = intent.action
        // Any action other than ACL connect or disconnect returns below; deviceConnected is false
        // for a disconnect.
        val deviceConnected = BluetoothDevice.ACTION_ACL_CONNECTED == intentAction
        if (!deviceConnected && BluetoothDevice.ACTION_ACL_DISCONNECTED != intentAction) {
            return
        }

        // Without the device extra there is no address to match, so the event is dropped.
        val bluetoothDevice: BluetoothDevice =
            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) ?: return
        val bluetoothDeviceAddress = bluetoothDevice.address

        val activityDatabase = ActivityDatabase.getInstance(context)
        val deviceSettings = activityDatabase.deviceSettings()
        val vehicleInfos = activityDatabase.vehicleInfos()
        // Picks the first stored vehicle whose bluetoothAddress equals the device address; if two
        // vehicles share that address, the earlier one in the list wins. An empty list or no match
        // gives null, which later skips all trip handling.
        val vehicleInterface: GallevoVehicleInfo? =
            if (vehicleInfos.isNotEmpty()) {
                listOf(bluetoothDevice).firstNotNullOfOrNull { device ->
                    vehicleInfos
                        .firstOrNull { device.address == it.bluetoothAddress }
                }
            } else {
                null
            }

        // Connection tracking and disconnect records depend on valid device settings, but the
        // vehicle and trip handling further down runs either way.
        if (DeviceSettingsUtils.isValid(deviceSettings)) {
            if (deviceConnected) {
                VehicleConnectionTracker.onConnected(
                    context,
                    bluetoothDevice,
                    nowTimestamp,
                    vehicleInterface?.vehicleId
                )
            } else {
                val activityDatabase = ActivityDatabase.getInstance(context)
                val dataStore = DataStore.getInstance()

                try {
                    // The record is rebuilt from two maps: the address gives the pretty name, and
                    // the pretty name gives the stored connect time. A JSONException from any step
                    // skips storing and leaves the map entry in place; the exception is logged
                    // with the device name and time.
                    val deviceMap = activityDatabase.deviceMap()
                    val devicePrettyName = activityDatabase.addressMap().getString(bluetoothDevice.address)
                    val deviceConnectTimestampMillis = deviceMap.getLong(devicePrettyName)
                    // bluetoothClass can be null, in which case both class fields become -1.
                    val bluetoothDeviceClass = bluetoothDevice.bluetoothClass
                    val disconnectedBluetoothDevice = GallevoBluetoothDevice(
                        deviceConnectTimestampMillis,
                        nowTimestamp,
                        devicePrettyName,
                        bluetoothDeviceClass?.majorDeviceClass ?: -1,
                        bluetoothDeviceClass?.deviceClass ?: -1
                    ).apply {
                        // timestamp gets the disconnect time, the same value passed as the second
                        // constructor argument.
                        timestamp = nowTimestamp
                    }

                    dataStore.storeDevice(disconnectedBluetoothDevice)

                    // The entry is removed and the map saved, so this connect time backs only one
                    // disconnect record.
                    deviceMap.remove(devicePrettyName)
                    activityDatabase.saveDeviceMap(deviceMap)
                } catch (jsonException: JSONException) {
                    Logger.log(
                        "BluetoothManager",
                        "updateDisconnectedBluetoothDeviceInfo",
                        jsonException,
                        MessageBuilder.create("Bluetooth disconnection update failed for ")
                            .append(bluetoothDevice.name)
                            .append(" at: ")
                            .append(nowTimestamp)
                            .toString()
                    )
                }
            }
        }
        // Trip handling needs a matched vehicle; an unmatched device stops after the settings
        // step.
        if (vehicleInterface != null) {
            Logger.log(
                "BluetoothConnectionStatusReceiver",
                "handleIntent",
                "%s %s: %s (%s)",
                if (deviceConnected) "Connected to" else "Disconnected from",
                vehicleInterface.vehicleId,
                bluetoothDeviceAddress,
                bluetoothDevice.name
            )

            val sdkCore = SdkCore.fromContext(context)
            // Only go ahead if we are connecting to the device
            if (sdkCore != null && deviceConnected) {
                // With no trip active, a connect to a known vehicle starts the trip directly in
                // IN_DRIVE rather than MAYBE_IN_DRIVE, provided canDetectTrip() allows it.
                if (!isTripActive) {
                    if (sdkCore.canDetectTrip()) {
                        Logger.log(
                            "BluetoothConnectionStatusReceiver",
                            "handleIntent",
                            "Updated connected vehicle id to %s: %s",
                            bluetoothDevice.name,
                            bluetoothDevice.address
                        )
                        // The vehicle id is stored before the trip service starts, so it stays set
                        // even if the start fails below.
                        activityDatabase.setConnectedVehicle(vehicleInterface.vehicleId)
                        Logger.log(
                            "BluetoothConnectionStatusReceiver",
                            "handleIntent",
                            "Detected trip due to bluetooth connection with associated vehicle: %s",
                            bluetoothDevice.name
                        )

                        run {
                            val impl = SdkCore.fromContext(context) ?: return@run
                            // A false result means the service did not start; no trip is then
                            // requested and nothing retries.
                            val txPower = impl.startTripService(context, 1)
                            if (!txPower) {
                                Logger.log(
                                    "BluetoothConnectionStatusReceiver",
                                    "startTripManager",
                                    "Failed to start the trip service. Not starting the trip manager.",
                                )
                                return@run
                            }
                            val payload = TripStartRequest(AutoTripSource.Bluetooth)
                            // trigger a in drive since bluetooth connection
                            impl.startTrip(TripState.IN_DRIVE, null, payload).run {
                                // start again when there is still no trip service state
                                impl.tripServiceState() ?: impl.startTrip(
                                    TripState.IN_DRIVE,
                                    null,
                                    payload
                                )
                            }
                        }
                    }
                } else {
                    // During an active trip, a connect only records the vehicle id on the beacon
                    // trip detector. The !! calls require both a trip service state and a
                    // detector, and throw NullPointerException if either is null.
                    sdkCore.tripServiceState()!!.beaconTripDetector()!!
                        .recordVehicle(vehicleInterface.vehicleId)
                }
            }
        }
    }
}
