package com.gallevo.sdk;

/** An enum whose constants each carry a fixed integer, as sent to and read from the engine. */
public interface GallevoValueEnum {
  int getValue();
}
