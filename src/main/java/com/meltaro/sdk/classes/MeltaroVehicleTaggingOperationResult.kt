/*
 * Lists the outcomes a vehicle tagging operation can report to callers, and translates the
 * internal result type into them. The translation runs one way only, as an exhaustive when over
 * the internal enum, so an internal constant without a branch here stops compilation.
 */
package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoVehicleTaggingOperationResult

/**
 * MeltaroVehicleTaggingOperationResult describes various outcomes that may occur
 * for a vehicle tagging operation.
 */
enum class MeltaroVehicleTaggingOperationResult {
    SUCCESS,
    SDK_NOT_SETUP,
    BLUETOOTH_PERMISSION_REVOKED,
    BLE_SCAN_NOT_SUPPORTED,
    BEACON_SCAN_ALREADY_IN_PROGRESS,
    BLUETOOTH_NOT_AVAILABLE,
    BLE_SCAN_INTERNAL_ERROR,
    /**
     * UNKNOWN_ERROR has no internal constant of the same name; it stands for every internal
     * outcome that this enum does not expose.
     */
    UNKNOWN_ERROR;


    internal companion object Convertor {
        internal fun fromInternalObject(gallevoObject: GallevoVehicleTaggingOperationResult): MeltaroVehicleTaggingOperationResult {
            return when (gallevoObject) {
                GallevoVehicleTaggingOperationResult.SUCCESS -> SUCCESS
                GallevoVehicleTaggingOperationResult.SDK_NOT_SETUP -> SDK_NOT_SETUP
                GallevoVehicleTaggingOperationResult.BLUETOOTH_PERMISSION_REVOKED -> BLUETOOTH_PERMISSION_REVOKED
                // Six internal outcomes, about vehicle info, association limits and conflicts,
                // vehicle ids and location, are all reported as UNKNOWN_ERROR, so callers cannot
                // tell them apart; for example ASSOCIATED_VEHICLES_LIMIT_EXCEEDED reaches the
                // caller as UNKNOWN_ERROR.
                GallevoVehicleTaggingOperationResult.INVALID_GALLEVO_VEHICLE_INFO -> UNKNOWN_ERROR
                GallevoVehicleTaggingOperationResult.ASSOCIATED_VEHICLE_CONFLICT -> UNKNOWN_ERROR
                GallevoVehicleTaggingOperationResult.ASSOCIATED_VEHICLES_LIMIT_EXCEEDED -> UNKNOWN_ERROR
                GallevoVehicleTaggingOperationResult.INVALID_VEHICLE_ID -> UNKNOWN_ERROR
                GallevoVehicleTaggingOperationResult.VEHICLE_NOT_ASSOCIATED -> UNKNOWN_ERROR
                GallevoVehicleTaggingOperationResult.LOCATION_ERROR -> UNKNOWN_ERROR
                GallevoVehicleTaggingOperationResult.BLE_SCAN_NOT_SUPPORTED -> BLE_SCAN_NOT_SUPPORTED
                GallevoVehicleTaggingOperationResult.BLE_SCAN_INTERNAL_ERROR -> BLE_SCAN_INTERNAL_ERROR
                GallevoVehicleTaggingOperationResult.BEACON_SCAN_ALREADY_IN_PROGRESS -> BEACON_SCAN_ALREADY_IN_PROGRESS
                GallevoVehicleTaggingOperationResult.BLUETOOTH_NOT_AVAILABLE -> BLUETOOTH_NOT_AVAILABLE
            }
        }
    }

}
