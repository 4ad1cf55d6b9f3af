/*
 * Holds the app and device metadata that Gson serializes. Each JSON key matches its property name
 * except deviceModel, which is written as "model".
 */
package com.meltaro.sdk.metadata.appinfo

import com.google.gson.annotations.SerializedName

/**
 * versionCode is carried as a string, while osApiVersion and dstAdjGMTOffsetMillis stay numeric.
 */
data class AppInfoPayload(
  @SerializedName("versionString")
  val versionString: String,
  @SerializedName("versionCode")
  val versionCode: String,
  @SerializedName("zdVersion")
  val zdVersion: String,
  @SerializedName("os")
  val os: String,
  @SerializedName("client")
  val client: String,
  @SerializedName("identifier")
  val identifier: String,
  @SerializedName("model")
  val deviceModel: String,
  @SerializedName("osApiVersion")
  val osApiVersion: Int,
  @SerializedName("dstAdjGMTOffsetMillis")
  val dstAdjGMTOffsetMillis: Int,
  @SerializedName("manufacturer")
  val manufacturer: String,
)
