/*
 * Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): a detector enum
 * (SWIG); no file names its values.
 */
package com.gallevo.sdk.internal;

public enum EventSeverity {
;

  private final int swigValue;

  EventSeverity() {
    this.swigValue = ordinal();
  }

  public final int swigValue() {
    return swigValue;
  }

  public static EventSeverity swigToEnum(int swigValue) {
    for (EventSeverity e : values())
      if (e.swigValue == swigValue)
        return e;
    throw new IllegalArgumentException(
        "No enum " + EventSeverity.class + " with value " + swigValue);
  }
}
