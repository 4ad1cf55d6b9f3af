/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;

/** Brings the engine up after boot or an update: its state lives in memory, so there is
 *  nothing to restore; it logs whether it is set up. */
public class SdkInitializer {
  public static void initialize(Context context) {
    Logger.log("SdkInitializer", "initialize", "Set up: %s", SdkCore.isSdkSetup(context));
  }
}
