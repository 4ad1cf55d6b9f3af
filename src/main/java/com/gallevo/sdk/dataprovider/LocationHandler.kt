package com.gallevo.sdk.dataprovider

import android.location.Location

interface LocationHandler {
    /**
     * To notify that a new location update was received successfully
     */
    fun processLocation(location: Location)

    /**
     * To notify that no location updates are being received, i.e. they have been stopped
     */
    fun handleStop()
}
