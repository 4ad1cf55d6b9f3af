package com.meltaro.sdk.classes

import com.meltaro.sdk.setup.SetupStore
import com.meltaro.sdk.utilities.MeltaroContentProvider
import com.gallevo.sdk.GallevoConfiguration
import com.gallevo.sdk.GallevoDriveDetectionMode
import org.json.JSONObject

/**
 * Wrapper class for constructing Meltaro SDK, to provide valid sdkKey, and driverId.
 * @property sdkKey Mandatory parameter to get information related to this key on the Meltaro Backend cloud and to prepare the SDK.
 * @property driverId The Meltaro portal tracks drivers by this identifier.
 */
class MeltaroConfiguration {

    /**
     * Unique identifier used by Gallevo backend platform for identifying customers.
     */
    var sdkKey: String
    val driverId: String

    /**
     * Driver-specific attributes required by the SDK.
     */
    val driverAttributes: MeltaroDriverAttributes

    private var internalConfiguration: GallevoConfiguration

    internal constructor(
        sdkKey: String,
        driverId: String,
        driverAttributes: MeltaroDriverAttributes
    ) {
        this.sdkKey = sdkKey
        this.driverId = driverId
        this.driverAttributes = driverAttributes

        internalConfiguration = GallevoConfiguration(this.sdkKey, driverId)
        internalConfiguration.driverAttributes = driverAttributes.returnInternalObject()
        internalConfiguration.setDriveDetectionMode(GallevoDriveDetectionMode.INSURANCE)
    }

    internal constructor(
        sdkKey: String,
        driverId: String,
        driveDetectionMode: MeltaroDriveDetectionMode,
        driverAttributes: MeltaroDriverAttributes
    ) : this(sdkKey, driverId, driverAttributes) {
        internalConfiguration.setDriveDetectionMode(driveDetectionMode.toInternalObject())
    }

    internal fun returnInternalObject(): GallevoConfiguration {
        return internalConfiguration
    }

    internal fun setGallevoSDKKey(sdkKey: String) {
        val newGallevoConfiguration = GallevoConfiguration(sdkKey, driverId)
        newGallevoConfiguration.region = internalConfiguration.region
        newGallevoConfiguration.setDriveDetectionMode(internalConfiguration.gallevoDriveDetectionMode)
        newGallevoConfiguration.driverAttributes = internalConfiguration.driverAttributes
        newGallevoConfiguration.enabledBluetoothDriveStart =
            internalConfiguration.enabledBluetoothDriveStart
        newGallevoConfiguration.implementsMultipleAccidentCallbacks =
            internalConfiguration.implementsMultipleAccidentCallbacks

        internalConfiguration = newGallevoConfiguration
    }

    /**
     * Returns the drive detection mode of this configuration.
     */
    fun getMeltaroDriveDetectionMode(): MeltaroDriveDetectionMode {
        return MeltaroDriveDetectionMode.fromInternalObject(internalConfiguration.gallevoDriveDetectionMode)
    }

    fun setDriveDetectionMode(driveDetectionMode: MeltaroDriveDetectionMode) {
        internalConfiguration.setDriveDetectionMode(driveDetectionMode.toInternalObject())
    }

    /**
     * This variable controls whether the SDK would provide multiple accidents happening during a drive or not.
     */
    var implementsMultipleAccidentCallbacks: Boolean
        set(value) {
            internalConfiguration.implementsMultipleAccidentCallbacks = value
        }
        get() {
            return internalConfiguration.implementsMultipleAccidentCallbacks
        }

    /**
     * Converts the Meltaro SDK Configuration to JSON Object
     */
    fun toJson(): JSONObject {
        return this.internalConfiguration.toJson()
    }

    companion object Convertor {
        internal fun fromInternalObject(gallevoObject: GallevoConfiguration): MeltaroConfiguration {
            val setupStore = SetupStore()

            val companyContext =
                setupStore.getCompanyInfo(MeltaroContentProvider.getApplicationContext())

            val configuration = MeltaroConfiguration(
                companyContext?.fmSdkKey ?: "",
                gallevoObject.driverId,
                MeltaroDriveDetectionMode.fromInternalObject(gallevoObject.gallevoDriveDetectionMode),
                MeltaroDriverAttributes.fromInternalObject(gallevoObject.driverAttributes)
            )

            configuration.internalConfiguration = gallevoObject

            return configuration
        }
    }
}
