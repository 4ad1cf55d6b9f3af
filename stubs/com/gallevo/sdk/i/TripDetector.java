/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;

import com.gallevo.sdk.data.RecognizedActivity;

/** Decides from two activities whether a trip may have begun; the engine detects no trips. */
public class TripDetector {
  public static class PotentialTrip {
    private final boolean potentialTrip;
    private final String detectionSource;
    private final AutoTripSource detectionInfo;

    PotentialTrip(boolean potentialTrip, String detectionSource, AutoTripSource detectionInfo) {
      this.potentialTrip = potentialTrip;
      this.detectionSource = detectionSource;
      this.detectionInfo = detectionInfo;
    }

    public boolean isPotentialTrip() {
      return potentialTrip;
    }

    public String getDetectionSource() {
      return detectionSource;
    }

    public AutoTripSource getDetectionInfo() {
      return detectionInfo;
    }
  }

  public static PotentialTrip detect(Context context, RecognizedActivity current,
      RecognizedActivity last) {
    return new PotentialTrip(false, null, null);
  }
}
