/*
 * Builds geofence breach records from a location fix by serializing the fix's upload map to JSON
 * with the transition type added, and estimates upload size from that JSON text. fromGps copies
 * only the fix's timestamp, so receivedAtTimestamp stays 0 and dataVersion stays 1 unless they are
 * set afterwards.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.i.Logger;
import com.gallevo.sdk.i.UploadRecord;
import com.gallevo.sdk.manager.GeofenceTransitionType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a GeofenceBreach that needs to be uploaded
 */
public class GeofenceBreach extends UploadRecord {

  /** JSON string with the info included in a geofence breach */
  public String data;

  public int dataVersion = 1;

  /** timestamp when this GeofenceBreach was received by the SDK. */
  public long receivedAtTimestamp;

  public static GeofenceBreach fromGps(
      GPS gps, GeofenceTransitionType geofenceTransitionType) {
    GeofenceBreach geofenceBreach = new GeofenceBreach();
    geofenceBreach.timestamp = gps.timestamp;
    // The fix's upload map becomes the JSON body, and the transition type is added as the enum
    // constant's name string.
    JSONObject decoratedGpsJson = new JSONObject(gps.asMapForUpload());
    try {
      decoratedGpsJson.put("transitionType", geofenceTransitionType.name());
      geofenceBreach.data = decoratedGpsJson.toString();
    } catch (JSONException e) {
      Logger.log("GeofenceBreach", "fromGps", e,
          "Failed to add details to GeofenceBreach JSON object", new Object[0]);
      // If adding the key fails, data falls back to an empty JSON object ("{}") rather than
      // staying null.
      geofenceBreach.data = new JSONObject().toString();
    }
    return geofenceBreach;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The instanceof check rejects null and lets subclass instances through, unlike the getClass
    // checks used by the sibling records.
    if (!(o instanceof GeofenceBreach)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }

    GeofenceBreach that = (GeofenceBreach) o;
    if (dataVersion != that.dataVersion) {
      return false;
    }
    if (receivedAtTimestamp != that.receivedAtTimestamp) {
      return false;
    }
    return data != null ? data.equals(that.data) : that.data == null;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + dataVersion;
    result = 31 * result + (int) (receivedAtTimestamp ^ (receivedAtTimestamp >>> 32));
    return result;
  }

  @Override
  public int uploadSizeBytes() {
    // The estimate is 20 bytes plus one per character of the JSON text. For example, a
    // 100-character payload gives 120 and a null payload gives 20.
    int size = 20;
    if (data != null) {
      size += data.length();
    }
    return size;
  }
}
