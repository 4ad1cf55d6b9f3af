/*
 * Persists the raw setup request and response JSON with a save timestamp, plus a device
 * identifier, in shared preferences obtained from the Store base class. Every read parses the
 * stored JSON again with the inherited gson, and each derived getter goes through
 * getSetupResponse, so each returns null when nothing is stored. Writes batch their changes on one
 * editor and commit them synchronously, returning whether the write succeeded.
 */
package com.meltaro.sdk.setup

import android.annotation.SuppressLint
import android.content.Context
import com.meltaro.sdk.utilities.Store

@SuppressLint("ApplySharedPref")
class SetupStore : Store() {
    /**
     * These strings are the preference keys; renaming one leaves values saved earlier unreachable.
     */
    val SETUP_REQUEST = "SETUP_REQUEST"
    val SETUP_RESPONSE = "SETUP_RESPONSE"
    val PREVIOUS_SETUP_TS = "PREVIOUS_SETUP_TS"
    val DEVICE_IDENTIFIER = "DEVICE_IDENTIFIER"

    fun storeSetupRequestAndResponse(
        context: Context,
        setupRequest: String,
        setupResponse: String
    ): Boolean {
        // Kotlin's apply scope function returns the editor itself, so all three puts go into one
        // synchronous commit and the timestamp is saved together with the pair.
        return getSharedPreferenceEditor(context).apply {
            putString(SETUP_REQUEST, setupRequest)
            putString(SETUP_RESPONSE, setupResponse)
            putLong(PREVIOUS_SETUP_TS, System.currentTimeMillis())
        }.commit()
    }

    fun getSetupRequest(context: Context): SetupRequest? {
        val setupRequestString =
            getSharedPreference(context).getString(SETUP_REQUEST, null) ?: return null
        return gson.fromJson(setupRequestString, SetupRequest::class.java)
    }

    fun getSetupResponse(context: Context): SetupResponse? {
        val setupResponseString =
            getSharedPreference(context).getString(SETUP_RESPONSE, null) ?: return null
        return gson.fromJson(setupResponseString, SetupResponse::class.java)
    }

    fun getLastSetupRefreshTs(context: Context): Long {
        return getSharedPreference(context).getLong(PREVIOUS_SETUP_TS, 0L)
    }

    // Falls back to one day (in millis) when no response is stored or its frequency is 0.
    fun getRefreshFrequency(context: Context): Long {
        val executeFrequency = getSetupResponse(context)?.refreshFrequency ?: 86400000L
        // A stored 0 yields 86400000 ms, while a stored 3600000 is returned unchanged.
        return if (executeFrequency == 0L) 86400000L else executeFrequency
    }

    fun getCompanyInfo(context: Context): CompanyInfo? {
        return getSetupResponse(context)?.companyInfo
    }

    fun getUserInfo(context: Context): UserInfo? {
        return getSetupResponse(context)?.userInfo
    }

    fun getTelematicsProvider(context: Context): TelematicsProvider? {
        return getSetupResponse(context)?.telematicsProvider
    }

    fun getRemoteConfig(context: Context): Any? {
        return getSetupResponse(context)?.remoteConfig
    }

    fun storeDeviceIdentifier(context: Context, deviceIdentifier: String): Boolean {
        return getSharedPreferenceEditor(context).apply {
            putString(DEVICE_IDENTIFIER, deviceIdentifier)
        }.commit()
    }

    fun getDeviceIdentifier(context: Context): String {
        return getSharedPreference(context).getString(DEVICE_IDENTIFIER, "") ?: ""
    }

    /**
     * The device identifier is kept; afterwards getLastSetupRefreshTs reads 0.
     */
    fun clearSetupRequestAndResponse(context: Context): Boolean {
        return getSharedPreferenceEditor(context).apply {
            remove(SETUP_REQUEST)
            remove(SETUP_RESPONSE)
            remove(PREVIOUS_SETUP_TS)
        }.commit()
    }
}
