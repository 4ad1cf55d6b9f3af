/*
 * Pairs a LocationPoint with a millisecond timestamp as a Parcelable value type. Equality needs
 * both the timestamp and the location to match, two null locations count as equal, and hashCode
 * uses the same two fields.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationPointWithTimestamp implements Parcelable {

  public LocationPoint location;
  public long timestampMillis;

  public LocationPointWithTimestamp(LocationPoint location, long timestampMillis) {
    this.location = location;
    this.timestampMillis = timestampMillis;
  }

  @SuppressWarnings("SimplifiableIfStatement")
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    LocationPointWithTimestamp that = (LocationPointWithTimestamp) o;

    if (timestampMillis != that.timestampMillis) return false;
    return location != null ? location.equals(that.location) : that.location == null;

  }

  @Override public int hashCode() {
    // A null location seeds the hash with 0, so only the folded timestamp remains: a timestamp of
    // 5 gives a hash of 5.
    int result = location != null ? location.hashCode() : 0;
    result = 31 * result + (int) (timestampMillis ^ (timestampMillis >>> 32));
    return result;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The location is written before the timestamp, and the Parcel constructor reads them back in
    // that order.
    dest.writeParcelable(this.location, flags);
    dest.writeLong(this.timestampMillis);
  }

  private LocationPointWithTimestamp(Parcel in) {
    // Reading uses LocationPoint's class loader, and a null location written earlier comes back as
    // null.
    this.location = in.readParcelable(LocationPoint.class.getClassLoader());
    this.timestampMillis = in.readLong();
  }

  public static final Parcelable.Creator<LocationPointWithTimestamp> CREATOR = new Parcelable.Creator<LocationPointWithTimestamp>() {
    @Override
    public LocationPointWithTimestamp createFromParcel(Parcel source) {
      return new LocationPointWithTimestamp(source);
    }

    @Override
    public LocationPointWithTimestamp[] newArray(int size) {
      return new LocationPointWithTimestamp[size];
    }
  };
}
