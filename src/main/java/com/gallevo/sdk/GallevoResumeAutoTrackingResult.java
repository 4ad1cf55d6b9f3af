package com.gallevo.sdk;

/**
 * Resume operation result.
 */
public enum GallevoResumeAutoTrackingResult {

  /**
   * SDK resume success
   */
  SUCCESS("Auto trip detection is resumed."),

  /**
   * Resume called before SDK setup
   */
  SDK_NOT_SETUP("Resume auto trip detection called before SDK setup");

  private final String message;

  GallevoResumeAutoTrackingResult(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
