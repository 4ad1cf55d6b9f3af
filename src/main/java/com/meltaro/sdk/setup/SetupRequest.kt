/*
 * Holds the setup payload that SetupAPI posts and caches as JSON. It is built from a
 * MeltaroConfiguration plus app info and a device id. driverEquals decides whether a cached setup
 * still belongs to the same driver.
 */
package com.meltaro.sdk.setup

import android.content.Context
import com.meltaro.sdk.classes.MeltaroConfiguration
import com.meltaro.sdk.metadata.appinfo.AppInfoPayload
import com.google.gson.annotations.SerializedName

data class SetupRequest(
    @SerializedName("fm_sdk_key")
    var fmSdkKey: String,

    @SerializedName("driver_id")
    var driverId: String,

    @SerializedName("sdk_build_version")
    var sdkBuildVersion: String,

    @SerializedName("email")
    var email: String?,

    @SerializedName("phone_number")
    var phoneNumber: String?,

    @SerializedName("name")
    var name: String,

    @SerializedName("app_info")
    val appInfo: AppInfoPayload,

    @SerializedName("device_id")
    val deviceId: String
) {

  /**
   * Compares only key, driver id, device id and name, so a changed email, phone, app info or build
   * version keeps the cached setup.
   */
  fun driverEquals(setupRequest: SetupRequest): Boolean {
    return (fmSdkKey == setupRequest.fmSdkKey &&
        driverId == setupRequest.driverId &&
        deviceId == setupRequest.deviceId &&
        name == setupRequest.name)
  }

  companion object Convertor {

    /**
     * Copies the key and driver id from the configuration, and the name and contact fields from
     * its driver attributes; context is not read.
     */
    fun fromMeltaroConfiguration(
        context: Context,
        meltaroConfiguration: MeltaroConfiguration,
        appInfo: AppInfoPayload,
        deviceId: String
    ): SetupRequest {
      val driverAttributes = meltaroConfiguration.driverAttributes
      return SetupRequest(
          fmSdkKey = meltaroConfiguration.sdkKey,
          driverId = meltaroConfiguration.driverId,
          // SDK version reported with each setup call
          sdkBuildVersion = "2.0.0",
          email = driverAttributes.email,
          phoneNumber = driverAttributes.phoneNumber,
          name = driverAttributes.name,
          deviceId = deviceId,
          appInfo = appInfo)
    }
  }
}
