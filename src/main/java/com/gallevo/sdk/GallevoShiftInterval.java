package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.i.MessageBuilder;

/**
 * Represents the interval for an active shift.
 */
public class GallevoShiftInterval implements Parcelable {
  /**
   * The time from which the shift starts.
   */
  private GallevoShiftTime startTime;
  /**
   * The time at which the shift ends.
   */
  private GallevoShiftTime endTime;

  /**
   * Creates a shift interval using the {@link GallevoShiftTime} of the ongoing shift.
   *
   * @param startTime {@link GallevoShiftTime} at which the shift starts.
   * @param endTime {@link GallevoShiftTime} at which the shift ends.
   */
  public GallevoShiftInterval(GallevoShiftTime startTime, GallevoShiftTime endTime) {
    this.startTime = startTime;
    this.endTime = endTime;
  }

  public GallevoShiftTime getEndTime() {
    return endTime;
  }

  public GallevoShiftTime getStartTime() {
    return startTime;
  }

  /** implement Parcelable */

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeParcelable(this.startTime, i);
    parcel.writeParcelable(this.endTime, i);
  }

  private GallevoShiftInterval(Parcel in) {
    this.startTime = in.readParcelable(GallevoShiftTime.class.getClassLoader());
    this.endTime = in.readParcelable(GallevoShiftTime.class.getClassLoader());
  }

  public static final Parcelable.Creator<GallevoShiftInterval> CREATOR = new Creator<GallevoShiftInterval>() {
    @Override
    public GallevoShiftInterval createFromParcel(Parcel parcel) {
      return new GallevoShiftInterval(parcel);
    }

    @Override
    public GallevoShiftInterval[] newArray(int i) {
      return new GallevoShiftInterval[i];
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

    GallevoShiftInterval that = (GallevoShiftInterval) obj;

    if (!startTime.equals(that.startTime)) {
      return false;
    }
    return endTime.equals(that.endTime);
  }

  @Override
  public int hashCode() {
    int result = startTime.hashCode();
    result = 31 * result + endTime.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return MessageBuilder.newBuilder("GallevoShiftInterval{startTime=")
                         .append(startTime.toString()).append(", endTime=")
                         .append(endTime.toString()).append('}').toString();
  }
}
