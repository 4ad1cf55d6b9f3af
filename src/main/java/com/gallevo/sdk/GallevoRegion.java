/*
 * Lists the two server regions with int values 0 and 1, and findByValue maps an int back to its
 * constant.
 */
package com.gallevo.sdk;

/**
 * Region of the Server.
 */
public enum GallevoRegion implements GallevoValueEnum{

  /*
  * United States Server
   */
  US(0),

  /*
  * EU Server
   */
  EU(1);

  private final int value;

  private GallevoRegion(int value){
    this.value = value;
  }

  public static GallevoRegion findByValue(int value) {
    switch (value) {
      case 0:
        return US;
      case 1:
        return EU;
      default:
        // Any other int, such as 2 or -1, gives null, so callers need a null check.
        return null;
    }
  }

    @Override
    public int getValue() {
        return value;
    }
}
