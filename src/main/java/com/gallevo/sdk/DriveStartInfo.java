/*
 * Carries the details known when a drive starts, including an optional start location, as public
 * fields that can be compared, printed and sent through an Android Parcel. equals and hashCode
 * cover the same six fields, so equal instances always hash alike. writeToParcel and the private
 * Parcel constructor must keep the same field sequence, because Parcel data carries no field
 * names. CREATOR calls that constructor.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("WeakerAccess")
public class DriveStartInfo implements Parcelable {

  /** Unique identifier of the drive specific to the device. */
  public String driveId;

  /** Start time (in milliseconds since 1970) of the drive. */
  public long startTimeMillis;

  /**
   * Location of the device at the start of the drive, or null if unknown.
   */
  public LocationPoint startLocation;

  /**
   * Arbitrary string specified by your app for the drive.
   */
  public String trackingId;

  /** Identifier used to identify this drive as part of a multipart session. */
  public String sessionId;

  /**
   * The insurance period of the drive.
   */
  public GallevoInsurancePeriod insurancePeriod;

  public DriveStartInfo() {}

  @SuppressWarnings("SimplifiableIfStatement")
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    DriveStartInfo that = (DriveStartInfo) o;

    if (startTimeMillis != that.startTimeMillis) return false;
    if (driveId != null ? !driveId.equals(that.driveId) : that.driveId != null) return false;
    if (startLocation != null ? !startLocation.equals(that.startLocation) : that.startLocation != null) return false;
    if (trackingId != null ? !trackingId.equals(that.trackingId) : that.trackingId != null) return false;
    if (insurancePeriod != null ? !insurancePeriod.equals(that.insurancePeriod) : that.insurancePeriod != null) return false;
    return sessionId != null ? sessionId.equals(that.sessionId) : that.sessionId == null;
  }

  @Override public int hashCode() {
    int result = driveId != null ? driveId.hashCode() : 0;
    result = 31 * result + (int) (startTimeMillis ^ (startTimeMillis >>> 32));
    // A null start location adds 0 to the hash, which matches equals treating two null locations
    // as equal.
    result = 31 * result + (startLocation != null ? startLocation.hashCode() : 0);
    result = 31 * result + (trackingId != null ? trackingId.hashCode() : 0);
    result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
    result = 31 * result + (insurancePeriod != null ? insurancePeriod.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("DriveStartInfo{");
    // Strings are wrapped in single quotes and a null field prints as the text null, so a missing
    // driveId appears as driveId='null'.
    sb.append("driveId='").append(driveId).append('\'');
    sb.append(", startTimeMillis=").append(startTimeMillis);
    sb.append(", startLocation=").append(startLocation);
    sb.append(", trackingId='").append(trackingId).append('\'');
    sb.append(", sessionId='").append(sessionId).append('\'');
    sb.append(", insurancePeriod=").append(insurancePeriod);
    sb.append('}');
    return sb.toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.driveId);
    dest.writeLong(this.startTimeMillis);
    // writeParcelable stores the concrete class name together with the data and accepts null, so
    // startLocation can stay optional.
    dest.writeParcelable(this.startLocation, flags);
    dest.writeString(this.trackingId);
    dest.writeString(this.sessionId);
    dest.writeString(this.insurancePeriod == null ? null : this.insurancePeriod.name());
  }

  private DriveStartInfo(Parcel in) {
    this.driveId = in.readString();
    this.startTimeMillis = in.readLong();
    // LocationPoint's class loader resolves the class name that writeParcelable stored; a null
    // written earlier reads back as null.
    this.startLocation = in.readParcelable(LocationPoint.class.getClassLoader());
    this.trackingId = in.readString();
    this.sessionId = in.readString();
    String tmpInsurancePeriod = in.readString();
    // A null string restores a null period; any other string must name a GallevoInsurancePeriod
    // constant, or valueOf throws.
    this.insurancePeriod = tmpInsurancePeriod == null ? null :
        GallevoInsurancePeriod.valueOf(tmpInsurancePeriod);
  }

  public static final Parcelable.Creator<DriveStartInfo> CREATOR = new Parcelable.Creator<DriveStartInfo>() {
    @Override
    public DriveStartInfo createFromParcel(Parcel source) {
      return new DriveStartInfo(source);
    }

    @Override
    public DriveStartInfo[] newArray(int size) {
      return new DriveStartInfo[size];
    }
  };
}
