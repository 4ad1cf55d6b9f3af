/*
 * Represents an immutable screen tap record with an angle and an in-app flag, and supplies value
 * equality, hashing and a fixed 13-byte size estimate. The nested Builder holds the same values in
 * mutable public fields and hands them to the public constructor in build, so a tap can be copied
 * into a builder, altered and rebuilt.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.i.RecordBuilder;
import com.gallevo.sdk.i.UploadRecord;

/** Represents an event recorded by phone screen tap. */
public class PhoneScreenTap extends UploadRecord {

  public final int angle;

  public final boolean inApp;

  /**
   * The timestamp goes into the inherited base field.
   */
  public PhoneScreenTap(long timestamp, int angle, boolean inApp) {
    this.timestamp = timestamp;
    this.angle = angle;
    this.inApp = inApp;
  }

  /**
   * @return class handling serialization and de-serialization for PhoneScreenTap
   */
  public static Class<?> getBuilderClass() {
    return Builder.class;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    if (!super.equals(o)) {
      return false;
    }

    PhoneScreenTap that = (PhoneScreenTap) o;
    if (angle != that.angle) {
      return false;
    }

    return inApp == that.inApp;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Folds angle and inApp into the base hash with the multiply-by-31 scheme, where inApp adds 1
    // or 0.
    result = 31 * result + angle;
    result = 31 * result + (inApp ? 1 : 0);
    return result;
  }

  @Override
  public int uploadSizeBytes() {
    return 13;
  }

  public static class Builder extends RecordBuilder<PhoneScreenTap> {
    public int angle;
    public boolean inApp;
    /**
     * Builder fields that are never set stay at 0 or false when build is called.
     */
    public long timestamp;

    public Builder(PhoneScreenTap tap) {
      this.angle = tap.angle;
      this.inApp = tap.inApp;
      this.timestamp = tap.timestamp;
    }

    public Builder() {
    }

    @Override
    public PhoneScreenTap build() {
      return new PhoneScreenTap(timestamp, angle, inApp);
    }

    public Builder setAngle(int angle) {
      this.angle = angle;
      return this;
    }

    public Builder setInApp(boolean inApp) {
      this.inApp = inApp;
      return this;
    }

    public Builder setTimestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }
  }
}
