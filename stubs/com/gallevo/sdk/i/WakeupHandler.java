/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;

/** Handles the engine's wake-up alarm: checks that it is still set up. */
public class WakeupHandler {
  private static final WakeupHandler instance = new WakeupHandler();

  public static WakeupHandler getInstance() {
    return instance;
  }

  public void handleWakeup(Context context) {
    Logger.log("WakeupHandler", "handleWakeup", "Woken up; set up: %s",
        SdkCore.isSdkSetup(context));
  }
}
