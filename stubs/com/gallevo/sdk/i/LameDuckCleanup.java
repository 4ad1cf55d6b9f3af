/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;

import com.gallevo.sdk.services.GallevoWorker;

import kotlinx.coroutines.Job;

/** Clean-up for drivers who are gone: the in-memory store holds no other driver's data. */
public class LameDuckCleanup {
  public static GallevoWorker.JobOutcome runCleanupJob(Context context, String[] driverIds,
      Job job) {
    return GallevoWorker.JobOutcome.SUCCESS;
  }
}
