/*
 * Upload record carrying one optional string, tripFeaturesForDvp, with equality and hashing that
 * combine the superclass result with that string and treat two nulls as equal.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.i.UploadRecord;

public class TripAdditionalInfo extends UploadRecord {
  public String tripFeaturesForDvp;

  @Override
  public int uploadSizeBytes() {
    // Reports zero whatever the string holds.
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TripAdditionalInfo)) return false;
    if (!super.equals(o)) return false;

    TripAdditionalInfo that = (TripAdditionalInfo) o;
    return tripFeaturesForDvp != null ? tripFeaturesForDvp.equals(that.tripFeaturesForDvp)
        : that.tripFeaturesForDvp == null;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (tripFeaturesForDvp != null ? tripFeaturesForDvp.hashCode() : 0);
    return result;
  }
}
