/*
 * Success wraps a payload; Error, typed with Nothing, fits any NetworkResponse<T> and serializes
 * with the JSON keys message and error_code.
 */
package com.meltaro.sdk.utilities

import com.google.gson.annotations.SerializedName

internal sealed class NetworkResponse<out T> {

    data class Success<out T : Any>(val data: T) : NetworkResponse<T>()

    data class Error(

        @SerializedName("message")
        val message: String,

        @SerializedName("error_code")
        val errorCode: Int,

        ) : NetworkResponse<Nothing>()

}
