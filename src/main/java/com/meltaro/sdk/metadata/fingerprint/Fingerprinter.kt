/*
 * Runs device-ID lookups on one dedicated executor thread, so requests run one at a time in the
 * order they were submitted.
 */
package com.meltaro.sdk.metadata.fingerprint

import android.annotation.SuppressLint
import com.meltaro.sdk.metadata.fingerprint.device_id_signals.DeviceIdProvider
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@SuppressLint("MissingPermission")
internal class Fingerprinter(private val deviceIdSignalsProvider: DeviceIdProvider) {

  private val executor: ExecutorService = Executors.newSingleThreadExecutor()

  internal fun getDeviceId(listener: (result: DeviceIdResult) -> Unit) {
    // Launch the deviceId fetch on the background thread
    executor.execute {
      val deviceId = deviceIdSignalsProvider.getDeviceId()
      // The listener is invoked on the executor thread, not the caller's.
      listener(DeviceIdResult(deviceId))
    }
  }
}
