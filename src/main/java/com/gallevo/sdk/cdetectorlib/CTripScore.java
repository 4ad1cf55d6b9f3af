/*
 * Holds the result of CTripScorer.score for one trip. For each category (hard braking, hard turns,
 * overspeeding, phone use and rapid acceleration) there is a numeric score getter, and a
 * ScoreRating getter that converts the native integer with swigToEnum. getGallevoScore returns one
 * further numeric value that has no rating. Each getter makes its own cdetectorlibJNI call, and
 * the protected constructor leaves memoryOwned true, so the object is released when this wrapper
 * is finalized.
 */
package com.gallevo.sdk.cdetectorlib;

import com.gallevo.sdk.internal.ScoreRating;

public final class CTripScore {
  protected transient boolean memoryOwned = true;
  private transient long nativePointer;

  protected CTripScore(long native_pointer) {
    nativePointer = native_pointer;
  }

  public final ScoreRating getHardBrakeRating() {
    return ScoreRating.swigToEnum(cdetectorlibJNI.s9a4b761_hardBrakeRating_get(nativePointer, this));
  }

  public final double getHardBrakeScore() {
    return cdetectorlibJNI.s9a4b761_hardBrakeScore_get(nativePointer, this);
  }

  public final ScoreRating getHardTurnRating() {
    return ScoreRating.swigToEnum(cdetectorlibJNI.s9a4b761_hardTurnRating_get(nativePointer, this));
  }

  public final double getHardTurnScore() {
    return cdetectorlibJNI.s9a4b761_hardTurnScore_get(nativePointer, this);
  }

  public final ScoreRating getOverspeedingRating() {
    return ScoreRating.swigToEnum(cdetectorlibJNI.s9a4b761_overspeedingRating_get(nativePointer, this));
  }

  public final double getOverspeedingScore() {
    return cdetectorlibJNI.s9a4b761_overspeedingScore_get(nativePointer, this);
  }

  /**
   * After the release the pointer is zeroed, so a second call does nothing.
   */
  @Override
  protected final void finalize() {
    synchronized (this) {
      if (nativePointer != 0) {
        if (memoryOwned) {
          memoryOwned = false;
          cdetectorlibJNI.delete_s9a4b761(nativePointer);
        }
        nativePointer = 0;
      }
    }
  }

  public final ScoreRating getPhoneUseRating() {
    return ScoreRating.swigToEnum(cdetectorlibJNI.s9a4b761_phoneUseRating_get(nativePointer, this));
  }

  public final double getPhoneUseScore() {
    return cdetectorlibJNI.s9a4b761_phoneUseScore_get(nativePointer, this);
  }

  public final ScoreRating getRapidAccelerationRating() {
    return ScoreRating.swigToEnum(cdetectorlibJNI.s9a4b761_rapidAccelerationRating_get(nativePointer, this));
  }

  public final double getRapidAccelerationScore() {
    return cdetectorlibJNI.s9a4b761_rapidAccelerationScore_get(nativePointer, this);
  }

  public final double getGallevoScore() {
    // Unlike the five category pairs, this value has no matching rating getter.
    return cdetectorlibJNI.s9a4b761_zendriveScore_get(nativePointer, this);
  }

}
