/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;

/** Start-up work of the engine's periodic job: brings the engine up. */
public class StartupHelper {
  public static void start(Context context) {
    SdkInitializer.initialize(context);
  }
}
