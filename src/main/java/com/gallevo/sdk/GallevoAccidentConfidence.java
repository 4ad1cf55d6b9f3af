/*
 * Lists accident confidence levels, each with a fixed integer from getValue: HIGH 0, LOW 1,
 * INVALID 2.
 */
package com.gallevo.sdk;

public enum GallevoAccidentConfidence implements GallevoValueEnum {
  HIGH(0),
  LOW(1),
  INVALID(2);

  private final int confidence;

  private GallevoAccidentConfidence(int confidence) {
    this.confidence = confidence;
  }

  @Override
  public int getValue() {
    return confidence;
  }
}
