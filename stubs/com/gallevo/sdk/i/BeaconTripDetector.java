/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import com.gallevo.sdk.data.ScannedBeaconInfo;

import java.util.ArrayList;
import java.util.List;

/** Collects the beacons and tagged vehicles seen during a trip. */
public class BeaconTripDetector {
  private final List<ScannedBeaconInfo> beacons = new ArrayList<>();
  private final List<String> vehicles = new ArrayList<>();
  private final TripTracker tripTracker = new TripTracker();

  public void onBeaconScanned(ScannedBeaconInfo beacon) {
    beacons.add(beacon);
  }

  public void recordVehicle(String vehicleId) {
    vehicles.add(vehicleId);
  }

  public TripTracker tripTracker() {
    return tripTracker;
  }
}
