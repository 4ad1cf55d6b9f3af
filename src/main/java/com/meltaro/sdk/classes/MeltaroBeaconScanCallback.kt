package com.meltaro.sdk.classes

/**
 * Callback that gets invoked by the library after completion of beacon scanning
 */
interface MeltaroBeaconScanCallback {
    /**
     * Invoked once scan operation is completed.
     *
     * @param result Vehicle tagging operation result
     * @param nearbyBeacons list of beacons discovered by the app otherwise EmptyList on failure
     */
    fun onComplete(
        result: MeltaroVehicleTaggingOperationResult,
        nearbyBeacons: List<MeltaroScannedBeaconInfo>
    )
}
