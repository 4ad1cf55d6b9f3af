package com.meltaro.sdk.utilities

import android.content.Context

import com.google.gson.Gson

import okhttp3.OkHttpClient

internal open class Network {
    internal val gson
        get() = Gson()

    fun getFMSDKOkHttpClient(
        context: Context
    ): OkHttpClient {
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
    }

}
