/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

/** The engine's trip manager for a potential trip. */
public class TripManager {
  private long potentialTripStart = -1;

  public void onPotentialTripStart(long timestamp) {
    potentialTripStart = timestamp;
  }

  public long getPotentialTripStart() {
    return potentialTripStart;
  }
}
