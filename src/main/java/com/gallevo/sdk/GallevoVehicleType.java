package com.gallevo.sdk;

/**
 * A type of a vehicle.
 */
public enum GallevoVehicleType implements GallevoValueEnum {
  /**
   * Car
   */
  CAR(0),
  /**
   * Motorcycle
   */
  MOTORCYCLE(1);

  private final int value;

  GallevoVehicleType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
