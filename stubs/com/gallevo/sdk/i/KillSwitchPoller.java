/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;

import com.gallevo.sdk.services.GallevoWorker;

import kotlinx.coroutines.Job;

/** The kill-switch poll: this engine has no backend to poll. */
public class KillSwitchPoller {
  public KillSwitchPoller(Context context) {
  }

  public GallevoWorker.JobOutcome runJob(Job job) {
    Logger.log("KillSwitchPoller", "runJob", "No kill-switch service");
    return GallevoWorker.JobOutcome.SUCCESS;
  }
}
