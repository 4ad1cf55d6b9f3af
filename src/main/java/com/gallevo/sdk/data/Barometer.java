/*
 * Holds one pressure reading with its sample timestamp and the time it was received. Equality and
 * hashing add both fields to those of UploadRecord, and the upload size is a fixed 24 bytes.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.internal.UploadRecord;

public class Barometer extends UploadRecord {
  public double pressure;
  public long receivedAtTimestamp;

  @Override
  public int uploadSizeBytes() {
    return 24;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Barometer)) return false;
    if (!super.equals(o)) return false;

    Barometer barometer = (Barometer) o;

    if (Double.compare(barometer.pressure, pressure) != 0) return false;
    return receivedAtTimestamp == barometer.receivedAtTimestamp;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    long temp;
    temp = Double.doubleToLongBits(pressure);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + (int) (receivedAtTimestamp ^ (receivedAtTimestamp >>> 32));
    return result;
  }

  /**
   * Sets only pressure and timestamp; receivedAtTimestamp stays 0 until it is assigned.
   */
  public Barometer(
    double pressure,
    long timestamp
  ) {
    this.pressure = pressure;
    this.timestamp = timestamp;
  }

  public Barometer() {
    // empty constructor
  }
}
