package com.gallevo.sdk;

public interface GallevoRefreshBusinessHoursCallback {

  /**
   * This is invoked after the fetch
   *
   */
  void onCompletion(GallevoShiftDetail nearestShift, GallevoBusinessHoursOperationResult result);
}
