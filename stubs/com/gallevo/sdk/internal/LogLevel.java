/*
 * Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): a detector enum
 * (SWIG); no file names its values.
 */
package com.gallevo.sdk.internal;

public enum LogLevel {
;

  private final int swigValue;

  LogLevel() {
    this.swigValue = ordinal();
  }

  public final int swigValue() {
    return swigValue;
  }

  public static LogLevel swigToEnum(int swigValue) {
    for (LogLevel e : values())
      if (e.swigValue == swigValue)
        return e;
    throw new IllegalArgumentException(
        "No enum " + LogLevel.class + " with value " + swigValue);
  }
}
