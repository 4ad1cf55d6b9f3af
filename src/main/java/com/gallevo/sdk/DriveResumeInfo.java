/*
 * Holds the details of a drive that resumes after a gap in tracking, as plain public fields, and
 * lets it pass between components as an Android Parcelable. Equality and hashing cover all seven
 * fields, so two instances match only when every field matches. writeToParcel and the private
 * Parcel constructor work as a pair: each field is written and read in exactly the same sequence,
 * and CREATOR sends unparcelling to that constructor.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("WeakerAccess")
public class DriveResumeInfo implements Parcelable {

  /** Unique identifier of the drive specific to the device. */
  public String driveId;

  /** Start time (in milliseconds since 1970) of the drive. */
  public long startTimeMillis;

  /**
   * Arbitrary string specified by your app for the drive.
   */
  public String trackingId;

  /** Identifier used to identify this drive as part of a multipart session. */
  public String sessionId;

  /**
   * The start of the time interval for which tracking was lost during the drive.
   */
  public long driveGapStartTimestampMillis;

  /**
   * The end of the time interval for which tracking was lost during the drive.
   */
  public long driveGapEndTimestampMillis;

  /**
   * The insurance period of the drive.
   */
  public GallevoInsurancePeriod insurancePeriod;

  public DriveResumeInfo() {}

  @SuppressWarnings("SimplifiableIfStatement")
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // DriveResumeInfo, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) return false;

    DriveResumeInfo that = (DriveResumeInfo) o;

    if (startTimeMillis != that.startTimeMillis) return false;
    if (driveGapStartTimestampMillis != that.driveGapStartTimestampMillis) return false;
    if (driveGapEndTimestampMillis != that.driveGapEndTimestampMillis) return false;
    // driveId is dereferenced without a null check, so equals and hashCode expect it to be set;
    // the other reference fields tolerate null on either side.
    if (!driveId.equals(that.driveId)) return false;
    if (trackingId != null ? !trackingId.equals(that.trackingId) : that.trackingId != null) return false;
    if (insurancePeriod != null ? !insurancePeriod.equals(that.insurancePeriod) : that.insurancePeriod != null) return false;
    return sessionId != null ? sessionId.equals(that.sessionId) : that.sessionId == null;
  }

  @Override public int hashCode() {
    int result = driveId.hashCode();
    // Folds the 64-bit time into 32 bits by XOR-ing its high and low halves: 0x0000000100000002
    // gives 1 ^ 2 = 3, and the running result is multiplied by 31 before that is added.
    result = 31 * result + (int) (startTimeMillis ^ (startTimeMillis >>> 32));
    result = 31 * result + (trackingId != null ? trackingId.hashCode() : 0);
    result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
    result = 31 * result + (int) (driveGapStartTimestampMillis ^ (driveGapStartTimestampMillis >>> 32));
    result = 31 * result + (int) (driveGapEndTimestampMillis ^ (driveGapEndTimestampMillis >>> 32));
    result = 31 * result + (insurancePeriod != null ? insurancePeriod.hashCode() : 0);
    return result;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.driveId);
    dest.writeLong(this.startTimeMillis);
    dest.writeString(this.trackingId);
    dest.writeString(this.sessionId);
    dest.writeLong(this.driveGapStartTimestampMillis);
    dest.writeLong(this.driveGapEndTimestampMillis);
    // The enum is written as its constant name, and a null period is written as a null string so
    // that the reader can restore null.
    dest.writeString(this.insurancePeriod == null ? null : this.insurancePeriod.name());
  }

  private DriveResumeInfo(Parcel in) {
    this.driveId = in.readString();
    this.startTimeMillis = in.readLong();
    this.trackingId = in.readString();
    this.sessionId = in.readString();
    this.driveGapStartTimestampMillis = in.readLong();
    this.driveGapEndTimestampMillis = in.readLong();
    String tmpInsurancePeriod = in.readString();
    // A null string skips the lookup; otherwise valueOf throws IllegalArgumentException for a name
    // that matches no GallevoInsurancePeriod constant.
    this.insurancePeriod = tmpInsurancePeriod == null ? null :
        GallevoInsurancePeriod.valueOf(tmpInsurancePeriod);
  }

  public static final Parcelable.Creator<DriveResumeInfo> CREATOR = new Parcelable.Creator<DriveResumeInfo>() {
    @Override
    public DriveResumeInfo createFromParcel(Parcel source) {
      return new DriveResumeInfo(source);
    }

    @Override
    public DriveResumeInfo[] newArray(int size) {
      return new DriveResumeInfo[size];
    }
  };
}
