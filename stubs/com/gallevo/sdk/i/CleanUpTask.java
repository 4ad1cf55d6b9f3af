/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;

import com.gallevo.sdk.services.GallevoWorker;

import kotlinx.coroutines.Job;

/** The clean-up job: the in-memory store keeps nothing past the process. */
public class CleanUpTask {
  private final Context context;
  private final DataStore dataStore;

  public CleanUpTask(Context context, DataStore dataStore) {
    this.context = context;
    this.dataStore = dataStore;
  }

  public GallevoWorker.JobOutcome runJob(Job job) {
    dataStore.flush(true);
    return GallevoWorker.JobOutcome.SUCCESS;
  }
}
