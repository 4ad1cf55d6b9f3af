/*
 * Maps each phone position to a fixed integer reported by getValue: UNKNOWN is 0 and MOUNT is 1.
 */
package com.gallevo.sdk;

/**
 * {@code PhonePosition} represents the phone position relative to a driver.
 */
@SuppressWarnings("WeakerAccess")
public enum PhonePosition implements GallevoValueEnum {
  /**
   * {@code UNKNOWN} represents an unknown position.
   */
  UNKNOWN(0),
  /**
   * {@code MOUNT} represents the position of a phone mounted in a holder.
   */
  MOUNT(1)
  ;

  /**
   * Set once per constant from the constructor argument, not taken from the ordinal.
   */
  private final int phonePosition;

  PhonePosition(int position) {
    phonePosition = position;
  }

  @Override
  public int getValue() {
    return phonePosition;
  }
}
