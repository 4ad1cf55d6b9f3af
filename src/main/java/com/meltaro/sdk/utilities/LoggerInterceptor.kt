/*
 * Logs each HTTP exchange at debug level once the response is back: the method, URL and request
 * body, then the response body, which is read fully into memory and reattached to a rebuilt
 * response.
 */
package com.meltaro.sdk.utilities

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import okio.Buffer

internal class LoggerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The request is sent first, and logging happens only after it returns.
        val response = chain.proceed(chain.request())
        val requestBody = request.body
        val responseBody = response.body
        val buffer = Buffer()
        // A missing request body leaves the buffer empty, so an empty string is logged.
        requestBody?.writeTo(buffer)
        val requestString = buffer.readUtf8()
        val responseBytes = responseBody?.bytes()
        val responseString = responseBytes?.toString(Charsets.UTF_8)

        MeltaroSDKLogger.debug("Request type: ${request.method}")
        MeltaroSDKLogger.debug("Request url: ${request.url}")
        MeltaroSDKLogger.debug("Request body: $requestString")

        MeltaroSDKLogger.debug("Response: $responseString")

        // The original body was consumed above, so it is rebuilt from the read bytes
        return response.newBuilder()
            .body(
                responseBytes?.toResponseBody(
                    responseBody?.contentType()
                )
            )
            .build()
    }
}
