/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.internal;

public class ForegroundErrorHandler {
  public static void handle() {
    Logger.error("TripService", "startForeground", "The foreground service could not start.");
  }
}
