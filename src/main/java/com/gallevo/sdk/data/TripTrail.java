/*
 * Represents one trail point with position, course and a speed-limit flag. It is built from a GPS
 * fix and serialised either through the superclass upload map or as a JSON object.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.i.UploadRecord;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TripTrail extends UploadRecord {
  public double latitude;
  public double longitude;
  public int course;
  public boolean isSpeedLimitPoint;

  /**
   * Copies timestamp, latitude, longitude and course from the fix; isSpeedLimitPoint stays false.
   */
  public static TripTrail getTripTrailPoint(final GPS gps) {
    final TripTrail tripTrailPoint = new TripTrail();
    tripTrailPoint.timestamp = gps.timestamp;
    tripTrailPoint.latitude = gps.latitude;
    tripTrailPoint.longitude = gps.longitude;
    tripTrailPoint.course = gps.course;
    return tripTrailPoint;
  }

  @Override
  public int uploadSizeBytes() {
    return 28;
  }

  @Override
  public Map<String, Object> asMapForUpload() {
    final Map<String, Object> uploadMap = super.asMapForUpload();

    // isSpeedLimitPoint is not uploaded
    uploadMap.remove("isSpeedLimitPoint");

    return uploadMap;
  }

  @Override
  public boolean equals(Object o) {
    // Uses instanceof rather than a getClass check, so a subclass instance can compare equal;
    // doubles are compared with ==, so a NaN coordinate never equals itself.
    return (o instanceof TripTrail) &&
           super.equals(o) &&
           ((TripTrail) o).latitude == latitude &&
           ((TripTrail) o).longitude == longitude &&
           ((TripTrail) o).course == course &&
           ((TripTrail) o).isSpeedLimitPoint == isSpeedLimitPoint;
  }

  @Override
  public int hashCode() {
    int retVal = super.hashCode();
    // Each field's boxed hash is XORed into the superclass hash, so field order does not affect
    // the result.
    retVal ^= ((Double) latitude).hashCode();
    retVal ^= ((Double) longitude).hashCode();
    retVal ^= ((Integer) course).hashCode();
    retVal ^= ((Boolean) isSpeedLimitPoint).hashCode();

    return retVal;
  }

  public JSONObject toJson() {
    try {
      JSONObject json = new JSONObject();
      json.put("latitude", latitude);
      json.put("longitude", longitude);
      json.put("timestamp", timestamp);
      json.put("course", course);

      return json;
    } catch (JSONException exception) {
      return null;
    }
  }
}
