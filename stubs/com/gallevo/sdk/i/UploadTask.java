/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;

import com.gallevo.sdk.services.GallevoWorker;

import kotlinx.coroutines.Job;

/** The upload job: this engine has no upload service, so the data stays pending. */
public class UploadTask {
  public UploadTask(Context context) {
  }

  public GallevoWorker.JobOutcome runJob(Job job) {
    Logger.log("UploadTask", "runJob", "No upload service; data pending: %s",
        DataStore.getInstance().isDataPending());
    return GallevoWorker.JobOutcome.SUCCESS;
  }
}
