package com.gallevo.sdk.data.feedback;

import com.gallevo.sdk.i.EventType;
import com.gallevo.sdk.i.UploadRecord;

public class EventFeedback extends UploadRecord {
  /**
   * Timestamp at which the event occurred.
   */
  public long eventTimestamp;

  /**
   * Timestamp of the trip in which the event occurred.
   */
  public long tripTimestamp;

  /**
   * Event type.
   */
  public EventType eventType;

  /**
   * Whether the event was considered to be false or not.
   */
  public boolean falseEvent;

  public int uploadSizeBytes() {
    return 32;
  }

  public String toString() {
    return "" + eventTimestamp + "@" + tripTimestamp + " " + eventType + " " + falseEvent;
  }
}
