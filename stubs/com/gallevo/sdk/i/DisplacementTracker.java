/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.location.Location;

import com.gallevo.sdk.data.GPS;

import java.util.ArrayList;
import java.util.List;

/** Fixes since a start time, and the distance between the first and the last. */
public class DisplacementTracker {
  private final long startTimestamp;
  private final List<GPS> points = new ArrayList<>();

  public DisplacementTracker(long startTimestamp) {
    this.startTimestamp = startTimestamp;
  }

  public void add(GPS gps) {
    if (gps.timestamp >= startTimestamp) points.add(gps);
  }

  public List<GPS> getPoints() {
    return points;
  }

  /** Metres from the first fix to the last. */
  public double getDisplacement() {
    if (points.size() < 2) return 0;
    GPS first = points.get(0);
    GPS last = points.get(points.size() - 1);
    float[] result = new float[1];
    Location.distanceBetween(first.latitude, first.longitude, last.latitude, last.longitude,
        result);
    return result[0];
  }
}
