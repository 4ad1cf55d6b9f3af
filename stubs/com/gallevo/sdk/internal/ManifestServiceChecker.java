/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class ManifestServiceChecker {
  /** Whether the manifest declares the given service enabled. */
  public static boolean isServiceEnabled(Context service) {
    try {
      return service.getPackageManager()
          .getServiceInfo(new ComponentName(service, service.getClass()), 0).isEnabled();
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
}
