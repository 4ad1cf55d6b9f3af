/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;

/** Whether the engine may act on this device: only once it is set up. */
public class DeviceStateUtil {
  public static boolean isDisabled(Context context) {
    return !SdkCore.isSdkSetup(context);
  }

  public static boolean isBlocked(Context context) {
    return isDisabled(context);
  }

  public static boolean isRestricted(Context context) {
    return isDisabled(context);
  }
}
