/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/** A record the engine stores and uploads: its timestamp, its upload map and size. */
public abstract class UploadRecord implements Parcelable {
  public long timestamp = -1;

  public UploadRecord() {
  }

  public UploadRecord(UploadRecord other) {
    timestamp = other.timestamp;
  }

  public Map<String, Object> asMapForUpload() {
    Map<String, Object> map = new HashMap<>();
    map.put("timestamp", timestamp);
    return map;
  }

  public abstract int uploadSizeBytes();

  @Override
  public boolean equals(Object o) {
    return o instanceof UploadRecord && ((UploadRecord) o).timestamp == timestamp;
  }

  @Override
  public int hashCode() {
    return (int) (timestamp ^ (timestamp >>> 32));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeMap(asMapForUpload());
  }
}
