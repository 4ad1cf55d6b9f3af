/*
 * Carries a success flag, location, transition, matched geofences or error message.
 */
package com.gallevo.sdk.data

import android.location.Location

data class GeofenceBreachEvent (val isSuccess : Boolean, val location: Location?,
                            val transition : Int?, val errorMsg : String?,
val triggeringGeofences : String?)
