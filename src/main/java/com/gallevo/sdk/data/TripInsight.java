/*
 * Holds a trip's driving scores as an upload record. Five behaviour categories each pair a double
 * score with a Rating, and a separate overall gallevoScore sits alongside them. The full
 * constructor sets every field plus the inherited timestamp in one call, while the no-arg
 * constructor leaves scores at 0.0 and ratings null. equals and hashCode both start from the
 * superclass and then cover the same eleven fields, and toString renders the timestamp followed by
 * each score and rating.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.i.MessageBuilder;
import com.gallevo.sdk.i.Rating;
import com.gallevo.sdk.i.UploadRecord;

public class TripInsight extends UploadRecord {

  public double rapidAccelerationScore;
  public Rating rapidAccelerationRating;
  public double hardBrakeScore;
  public Rating hardBrakeRating;
  public double hardTurnScore;
  public Rating hardTurnRating;
  public double phoneUseScore;
  public Rating phoneUseRating;
  public double overSpeedingScore;
  public Rating overSpeedingRating;
  public double gallevoScore;

  public TripInsight() {}

  /**
   * Takes its arguments in field declaration order, with timestamp last; timestamp is written to
   * the inherited field.
   */
  public TripInsight(final double rapidAccelerationScore,
      final Rating rapidAccelerationRating,
      final double hardBrakeScore, final Rating hardBrakeRating,
      final double hardTurnScore, final Rating hardTurnRating,
      final double phoneUseScore, final Rating phoneUseRating,
      final double overSpeedingScore, final Rating overSpeedingRating,
      final double gallevoScore, final long timestamp) {
    this.rapidAccelerationScore = rapidAccelerationScore;
    this.rapidAccelerationRating = rapidAccelerationRating;
    this.hardBrakeScore = hardBrakeScore;
    this.hardBrakeRating = hardBrakeRating;
    this.hardTurnScore = hardTurnScore;
    this.hardTurnRating = hardTurnRating;
    this.phoneUseScore = phoneUseScore;
    this.phoneUseRating = phoneUseRating;
    this.overSpeedingScore = overSpeedingScore;
    this.overSpeedingRating = overSpeedingRating;
    this.gallevoScore = gallevoScore;
    this.timestamp = timestamp;
  }

  @Override
  public int uploadSizeBytes() {
    // A fixed figure that does not depend on which ratings are null.
    return 76;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
    // TripInsight, which is stricter than Trip's check.
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    final TripInsight that = (TripInsight) o;

    // Double.compare makes NaN equal NaN and keeps 0.0 and -0.0 apart, consistent with the
    // bit-based hashing below.
    if (Double.compare(that.rapidAccelerationScore, rapidAccelerationScore) != 0) return false;
    if (Double.compare(that.phoneUseScore, phoneUseScore) != 0) return false;
    if (Double.compare(that.hardBrakeScore, hardBrakeScore) != 0) return false;
    if (Double.compare(that.overSpeedingScore, overSpeedingScore) != 0) return false;
    if (Double.compare(that.hardTurnScore, hardTurnScore) != 0) return false;
    if (Double.compare(that.gallevoScore, gallevoScore) != 0) return false;
    // Ratings are compared by reference, so two nulls match.
    if (phoneUseRating != that.phoneUseRating) return false;
    if (rapidAccelerationRating != that.rapidAccelerationRating) return false;
    if (hardBrakeRating != that.hardBrakeRating) return false;
    if (overSpeedingRating != that.overSpeedingRating) return false;
    return hardTurnRating == that.hardTurnRating;
  }

  @Override
  public int hashCode() {
    // Hashes the scores first, then the ratings, in the same order that equals checks them. A null
    // rating contributes 0.
    int result = super.hashCode();
    long temp;
    // Each double's bits are folded by XOR of their high and low 32 bits before the cast to int.
    temp = Double.doubleToLongBits(rapidAccelerationScore);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(phoneUseScore);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(hardBrakeScore);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(overSpeedingScore);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(hardTurnScore);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(gallevoScore);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + (phoneUseRating != null ? phoneUseRating.hashCode() : 0);
    result = 31 * result + (rapidAccelerationRating != null ? rapidAccelerationRating.hashCode() : 0);
    result = 31 * result + (hardBrakeRating != null ? hardBrakeRating.hashCode() : 0);
    result = 31 * result + (overSpeedingRating != null ? overSpeedingRating.hashCode() : 0);
    result = 31 * result + (hardTurnRating != null ? hardTurnRating.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the timestamp first, then each category's score followed by its rating, and ends with
    // gallevoScore. A null rating is passed to append as null.
    return MessageBuilder.start("TripInsight: timestamp: ").append(timestamp)
        .append(", rapidAccelerationScore = ").append(rapidAccelerationScore)
        .append(", rapidAccelerationRating = ").append(rapidAccelerationRating)
        .append(", hardBrakeScore = ").append(hardBrakeScore)
        .append(", hardBrakeRating = ").append(hardBrakeRating)
        .append(", hardTurnScore = ").append(hardTurnScore)
        .append(", hardTurnRating = ").append(hardTurnRating)
        .append(", phoneUseScore = ").append(phoneUseScore)
        .append(", phoneUseRating = ").append(phoneUseRating)
        .append(", overSpeedingScore = ").append(overSpeedingScore)
        .append(", overSpeedingRating = ").append(overSpeedingRating)
        .append(", gallevoScore = ").append(gallevoScore)
        .toString();
  }
}
