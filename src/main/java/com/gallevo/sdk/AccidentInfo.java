package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Information about an accident that happened during an active drive.
 *
 * NOTE: The accident info may correspond to a false positive accident.
 */
public class AccidentInfo implements Parcelable {

  /**
   * The drive id of the active drive in which the accident occurred
   */
  public String driveId;

  /**
   * The timestamp of accident occurrence
   */
  public long timestampMillis;

  /**
   * The location of accident occurrence
   */
  public LocationPoint location;

  /**
   * The customer tracking id passed to the SDK for tracking a drive
   */
  public String trackingId;

  /**
   * The internal session id for the active drive
   */
  public String sessionId;

  /**
   * The confidence of the accident.
   */
  public GallevoAccidentConfidence confidence;

  /**
   * The unique accident identifier. The 'accidentId' should be used as a key for uniquely
   * identifying and de-duping accidents.
   */
  public String accidentId;

  /**
   * The confidence number of the accident.
   */
  public int confidenceNumber;

  /**
   * The vehicle type in which the accident happened
   */
  public GallevoVehicleType vehicleType;

  /**
   * This represents an estimate of how severe the accident was.
   */
  public GallevoCollisionSeverity collisionSeverity;

  /**
   * This represents the direction from which the collision may have happened.
   */
  public GallevoDirectionOfImpact directionOfImpact;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    AccidentInfo that = (AccidentInfo) o;

    if (timestampMillis != that.timestampMillis) return false;
    if (confidenceNumber != that.confidenceNumber) return false;
    if (vehicleType != null
            ? !vehicleType.equals(that.vehicleType) : that.vehicleType != null) {
      return false;
    }
    if (driveId != null ? !driveId.equals(that.driveId) : that.driveId != null) return false;
    if (location != null ? !location.equals(that.location) : that.location != null) return false;
    if (trackingId != null ? !trackingId.equals(that.trackingId) : that.trackingId != null) return false;
    if (sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null) return false;
    if (confidence != that.confidence) return false;
    if (collisionSeverity != null
            ? !collisionSeverity.equals(that.collisionSeverity) : that.collisionSeverity != null) {
      return false;
    }
    if (directionOfImpact != null
            ? !directionOfImpact.equals(that.directionOfImpact) : that.directionOfImpact != null) {
      return false;
    }
    return accidentId != null
            ? accidentId.equals(that.accidentId) : that.accidentId == null;
  }

  @Override
  public int hashCode() {
    int result = driveId != null ? driveId.hashCode() : 0;
    result = 31 * result + (int) (timestampMillis ^ (timestampMillis >>> 32));
    result = 31 * result + (location != null ? location.hashCode() : 0);
    result = 31 * result + (trackingId != null ? trackingId.hashCode() : 0);
    result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
    result = 31 * result + (confidence != null ? confidence.hashCode() : 0);
    result = 31 * result + (accidentId != null ? accidentId.hashCode() : 0);
    result = 31 * result + confidenceNumber;
    result = 31 * result + (vehicleType != null ? vehicleType.hashCode() : 0);
    result = 31 * result + (collisionSeverity != null ? collisionSeverity.hashCode() : 0);
    result = 31 * result + (directionOfImpact != null ? directionOfImpact.hashCode() : 0);
    return result;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(driveId);
    dest.writeLong(timestampMillis);
    dest.writeParcelable(location, flags);
    dest.writeString(trackingId);
    dest.writeString(sessionId);
    dest.writeString(confidence == null ? null : confidence.name());
    dest.writeString(accidentId);
    dest.writeInt(confidenceNumber);
    dest.writeString(vehicleType == null ? null : vehicleType.name());
    dest.writeString(collisionSeverity == null ? null : collisionSeverity.name());
    dest.writeString(directionOfImpact == null ? null : directionOfImpact.name());
  }

  public static final Creator<AccidentInfo> CREATOR = new Creator<AccidentInfo>() {
    @Override
    public AccidentInfo createFromParcel(Parcel in) {
      return new AccidentInfo(in);
    }

    @Override
    public AccidentInfo[] newArray(int size) {
      return new AccidentInfo[size];
    }
  };

  private AccidentInfo(Parcel in) {
    this.driveId = in.readString();
    this.timestampMillis = in.readLong();
    this.location = in.readParcelable(LocationPoint.class.getClassLoader());
    this.trackingId = in.readString();
    this.sessionId = in.readString();
    String confidenceName = in.readString();
    this.confidence = (confidenceName == null) ? null : GallevoAccidentConfidence.valueOf(confidenceName);
    this.accidentId = in.readString();
    this.confidenceNumber = in.readInt();
    String vehicleTypeName = in.readString();
    this.vehicleType = (vehicleTypeName == null) ? null : GallevoVehicleType.valueOf(vehicleTypeName);
    String collisionSeverityName = in.readString();
    this.collisionSeverity = (collisionSeverityName == null) ? null : GallevoCollisionSeverity.valueOf(collisionSeverityName);
    String directionOfImpactName = in.readString();
    this.directionOfImpact = directionOfImpactName != null ? GallevoDirectionOfImpact.valueOf(directionOfImpactName) : null;
  }

  public AccidentInfo() {
  }
}
