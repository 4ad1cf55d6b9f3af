/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.database;

import android.content.Context;

import com.gallevo.sdk.i.PauseReason;
import com.gallevo.sdk.i.SdkCore;

public class ActivityDatabase {
  private static ActivityDatabase instance;
  private final Context context;

  private ActivityDatabase(Context context) {
    this.context = context;
  }

  public static synchronized ActivityDatabase getInstance(Context context) {
    if (instance == null) instance = new ActivityDatabase(context.getApplicationContext());
    return instance;
  }

  /** USER while auto tracking is paused (the engine keeps no business hours), else null. */
  public PauseReason getPauseReason() {
    return SdkCore.isAutoTripTrackingPaused(context) ? PauseReason.USER : null;
  }
}
