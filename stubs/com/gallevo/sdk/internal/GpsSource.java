/*
 * Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): a detector enum
 * (SWIG); no file names its values.
 */
package com.gallevo.sdk.internal;

public enum GpsSource {
;

  private final int swigValue;

  GpsSource() {
    this.swigValue = ordinal();
  }

  public final int swigValue() {
    return swigValue;
  }

  public static GpsSource swigToEnum(int swigValue) {
    for (GpsSource e : values())
      if (e.swigValue == swigValue)
        return e;
    throw new IllegalArgumentException(
        "No enum " + GpsSource.class + " with value " + swigValue);
  }
}
