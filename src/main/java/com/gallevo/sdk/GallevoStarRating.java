package com.gallevo.sdk;

/**
 * <p>
 * The {@code GallevoStarRating} enum represents a driving rating from 1 to 5 stars.
 * </p>
 * <p>
 * {@code NOT_AVAILABLE} is used when no rating is available.
 * </p>
 */
public enum GallevoStarRating implements GallevoValueEnum {
  /** Five stars */
  FIVE(5),
  /** Four stars */
  FOUR(4),
  /** Three stars */
  THREE(3),
  /** Two stars */
  TWO(2),
  /** One star */
  ONE(1),
  /** No rating available */
  NOT_AVAILABLE(-1);

  private final int value;

  GallevoStarRating(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
