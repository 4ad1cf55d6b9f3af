/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

/** Starts a message (a StringBuilder) for toString and log texts. */
public class MessageBuilder {
  public static StringBuilder create(String start) {
    return new StringBuilder(start);
  }

  public static StringBuilder newBuilder(String start) {
    return new StringBuilder(start);
  }

  public static StringBuilder of(String start) {
    return new StringBuilder(start);
  }

  public static StringBuilder begin(String start) {
    return new StringBuilder(start);
  }

  public static StringBuilder start(String start) {
    return new StringBuilder(start);
  }
}
