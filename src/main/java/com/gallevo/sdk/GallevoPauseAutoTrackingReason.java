package com.gallevo.sdk;

/**
 * Reason for pause.
 */
public enum GallevoPauseAutoTrackingReason implements GallevoValueEnum {

  /**
   * Auto trip detection is not paused.
   */
  SDK_NOT_PAUSED(0),

  /**
   * User invoked pause auto trip detection.
   */
  USER(1),

  /**
   * Auto trip detection is paused outside business hours
   */
  BUSINESS_HOURS(2);

  private final int value;

  GallevoPauseAutoTrackingReason(int value) {
    this.value = value;
  }

    @Override
    public int getValue() {
        return value;
    }
}
