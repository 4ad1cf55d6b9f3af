/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import com.gallevo.sdk.data.RecognizedActivity;

/** Why and from what activities a trip is being started. */
public class TripStartRequest {
  private final AutoTripSource source;
  private final RecognizedActivity previousActivity;
  private final RecognizedActivity currentActivity;
  private final String detectionSource;

  public TripStartRequest(AutoTripSource source) {
    this(source, null, null, null);
  }

  public TripStartRequest(AutoTripSource source, RecognizedActivity previousActivity,
      RecognizedActivity currentActivity, String detectionSource) {
    this.source = source;
    this.previousActivity = previousActivity;
    this.currentActivity = currentActivity;
    this.detectionSource = detectionSource;
  }

  public AutoTripSource getSource() {
    return source;
  }

  public RecognizedActivity getPreviousActivity() {
    return previousActivity;
  }

  public RecognizedActivity getCurrentActivity() {
    return currentActivity;
  }

  public String getDetectionSource() {
    return detectionSource;
  }
}
