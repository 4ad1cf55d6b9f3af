package com.gallevo.sdk;

import com.gallevo.sdk.i.MessageBuilder;

/**
 * Contains the information required to {@link GallevoVehicleTagging#associateVehicle(android.content.Context, GallevoVehicleInfo) associate} a vehicle.
 */
public class GallevoVehicleInfo {

  private String vehicleId;

  private String bluetoothAddress;

  /**
   * Unique identifier of the vehicle. It should comply with the following rules:
   * <ul>
   *   <li> Validated using {@link Gallevo#isValidInputParameter(String)}.
   *   <li> Should be no longer than 64 characters.
   *   <li> Should be unique for all of the associated vehicles.
   * </ul>
   *
   * @return unique identifier for the vehicle.
   */
  public String getVehicleId() {
    return vehicleId;
  }

  /**
   * Bluetooth address of the vehicle. It should comply with the following rules:
   * <ul>
   *   <li> Validated using {@link android.bluetooth.BluetoothAdapter#checkBluetoothAddress(String)}.
   *   <li> Should be unique for all of the associated vehicles.
   * </ul>
   *
   * @return Bluetooth address of the vehicle.
   */
  public String getBluetoothAddress() {
    return bluetoothAddress;
  }

  /**
   * Constructs a class to associate with a new vehicle.
   * <p>
   *   While constructing the instance, only null checks are performed for the parameters.
   * </p>
   */
  public GallevoVehicleInfo(String vehicleId, String bluetoothAddress) {
    if (vehicleId == null) {
      throw new NullPointerException("vehicleId must not be null");
    }

    if (bluetoothAddress == null) {
      throw new NullPointerException("bluetoothAddress must not be null");
    }

    this.vehicleId = vehicleId;
    this.bluetoothAddress = bluetoothAddress;
  }

  @Override public boolean equals(Object o) {

    if (this == o) {
      return true;
    }

    if (!(o instanceof GallevoVehicleInfo)) {
      return false;
    }

    GallevoVehicleInfo other = (GallevoVehicleInfo) o;

    if (vehicleId != null ? !vehicleId.equals(other.vehicleId) : other.vehicleId != null) {
      return false;
    }

    if (bluetoothAddress != null ?
        !bluetoothAddress.equals(other.bluetoothAddress) :
        other.bluetoothAddress != null) {
      return false;
    }

    return true;
  }

  @Override public int hashCode() {
    int result = vehicleId != null ? vehicleId.hashCode() : 0;
    result = 31 * result + (bluetoothAddress != null ? bluetoothAddress.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return MessageBuilder.newBuilder("GallevoVehicleInfo{vehicleId='")
                         .append(vehicleId)
                         .append('\'')
                         .append(", bluetoothAddress='")
                         .append(bluetoothAddress)
                         .append('\'')
                         .append('}')
                         .toString();
  }
}
