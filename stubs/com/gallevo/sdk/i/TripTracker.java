/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

/** Tracks a trip's liveness: the time a beacon was last seen. */
public class TripTracker {
  private long lastBeaconTimestamp = -1;

  public void notifyBeacon() {
    lastBeaconTimestamp = Clock.now();
  }

  public long getLastBeaconTimestamp() {
    return lastBeaconTimestamp;
  }
}
