/*
 * Holds one Bluetooth device's id, class codes and connect/disconnect timestamps as an upload
 * record. equals and hashCode first defer to the superclass and then compare or mix all five
 * fields, and toString prints them in declaration order.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.i.UploadRecord;

/**
 * Model representing a Bluetooth device
 * deviceId must not be null
 */
public class GallevoBluetoothDevice extends UploadRecord {

  /**
   * Bluetooth device connection timestamp
   */
  public long connectionTimestamp;

  /**
   * Bluetooth device disconnection timestamp
   */
  public long disconnectionTimestamp;

  /**
   * Bluetooth device id
   */
  public String deviceId;

  /**
   * The "major" class of the device.
   */
  public int majorClass;

  /**
   * The detailed "minor" class of the device.
   */
  public int minorClass;

  /**
   * Stores the arguments as given, with no check that disconnection follows connection or that
   * deviceId is non-null.
   */
  public GallevoBluetoothDevice(long connectionTimestamp, long disconnectionTimestamp,
                                 String deviceId, int majorClass, int minorClass) {
    this.connectionTimestamp = connectionTimestamp;
    this.disconnectionTimestamp = disconnectionTimestamp;
    this.deviceId = deviceId;
    this.majorClass = majorClass;
    this.minorClass = minorClass;
  }

  /**
   * Reports a fixed size of zero, whatever the field values are.
   */
  @Override
  public int uploadSizeBytes() {
    return 0;
  }

  /**
   * Leaves deviceId null, so it must be assigned before equals or hashCode is called on this
   * object.
   */
  public GallevoBluetoothDevice() {

  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    GallevoBluetoothDevice that = (GallevoBluetoothDevice) o;

    if (connectionTimestamp != that.connectionTimestamp) return false;
    if (disconnectionTimestamp != that.disconnectionTimestamp) return false;
    if (majorClass != that.majorClass) return false;
    if (minorClass != that.minorClass) return false;
    // deviceId is dereferenced without a null check, so a null id on this object throws
    // NullPointerException, while a null id on the other object just gives false.
    return deviceId.equals(that.deviceId);

  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Folds the 64-bit timestamp into an int by XORing its high and low halves, e.g. 0x100000002
    // gives 1 ^ 2 = 3.
    result = 31 * result + (int) (connectionTimestamp ^ (connectionTimestamp >>> 32));
    result = 31 * result + (int) (disconnectionTimestamp ^ (disconnectionTimestamp >>> 32));
    result = 31 * result + deviceId.hashCode();
    result = 31 * result + majorClass;
    result = 31 * result + minorClass;
    return result;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("GallevoBluetoothDevice{");
    sb.append("connectionTimestamp=").append(connectionTimestamp);
    sb.append(", disconnectionTimestamp=").append(disconnectionTimestamp);
    sb.append(", deviceId='").append(deviceId).append('\'');
    sb.append(", majorClass=").append(majorClass);
    sb.append(", minorClass=").append(minorClass);
    sb.append('}');
    return sb.toString();
  }
}
