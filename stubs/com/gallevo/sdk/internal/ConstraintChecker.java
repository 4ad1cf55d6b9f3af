/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.internal;

import android.content.Context;

/** Whether geofences use the fixed radius: not on this engine (speed decides). */
public class ConstraintChecker {
  public static boolean shouldUseFixedRadius(Context context) {
    return false;
  }
}
