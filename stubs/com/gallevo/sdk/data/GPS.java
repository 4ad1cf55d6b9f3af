/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.data;

import com.gallevo.sdk.i.UploadRecord;

import java.util.Map;

/** A location fix as the engine stores it. */
public class GPS extends UploadRecord {
  public double latitude;
  public double longitude;
  public double rawSpeed;
  public double estimatedSpeed;
  public double horizontalAccuracy;
  public int course;
  public double smoothedLatitude;
  public double smoothedLongitude;
  public long receivedAtTimestamp;

  public GPS() {
  }

  public GPS(GPS other) {
    super(other);
    latitude = other.latitude;
    longitude = other.longitude;
    rawSpeed = other.rawSpeed;
    estimatedSpeed = other.estimatedSpeed;
    horizontalAccuracy = other.horizontalAccuracy;
    course = other.course;
    smoothedLatitude = other.smoothedLatitude;
    smoothedLongitude = other.smoothedLongitude;
    receivedAtTimestamp = other.receivedAtTimestamp;
  }

  @Override
  public Map<String, Object> asMapForUpload() {
    Map<String, Object> map = super.asMapForUpload();
    map.put("latitude", latitude);
    map.put("longitude", longitude);
    map.put("rawSpeed", rawSpeed);
    map.put("estimatedSpeed", estimatedSpeed);
    map.put("horizontalAccuracy", horizontalAccuracy);
    map.put("course", course);
    map.put("smoothedLatitude", smoothedLatitude);
    map.put("smoothedLongitude", smoothedLongitude);
    map.put("receivedAtTimestamp", receivedAtTimestamp);
    return map;
  }

  @Override
  public int uploadSizeBytes() {
    return 9 * 8 + 4;
  }

  public static class Builder {
    private final GPS gps;

    public Builder(GPS gps) {
      this.gps = new GPS(gps);
    }

    public Builder setReceivedAtTimestamp(long receivedAtTimestamp) {
      gps.receivedAtTimestamp = receivedAtTimestamp;
      return this;
    }

    public Builder setSmoothedLatitude(double smoothedLatitude) {
      gps.smoothedLatitude = smoothedLatitude;
      return this;
    }

    public Builder setSmoothedLongitude(double smoothedLongitude) {
      gps.smoothedLongitude = smoothedLongitude;
      return this;
    }

    public Builder setEstimatedSpeed(double estimatedSpeed) {
      gps.estimatedSpeed = estimatedSpeed;
      return this;
    }

    public GPS build() {
      return new GPS(gps);
    }
  }
}
