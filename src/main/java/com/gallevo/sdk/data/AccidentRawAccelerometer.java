/*
 * Holds one raw accelerometer sample along three axes, plus the time it was received, on top of
 * the fields UploadRecord supplies. It can be copied, reduced to a vector magnitude, and turned
 * into an upload map that sends each axis as a scaled integer and leaves out the received time.
 * Equality and hashing still cover all four fields.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.internal.UploadRecord;

import java.util.Map;

public class AccidentRawAccelerometer extends UploadRecord {
  public long receivedAtTimestamp;
  public double accelerationX;
  public double accelerationY;
  public double accelerationZ;

  public AccidentRawAccelerometer() {
  }

  public AccidentRawAccelerometer(AccidentRawAccelerometer accidentRawAccelerometer) {
    super(accidentRawAccelerometer);
    this.accelerationX = accidentRawAccelerometer.accelerationX;
    this.accelerationY = accidentRawAccelerometer.accelerationY;
    this.accelerationZ = accidentRawAccelerometer.accelerationZ;
    this.receivedAtTimestamp = accidentRawAccelerometer.receivedAtTimestamp;
  }

  /**
   * Gives the Euclidean length of the three axes: for example, (3, 4, 0) gives sqrt(9 + 16 + 0) =
   * 5.
   */
  public double accelerationXYZMagnitude() {
    return Math.sqrt(
                Math.pow(accelerationX, 2.0) + Math.pow(accelerationY, 2.0) + Math.pow(accelerationZ, 2.0)
    );
  }

  @Override
  public Map<String, Object> asMapForUpload() {
    Map<String, Object> map = super.asMapForUpload();

    // put fixed point equivalent
    map.put("accelerationX", (int) (accelerationX * 1e6));
    map.put("accelerationY", (int) (accelerationY * 1e6));
    map.put("accelerationZ", (int) (accelerationZ * 1e6));

    // remove received timestamp
    map.remove("receivedAt");

    return map;
  }

  @Override
  public int uploadSizeBytes() {
    return 28;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AccidentRawAccelerometer)) return false;
    if (!super.equals(o)) return false;

    AccidentRawAccelerometer that = (AccidentRawAccelerometer) o;

    if (Double.compare(that.accelerationX, accelerationX) != 0) return false;
    if (Double.compare(that.accelerationY, accelerationY) != 0) return false;
    if (Double.compare(that.accelerationZ, accelerationZ) != 0) return false;
    if (receivedAtTimestamp != that.receivedAtTimestamp) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    long temp;
    temp = Double.doubleToLongBits(accelerationX);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(accelerationY);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(accelerationZ);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + (int) (receivedAtTimestamp ^ (receivedAtTimestamp >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "AccidentRawAccelerometer{" +
           "accelerationX=" + accelerationX +
           ", accelerationY=" + accelerationY +
           ", accelerationZ=" + accelerationZ +
           ", receivedAtTimestamp=" + receivedAtTimestamp +
           '}';
  }
}
