/*
 * Builds a Fingerprinter by passing the context's content resolver into a GsfIdProvider, that
 * provider into a DeviceIdProvider, and that into the Fingerprinter. Each create call builds a new
 * chain with its own single-thread executor.
 */
package com.meltaro.sdk.metadata.fingerprint

import android.annotation.SuppressLint
import android.content.Context
import com.meltaro.sdk.metadata.fingerprint.device_id_providers.GsfIdProvider
import com.meltaro.sdk.metadata.fingerprint.device_id_signals.DeviceIdProvider

internal object FingerprinterFactory {
  @JvmStatic
  internal fun create(context: Context): Fingerprinter {
    return createFingerprinter(context)
  }

  @SuppressLint("MissingPermission")
  private fun createFingerprinter(context: Context): Fingerprinter {
    return Fingerprinter(createDeviceIdSignalsProvider(context))
  }

  private fun createGsfIdProvider(context: Context): GsfIdProvider {
    // The !! throws NullPointerException at creation if the context returns no content resolver.
    val contentResolver = context.contentResolver!!
    return GsfIdProvider(contentResolver)
  }

  @SuppressLint("MissingPermission")
  private fun createDeviceIdSignalsProvider(context: Context): DeviceIdProvider {
    return DeviceIdProvider(createGsfIdProvider(context))
  }
}
