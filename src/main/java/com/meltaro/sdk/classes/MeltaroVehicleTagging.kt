package com.meltaro.sdk.classes

import android.content.Context
import com.gallevo.sdk.GallevoVehicleTagging
import java.util.UUID

/**
 * This object contains useful BLE functionalities
 */
object MeltaroVehicleTagging{

    /**
    * This method issues a BLE scan on nearby beacons.
    * It is useful when you want to determine which beacon your component is connected to.
    * Before issuing a BLE scan, it is recommended to call the method called isBleScanSupported() and check if the device supports SDK functionality.
    * On BLE issues, check the details in MeltaroBeaconScanCallback.
    *
    * @param context - The context.
    * @param uuid - The UUID of the beacon to scan.
    * @param major - The major number of the beacon to scan.
    * @param minor - The minor number of the beacon to scan.
    * @param beaconScanCallback - The instance of MeltaroBeaconScanCallback which is invoked once the scan is completed.
    *
    */
    fun getNearbyBeacons(
        context: Context,
        uuid: UUID,
        major: Int?,
        minor: Int?,
        beaconScanCallback: MeltaroBeaconScanCallback
    ) {
        GallevoVehicleTagging.getNearbyBeacons(
            context,
            uuid,
            major,
            minor,
            MeltaroBeaconScanCallbackConvertor.getGallevoObject(beaconScanCallback)
        )
    }

    /**
     * This method checks if the device supports the SDK functionality.
     *
     * @param context - The context.
     **/
    fun isBleScanSupported(context: Context): Boolean {
        return GallevoVehicleTagging.isBleScanSupported(context)
    }
}
