/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;

/** Tells of a missing permission (in the log: the stand-in shows no notification). */
public class PermissionNotifier {
  public void showPermissionMissing(Context context) {
    Logger.log("PermissionNotifier", "showPermissionMissing", "Location permission missing");
  }
}
