package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Information about an active drive
 */
public class ActiveDriveInfo implements Parcelable {

  /**
   * The drive id of the active drive
   */
  public String driveId;

  /**
   * The drive start time in epoch milliseconds
   */
  public long startTimeMillis;

  /**
   * The current speed of the user.
   *
   * The value is -1 if speed is unknown
   */
  public double currentSpeed = -1;

  /**
   * The current distance travelled in the drive
   */
  public double distanceMeters = 0;

  /**
   * The user's current location during the drive
   */
  public LocationPoint currentLocation;

  /**
   * The customer tracking id passed to the SDK for tracking this drive
   */
  public String trackingId;

  /**
   * The internal session id for the active drive
   */
  public String sessionId;

  /**
   * The information about the insurance period for this drive.
   */
  public GallevoInsurancePeriod insurancePeriod;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(driveId);
    dest.writeLong(startTimeMillis);
    dest.writeDouble(currentSpeed);
    dest.writeDouble(distanceMeters);
    dest.writeParcelable(currentLocation, flags);
    dest.writeString(trackingId);
    dest.writeString(sessionId);
    dest.writeString(insurancePeriod == null ? null : insurancePeriod.name());
  }

  public static final Creator<ActiveDriveInfo> CREATOR = new Creator<ActiveDriveInfo>() {
    @Override
    public ActiveDriveInfo createFromParcel(Parcel in) {
      return new ActiveDriveInfo(in);
    }

    @Override
    public ActiveDriveInfo[] newArray(int size) {
      return new ActiveDriveInfo[size];
    }
  };

  public ActiveDriveInfo() {
  }

  private ActiveDriveInfo(Parcel in) {
    this.driveId = in.readString();
    this.startTimeMillis = in.readLong();
    this.currentSpeed = in.readDouble();
    this.distanceMeters = in.readDouble();
    this.currentLocation = in.readParcelable(LocationPoint.class.getClassLoader());
    this.trackingId = in.readString();
    this.sessionId = in.readString();
    String s = in.readString();
    if (s != null) {
      this.insurancePeriod = GallevoInsurancePeriod.valueOf(s);
    }
  }

  /**
   * Check for equality
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ActiveDriveInfo that = (ActiveDriveInfo) o;

    if (startTimeMillis != that.startTimeMillis) return false;
    if (Double.compare(that.currentSpeed, currentSpeed) != 0) return false;
    if (Double.compare(that.distanceMeters, distanceMeters) != 0) return false;
    if (driveId != null ? !driveId.equals(that.driveId) : that.driveId != null) return false;
    if (currentLocation != null
            ? !currentLocation.equals(that.currentLocation) : that.currentLocation != null) {
      return false;
    }
    if (trackingId != null ? !trackingId.equals(that.trackingId) : that.trackingId != null) {
      return false;
    }
    if (insurancePeriod != null ? !insurancePeriod.equals(that.insurancePeriod) : that.insurancePeriod != null)
      return false;
    return sessionId != null ? sessionId.equals(that.sessionId) : that.sessionId == null;

  }

  @Override
  public int hashCode() {
    int result = driveId != null ? driveId.hashCode() : 0;
    result = 31 * result + (int) (startTimeMillis ^ (startTimeMillis >>> 32));
    long temp;
    temp = Double.doubleToLongBits(currentSpeed);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(distanceMeters);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + (currentLocation != null ? currentLocation.hashCode() : 0);
    result = 31 * result + (trackingId != null ? trackingId.hashCode() : 0);
    result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
    result = 31 * result + (insurancePeriod != null ? insurancePeriod.hashCode() : 0);
    return result;
  }
}
