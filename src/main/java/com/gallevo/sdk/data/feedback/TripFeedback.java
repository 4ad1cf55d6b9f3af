package com.gallevo.sdk.data.feedback;

import com.gallevo.sdk.i.TransportationMode;
import com.gallevo.sdk.i.TravelerMode;
import com.gallevo.sdk.i.UploadRecord;

public class TripFeedback extends UploadRecord {

  /**
   * Timestamp at which the trip started.
   */
  public long tripTimestamp;

  /**
   * Transportation Mode
   * @see TransportationMode
   */
  public TransportationMode transportationMode;

  /**
   * Traveler Mode
   * @see TravelerMode
   */
  public TravelerMode travelerMode;

  /**
   * Whether the trip was considered to be false or not.
   */
  public boolean falseTrip;

  public int uploadSizeBytes() {
    return 28;
  }

  public String toString() {
    String s = tripTimestamp + " - " + transportationMode;
    if (travelerMode != null) {
      s += "/" + travelerMode;
    }

    return s;
  }
}
