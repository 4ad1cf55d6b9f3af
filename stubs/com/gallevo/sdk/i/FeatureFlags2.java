/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;

/** The maybe-in-drive state and the checks before it: off, as the engine detects no drives. */
public class FeatureFlags2 {
  public static boolean isEnabled() {
    return false;
  }

  public static boolean isEnabledFor(Context context) {
    return isEnabled();
  }

  public static boolean isActivityCheckEnabled(Context context) {
    return isEnabled();
  }
}
