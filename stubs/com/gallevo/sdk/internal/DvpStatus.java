/*
 * Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): a detector enum
 * (SWIG); no file names its values.
 */
package com.gallevo.sdk.internal;

public enum DvpStatus {
;

  private final int swigValue;

  DvpStatus() {
    this.swigValue = ordinal();
  }

  public final int swigValue() {
    return swigValue;
  }

  public static DvpStatus swigToEnum(int swigValue) {
    for (DvpStatus e : values())
      if (e.swigValue == swigValue)
        return e;
    throw new IllegalArgumentException(
        "No enum " + DvpStatus.class + " with value " + swigValue);
  }
}
