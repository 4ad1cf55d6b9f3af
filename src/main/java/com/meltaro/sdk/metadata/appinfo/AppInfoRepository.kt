/*
 * Contract for SDK version details and the assembled app info payload.
 */
package com.meltaro.sdk.metadata.appinfo

interface AppInfoRepository {
  fun sdkVersionName(): String

  fun sdkVersionCode(): Int

  fun appInfoPayload(): AppInfoPayload
}
