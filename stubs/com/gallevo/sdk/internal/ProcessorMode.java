/*
 * Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): a detector enum
 * (SWIG); no file names its values.
 */
package com.gallevo.sdk.internal;

public enum ProcessorMode {
;

  private final int swigValue;

  ProcessorMode() {
    this.swigValue = ordinal();
  }

  public final int swigValue() {
    return swigValue;
  }

  public static ProcessorMode swigToEnum(int swigValue) {
    for (ProcessorMode e : values())
      if (e.swigValue == swigValue)
        return e;
    throw new IllegalArgumentException(
        "No enum " + ProcessorMode.class + " with value " + swigValue);
  }
}
