/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.location.Location;

import com.gallevo.sdk.data.GPS;

/** An Android location as the engine's fix. */
public class LocationConverter {
  public static GPS convert(Location location) {
    GPS gps = new GPS();
    gps.timestamp = location.getTime();
    gps.latitude = location.getLatitude();
    gps.longitude = location.getLongitude();
    gps.rawSpeed = location.hasSpeed() ? location.getSpeed() : Double.NaN;
    gps.estimatedSpeed = gps.rawSpeed;
    gps.horizontalAccuracy = location.getAccuracy();
    gps.course = (int) location.getBearing();
    return gps;
  }

  public static GPS toGps(Location location) {
    return convert(location);
  }
}
