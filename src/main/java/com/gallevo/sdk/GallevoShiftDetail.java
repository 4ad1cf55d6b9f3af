package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.i.MessageBuilder;

import java.util.ArrayList;

/**
 * Represents the shift details of the driver.
 */
public class GallevoShiftDetail implements Parcelable {
  /**
   * Represents the display name of the driver's shift. Empty when none was given.
   */
  private String              shiftName;
  /**
   * A unique identifier of the driver's shift.
   */
  private String              shiftId;
  /**
   * Collection of times during which the driver's shift is ongoing.
   */
  private ArrayList<GallevoShiftInterval> shiftIntervals      = new ArrayList<>();
  /**
   * The time zone in which the shift times are given.
   */
  private String              timezone;

  /**
   * Constructor for the GallevoShiftDetail.
   *
   * @param shiftIntervals List of times when the shift is ongoing.
   * @param timezone The time zone in which the shift times are given.
   * @param shiftId A unique identifier of the shift.
   * @param shiftName The name of the driver's shift. A null name is stored as an empty string.
   */
  public GallevoShiftDetail(ArrayList<GallevoShiftInterval> shiftIntervals, String timezone,
      String shiftId, String shiftName) {
    this.shiftIntervals = shiftIntervals;
    this.timezone = timezone;
    this.shiftId = shiftId;
    this.shiftName = shiftName == null ? "" : shiftName;
  }

  public ArrayList<GallevoShiftInterval> getShiftIntervals() {
    return shiftIntervals;
  }

  public String getTimezone() {
    return timezone;
  }

  public String getShiftId() {
    return shiftId;
  }

  public String getShiftName() {
    return shiftName;
  }

  /** implement Parcelable */

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.shiftName);
    parcel.writeString(this.shiftId);
    parcel.writeTypedList(this.shiftIntervals);
    parcel.writeString(this.timezone);
  }

  private GallevoShiftDetail(Parcel in) {
    this.shiftName = in.readString();
    this.shiftId = in.readString();
    in.readTypedList(this.shiftIntervals, GallevoShiftInterval.CREATOR);
    this.timezone = in.readString();
  }

  public static final Parcelable.Creator<GallevoShiftDetail> CREATOR = new Creator<GallevoShiftDetail>() {
    @Override
    public GallevoShiftDetail createFromParcel(Parcel parcel) {
      return new GallevoShiftDetail(parcel);
    }

    @Override
    public GallevoShiftDetail[] newArray(int i) {
      return new GallevoShiftDetail[i];
    }
  };

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    GallevoShiftDetail that = (GallevoShiftDetail) obj;

    if (shiftName != null ? !shiftName.equals(that.shiftName) : that.shiftName != null) {
      return false;
    }
    if (!shiftId.equals(that.shiftId)) {
      return false;
    }
    if (!shiftIntervals.equals(that.shiftIntervals)) {
      return false;
    }
    return timezone.equals(that.timezone);
  }

  @Override
  public int hashCode() {
    int result = shiftName != null ? shiftName.hashCode() : 0;
    result = 31 * result + shiftId.hashCode();
    result = 31 * result + shiftIntervals.hashCode();
    result = 31 * result + timezone.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return MessageBuilder.newBuilder("GallevoShiftDetail{shiftName='").append(shiftName)
                         .append('\'').append(", shiftId='").append(shiftId).append('\'')
                         .append(", shiftIntervals=").append(shiftIntervals).append(", timezone='")
                         .append(timezone).append('\'').append('}').toString();
  }
}
