/*
 * Holds one immutable sample of motion sensor readings (acceleration, rotation rate,
 * roll/pitch/yaw, quaternion and proximity) as an upload record. Instances are created through the
 * mutable Builder, whose build passes every field to the private constructor, or through the copy
 * constructor. For upload, asMapForUpload turns the readings into scaled integers and drops the
 * quaternion, while equality and hashing cover every field including the quaternion.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.i.RecordBuilder;
import com.gallevo.sdk.i.UploadRecord;

import java.util.Map;

/**
 * A class for sensor data.
 */
public class Motion extends UploadRecord {
  public final double accelerationX;
  public final double accelerationY;
  public final double accelerationZ;
  public final double gyroscopeX;
  public final double gyroscopeY;
  public final double gyroscopeZ;
  public final double roll;
  public final double pitch;
  public final double yaw;
  public final double quaternionX;
  public final double quaternionY;
  public final double quaternionZ;
  public final double quaternionW;

  /** Is the proximity sensor covered? */
  public final boolean proximity;

  /**
   * This is separate from the inherited timestamp. The Builder sets the two independently, and
   * equals compares this one directly.
   */
  public final long receivedAtTimestamp;


  /**
   * Returns the length of the acceleration vector projected onto the X-Y plane, ignoring Z. For
   * example, X=3 and Y=4 give 5.0.
   */
  public double accelerationXYMagnitude() {
    return Math.sqrt(Math.pow(accelerationX, 2) + Math.pow(accelerationY, 2));
  }

  /**
   * An implementation of {@link UploadRecord#asMapForUpload()} which scales the
   * sensor values to integers and leaves out the quaternion for upload.
   * @return A map of the properties that should be uploaded to the backend.
   */
  @Override
  public Map<String, Object> asMapForUpload() {
    // The base map is extended in place, and the scaled values overwrite any entries with the same
    // names that it already has.
    Map<String, Object> uploadProperties = super.asMapForUpload();
    // Each value is multiplied by one million and cast, which truncates toward zero: 9.81 becomes
    // 9810000 and 0.0000019 becomes 1. The Java cast saturates, so magnitudes beyond about 2147.48
    // clamp to Integer.MAX_VALUE or MIN_VALUE, and NaN becomes 0.
    uploadProperties.put("accelerationX", (int) (accelerationX * 1e6));
    uploadProperties.put("accelerationY", (int) (accelerationY * 1e6));
    uploadProperties.put("accelerationZ", (int) (accelerationZ * 1e6));
    uploadProperties.put("gyroscopeX", (int) (gyroscopeX * 1e6));
    uploadProperties.put("gyroscopeY", (int) (gyroscopeY * 1e6));
    uploadProperties.put("gyroscopeZ", (int) (gyroscopeZ * 1e6));
    uploadProperties.put("roll", (int) (roll * 1e6));
    uploadProperties.put("pitch", (int) (pitch * 1e6));
    uploadProperties.put("yaw", (int) (yaw * 1e6));
    // Proximity is sent as a plain boolean without scaling.
    uploadProperties.put("proximity", proximity);
    // These calls drop the quaternion keys if the base map contributed them, and removing a key
    // that is absent has no effect.
    uploadProperties.remove("quaternionX");
    uploadProperties.remove("quaternionY");
    uploadProperties.remove("quaternionZ");
    uploadProperties.remove("quaternionW");
    return uploadProperties;
  }

  /**
   * The constructor is private, so outside code goes through Builder. The timestamp argument is
   * written into the inherited field.
   */
  private Motion(double accelerationX, double accelerationY, double accelerationZ,
                 double gyroscopeX, double gyroscopeY, double gyroscopeZ,
                 double roll, double pitch, double yaw,
                 double quaternionX, double quaternionY, double quaternionZ, double quaternionW,
                 boolean proximity, long timestamp,
                 long receivedAtTimestamp) {
    this.accelerationX = accelerationX;
    this.accelerationY = accelerationY;
    this.accelerationZ = accelerationZ;
    this.gyroscopeX = gyroscopeX;
    this.gyroscopeY = gyroscopeY;
    this.gyroscopeZ = gyroscopeZ;
    this.roll = roll;
    this.pitch = pitch;
    this.yaw = yaw;
    this.quaternionX = quaternionX;
    this.quaternionY = quaternionY;
    this.quaternionZ = quaternionZ;
    this.quaternionW = quaternionW;
    this.proximity = proximity;
    this.timestamp = timestamp;
    this.receivedAtTimestamp = receivedAtTimestamp;
  }

  /**
   * Inherited state is handled by the super copy constructor, and this body copies only the fields
   * declared in this class.
   */
  public Motion(Motion motion) {
    super(motion);
    this.accelerationX = motion.accelerationX;
    this.accelerationY = motion.accelerationY;
    this.accelerationZ = motion.accelerationZ;
    this.gyroscopeX = motion.gyroscopeX;
    this.gyroscopeY = motion.gyroscopeY;
    this.gyroscopeZ = motion.gyroscopeZ;
    this.roll = motion.roll;
    this.pitch = motion.pitch;
    this.yaw = motion.yaw;
    this.quaternionW = motion.quaternionW;
    this.quaternionX = motion.quaternionX;
    this.quaternionY = motion.quaternionY;
    this.quaternionZ = motion.quaternionZ;
    this.proximity = motion.proximity;
    this.receivedAtTimestamp = motion.receivedAtTimestamp;
  }

  /**
   * A mutable builder with public fields that start at 0 or false, so any value left unset reaches
   * the Motion as zero. Each setter returns the builder so calls can be chained.
   */
  public static class Builder extends RecordBuilder<Motion> {
    public double accelerationX;
    public double accelerationY;
    public double accelerationZ;
    public double gyroscopeX;
    public double gyroscopeY;
    public double gyroscopeZ;
    public double roll;
    public double pitch;
    public double yaw;
    public double quaternionX;
    public double quaternionY;
    public double quaternionZ;
    public double quaternionW;
    public boolean proximity;
    public long timestamp;
    public long receivedAtTimestamp;

    /**
     * Copies every field of an existing Motion, including the inherited timestamp, so a caller can
     * change a few values and build a modified copy.
     */
    public Builder(Motion motion) {
      this.accelerationX = motion.accelerationX;
      this.accelerationY = motion.accelerationY;
      this.accelerationZ = motion.accelerationZ;
      this.gyroscopeX = motion.gyroscopeX;
      this.gyroscopeY = motion.gyroscopeY;
      this.gyroscopeZ = motion.gyroscopeZ;
      this.roll = motion.roll;
      this.pitch = motion.pitch;
      this.yaw = motion.yaw;
      this.quaternionX = motion.quaternionX;
      this.quaternionY = motion.quaternionY;
      this.quaternionZ = motion.quaternionZ;
      this.quaternionW = motion.quaternionW;
      this.proximity = motion.proximity;
      this.timestamp = motion.timestamp;
      this.receivedAtTimestamp = motion.receivedAtTimestamp;
    }

    public Builder() {
    }

    @Override
    public Motion build() {
      // The argument order must match the private constructor: acceleration, gyroscope,
      // roll/pitch/yaw, quaternion X-Y-Z-W, proximity, then the two timestamps.
      return new Motion(accelerationX, accelerationY, accelerationZ,
                        gyroscopeX, gyroscopeY, gyroscopeZ,
                        roll, pitch, yaw,
                        quaternionX, quaternionY, quaternionZ, quaternionW,
                        proximity, timestamp, receivedAtTimestamp);
    }

    public Builder setAccelerationX(double accelerationX) {
      this.accelerationX = accelerationX;
      return this;
    }
    public Builder setAccelerationY(double accelerationY) {
      this.accelerationY = accelerationY;
      return this;
    }

    public Builder setAccelerationZ(double accelerationZ) {
      this.accelerationZ = accelerationZ;
      return this;
    }

    public Builder setGyroscopeX(double gyroscopeX) {
      this.gyroscopeX = gyroscopeX;
      return this;
    }

    public Builder setGyroscopeY(double gyroscopeY) {
      this.gyroscopeY = gyroscopeY;
      return this;
    }

    public Builder setGyroscopeZ(double gyroscopeZ) {
      this.gyroscopeZ = gyroscopeZ;
      return this;
    }

    public Builder setPitch(double pitch) {
      this.pitch = pitch;
      return this;
    }

    public Builder setProximity(boolean proximity) {
      this.proximity = proximity;
      return this;
    }

    public Builder setQuaternionW(double quaternionW) {
      this.quaternionW = quaternionW;
      return this;
    }

    public Builder setQuaternionX(double quaternionX) {
      this.quaternionX = quaternionX;
      return this;
    }

    public Builder setQuaternionY(double quaternionY) {
      this.quaternionY = quaternionY;
      return this;
    }

    public Builder setQuaternionZ(double quaternionZ) {
      this.quaternionZ = quaternionZ;
      return this;
    }

    public Builder setReceivedAtTimestamp(long receivedAtTimestamp) {
      this.receivedAtTimestamp = receivedAtTimestamp;
      return this;
    }

    public Builder setRoll(double roll) {
      this.roll = roll;
      return this;
    }

    public Builder setTimestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder setYaw(double yaw) {
      this.yaw = yaw;
      return this;
    }
  }

  /**
   * @return class handling serialization and de-serialization for Motion
   */
  public static Class<?> getBuilderClass() {
    return Builder.class;
  }

  @Override
  public boolean equals(Object o) {
    // A null argument fails instanceof and returns false, while subclass instances pass the check.
    if (!(o instanceof Motion)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }

    Motion that = (Motion) o;
    // After the base comparison, the doubles are compared field by field with ==.
    return (accelerationX == that.accelerationX) &&
        (accelerationY == that.accelerationY) &&
        (accelerationZ == that.accelerationZ) &&
        (gyroscopeX == that.gyroscopeX) &&
        (gyroscopeY == that.gyroscopeY) &&
        (gyroscopeZ == that.gyroscopeZ) &&
        (roll == that.roll) &&
        (pitch == that.pitch) &&
        (yaw == that.yaw) &&
        (proximity == that.proximity) &&
        (quaternionX == that.quaternionX) &&
        (quaternionY == that.quaternionY) &&
        (quaternionZ == that.quaternionZ) &&
        (quaternionW == that.quaternionW) &&
        (receivedAtTimestamp == that.receivedAtTimestamp);
  }

  @Override
  public int hashCode() {
    // Combines the base hash with the boxed hash of each field by XOR. Because XOR does not depend
    // on order, the order in which the fields are listed does not change the result.
    return super.hashCode() ^
        Double.valueOf(accelerationX).hashCode() ^
        Double.valueOf(accelerationY).hashCode() ^
        Double.valueOf(accelerationZ).hashCode() ^
        Double.valueOf(gyroscopeX).hashCode() ^
        Double.valueOf(gyroscopeY).hashCode() ^
        Double.valueOf(gyroscopeZ).hashCode() ^
        Double.valueOf(roll).hashCode() ^
        Double.valueOf(pitch).hashCode() ^
        Double.valueOf(yaw).hashCode() ^
        Boolean.valueOf(proximity).hashCode() ^
        Double.valueOf(quaternionX).hashCode() ^
        Double.valueOf(quaternionY).hashCode() ^
        Double.valueOf(quaternionZ).hashCode() ^
        Double.valueOf(quaternionW).hashCode() ^
        Long.valueOf(receivedAtTimestamp).hashCode();
  }

  @Override
  public int uploadSizeBytes() {
    // This is a fixed estimate, whatever values the sample holds.
    return 56;
  }
}
