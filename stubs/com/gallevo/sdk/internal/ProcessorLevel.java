/*
 * Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): a detector enum
 * (SWIG); no file names its values.
 */
package com.gallevo.sdk.internal;

public enum ProcessorLevel {
;

  private final int swigValue;

  ProcessorLevel() {
    this.swigValue = ordinal();
  }

  public final int swigValue() {
    return swigValue;
  }

  public static ProcessorLevel swigToEnum(int swigValue) {
    for (ProcessorLevel e : values())
      if (e.swigValue == swigValue)
        return e;
    throw new IllegalArgumentException(
        "No enum " + ProcessorLevel.class + " with value " + swigValue);
  }
}
