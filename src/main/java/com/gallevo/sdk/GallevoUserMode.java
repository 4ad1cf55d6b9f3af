package com.gallevo.sdk;

/**
 * <p>
 * The {@code GallevoUserMode} enum represents the role of the user in a trip.
 * <p>
 * {@code DRIVER} represents that the user is the driver of the vehicle
 * {@code PASSENGER} represents that the user is a passenger in the vehicle
 * {@code UNAVAILABLE} represents that the role of the user is not known
 * </p>
 */
public enum GallevoUserMode implements GallevoValueEnum {
  /**
   * Driver
   */
  DRIVER(0),
  /**
    * Passenger
    */
  PASSENGER(1),
  /**
   * Unavailable
   */
  UNAVAILABLE(2);

  private final int value;

  GallevoUserMode(int rawValue) {
    this.value = rawValue;
  }

  @Override
  public int getValue() {
    return value;
  }
}
