/*
 * Describes a vehicle with its id, ids from Bluetooth stereo and beacon tagging, and the beacon's
 * uuid and major/minor numbers. asMapForUpload builds its map by hand and uploads only part of the
 * fields, while equals and hashCode cover all of them plus superclass state.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.i.UploadRecord;

import java.util.HashMap;
import java.util.Map;

public class Vehicle extends UploadRecord {
  public String vehicleId;
  public String connectedBluetoothStereoVehicleId;
  public String connectedBeaconVehicleId;
  public boolean isTaggedByBluetoothStereo;
  public boolean isTaggedByBeacon;
  public String beaconUuid;
  public int beaconMajor;
  public int beaconMinor;

  @Override
  public int uploadSizeBytes() {
    return 50;
  }

  /**
   * Does not start from the superclass map, so only timestamp, vehicleId and the two tagging flags
   * are sent; connectedBluetoothStereoVehicleId and connectedBeaconVehicleId are never uploaded.
   */
  @Override
  public Map<String, Object> asMapForUpload() {
    Map<String, Object> uploadMap = new HashMap<>();

    uploadMap.put("timestamp", timestamp);
    uploadMap.put("vehicleId", vehicleId);
    uploadMap.put("isTaggedByBluetoothStereo", isTaggedByBluetoothStereo);
    uploadMap.put("isTaggedByBeacon", isTaggedByBeacon);

    // Beacon details are nested under beaconInfo only when isTaggedByBeacon is true; otherwise
    // beaconUuid, beaconMajor and beaconMinor are dropped even if set.
    if (isTaggedByBeacon) {
      final Map<String, Object> beaconInfoMap = new HashMap<>();
      beaconInfoMap.put("uuid", beaconUuid);
      beaconInfoMap.put("majorId", beaconMajor);
      beaconInfoMap.put("minorId", beaconMinor);

      uploadMap.put("beaconInfo", beaconInfoMap);
    }

    return uploadMap;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    Vehicle vehicle1 = (Vehicle) o;

    // Beacon fields are compared even when isTaggedByBeacon is false, so two untagged vehicles
    // that differ only in leftover beacon values are unequal.
    if (isTaggedByBluetoothStereo != vehicle1.isTaggedByBluetoothStereo) return false;
    if (isTaggedByBeacon != vehicle1.isTaggedByBeacon) return false;
    if (beaconMajor != vehicle1.beaconMajor) return false;
    if (beaconMinor != vehicle1.beaconMinor) return false;
    // Each string field is compared null-tolerantly: two nulls match, and a null never matches a
    // non-null.
    if (vehicleId != null ? !vehicleId.equals(vehicle1.vehicleId) : vehicle1.vehicleId != null)
      return false;
    if (connectedBluetoothStereoVehicleId != null ?
        !connectedBluetoothStereoVehicleId.equals(vehicle1.connectedBluetoothStereoVehicleId) :
        vehicle1.connectedBluetoothStereoVehicleId != null)
      return false;
    if (connectedBeaconVehicleId != null ?
        !connectedBeaconVehicleId.equals(vehicle1.connectedBeaconVehicleId) :
        vehicle1.connectedBeaconVehicleId != null)
      return false;
    return beaconUuid != null ? beaconUuid.equals(vehicle1.beaconUuid) :
           vehicle1.beaconUuid == null;

  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (vehicleId != null ? vehicleId.hashCode() : 0);
    result = 31 * result + (connectedBluetoothStereoVehicleId != null ?
                            connectedBluetoothStereoVehicleId.hashCode() :
                            0);
    result = 31 * result + (connectedBeaconVehicleId != null ? connectedBeaconVehicleId.hashCode() :
                            0);
    result = 31 * result + (isTaggedByBluetoothStereo ? 1 : 0);
    result = 31 * result + (isTaggedByBeacon ? 1 : 0);
    result = 31 * result + (beaconUuid != null ? beaconUuid.hashCode() : 0);
    result = 31 * result + beaconMajor;
    result = 31 * result + beaconMinor;
    return result;
  }
}
