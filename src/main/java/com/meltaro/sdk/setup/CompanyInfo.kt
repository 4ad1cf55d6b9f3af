/*
 * Carries a company's SDK key, name and fleet id under snake_case JSON names.
 */
package com.meltaro.sdk.setup

import com.google.gson.annotations.SerializedName

data class CompanyInfo(
    @SerializedName("fm_sdk_key")
    val fmSdkKey: String,

    @SerializedName("company_name")
    val companyName: String,

    @SerializedName("fleet_id")
    val fleetId: String
)
