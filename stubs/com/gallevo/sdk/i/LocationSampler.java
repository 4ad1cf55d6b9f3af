/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import com.gallevo.sdk.data.GPS;

/** Hands fixes on to its listener, at most one a second. */
public class LocationSampler {
  public interface Listener {
    void onLocation(GPS gps);
  }

  private final Listener listener;
  private long lastTimestamp = Long.MIN_VALUE;

  public LocationSampler(Listener listener) {
    this.listener = listener;
  }

  public void process(GPS gps) {
    if (gps.timestamp - lastTimestamp < 1000) return;
    lastTimestamp = gps.timestamp;
    listener.onLocation(gps);
  }
}
