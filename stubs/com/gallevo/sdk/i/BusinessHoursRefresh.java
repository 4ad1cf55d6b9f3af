/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;

import com.gallevo.sdk.GallevoBusinessHoursOperationResult;
import com.gallevo.sdk.services.GallevoWorker;

import kotlinx.coroutines.Job;

/** The business-hours refresh job, through SdkCore.refreshBusinessHours. */
public class BusinessHoursRefresh {
  private final Context context;

  public BusinessHoursRefresh(Context context) {
    this.context = context;
  }

  public GallevoWorker.JobOutcome runJob(Job job) {
    GallevoBusinessHoursOperationResult[] outcome = new GallevoBusinessHoursOperationResult[1];
    SdkCore.refreshBusinessHours(context, (details, result) -> outcome[0] = result);
    return outcome[0] == GallevoBusinessHoursOperationResult.SUCCESS
        || outcome[0] == GallevoBusinessHoursOperationResult.BUSINESS_HOURS_NOT_ENABLED
        ? GallevoWorker.JobOutcome.SUCCESS : GallevoWorker.JobOutcome.FAILURE;
  }
}
