/*
 * Runs the SDK setup call and caches the last request and successful response in SetupStore. setup
 * first clears that cache if the driver identity changed, then returns the cached response while
 * it is still fresh. Otherwise it posts the request as a form and stores a successful body, and on
 * an error it may fall back to the cached response. Any exception ends as a generic SDK error.
 */
package com.meltaro.sdk.setup

import android.content.Context
import com.meltaro.sdk.classes.MeltaroErrorCode
import com.meltaro.sdk.utilities.MeltaroSDKLogger
import com.meltaro.sdk.utilities.Network
import com.meltaro.sdk.utilities.NetworkResponse
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response

internal class SetupAPI : Network() {

  internal fun setup(
      context: Context,
      setupRequest: SetupRequest,
      setupStore: SetupStore
  ): NetworkResponse<SetupResponse> {
    return try {
      // Clearing first means a different key, driver, device or name always forces the network
      // call below, since no cached response remains.
      if (requestParametersAreDifferent(setupRequest, setupStore, context)) {
        setupStore.clearSetupRequestAndResponse(context)
      }
      // When the cache is fresh, a stored response exists, because isSetupRefreshNeeded returns
      // true whenever it is missing.
      if (!isSetupRefreshNeeded(context, setupStore)) {
        // reuse same setup and return response from local storage
        return getResponseFromLocalStorage(context, setupStore)!!
      }

      var networkResponse: NetworkResponse<SetupResponse>?
      val response = callSetupRequest(context, setupRequest)
      // An OkHttp body can be read only once, so it is kept as a string for both parsing and
      // storing.
      val setupResponseString = response.body?.string()

      if (response.isSuccessful) {
        networkResponse =
            setupResponseString?.let {
              NetworkResponse.Success(gson.fromJson(it, SetupResponse::class.java))
            }
        // The raw JSON text is stored, not the parsed object; a null body makes this assertion
        // throw, which the outer catch turns into the generic error.
        storeSetupResponse(context, setupStore, setupRequest, setupResponseString!!)
      } else {
        // Tries to read the server's own error JSON; a null body or unparsable text falls back to
        // the generic SDK error code.
        val errorResponse =
            try {
              gson.fromJson(setupResponseString, NetworkResponse.Error::class.java)
            } catch (e: Exception) {
              null
            } ?: NetworkResponse.Error(
                "Network error", MeltaroErrorCode.MELTARO_SDK_ERROR.toErrorCode())
        networkResponse = errorResponse

        // A previously stored success hides other failures from the caller, but not the three
        // account errors listed below.
        if (shouldSendLocallyStoredResponse(context, setupStore, errorResponse)) {
          networkResponse = getResponseFromLocalStorage(context, setupStore)!!
        }
      }
      networkResponse!!
    } catch (e: Exception) {
      MeltaroSDKLogger.error("Setup API exception: ${e.stackTraceToString()}")
      NetworkResponse.Error(
          "Network error", MeltaroErrorCode.MELTARO_SDK_ERROR.toErrorCode())
    }
  }

  private fun shouldSendLocallyStoredResponse(
      context: Context,
      setupStore: SetupStore,
      networkResponse: NetworkResponse.Error
  ): Boolean {
    // True only when a stored success exists and the code is not SDK_KEY_NOT_FOUND,
    // FLEET_SIZE_LIMIT_EXCEEDED or DRIVER_DELETED, so those errors always reach the caller.
    return (networkResponse.errorCode !=
        MeltaroErrorCode.SDK_KEY_NOT_FOUND.toErrorCode() &&
        networkResponse.errorCode !=
        MeltaroErrorCode.FLEET_SIZE_LIMIT_EXCEEDED.toErrorCode() &&
        networkResponse.errorCode !=
        MeltaroErrorCode.DRIVER_DELETED.toErrorCode() &&
        successfulSetupResponseExists(context, setupStore))
  }

  private fun isSetupRefreshNeeded(context: Context, setupStore: SetupStore): Boolean {
    if (!successfulSetupResponseExists(context, setupStore)) {
      return true
    }
    val lastSetupUpdate = setupStore.getLastSetupRefreshTs(context)
    val setupRefreshFrequency = setupStore.getRefreshFrequency(context)
    // Example: a last refresh at 1000 with a frequency of 500 needs a refresh only once the
    // current time passes 1500.
    return (lastSetupUpdate + setupRefreshFrequency) < System.currentTimeMillis()
  }

  private fun requestParametersAreDifferent(
      setupRequest: SetupRequest,
      setupStore: SetupStore,
      context: Context
  ): Boolean {
    // With no stored request, the parameters count as different and the cache is cleared.
    val storedSetup = setupStore.getSetupRequest(context) ?: return true
    return !setupRequest.driverEquals(storedSetup)
  }

  private fun callSetupRequest(context: Context, setupRequest: SetupRequest): Response {
    val fmSDKOkHttpClient = Network().getFMSDKOkHttpClient(context)
    val formBody = getFormBody(setupRequest)
    val request =
        Request.Builder()
            .url(Network.SETUP_URL)
            .post(formBody)
            .build()
    // execute is synchronous and blocks the calling thread until the response or an exception
    // arrives.
    return fmSDKOkHttpClient.newCall(request).execute()
  }

  private fun getFormBody(setupRequest: SetupRequest): FormBody {
    val formBuilder =
        FormBody.Builder()
            .add("fm_sdk_key", setupRequest.fmSdkKey)
            .add("driver_id", setupRequest.driverId)
            .add("sdk_build_version", setupRequest.sdkBuildVersion)
            .add("name", setupRequest.name)

    // Email and phone are sent only when set; app_info and device_id are not part of the form.
    if (setupRequest.email != null) {
      formBuilder.add("email", setupRequest.email!!)
    }

    if (setupRequest.phoneNumber != null) {
      formBuilder.add("phone_number", setupRequest.phoneNumber!!)
    }

    return formBuilder.build()
  }

  private fun storeSetupResponse(
      context: Context,
      setupStore: SetupStore,
      setupRequest: SetupRequest,
      setupResponseString: String
  ) {
    // The request is saved as JSON so that later calls can compare it through driverEquals.
    val setupRequestString = gson.toJson(setupRequest)
    setupStore.storeSetupRequestAndResponse(
        context, setupRequestString, setupResponseString)
  }

  private fun successfulSetupResponseExists(context: Context, setupStore: SetupStore): Boolean =
      setupStore.getSetupResponse(context) != null

  private fun getResponseFromLocalStorage(
      context: Context,
      setupStore: SetupStore
  ): NetworkResponse<SetupResponse>? {
    // Returns null when nothing is stored; the non-null assertions in setup are reached only after
    // a check that a response exists.
    val setupResponse =
        setupStore.getSetupResponse(context) ?: return null

    val response = NetworkResponse.Success(setupResponse)
    MeltaroSDKLogger.debug("Setup response sent from local storage")
    return response
  }
}
