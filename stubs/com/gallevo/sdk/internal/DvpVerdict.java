/*
 * Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): a detector enum
 * (SWIG); no file names its values.
 */
package com.gallevo.sdk.internal;

public enum DvpVerdict {
;

  private final int swigValue;

  DvpVerdict() {
    this.swigValue = ordinal();
  }

  public final int swigValue() {
    return swigValue;
  }

  public static DvpVerdict swigToEnum(int swigValue) {
    for (DvpVerdict e : values())
      if (e.swigValue == swigValue)
        return e;
    throw new IllegalArgumentException(
        "No enum " + DvpVerdict.class + " with value " + swigValue);
  }
}
