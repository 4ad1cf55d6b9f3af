/*
 * Wraps one private SharedPreferences file named after Store itself, so every subclass shares it;
 * gson makes a new instance on each read.
 */
package com.meltaro.sdk.utilities

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

open class Store {

    private val TAG = Store::class.java.name

    fun getSharedPreference(context: Context): SharedPreferences {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE)
    }

    fun getSharedPreferenceEditor(context: Context): SharedPreferences.Editor {
        return getSharedPreference(context).edit()
    }

    val gson
        get() = Gson()

    fun wipeOut(context: Context) {
        // apply clears the in-memory values at once and writes to disk in the background.
        getSharedPreferenceEditor(context).clear().apply()
    }

}
