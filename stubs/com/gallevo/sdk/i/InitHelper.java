/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;
import android.content.Intent;

public class InitHelper {
  /** Records how long the app's receiver took over a delivered event. */
  public static void handleCallbackIntent(Context context, Intent intent) {
    long start = intent.getLongExtra("public_callback_start_timestamp_key", 0);
    long end = intent.getLongExtra("public_callback_end_timestamp_key", 0);
    Logger.log("InitHelper", "handleCallbackIntent", "%s handled in %d ms", intent.getAction(),
        end - start);
  }

  /** The engine needs bringing up when it is not set up. */
  public static boolean isInitNeeded() {
    return SdkCore.getInstance() == null;
  }

  public static void init(Context context) {
    SdkInitializer.initialize(context);
  }
}
