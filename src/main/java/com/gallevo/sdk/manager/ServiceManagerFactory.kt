/*
 * Declares the factory that supplies the HMS activity and location services, a
 * MobileServicesHelper, and GeofenceManager instances built for a given context and broadcast
 * receiver class.
 */
package com.gallevo.sdk.manager

import android.content.BroadcastReceiver
import android.content.Context
import com.gallevo.sdk.dataprovider.HmsActivityService
import com.gallevo.sdk.dataprovider.HmsLocationService
import com.gallevo.sdk.utilities.MobileServicesHelper

internal interface ServiceManagerFactory {
    fun getHmsActivityService(): HmsActivityService
    fun getHmsLocationService(): HmsLocationService
    fun getMobileServicesHelper(): MobileServicesHelper
    fun createGeofenceManager(context: Context, receiverClass: Class<out BroadcastReceiver>):
            GeofenceManager
}
