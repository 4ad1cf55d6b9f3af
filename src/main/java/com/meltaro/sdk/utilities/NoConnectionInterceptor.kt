/*
 * Answers requests with a synthetic error response when there is no usable network. It first asks
 * ConnectivityManager for an active Wi-Fi or cellular transport, then opens a socket to the
 * reachability host; only when both pass does the request go down the chain. Both failures use the
 * same error code and differ only in message text.
 */
package com.meltaro.sdk.utilities

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import com.meltaro.sdk.R
import com.meltaro.sdk.classes.MeltaroErrorCode
import com.google.gson.Gson

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal class NoConnectionInterceptor(val context: Context, val gson: Gson) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        return if (!isConnectionOn(context)) {
            createNoConnectionResponse(
                chain = chain,
                responseBody = NetworkResponse.Error(
                    message = context.getString(
                        R.string.no_network_available_please_check_your_wifi_or_data_connection
                    ),
                    errorCode = MeltaroErrorCode.NETWORK_NOT_AVAILABLE.toErrorCode()
                )
            )
        } else if (!isInternetAvailable()) {
            // Reached only when a transport is up but the socket test failed.
            createNoConnectionResponse(
                chain = chain,
                responseBody = NetworkResponse.Error(
                    message = context.getString(
                        R.string.no_internet_available_please_check_your_connected_wifi_or_data
                    ),
                    errorCode = MeltaroErrorCode.NETWORK_NOT_AVAILABLE.toErrorCode()
                )
            )
        } else {
            chain.proceed(chain.request())
        }
    }

    private fun createNoConnectionResponse(
        chain: Interceptor.Chain,
        responseBody: NetworkResponse.Error,
    ): Response {
        // The body is Gson JSON with message and error_code keys, the same JSON becomes the status
        // message, and the status code is the error code value.
        val responseString = gson.toJson(responseBody)
        return Response.Builder()
            .code(MeltaroErrorCode.NETWORK_NOT_AVAILABLE.toErrorCode())
            .request(chain.request())
            .protocol(Protocol.HTTP_2)
            .body(responseString.toResponseBody())
            .message(responseString)
            .build()
    }

    private fun isConnectionOn(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // A null active network gives null capabilities, which reads as no connection;
            // transports other than Wi-Fi and cellular, such as Ethernet, also count as off.
            val network = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            networkCapabilities?.let {
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            } ?: false
        } else {
            // Below API 23 the NetworkInfo type is checked with the same Wi-Fi or mobile rule.
            connectivityManager.activeNetworkInfo?.let {
                it.type == ConnectivityManager.TYPE_WIFI || it.type == ConnectivityManager.TYPE_MOBILE
            } ?: false
        }
    }

    // Checks real reachability by opening a socket to the host the settings name
    private fun isInternetAvailable(): Boolean {
        return try {
            val socket = java.net.Socket()
            // An unresolvable host leaves the address unresolved, and connect then throws an
            // IOException, which maps to false.
            val socketAddress =
                java.net.InetSocketAddress(Network.REACHABILITY_HOST, Network.REACHABILITY_PORT)
            // The connect wait is capped at 1500 ms and runs on the request's own thread for every
            // call.
            socket.connect(socketAddress, 1500)
            socket.close()
            true
        } catch (e: IOException) {
            false
        }
    }
}
