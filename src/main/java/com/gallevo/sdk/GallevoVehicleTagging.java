package com.gallevo.sdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.gallevo.sdk.i.BeaconParser;
import com.gallevo.sdk.i.BluetoothUtils;
import com.gallevo.sdk.i.SdkCore;

import java.util.List;
import java.util.UUID;

/**
 * A class with static methods for associating and dissociating a vehicle and scanning for nearby beacons.
 */
public final class GallevoVehicleTagging {

  private GallevoVehicleTagging() {
  }

  /**
   * Associates the given {@link GallevoVehicleInfo} with the host application.
   *
   * @param context {@link Context} required by the SDK for association.
   * @param vehicleInfo {@link GallevoVehicleInfo} of the vehicle to associate.
   * @return {@link GallevoVehicleTaggingOperationResult}, which specifies if the input is valid and the action was performed or if it is invalid.
   */
  public static synchronized GallevoVehicleTaggingOperationResult associateVehicle(
      Context context,
      GallevoVehicleInfo vehicleInfo) {
    SdkCore.checkSetup(context);
    return SdkCore.associateVehicle(context, vehicleInfo);
  }

  /**
   * Dissociates the vehicle with the given {@code vehicleId} from the host application.
   *
   * @param context {@link Context} of the application.
   * @param vehicleId to be dissociated.
   * @return {@link GallevoVehicleTaggingOperationResult}, which specifies if the input is valid and the action was performed or if it is invalid.
   */
  public static synchronized GallevoVehicleTaggingOperationResult dissociateVehicle(Context context,
      String vehicleId) {
    SdkCore.checkSetup(context);
    return SdkCore.dissociateVehicle(context, vehicleId);
  }

  /**
   * Returns the {@link List} of all the vehicles which are currently associated with the host application.
   *
   * @param context {@link Context} of the application.
   * @return {@link List} of {@link GallevoVehicleInfo}.
   */
  public static synchronized List<GallevoVehicleInfo> getAssociatedVehicles(Context context) {
    SdkCore.checkSetup(context);
    return SdkCore.getAssociatedVehicles(context);
  }

  /**
   * Returns the currently paired {@linkplain BluetoothDevice Bluetooth devices}.
   *
   * @param context {@link Context} of the application.
   * @return the currently paired {@code Bluetooth devices}.
   */
  public static List<BluetoothDevice> getBluetoothPairedDevices(Context context) {
    SdkCore.checkSetup(context);
    return BluetoothUtils.getPairedDevices(context);
  }

  /**
   * Scans for the beacons with the given {@code proximityUUID} and optionally {@code major} and {@code minor} near the device. Results are delivered to the given {@link GallevoBeaconScanCallback}.
   *
   * @param context {@link Context} required by the SDK for the scan.
   * @param proximityUUID {@link UUID} of the beacon to scan for.
   * @param major of the beacon to scan for.
   * @param minor of the beacon to scan for.
   * @param gallevoBeaconScanCallback callback that receives the scan results or failures.
   */
  public static synchronized void getNearbyBeacons(Context context,
      UUID proximityUUID,
      Integer major,
      Integer minor,
      GallevoBeaconScanCallback gallevoBeaconScanCallback) {
    SdkCore.checkSetup(context);
    SdkCore.startBeaconScan(context, proximityUUID, major, minor, gallevoBeaconScanCallback);
  }

  /**
   * Returns true if the device supports scanning for BLE beacons.
   *
   * @param context {@link Context} required by the SDK for the check.
   * @return true, if the device supports scanning for BLE beacons, else returns false.
   */
  public static synchronized boolean isBleScanSupported(Context context) {
    SdkCore.checkSetup(context);
    return BeaconParser.isBleScanSupported(context);
  }
}
