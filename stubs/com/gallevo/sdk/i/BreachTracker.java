/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

/** Keeps the time of the last geofence breach (-1: a breach that could not be read). */
public class BreachTracker {
  private long lastBreach;

  public void record(long timestamp) {
    lastBreach = timestamp;
  }

  public long getLastBreach() {
    return lastBreach;
  }
}
