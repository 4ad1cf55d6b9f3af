package com.gallevo.sdk;

/**
 * Pause operation result.
 */
public enum GallevoPauseAutoTrackingResult {

  /**
   * SDK pause success
   */
  SUCCESS("Auto trip detection is paused successfully."),

  /**
   * Pause called before SDK setup
   */
  SDK_NOT_SETUP("Pause auto trip detection called before SDK setup"),

  /**
   * Resume trip detection time invalid
   */
  EXPIRED_RESUMPTION_TIME_STAMP("Pause time stamp is in the past");

  private final String message;

  GallevoPauseAutoTrackingResult(String message) {
    this.message = message;
  }

  public String getMessage() {
      return message;
  }
}
