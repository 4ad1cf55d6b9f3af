/*
 * Holds the Gallevo SDK key and application ID parsed from setup JSON.
 */
package com.meltaro.sdk.setup

import com.google.gson.annotations.SerializedName

data class GallevoTelematicsProvider(
    @SerializedName("sdk_key") val zdSdkKey: String,
    @SerializedName("application_id") val zdApplicationId: String,
)
