/*
 * Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): a detector enum
 * (SWIG); no file names its values.
 */
package com.gallevo.sdk.internal;

public enum ScoreRating {
;

  private final int swigValue;

  ScoreRating() {
    this.swigValue = ordinal();
  }

  public final int swigValue() {
    return swigValue;
  }

  public static ScoreRating swigToEnum(int swigValue) {
    for (ScoreRating e : values())
      if (e.swigValue == swigValue)
        return e;
    throw new IllegalArgumentException(
        "No enum " + ScoreRating.class + " with value " + swigValue);
  }
}
