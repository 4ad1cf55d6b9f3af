/*
 * Holds the summary of one drive, from timing, distance and speeds to waypoints, events, scores
 * and vehicle details, and moves it across process boundaries as a Parcelable. writeToParcel
 * writes the fields in a fixed sequence, and the protected Parcel constructor reads them back in
 * exactly that sequence, so the two must change together. Enum fields travel as their name strings
 * and are rebuilt with valueOf, with a null string standing for a null field. equals and hashCode
 * cover the same set of fields, and subclasses reuse the Parcel constructor to share this layout.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Information about a drive.
 */
public class DriveInfo implements Parcelable {

  /**
   * The drive id
   */
  public String driveId;

  /**
   * The drive start time in epoch milliseconds
   */
  public long startTimeMillis;

  /**
   * The drive end time in epoch milliseconds
   */
  public long endTimeMillis;

  /**
   * The nature of the drive.
   * @see GallevoDriveType
   */
  public GallevoDriveType driveType;

  /**
   * The user's mode in the drive.
   */
  public GallevoUserMode userMode;

  /**
   * The distance travelled in a drive.
   */
  public double distanceMeters = 0;

  /**
   * The average speed in a drive.
   *
   * The value is -1 if speed is unknown
   */
  public double averageSpeed = -1;

  /**
   * The max speed in a drive.
   *
   * The value is -1 if speed is unknown
   */
  public double maxSpeed = -1;

  /**
   * The phone's position in the car
   */
  public PhonePosition phonePosition = PhonePosition.UNKNOWN;

  /**
   * Waypoints in an analyzed drive
   */
  public ArrayList<LocationPointWithTimestamp> waypoints = new ArrayList<>();

  /**
   * The tracking id provided by the customer for a given drive
   */
  public String trackingId;

  /**
   * The session id for a given drive.
   */
  public String sessionId;

  /**
   * The information about the insurance period for this drive.
   */
  public GallevoInsurancePeriod insurancePeriod;

  /**
   * Events detected during the drive
   */
  public ArrayList<GallevoEvent> events = new ArrayList<>();

  /**
   * This is score signifying how good the user's driving behavior is.
   */
  public DriveScore score = new DriveScore();

  /**
   * Ratings of various individual events.
   */
  public GallevoEventRatings eventRatings = new GallevoEventRatings();

  /**
   * List of warnings.
   */
  public ArrayList<Warning> warnings = new ArrayList<>();

  /**
   * Various details of vehicle
   */
  public GallevoVehicleTaggingDetails vehicleTaggingDetails;

  /**
   * The vehicle type of the drive
   */
  public GallevoVehicleType vehicleType;

  /**
   * Extrapolation details about the distance travelled during the trip.
   *
   * @see GallevoExtrapolationDetails
   */
  public GallevoExtrapolationDetails extrapolationDetails;

  /**
   * Warnings related to the trip
   */
  public enum Warning implements Parcelable {
    UnexpectedTripDuration;

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
      // Writes the constant's name, which createFromParcel turns back into a constant with
      // valueOf; renaming a constant changes that string, so a parcel written under the old name
      // could no longer be read.
      parcel.writeString(name());
    }

    public static final Parcelable.Creator<Warning> CREATOR
            = new Parcelable.Creator<Warning>() {
      public Warning createFromParcel(Parcel in) {
        // valueOf throws IllegalArgumentException for a name that matches no constant and
        // NullPointerException for a null string.
        return Warning.valueOf(in.readString());
      }

      public Warning[] newArray(int size) {
        return new Warning[size];
      }
    };
  }

  /**
   * Compares two objects for equality
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Using getClass rather than instanceof means a DriveInfo never equals an AnalyzedDriveInfo,
    // even when every field matches.
    if (o == null || getClass() != o.getClass()) return false;

    DriveInfo analyzedDriveInfo = (DriveInfo) o;

    if (startTimeMillis != analyzedDriveInfo.startTimeMillis) return false;
    if (endTimeMillis != analyzedDriveInfo.endTimeMillis) return false;
    // Double.compare counts NaN as equal to NaN and tells 0.0 apart from -0.0, which matches the
    // doubleToLongBits values used in hashCode; the -1 unknown-speed value compares equal to
    // itself.
    if (Double.compare(analyzedDriveInfo.distanceMeters, distanceMeters) != 0) return false;
    if (Double.compare(analyzedDriveInfo.averageSpeed, averageSpeed) != 0) return false;
    if (Double.compare(analyzedDriveInfo.maxSpeed, maxSpeed) != 0) return false;
    if (driveId != null ? !driveId.equals(analyzedDriveInfo.driveId) : analyzedDriveInfo.driveId != null) return false;
    // Enum fields are compared with != because each constant is a single instance, so null on
    // either side needs no separate case.
    if (driveType != analyzedDriveInfo.driveType) return false;
    if (userMode != analyzedDriveInfo.userMode) return false;
    if (phonePosition != analyzedDriveInfo.phonePosition) return false;
    // waypoints, events, score, eventRatings and warnings are dereferenced directly, so this
    // method expects them to be non-null; the lists compare element by element and in order.
    if (!waypoints.equals(analyzedDriveInfo.waypoints)) return false;
    if (trackingId != null
            ? !trackingId.equals(analyzedDriveInfo.trackingId) : analyzedDriveInfo.trackingId != null) {
      return false;
    }
    if (sessionId != null ? !sessionId.equals(analyzedDriveInfo.sessionId) : analyzedDriveInfo.sessionId != null)
      return false;
    if (insurancePeriod != analyzedDriveInfo.insurancePeriod) return false;
    if (!events.equals(analyzedDriveInfo.events)) return false;
    if (!score.equals(analyzedDriveInfo.score)) return false;
    if (!eventRatings.equals(analyzedDriveInfo.eventRatings)) return false;
    if (!warnings.equals(analyzedDriveInfo.warnings)) return false;
    if (vehicleTaggingDetails != null
            ? !vehicleTaggingDetails.equals(analyzedDriveInfo.vehicleTaggingDetails)
                    : analyzedDriveInfo.vehicleTaggingDetails != null) {
      return false;
    }
    if (vehicleType != analyzedDriveInfo.vehicleType) return false;
    return extrapolationDetails != null
            ? extrapolationDetails.equals(analyzedDriveInfo.extrapolationDetails)
                    : analyzedDriveInfo.extrapolationDetails == null;

  }

  @Override
  public int hashCode() {
    // Combines the same fields that equals compares using the multiply-by-31 scheme, so equal
    // objects give equal hashes.
    int result;
    long temp;
    result = driveId != null ? driveId.hashCode() : 0;
    // A long is folded into an int by XORing its upper and lower halves; for example, 0x100000002
    // becomes 0x100000003, and the cast keeps 3.
    result = 31 * result + (int) (startTimeMillis ^ (startTimeMillis >>> 32));
    result = 31 * result + (int) (endTimeMillis ^ (endTimeMillis >>> 32));
    // driveType and phonePosition are dereferenced without a null check, so both must be set
    // before hashing; phonePosition starts as UNKNOWN, but driveType has no default.
    result = 31 * result + driveType.hashCode();
    result = 31 * result + (userMode != null ? userMode.hashCode() : 0);
    // Doubles are hashed through their raw bit pattern, so -0.0 and 0.0 hash differently, which is
    // consistent with Double.compare in equals.
    temp = Double.doubleToLongBits(distanceMeters);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(averageSpeed);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(maxSpeed);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + phonePosition.hashCode();
    result = 31 * result + waypoints.hashCode();
    result = 31 * result + (trackingId != null ? trackingId.hashCode() : 0);
    result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
    result = 31 * result + (insurancePeriod != null ? insurancePeriod.hashCode() : 0);
    result = 31 * result + events.hashCode();
    result = 31 * result + score.hashCode();
    result = 31 * result + eventRatings.hashCode();
    result = 31 * result + warnings.hashCode();
    result = 31 * result + (vehicleTaggingDetails != null ? vehicleTaggingDetails.hashCode() : 0);
    result = 31 * result + (vehicleType != null ? vehicleType.hashCode() : 0);
    result = 31 * result + (extrapolationDetails != null ? extrapolationDetails.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists and nested objects are appended through their own toString, and null fields print as
    // null.
    return new StringBuilder("DriveInfo{")
            .append("driveId='").append(driveId).append('\'')
            .append(", startTimeMillis=").append(startTimeMillis)
            .append(", endTimeMillis=").append(endTimeMillis)
            .append(", driveType=").append(driveType)
            .append(", userMode=").append(userMode)
            .append(", distanceMeters=").append(distanceMeters)
            .append(", averageSpeed=").append(averageSpeed)
            .append(", maxSpeed=").append(maxSpeed)
            .append(", phonePosition=").append(phonePosition)
            .append(", waypoints=").append(waypoints)
            .append(", trackingId='").append(trackingId).append('\'')
            .append(", sessionId='").append(sessionId).append('\'')
            .append(", insurancePeriod=").append(insurancePeriod)
            .append(", events=").append(events)
            .append(", score=").append(score)
            .append(", eventRatings=").append(eventRatings)
            .append(", warnings=").append(warnings)
            .append(", vehicleTaggingDetails=").append(vehicleTaggingDetails)
            .append(", vehicleType=").append(vehicleType)
            .append(", extrapolationDetails=").append(extrapolationDetails)
            .append('}')
            .toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order of writes here defines the parcel layout, and the Parcel constructor reads the
    // same fields in the same order; for example, insurancePeriod comes after score rather than
    // next to the other strings.
    dest.writeString(driveId);
    dest.writeLong(startTimeMillis);
    dest.writeLong(endTimeMillis);
    // driveType and phonePosition are written without a null check, so both must be non-null; the
    // other enums write a null string, which the reader maps back to null.
    dest.writeString(driveType.name());
    dest.writeString(userMode == null ? null : userMode.name());
    dest.writeDouble(distanceMeters);
    dest.writeDouble(averageSpeed);
    dest.writeDouble(maxSpeed);
    dest.writeString(phonePosition.name());
    dest.writeString(trackingId);
    dest.writeString(sessionId);
    // A typed list is written as a count followed by each element's own writeToParcel, without
    // class names, so the reader must supply the matching CREATOR.
    dest.writeTypedList(waypoints);
    dest.writeTypedList(events);
    dest.writeParcelable(score, flags);
    dest.writeString(insurancePeriod == null ? null : insurancePeriod.name());
    dest.writeParcelable(eventRatings, flags);
    dest.writeTypedList(warnings);
    dest.writeParcelable(vehicleTaggingDetails, flags);
    dest.writeString(vehicleType == null ? null : vehicleType.name());
    dest.writeParcelable(extrapolationDetails, flags);
  }

  /**
   * Always builds a plain DriveInfo; AnalyzedDriveInfo declares its own CREATOR so that its
   * instances come back with the subclass type.
   */
  public static final Creator<DriveInfo> CREATOR = new Creator<DriveInfo>() {
    @Override
    public DriveInfo createFromParcel(Parcel in) {
      return new DriveInfo(in);
    }

    @Override
    public DriveInfo[] newArray(int size) {
      return new DriveInfo[size];
    }
  };

  /**
   * Leaves every field at its declared default: empty lists, a fresh score and ratings, UNKNOWN
   * phone position, -1 speeds and zero distance, with driveType still null.
   */
  public DriveInfo() {

  }

  /**
   * Protected so that AnalyzedDriveInfo can rebuild its inherited fields from the same layout;
   * field initializers run before this body, so the lists already exist to be filled.
   */
  protected DriveInfo(Parcel in) {
    driveId = in.readString();
    this.startTimeMillis = in.readLong();
    this.endTimeMillis = in.readLong();
    // valueOf throws on a null or unknown name, so this read expects the non-null driveType that
    // writeToParcel requires.
    this.driveType = GallevoDriveType.valueOf(in.readString());
    String userModeName = in.readString();
    this.userMode = (userModeName == null) ? null : GallevoUserMode.valueOf(userModeName);
    this.distanceMeters = in.readDouble();
    this.averageSpeed = in.readDouble();
    this.maxSpeed = in.readDouble();
    this.phonePosition = PhonePosition.valueOf(in.readString());
    this.trackingId = in.readString();
    this.sessionId = in.readString();
    // readTypedList fills the list created by the field initializer, using the element CREATOR to
    // match the writeTypedList call.
    in.readTypedList(this.waypoints, LocationPointWithTimestamp.CREATOR);
    in.readTypedList(this.events, GallevoEvent.CREATOR);
    // readParcelable returns null when null was written, so score, eventRatings,
    // vehicleTaggingDetails and extrapolationDetails can be null after unparceling, even though
    // score and eventRatings start out non-null.
    score = in.readParcelable(DriveScore.class.getClassLoader());
    // The null check matches the null string written for a missing insurancePeriod, which leaves
    // the field null.
    String s = in.readString();
    if (s != null) {
      this.insurancePeriod = GallevoInsurancePeriod.valueOf(s);
    }
    eventRatings = in.readParcelable(GallevoEventRatings.class.getClassLoader());
    // Warnings are read with the enum's own CREATOR, which parses each constant from its name.
    in.readTypedList(warnings, Warning.CREATOR);
    vehicleTaggingDetails = in.readParcelable(GallevoVehicleTaggingDetails.class.getClassLoader());
    String vehicleTypeName = in.readString();
    this.vehicleType = (vehicleTypeName == null) ? null : GallevoVehicleType.valueOf(vehicleTypeName);
    extrapolationDetails = in.readParcelable(GallevoExtrapolationDetails.class.getClassLoader());
  }
}
