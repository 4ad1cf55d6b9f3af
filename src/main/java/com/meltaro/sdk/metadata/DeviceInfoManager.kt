/*
 * Builds Android-backed device and app info repositories from a Context and SetupStore and exposes
 * the app info payload and the device identifier within the module. The app repository is given
 * the same device repository instance.
 */
package com.meltaro.sdk.metadata

import android.content.Context
import com.meltaro.sdk.metadata.appinfo.AndroidAppInfoRepository
import com.meltaro.sdk.metadata.appinfo.AppInfoPayload
import com.meltaro.sdk.metadata.appinfo.AppInfoRepository
import com.meltaro.sdk.metadata.deviceinfo.AndroidDeviceInfoRepository
import com.meltaro.sdk.metadata.deviceinfo.DeviceInfoRepository
import com.meltaro.sdk.setup.SetupStore
import kotlinx.coroutines.runBlocking

class DeviceInfoManager(
  val context: Context,
  val setupStore: SetupStore,
) {
  /**
   * Must stay above appInfoRepository, because property initializers run in declaration order and
   * that initializer reads this field.
   */
  private val deviceInfoRepository: DeviceInfoRepository =
    AndroidDeviceInfoRepository(
      context = context,
      setupStore = setupStore,
    )

  private val appInfoRepository: AppInfoRepository =
    AndroidAppInfoRepository(
      context = context,
      deviceInfoRepository = deviceInfoRepository,
    )

  internal fun createAppInfoPayload(): AppInfoPayload =
    appInfoRepository.appInfoPayload()

  /**
   * runBlocking holds the calling thread until deviceIdentifier() returns.
   */
  internal fun getDeviceId(): String =
    runBlocking {
      deviceInfoRepository.deviceIdentifier()
    }
}
