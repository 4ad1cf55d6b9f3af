/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

/** Whether an accident intent carries the first (potential) or the final callback. */
public enum AccidentCallbackType {
  FIRST, FINAL;

  public static AccidentCallbackType getCallbackType(int value) {
    return value >= 0 && value < values().length ? values()[value] : null;
  }
}
