/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;

/** Whether activity recognition may start a trip: not while drives are not detected. */
public class ActivityChecker {
  public static boolean isTripAllowed(Context context) {
    return FeatureFlags2.isEnabled();
  }
}
