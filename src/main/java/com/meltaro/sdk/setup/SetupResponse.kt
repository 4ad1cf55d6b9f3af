/*
 * Maps the setup JSON to a refresh interval plus user, company and telematics details;
 * remote_config is typed Any?, so its shape is left open.
 */
package com.meltaro.sdk.setup

import com.google.gson.annotations.SerializedName

data class SetupResponse(
    @SerializedName("refresh_frequency_millis") val refreshFrequency: Long,
    @SerializedName("user_info") val userInfo: UserInfo,
    @SerializedName("company_info") val companyInfo: CompanyInfo,
    @SerializedName("telematics_provider") val telematicsProvider: TelematicsProvider,
    @SerializedName("remote_config") val remoteConfig: Any?,
)
