package com.gallevo.sdk;

/**
 * A Gallevo enum for directions of turns
 */
public enum GallevoTurnDirection implements GallevoValueEnum {
  /**
   * Left Turn
   */
  LEFT(0),
  /**
    * Right Turn
    */
  RIGHT(1);

  private final int value;

  GallevoTurnDirection(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
