/*
 * Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): a detector enum
 * (SWIG); no file names its values.
 */
package com.gallevo.sdk.internal;

public enum ProcessorState {
;

  private final int swigValue;

  ProcessorState() {
    this.swigValue = ordinal();
  }

  public final int swigValue() {
    return swigValue;
  }

  public static ProcessorState swigToEnum(int swigValue) {
    for (ProcessorState e : values())
      if (e.swigValue == swigValue)
        return e;
    throw new IllegalArgumentException(
        "No enum " + ProcessorState.class + " with value " + swigValue);
  }
}
