package com.gallevo.sdk.utilities

import android.content.Context
import android.content.Intent

import com.gallevo.sdk.data.GeofenceBreachEvent

interface MobileServicesHelper {

	/**
	 * @param intent The intent that triggered the geofence event.
	 *
	 * @return [GeofenceBreachEvent]
	 */
	fun getGeofenceBreachEvent(intent: Intent): GeofenceBreachEvent?

	/**
	 * @param context [Context].
	 *
	 * @return True if mobile services are missing, false otherwise.
	 */
	fun areMobilesServicesMissing(context: Context): Boolean

	/**
	 * @param context [Context].
	 *
	 * @return True if an update of mobile services is required, false otherwise.
	 */
	fun isMobileServicesUpdateRequired(context: Context): Boolean

	/**
	 * @param context [Context].
	 *
	 * @return True if mobile services are available, false otherwise.
	 */
	fun areMobileServicesAvailable(context: Context): Boolean
}
