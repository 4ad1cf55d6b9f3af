package com.gallevo.sdk;

/**
 * An enum class that represents the severity of an event.
 */
public enum GallevoEventSeverity implements GallevoValueEnum {
  /**
   * Severity not available
   */
  NOT_AVAILABLE(0),

  /**
   * Low severity event.
   */
  LOW(1),

  /**
   * High severity event
   */
  HIGH(2);

  private final int value;

  GallevoEventSeverity(int value) {
    this.value = value;
  }

    @Override
    public int getValue() {
        return value;
    }

}
