/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;
import android.content.pm.PackageManager;

public class BeaconParser {
  public static boolean isBleScanSupported(Context context) {
    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
  }
}
