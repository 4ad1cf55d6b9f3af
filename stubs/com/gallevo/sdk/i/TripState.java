/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

/** The states of the engine's trip manager. */
public enum TripState {
  MAYBE_IN_DRIVE,
  IN_DRIVE
}
