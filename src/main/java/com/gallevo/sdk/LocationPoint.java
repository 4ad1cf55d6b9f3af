package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/** A latitude and longitude. */
public class LocationPoint implements Parcelable {
  public final double latitude;
  public final double longitude;

  public LocationPoint(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeDouble(latitude);
    dest.writeDouble(longitude);
  }

  public static final Parcelable.Creator<LocationPoint> CREATOR = new Parcelable.Creator<LocationPoint>() {
    @Override
    public LocationPoint createFromParcel(Parcel source) {
      return new LocationPoint(source.readDouble(), source.readDouble());
    }

    @Override
    public LocationPoint[] newArray(int size) {
      return new LocationPoint[size];
    }
  };
}
