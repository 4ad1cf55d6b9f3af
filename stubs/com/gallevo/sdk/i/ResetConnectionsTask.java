/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;

import com.gallevo.sdk.services.GallevoWorker;

import kotlinx.coroutines.Job;

/** Sets the engine's connections up again. */
public class ResetConnectionsTask {
  private final Context context;

  public ResetConnectionsTask(Context context) {
    this.context = context;
  }

  public GallevoWorker.JobOutcome runJob(Job job) {
    SdkCore sdk = SdkCore.fromContext(context);
    if (sdk == null) return GallevoWorker.JobOutcome.FAILURE;
    sdk.setupConnections();
    return GallevoWorker.JobOutcome.SUCCESS;
  }
}
