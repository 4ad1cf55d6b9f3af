package com.meltaro.sdk.metadata.fingerprint.device_id_signals

import com.meltaro.sdk.metadata.fingerprint.device_id_providers.GsfIdProvider
import java.util.UUID

class DeviceIdProvider internal constructor(private val gsfIdProvider: GsfIdProvider) {

  /**
   * Get the GSF Android ID or an empty string when not available.
   *
   * This value is read once and then cached.
   */
  private val gsfId: String by lazy { gsfIdProvider.gsfAndroidId ?: "" }

  fun getDeviceId(): String {
    return gsfId.ifEmpty { null } ?: UUID.randomUUID().toString()
  }
}
