/*
 * Holds the user fields from setup JSON: id and login token are declared non-null, while name,
 * email and phone are optional.
 */
package com.meltaro.sdk.setup

import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("id") val userId: String,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("login_token") val loginToken: String
)
