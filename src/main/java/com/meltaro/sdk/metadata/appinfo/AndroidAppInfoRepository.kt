/*
 * Builds the app info payload from fixed SDK version constants, platform values from Build and
 * Context, and device details taken from the injected DeviceInfoRepository.
 */
package com.meltaro.sdk.metadata.appinfo

import android.content.Context
import android.os.Build
import com.meltaro.sdk.metadata.deviceinfo.DeviceInfoRepository
import com.gallevo.sdk.Gallevo

internal class AndroidAppInfoRepository(
  private val context: Context,
  private val deviceInfoRepository: DeviceInfoRepository,
) : AppInfoRepository {
  override fun sdkVersionName(): String = "2.0.0"

  /**
   * appInfoPayload turns this into the string "2" for versionCode.
   */
  override fun sdkVersionCode(): Int = 2

  /**
   * Nothing is cached here: every call builds a new payload and queries the device repository
   * again.
   */
  override fun appInfoPayload(): AppInfoPayload =
    AppInfoPayload(
      versionString = sdkVersionName(),
      versionCode = sdkVersionCode().toString(),
      zdVersion = Gallevo.getBuildVersion(),
      os = Build.VERSION.RELEASE,
      client = "android",
      identifier = context.packageName,
      deviceModel = deviceInfoRepository.deviceModel(),
      osApiVersion = deviceInfoRepository.osAPIVersion(),
      dstAdjGMTOffsetMillis = deviceInfoRepository.dstAdjGMTOffsetMillis(),
      manufacturer = deviceInfoRepository.deviceManufacturer(),
    )
}
