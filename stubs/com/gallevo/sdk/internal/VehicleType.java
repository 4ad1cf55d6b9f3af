/*
 * Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): a detector enum
 * (SWIG); no file names its values.
 */
package com.gallevo.sdk.internal;

public enum VehicleType {
;

  private final int swigValue;

  VehicleType() {
    this.swigValue = ordinal();
  }

  public final int swigValue() {
    return swigValue;
  }

  public static VehicleType swigToEnum(int swigValue) {
    for (VehicleType e : values())
      if (e.swigValue == swigValue)
        return e;
    throw new IllegalArgumentException(
        "No enum " + VehicleType.class + " with value " + swigValue);
  }
}
