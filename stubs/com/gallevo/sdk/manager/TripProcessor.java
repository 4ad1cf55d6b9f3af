/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.manager;

import com.gallevo.sdk.data.Event;

/** The engine's trip processor over the native detector; without it no trip is processed. */
class TripProcessor {
  boolean isDetectorEnabled(String eventDetectorId) {
    return false;
  }

  boolean isReplayMode() {
    return false;
  }

  boolean isTripInProgress() {
    return false;
  }

  void processAccidentEvent(Event event) {
  }

  void setWalking(boolean walking) {
  }
}
