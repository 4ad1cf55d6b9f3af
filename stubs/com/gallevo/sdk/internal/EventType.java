/*
 * Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): the detector's event
 * types (SWIG).
 */
package com.gallevo.sdk.internal;

public enum EventType implements com.gallevo.sdk.i.EventType {
  Accident,
  NearAccident;

  private final int swigValue;

  EventType() {
    this.swigValue = ordinal();
  }

  public final int swigValue() {
    return swigValue;
  }

  public static EventType swigToEnum(int swigValue) {
    for (EventType e : values())
      if (e.swigValue == swigValue)
        return e;
    throw new IllegalArgumentException(
        "No enum " + EventType.class + " with value " + swigValue);
  }
}
