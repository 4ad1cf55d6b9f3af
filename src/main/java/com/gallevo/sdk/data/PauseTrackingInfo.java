/*
 * Records one tracking pause and resume with their reasons and the device time zone, and estimates
 * its upload size from the zone ID.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.i.PauseTrackingReason;
import com.gallevo.sdk.i.ResumeTrackingReason;
import com.gallevo.sdk.i.UploadRecord;

import java.util.TimeZone;

public class PauseTrackingInfo extends UploadRecord {

  public long pausedAtTimestamp;

  public long resumedAtTimestamp;

  public ResumeTrackingReason resumeTrackingReason;

  public PauseTrackingReason pauseTrackingReason;

  public String timezone;


  public PauseTrackingInfo() {

  }

  public PauseTrackingInfo(long pausedAtTimestamp,
      long resumedAtTimestamp,
      ResumeTrackingReason resumeTrackingReason,
      PauseTrackingReason pauseTrackingReason) {
    this.pausedAtTimestamp = pausedAtTimestamp;
    this.resumedAtTimestamp = resumedAtTimestamp;
    this.resumeTrackingReason = resumeTrackingReason;
    this.pauseTrackingReason = pauseTrackingReason;
    // The zone ID is captured from the JVM default at construction, so later zone changes do not
    // affect it. The no-arg constructor leaves it null.
    this.timezone = TimeZone.getDefault().getID();
  }

  @Override
  public int uploadSizeBytes() {
    // The estimate is 20 bytes plus one per character of the ID. For example, "Europe/Berlin" (13
    // characters) gives 33 and a null ID gives 20.
    int size = 20;
    if (timezone != null) {
      size += timezone.length();
    }
    return size;
  }
}
