/*
 * Holds an extrapolated distance and an estimated start location for a trip, and parcels them as a
 * double followed by a location. equals, hashCode and toString use only these two fields.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.i.MessageBuilder;

/**
 * Object to hold extrapolation details of a trip.
 */
public class GallevoExtrapolationDetails implements Parcelable {

  /**
   * Starts at -1 and keeps that value until a caller assigns one.
   */
  public double extrapolatedDistance = -1;

  public LocationPoint estimatedStartLocation;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Because this is an instanceof test, an instance of a subclass also passes it, unlike the
    // getClass test in the other classes here.
    if (!(o instanceof GallevoExtrapolationDetails)) return false;

    GallevoExtrapolationDetails that = (GallevoExtrapolationDetails) o;

    // Double.compare makes two NaN distances equal, which is consistent with the doubleToLongBits
    // hash below.
    if (Double.compare(that.extrapolatedDistance, extrapolatedDistance) != 0) return false;
    return estimatedStartLocation != null ? estimatedStartLocation
        .equals(that.estimatedStartLocation) : that.estimatedStartLocation == null;

  }

  @Override
  public int hashCode() {
    long temp = Double.doubleToLongBits(extrapolatedDistance);
    int result = (int) (temp ^ (temp >>> 32));
    result = 31 * result + (estimatedStartLocation != null ? estimatedStartLocation.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return MessageBuilder.create("GallevoExtrapolationDetails{extrapolatedDistance=")
        .append(extrapolatedDistance)
        .append(", estimatedStartLocation=").append(estimatedStartLocation)
        .append('}')
        .toString();
  }

  public GallevoExtrapolationDetails() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeDouble(extrapolatedDistance);
    out.writeParcelable(estimatedStartLocation, flags);
  }

  /**
   * Reads in the write order, the double first and then the location; the location comes back null
   * if null was written.
   */
  protected GallevoExtrapolationDetails(Parcel in) {
    extrapolatedDistance = in.readDouble();
    estimatedStartLocation = in.readParcelable(LocationPoint.class.getClassLoader());
  }

  public static final Creator<GallevoExtrapolationDetails> CREATOR
      = new Creator<GallevoExtrapolationDetails>() {
    @Override
    public GallevoExtrapolationDetails createFromParcel(Parcel in) {
      return new GallevoExtrapolationDetails(in);
    }

    @Override
    public GallevoExtrapolationDetails[] newArray(int size) {
      return new GallevoExtrapolationDetails[size];
    }
  };
}
