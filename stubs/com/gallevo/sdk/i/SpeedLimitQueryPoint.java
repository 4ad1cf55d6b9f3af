/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

/** A point of the trip sent to the speed-limit query. */
public class SpeedLimitQueryPoint {
  public long speedLimitBeginTimestamp;
  public double latitude;
  public double longitude;
  public double rawSpeed;
  public double course;
}
