/*
 * Builds the OkHttp client the SDK uses and holds the base and setup endpoints plus the
 * reachability host and port.
 */
package com.meltaro.sdk.utilities

import android.content.Context

import com.google.gson.Gson

import okhttp3.OkHttpClient

internal open class Network {
    /**
     * Each read creates a new Gson instance.
     */
    internal val gson
        get() = Gson()

    fun getFMSDKOkHttpClient(
        context: Context
    ): OkHttpClient {
        // NoConnectionInterceptor is added first, so when it answers on its own the call never
        // reaches LoggerInterceptor and nothing is logged.
        val okHttpClientBuilder = OkHttpClient.Builder()
            .addInterceptor(
                NoConnectionInterceptor(
                    context = context,
                    gson = gson
                )
            )
            .addInterceptor(
                LoggerInterceptor()
            )

        return okHttpClientBuilder.build()
    }

    companion object {
        const val BASE_URL =
            "https://api.vendor.example/"

        /** The setup service, and the host whose reachability tells that the internet is up. */
        @JvmField
        var SETUP_URL = "https://backend.setup-service.example/v1/api/fmsdk-setup"
        /**
         * These are vars read by NoConnectionInterceptor on every request, so a new value applies
         * from the next call.
         */
        @JvmField
        var REACHABILITY_HOST = "backend.setup-service.example"
        @JvmField
        var REACHABILITY_PORT = 443
    }

}
