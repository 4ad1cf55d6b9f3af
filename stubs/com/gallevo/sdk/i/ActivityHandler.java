/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;

import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.database.ActivityDatabase;

/** Where recognized activities go: trip detection from them is off, as the engine detects no
 *  drives; the last activity is kept in the database by the receivers. */
public class ActivityHandler {
  public static boolean isTripDetectionEnabled(ActivityDatabase database) {
    return FeatureFlags2.isEnabled();
  }

  public static void onActivityRecognized(Context context, RecognizedActivity activity) {
    Logger.log("ActivityHandler", "onActivityRecognized", "%s", activity);
  }

  /** A trip manager runs only in a drive the engine detected: none here. */
  public static void forwardToTripManager(Context context, RecognizedActivity activity) {
  }
}
