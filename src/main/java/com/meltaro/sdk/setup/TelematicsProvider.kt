/*
 * Groups telematics provider settings, where the Gallevo entry may be absent.
 */
package com.meltaro.sdk.setup

import com.google.gson.annotations.SerializedName

data class TelematicsProvider(
    @SerializedName("gallevo") val gallevo: GallevoTelematicsProvider? = null,
)
