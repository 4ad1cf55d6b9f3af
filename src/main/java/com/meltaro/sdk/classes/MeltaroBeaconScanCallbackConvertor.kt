/*
 * Wraps a public beacon-scan callback in a Gallevo callback. The Gallevo result and beacon list
 * are converted to public types, and then onComplete runs on the main thread.
 */
package com.meltaro.sdk.classes

import android.os.Handler
import android.os.Looper
import com.gallevo.sdk.GallevoBeaconScanCallback

internal object MeltaroBeaconScanCallbackConvertor {
    internal fun getGallevoObject(beaconScanCallback: MeltaroBeaconScanCallback): GallevoBeaconScanCallback {
        return GallevoBeaconScanCallback { result, nearbyBeacons ->
            var nearbyBeaconList = ArrayList<MeltaroScannedBeaconInfo>()
            // A null or empty list leaves an empty ArrayList, so onComplete never receives null.
            if (!nearbyBeacons.isNullOrEmpty()) {
                nearbyBeaconList =
                    nearbyBeacons.map { MeltaroScannedBeaconInfo.fromInternalObject(it) }
                        as ArrayList<MeltaroScannedBeaconInfo>
            }

            // Invoke callback on main thread
            Handler(Looper.getMainLooper()).post {
                // The conversion above runs on the thread that invokes the Gallevo callback; only
                // this call is posted to the main looper.
                beaconScanCallback.onComplete(
                    MeltaroVehicleTaggingOperationResult.fromInternalObject(
                        result
                    ),
                    nearbyBeaconList
                )
            }
        }
    }
}
