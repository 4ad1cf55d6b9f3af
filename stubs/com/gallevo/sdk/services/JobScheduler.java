/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.services;

import android.content.Context;

import androidx.work.Data;

import com.gallevo.sdk.i.Logger;

/** The engine's jobs, run by WorkManager through GallevoWorker under these tags. */
public class JobScheduler {
  public enum JobTag {
    CLEANUP,
    KILL_SWITCH_POLLER,
    LAME_DUCK_WATERMARK,
    RESET_CONNECTIONS,
    UPLOAD,
    REFRESH_BUSINESS_HOURS
  }

  private static JobScheduler instance;

  public static synchronized JobScheduler getInstance(Context context) {
    if (instance == null) instance = new JobScheduler();
    return instance;
  }

  public void onJobFinished(String tag, Data inputData) {
    Logger.log("JobScheduler", "onJobFinished", "Job finished: %s", tag);
  }
}
