package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.i.MessageBuilder;

import java.util.Locale;

/**
 * Represents a time in the week for an active shift.
 */
public class GallevoShiftTime implements Parcelable {
  /**
   * Represents the day of the week.
   */
  private GallevoDayOfWeek dayOfWeek;
  private int               hour;
  private int               minutes;

  /**
   * Creates a shift time using the week day, hour and minutes at which the shift occurs.
   *
   * @param dayOfWeek {@link GallevoDayOfWeek} Day of the week.
   * @param hour The hour.
   * @param minutes The minute.
   */
  public GallevoShiftTime(GallevoDayOfWeek dayOfWeek, int hour, int minutes) {
    this.dayOfWeek = dayOfWeek;
    this.hour = hour;
    this.minutes = minutes;
  }

  public GallevoDayOfWeek getDayOfWeek() {
    return dayOfWeek;
  }

  public int getHour() {
    return hour;
  }

  public int getMinutes() {
    return minutes;
  }

  /** implement Parcelable */

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.dayOfWeek.name());
    parcel.writeInt(this.hour);
    parcel.writeInt(this.minutes);
  }

  private GallevoShiftTime(Parcel in) {
    this.dayOfWeek = GallevoDayOfWeek.valueOf(in.readString().toUpperCase(Locale.ROOT));
    this.hour = in.readInt();
    this.minutes = in.readInt();
  }

  public static final Parcelable.Creator<GallevoShiftTime> CREATOR = new Creator<GallevoShiftTime>() {
    @Override
    public GallevoShiftTime createFromParcel(Parcel parcel) {
      return new GallevoShiftTime(parcel);
    }

    @Override
    public GallevoShiftTime[] newArray(int i) {
      return new GallevoShiftTime[i];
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

    GallevoShiftTime that = (GallevoShiftTime) obj;

    if (hour != that.hour) {
      return false;
    }
    if (minutes != that.minutes) {
      return false;
    }
    return dayOfWeek == that.dayOfWeek;
  }

  @Override
  public int hashCode() {
    int result = dayOfWeek.hashCode();
    result = 31 * result + hour;
    result = 31 * result + minutes;
    return result;
  }

  @Override
  public String toString() {
    return MessageBuilder.newBuilder("GallevoShiftTime{dayOfWeek=").append(dayOfWeek)
                         .append(", hour=").append(hour).append(", minutes=").append(minutes)
                         .append('}').toString();
  }
}
