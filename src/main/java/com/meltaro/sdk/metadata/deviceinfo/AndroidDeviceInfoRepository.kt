/*
 * Reports device and environment facts for DeviceInfoRepository: build values, the current
 * time-zone offset, battery state read from the sticky battery broadcast, and a device identifier.
 * The identifier is looked up in three steps: first the in-memory field, then the value saved in
 * SetupStore, then a Fingerprinter callback on a background thread. The callback's result is
 * written back to both the field and the store. Calls need no particular order, but the first
 * deviceIdentifier call may suspend until the fingerprint arrives.
 */
package com.meltaro.sdk.metadata.deviceinfo

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import com.meltaro.sdk.metadata.fingerprint.Fingerprinter
import com.meltaro.sdk.metadata.fingerprint.FingerprinterFactory
import com.meltaro.sdk.setup.SetupStore
import com.meltaro.sdk.utilities.MeltaroSDKLogger
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class AndroidDeviceInfoRepository(
  private val context: Context,
  private val setupStore: SetupStore) : DeviceInfoRepository {

  private val fingerPrinter: Fingerprinter = FingerprinterFactory.create(context)
  private var deviceIdentifier = ""

  override fun deviceModel(): String {
    return Build.MODEL
  }

  override fun deviceManufacturer(): String {
    return Build.MANUFACTURER
  }

  override fun timezoneOffset(): Int {
    val calendar: Calendar = Calendar.getInstance()
    // Adds the standard and daylight-saving offsets, both in milliseconds, and divides by 60000 to
    // get minutes; for example, 19800000 ms becomes 330.
    return (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000
  }

  override fun dstAdjGMTOffsetMillis(): Int {
    val calendar: Calendar = Calendar.getInstance()
    // Same sum as timezoneOffset, but left in milliseconds.
    return (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET))
  }

  override fun platform(): String {
    return "Android"
  }

  override fun osAPIVersion(): Int {
    return Build.VERSION.SDK_INT
  }

  override fun batteryStatus(): BatteryStatus {
    var batteryCharging = false
    // Stays -1 when no battery intent is available or an exception is thrown.
    var batteryLevel = -1
    try {
      val iFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
      // Registering a null receiver for this sticky broadcast returns its last intent without
      // subscribing; the result is null if none exists.
      val batteryStatus = context.registerReceiver(null, iFilter)
      val batteryStatusValue = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
      // A full battery counts as charging, so a plugged-in device at 100% reports true.
      batteryCharging = (batteryStatusValue == BatteryManager.BATTERY_STATUS_CHARGING
        || batteryStatusValue == BatteryManager.BATTERY_STATUS_FULL)

      if (batteryStatus != null) {
        // Turns the raw level into a percentage; for example, level 150 with scale 200 gives 75.
        batteryLevel = (batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 / batteryStatus.getIntExtra(
          BatteryManager.EXTRA_SCALE, -1))
      }
    } catch (ex: Exception) {
      MeltaroSDKLogger.debug("An error occurred getting battery state")
    }
    return BatteryStatus(batteryCharging, batteryLevel)
  }

  override suspend fun deviceIdentifier(): String {
    // An empty string means the identifier has not been resolved yet in this instance.
    if (deviceIdentifier.isEmpty()) {
      val currentDeviceIdentifier = setupStore.getDeviceIdentifier(context)
      if (currentDeviceIdentifier.isEmpty()) {
        // Bridges the callback to the coroutine, which resumes on the executor's thread after the
        // id has been cached and saved.
        return suspendCoroutine { continuation ->
          fingerPrinter.getDeviceId { fingerprintResult ->
            this@AndroidDeviceInfoRepository.deviceIdentifier = fingerprintResult.deviceId
            setupStore.storeDeviceIdentifier(context, fingerprintResult.deviceId)
            continuation.resume(fingerprintResult.deviceId)
          }
        }
      } else {
        // Cached here so later calls skip the store read.
        deviceIdentifier = currentDeviceIdentifier
        return deviceIdentifier
      }
    } else {
      return deviceIdentifier
    }
  }

}
