/*
 * Holds four double-valued location features on top of the base upload record, and supplies value
 * equality, a matching hash and a fixed upload-size estimate.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.i.UploadRecord;

/** Represents features derived from location fixes. */
public class GPSDerivedFeature extends UploadRecord {

  /** The smoothed latitude. */
  public double smoothedLatitude;

  /** The smoothed longitude. */
  public double smoothedLongitude;

  /** The computed course. */
  public double computedCourse;

  /** The raw speed. */
  public double rawSpeed;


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
    GPSDerivedFeature that = (GPSDerivedFeature) o;
    // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches the
    // bit-based hashing below, so equal objects hash alike.
    if (Double.compare(that.smoothedLatitude, smoothedLatitude) != 0) {
      return false;
    }
    if (Double.compare(that.smoothedLongitude, smoothedLongitude) != 0) {
      return false;
    }
    if (Double.compare(that.computedCourse, computedCourse) != 0) {
      return false;
    }
    return Double.compare(that.rawSpeed, rawSpeed) == 0;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    long temp;
    // The 64 bits of each double are folded into 32 by XORing the high and low halves, then mixed
    // into the running result after multiplying it by 31.
    temp = Double.doubleToLongBits(smoothedLatitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(smoothedLongitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(computedCourse);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(rawSpeed);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    return result;
  }

  @Override
  public int uploadSizeBytes() {
    // The size is a constant and does not depend on the field values.
    return 40;
  }
}
