package com.gallevo.sdk;

import java.util.List;

/**
 * GallevoBeaconScanCallback is implemented by users of the SDK to receive the result of their
 * request to scan for nearby beacons.
 */
public interface GallevoBeaconScanCallback {
  /**
   * Called when async operation is complete.
   *
   * @param result contains the operation result of type {@link GallevoVehicleTaggingOperationResult}.
   * @param beaconInfos contains a list of {@link GallevoScannedBeaconInfo} items.
   */
  public void onComplete(GallevoVehicleTaggingOperationResult result, List<GallevoScannedBeaconInfo> beaconInfos);
}
