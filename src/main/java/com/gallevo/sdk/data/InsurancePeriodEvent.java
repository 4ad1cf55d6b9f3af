/*
 * Pairs an insurance period with an event type and a timestamp as an uploadable record, with
 * equality, hashing and a fixed 20-byte upload size.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.i.InsurancePeriod;
import com.gallevo.sdk.i.InsurancePeriodEventType;
import com.gallevo.sdk.i.UploadRecord;

/**
 * Represents an event of an insurance period.
 */
public class InsurancePeriodEvent extends UploadRecord {
  public InsurancePeriod period;
  public InsurancePeriodEventType eventType;


  public InsurancePeriodEvent() {
  }

  /**
   * The timestamp goes into the inherited base field, while the no-arg constructor leaves all
   * three at null or 0.
   */
  public InsurancePeriodEvent(InsurancePeriod period, long timestamp,
      InsurancePeriodEventType eventType) {
    this.period = period;
    this.timestamp = timestamp;
    this.eventType = eventType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    InsurancePeriodEvent that = (InsurancePeriodEvent) o;
    if (timestamp != that.timestamp) {
      return false;
    }
    if (eventType != that.eventType) {
      return false;
    }
    // period is compared by reference, so two distinct period objects make the events unequal even
    // if they hold the same values.
    return period == that.period;
  }

  public InsurancePeriodEventType getEventType() {
    return eventType;
  }

  public InsurancePeriod getPeriod() {
    return period;
  }

  @Override
  public int hashCode() {
    // timestamp is left out of the hash, which stays consistent because events that are equal
    // still hash alike.
    int result = super.hashCode();
    result = 31 * result + (eventType != null ? eventType.hashCode() : 0);
    result = 31 * result + (period != null ? period.hashCode() : 0);
    return result;
  }

  @Override
  public int uploadSizeBytes() {
    return 20;
  }
}
