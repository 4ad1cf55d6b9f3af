package com.gallevo.sdk;

/**
 * Specifies if the input is valid and the corresponding action was performed or if it is invalid and no action was performed.
 *
 * @see GallevoVehicleTagging
 */
public enum GallevoVehicleTaggingOperationResult {

  /**
   * Vehicle tagging operation is successful.
   */
  SUCCESS("Vehicle tagging operation is successful."),

  /**
   * Vehicle tagging API was called before setup.
   */
  SDK_NOT_SETUP("Vehicle tagging API was called before setup."),

  /**
   * Cannot associate a vehicle without BLUETOOTH permission. See {@link android.Manifest.permission#BLUETOOTH}.
   */
  BLUETOOTH_PERMISSION_REVOKED("Cannot associate a vehicle without BLUETOOTH permission."),

  /**
   * Either GallevoVehicleInfo is null or at least one of the parameters in the specified GallevoVehicleInfo is invalid.
   */
  INVALID_GALLEVO_VEHICLE_INFO("GallevoVehicleInfo is invalid because of one of the following:\n"
      + "1. GallevoVehicleInfo is null.\n"
      + "2. vehicleId is either invalid (Validated using Gallevo.isValidInputParameter(String)) or longer than 64 characters.\n"
      + "3. bluetoothAddress is invalid (Validated using BluetoothAdapter.checkBluetoothAddress(String)."),

  /**
   * Vehicle being associated has a conflicting vehicle ID or bluetooth address with an already associated vehicle.
   */
  ASSOCIATED_VEHICLE_CONFLICT("Either vehicleId or bluetoothAddress conflicts with an associated vehicle."),

  /**
   * Cannot associate more than two vehicles.  Call {@code dissociateVehicle} on one of the existing vehicles before associating a new vehicle.
   */
  ASSOCIATED_VEHICLES_LIMIT_EXCEEDED("Cannot associate more than two vehicles."),

  /**
   * vehicleId is invalid (Validated using Gallevo.isValidInputParameter(String)) or is longer than 64 characters.
   */
  INVALID_VEHICLE_ID("vehicleId is invalid (Validated using Gallevo.isValidInputParameter(String)) or is longer than 64 characters."),

  /**
   * Cannot dissociate a vehicle which is not associated.
   */
  VEHICLE_NOT_ASSOCIATED("Cannot dissociate a vehicle which is not associated."),

  /**
   * The device hardware does not support BLE scanning.
   */
  BLE_SCAN_NOT_SUPPORTED("The device hardware does not support BLE scanning."),

  /**
   * A scan for nearby beacons is already in progress.
   */
  BEACON_SCAN_ALREADY_IN_PROGRESS("A scan for nearby beacons is already in progress."),

  /**
   * Bluetooth is unavailable. Check if the device has its Bluetooth turned ON
   */
  BLUETOOTH_NOT_AVAILABLE("Bluetooth is unavailable. Check if the device has its Bluetooth turned ON"),

  /**
   * BLE scanning has failed to start due to an internal error. Try scanning again.
   */
  BLE_SCAN_INTERNAL_ERROR("BLE scanning has failed to start due to an internal error. Try scanning again."),

  /**
   * BLE scanning needs ACCESS_FINE_LOCATION permission to successfully scan for the beacons.
   */
  LOCATION_ERROR("BLE scanning needs ACCESS_FINE_LOCATION permission to successfully scan for the beacons.");

  private final String message;

  GallevoVehicleTaggingOperationResult(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
