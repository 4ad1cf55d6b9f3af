/*
 * Abstracts device facts; only deviceIdentifier suspends, because it may wait on background
 * fingerprinting.
 */
package com.meltaro.sdk.metadata.deviceinfo

internal interface DeviceInfoRepository {
  fun deviceModel(): String
  fun deviceManufacturer(): String
  fun timezoneOffset(): Int
  fun platform(): String
  fun osAPIVersion(): Int
  fun batteryStatus(): BatteryStatus
  suspend fun deviceIdentifier(): String
  fun dstAdjGMTOffsetMillis(): Int
}
