/*
 * Holds one trip's data as public mutable fields on an upload record: timing, device details,
 * distance and speed figures, turn counts, phone position and vehicle type. The copy constructor
 * duplicates every field declared here plus the inherited timestamp. asMapForUpload starts from
 * the superclass map, adds a derived autoStart flag and strips several keys. equals and hashCode
 * cover the same set of fields, so two trips that compare equal also hash alike.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.i.AutoTripSource;
import com.gallevo.sdk.i.InsurancePeriod;
import com.gallevo.sdk.i.PhonePosition;
import com.gallevo.sdk.i.TripTypeV2;
import com.gallevo.sdk.i.UploadRecord;
import com.gallevo.sdk.i.VehicleType;

import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Callers fill the fields directly; no method here checks ranges or nulls.
 */
public class Trip extends UploadRecord {

  // If you add new fields to this object make sure you update the copy constructor.
  public String trackingId;
  public String sessionId;
  public InsurancePeriod insurancePeriod;
  @Deprecated
  public String tripType;  // DEPRECATED: Use tripTypeV2.
  /**
   * Compared by reference in equals, and hashed as 0 when null.
   */
  public TripTypeV2 tripTypeV2;
  public long timestampEnd;
  public long tripEndDecisionTimestamp;
  /**
   * Evaluated per instance from the JVM default zone when the object is built. The copy
   * constructor overwrites it with the source's value, so a copy keeps the source's zone even if
   * the default has changed since.
   */
  public String timezone = TimeZone.getDefault().getID();
  public String deviceMode;
  public String deviceType;
  public String deviceVersion;
  public String buildNumber;
  @SuppressWarnings("WeakerAccess")
  public double driveTime;
  public double distance;
  /**
   * averageSpeed, maxSpeed, pgrDistance, mountFraction and extrapolatedDistance start at -1 rather
   * than 0, so an untouched trip differs from one where they were set to 0. equals and hashCode
   * treat -1 like any other value.
   */
  public double averageSpeed = -1;
  public double maxSpeed = -1;
  public int accelerometerFrequency;
  @SuppressWarnings("WeakerAccess")
  public double minDriveSpeedMPS;
  public int maxIdleTimeSeconds;
  public String tripEndReason;
  /**
   * A null value here still counts as an automatic start in isAutoStart, because null is not
   * Manual.
   */
  public AutoTripSource tripStartReason;
  public boolean isValid = true;
  public TripState state;
  public long nonIdleTimeMillis;
  public String countryCode;
  /**
   * Starts at 2. It takes part in equals and hashCode but is removed from the upload map.
   */
  public int version = 2;
  public int playServicesVersion;
  public int numLeftTurns;
  public int numRightTurns;
  public double pgrDistance = -1;
  public double mountFraction = -1;
  /**
   * Unlike the other object fields, hashCode dereferences this one without a null check, so it
   * must stay non-null for hashCode to return.
   */
  public PhonePosition phonePosition = PhonePosition.Unknown;
  public boolean isDedicatedVehicleType;
  public VehicleType vehicleType;
  public double extrapolatedDistance = -1;
  public double estimatedStartLocationLatitude;
  public double estimatedStartLocationLongitude;
  public boolean isSensorDataUploaded;

  /**
   * The state field is null until assigned; equals compares it by reference and hashCode maps null
   * to 0.
   */
  public enum TripState {
    ENDED,
    ANALYZED
  }

  /**
   * Leaves the field initializers in force, so timezone, isValid, version, phonePosition and the
   * -1 figures take their defaults.
   */
  public Trip() {
  }

  /**
   * Shallow copy: string and object fields share references with the source, which is harmless
   * only as long as those values are not mutated in place.
   */
  public Trip(Trip other) {
    this.timestamp = other.timestamp;
    this.insurancePeriod = other.insurancePeriod;
    this.trackingId = other.trackingId;
    this.sessionId = other.sessionId;
    this.tripType = other.tripType;
    this.tripTypeV2 = other.tripTypeV2;
    this.timestampEnd = other.timestampEnd;
    this.tripEndDecisionTimestamp = other.tripEndDecisionTimestamp;
    this.timezone = other.timezone;
    this.deviceMode = other.deviceMode;
    this.deviceType = other.deviceType;
    this.deviceVersion = other.deviceVersion;
    this.buildNumber = other.buildNumber;
    this.driveTime = other.driveTime;
    this.distance = other.distance;
    this.averageSpeed = other.averageSpeed;
    this.maxSpeed = other.maxSpeed;
    this.accelerometerFrequency = other.accelerometerFrequency;
    this.minDriveSpeedMPS = other.minDriveSpeedMPS;
    this.maxIdleTimeSeconds = other.maxIdleTimeSeconds;
    this.tripEndReason = other.tripEndReason;
    this.tripStartReason = other.tripStartReason;
    this.isValid = other.isValid;
    this.state = other.state;
    this.nonIdleTimeMillis = other.nonIdleTimeMillis;
    this.countryCode = other.countryCode;
    this.version = other.version;
    this.playServicesVersion = other.playServicesVersion;
    this.numLeftTurns = other.numLeftTurns;
    this.numRightTurns = other.numRightTurns;
    this.pgrDistance = other.pgrDistance;
    this.mountFraction = other.mountFraction;
    this.phonePosition = other.phonePosition;
    this.isDedicatedVehicleType = other.isDedicatedVehicleType;
    this.vehicleType = other.vehicleType;
    this.extrapolatedDistance = other.extrapolatedDistance;
    this.estimatedStartLocationLatitude = other.estimatedStartLocationLatitude;
    this.estimatedStartLocationLongitude = other.estimatedStartLocationLongitude;
    this.isSensorDataUploaded = other.isSensorDataUploaded;
  }

  @Override
  public Map<String, Object> asMapForUpload() {
    // The returned map must be mutable, since keys are added and removed on it below.
    Map<String, Object> map = super.asMapForUpload();
    // autoStart is computed at upload time from tripStartReason rather than stored, so it always
    // matches the current start reason.
    map.put("autoStart", isAutoStart());
    // Map.remove does nothing for an absent key. These fields stay on the object and in equality
    // but are never sent.
    map.remove("state");
    map.remove("version");
    map.remove("tripEndDecisionTimestamp");
    map.remove("minDriveSpeedMPS");
    map.remove("isDedicatedVehicleType");
    map.remove("vehicleType");
    map.remove("isSensorDataUploaded");
    return map;
  }

  @Override
  public int uploadSizeBytes() {
    // A fixed figure, independent of field contents: long strings or a null trackingId leave it
    // unchanged.
    return 232;
  }

  public boolean isAutoStart() {
    // For example, a start reason of Manual gives false, while any other value, or null, gives
    // true.
    return tripStartReason != AutoTripSource.Manual;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The instanceof check lets a subclass instance pass on to the field checks. super.equals runs
    // before any Trip field is read.
    if (!(o instanceof Trip)) return false;
    if (!super.equals(o)) return false;

    Trip trip = (Trip) o;

    // Primitives are compared first. Doubles go through Double.compare, so NaN equals NaN and 0.0
    // differs from -0.0, matching the doubleToLongBits bits used in hashCode.
    if (timestampEnd != trip.timestampEnd) return false;
    if (tripEndDecisionTimestamp != trip.tripEndDecisionTimestamp) return false;
    if (Double.compare(trip.driveTime, driveTime) != 0) return false;
    if (Double.compare(trip.distance, distance) != 0) return false;
    if (Double.compare(trip.averageSpeed, averageSpeed) != 0) return false;
    if (Double.compare(trip.maxSpeed, maxSpeed) != 0) return false;
    if (accelerometerFrequency != trip.accelerometerFrequency) return false;
    if (Double.compare(trip.minDriveSpeedMPS, minDriveSpeedMPS) != 0) return false;
    if (maxIdleTimeSeconds != trip.maxIdleTimeSeconds) return false;
    if (isValid != trip.isValid) return false;
    if (nonIdleTimeMillis != trip.nonIdleTimeMillis) return false;
    if (version != trip.version) return false;
    if (playServicesVersion != trip.playServicesVersion) return false;
    if (numLeftTurns != trip.numLeftTurns) return false;
    if (numRightTurns != trip.numRightTurns) return false;
    if (Double.compare(trip.pgrDistance, pgrDistance) != 0) return false;
    if (Double.compare(trip.mountFraction, mountFraction) != 0) return false;
    if (isDedicatedVehicleType != trip.isDedicatedVehicleType) return false;
    if (Double.compare(trip.extrapolatedDistance, extrapolatedDistance) != 0) return false;
    if (Double.compare(trip.estimatedStartLocationLatitude,
        estimatedStartLocationLatitude) != 0) return false;
    if (Double.compare(trip.estimatedStartLocationLongitude,
        estimatedStartLocationLongitude) != 0) return false;
    if (isSensorDataUploaded != trip.isSensorDataUploaded) return false;
    // Objects.equals treats two nulls as equal and a null against a non-null as unequal.
    if (!Objects.equals(trackingId, trip.trackingId)) return false;
    if (!Objects.equals(sessionId, trip.sessionId)) return false;
    // The non-string object fields are compared with != by reference, not with equals.
    if (insurancePeriod != trip.insurancePeriod) return false;
    if (!Objects.equals(tripType, trip.tripType)) return false;
    if (tripTypeV2 != trip.tripTypeV2) return false;
    if (!Objects.equals(timezone, trip.timezone)) return false;
    if (!Objects.equals(deviceMode, trip.deviceMode)) return false;
    if (!Objects.equals(deviceType, trip.deviceType)) return false;
    if (!Objects.equals(deviceVersion, trip.deviceVersion)) return false;
    if (!Objects.equals(buildNumber, trip.buildNumber)) return false;
    if (!Objects.equals(tripEndReason, trip.tripEndReason)) return false;
    if (tripStartReason != trip.tripStartReason) return false;
    if (state != trip.state) return false;
    if (!Objects.equals(countryCode, trip.countryCode)) return false;
    if (phonePosition != trip.phonePosition) return false;
    return vehicleType == trip.vehicleType;
  }

  @Override
  public int hashCode() {
    // Starts from the superclass hash and folds each field in with a multiplier of 31. The result
    // depends on field order, but it stays consistent with equals because both cover the same
    // fields.
    int result = super.hashCode();
    result = 31 * result + (trackingId != null ? trackingId.hashCode() : 0);
    result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
    result = 31 * result + (insurancePeriod != null ? insurancePeriod.hashCode() : 0);
    result = 31 * result + (tripType != null ? tripType.hashCode() : 0);
    result = 31 * result + (tripTypeV2 != null ? tripTypeV2.hashCode() : 0);
    // Folds a long to an int by XOR of its high and low halves. For example, 0x1_0000_0001 gives
    // 0x1_0000_0000 after the XOR, which casts to 0.
    result = 31 * result + (int) (timestampEnd ^ (timestampEnd >>> 32));
    result = 31 * result + (int) (tripEndDecisionTimestamp ^ (tripEndDecisionTimestamp >>> 32));
    result = 31 * result + (timezone != null ? timezone.hashCode() : 0);
    result = 31 * result + (deviceMode != null ? deviceMode.hashCode() : 0);
    result = 31 * result + (deviceType != null ? deviceType.hashCode() : 0);
    result = 31 * result + (deviceVersion != null ? deviceVersion.hashCode() : 0);
    result = 31 * result + (buildNumber != null ? buildNumber.hashCode() : 0);
    long temp;
    // Raw bit patterns are hashed, so 0.0 and -0.0 hash differently, just as Double.compare tells
    // them apart in equals.
    temp = Double.doubleToLongBits(driveTime);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(distance);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(averageSpeed);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(maxSpeed);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + accelerometerFrequency;
    temp = Double.doubleToLongBits(minDriveSpeedMPS);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + maxIdleTimeSeconds;
    result = 31 * result + (tripEndReason != null ? tripEndReason.hashCode() : 0);
    result = 31 * result + (tripStartReason != null ? tripStartReason.hashCode() : 0);
    result = 31 * result + (isValid ? 1 : 0);
    result = 31 * result + (state != null ? state.hashCode() : 0);
    result = 31 * result + (int) (nonIdleTimeMillis ^ (nonIdleTimeMillis >>> 32));
    result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
    result = 31 * result + version;
    result = 31 * result + playServicesVersion;
    result = 31 * result + numLeftTurns;
    result = 31 * result + numRightTurns;
    temp = Double.doubleToLongBits(pgrDistance);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(mountFraction);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    // Relies on phonePosition being non-null, which the Unknown default provides.
    result = 31 * result + phonePosition.hashCode();
    result = 31 * result + (isDedicatedVehicleType ? 1 : 0);
    result = 31 * result + (vehicleType != null ? vehicleType.hashCode() : 0);
    temp = Double.doubleToLongBits(extrapolatedDistance);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(estimatedStartLocationLatitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(estimatedStartLocationLongitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + (isSensorDataUploaded ? 1 : 0);
    return result;
  }
}
