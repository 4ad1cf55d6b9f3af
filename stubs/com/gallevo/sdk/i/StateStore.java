/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

/** The engine's saved state: the time a geofence was last added (-1: none). */
public class StateStore {
  private long geofenceAddTime = -1;

  public void setGeofenceAddTime(long timestamp) {
    geofenceAddTime = timestamp;
  }

  public long getGeofenceAddTime() {
    return geofenceAddTime;
  }
}
