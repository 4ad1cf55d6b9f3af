/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import com.google.android.gms.location.DetectedActivity;

/** One activity of a recognition result, with its confidence. */
public class ActivityEstimate {
  /** Activity codes as Google's DetectedActivity gives them. */
  public enum ActivityType {
    VEHICLE(DetectedActivity.IN_VEHICLE),
    FOOT(DetectedActivity.ON_FOOT);

    public final int value;

    ActivityType(int value) {
      this.value = value;
    }
  }

  public enum ActivityKind {
    VEHICLE,
    BICYCLE,
    FOOT,
    STILL,
    TILTING;

    /** The kind of a Google activity code; null for unknown. */
    public static ActivityKind fromGMS(int type) {
      switch (type) {
        case DetectedActivity.IN_VEHICLE: return VEHICLE;
        case DetectedActivity.ON_BICYCLE: return BICYCLE;
        case DetectedActivity.ON_FOOT:
        case DetectedActivity.WALKING:
        case DetectedActivity.RUNNING: return FOOT;
        case DetectedActivity.STILL: return STILL;
        case DetectedActivity.TILTING: return TILTING;
        default: return null;
      }
    }

    /** The kind of a Huawei activity code (100 vehicle, 101 bike, 102 foot, 103 still,
     *  107 walking, 108 running); null for others. */
    public static ActivityKind fromHMS(int type) {
      switch (type) {
        case 100: return VEHICLE;
        case 101: return BICYCLE;
        case 102:
        case 107:
        case 108: return FOOT;
        case 103: return STILL;
        default: return null;
      }
    }
  }

  private final ActivityKind kind;
  private final int confidence;

  public ActivityEstimate(ActivityKind kind, int confidence) {
    this.kind = kind;
    this.confidence = confidence;
  }

  public ActivityKind getKind() {
    return kind;
  }

  public int getConfidence() {
    return confidence;
  }
}
