/*
 * Lists the kinds of driving event, each with a fixed int from 0 to 9 returned by getValue.
 * GallevoEvent parcels the constant by name, not by this int.
 */
package com.gallevo.sdk;

public enum GallevoEventType implements GallevoValueEnum {
  HARD_BRAKE(0),
  AGGRESSIVE_ACCELERATION(1),
  PHONE_HANDLING(2),
  SPEEDING(3),
  COLLISION(4),
  HARD_TURN(5),
  PHONE_SCREEN_INTERACTION(6),
  STOP_SIGN_VIOLATION(7),
  HANDS_FREE_PHONE_CALL(8),
  PASSIVE_DISTRACTION(9);


  private final int value;

  GallevoEventType(int value) {
    this.value = value;
  }

    @Override
    public int getValue() {
        return value;
    }
}
