/*
 * Holds settings for a mock accident: confidence levels and numbers for a potential and a final
 * callback, the delay between them in seconds, and the vehicle type, collision severity and
 * direction of impact. Every field starts with a default and changes only through setters, and
 * three of those setters reject input with IllegalArgumentException. shouldInvalidateFinalCallback
 * overwrites both final-callback fields at once. equals and hashCode read only the two confidence
 * levels, the two confidence numbers and the delay.
 */
package com.gallevo.sdk;

/**
 * This identifies accident configuration.
 */
public class GallevoMockAccidentConfiguration {
  public GallevoMockAccidentConfiguration(){}

  private GallevoAccidentConfidence potentialCallbackConfidence = GallevoAccidentConfidence.HIGH;
  private GallevoAccidentConfidence finalCallbackConfidence = GallevoAccidentConfidence.HIGH;

  /**
   * Default values. The setters for the two numbers and the delay store any int without a range
   * check, including zero and negative values.
   */
  private int potentialCallbackConfidenceNumber = 70;
  private int finalCallbackConfidenceNumber = 70;
  private int delayBetweenCallbacksSeconds = 40;
  private GallevoVehicleType vehicleType = GallevoVehicleType.CAR;
  private GallevoCollisionSeverity collisionSeverity = GallevoCollisionSeverity.HIGH;
  private GallevoDirectionOfImpact directionOfImpact = GallevoDirectionOfImpact.FRONT;

  public GallevoCollisionSeverity getCollisionSeverity() {
    return collisionSeverity;
  }

  public int getDelayBetweenCallbacksSeconds() {
    return delayBetweenCallbacksSeconds;
  }

  public GallevoDirectionOfImpact getDirectionOfImpact() {
    return directionOfImpact;
  }

  public GallevoAccidentConfidence getFinalCallbackConfidence() {
    return finalCallbackConfidence;
  }

  public int getFinalCallbackConfidenceNumber() {
    return finalCallbackConfidenceNumber;
  }

  public GallevoAccidentConfidence getPotentialCallbackConfidence() {
    return potentialCallbackConfidence;
  }

  public int getPotentialCallbackConfidenceNumber() {
    return potentialCallbackConfidenceNumber;
  }

  public GallevoVehicleType getVehicleType() {
    return vehicleType;
  }

  public void setCollisionSeverity(GallevoCollisionSeverity collisionSeverity) {
    // Only HIGH, LOW and UNKNOWN are accepted. A null argument fails all three comparisons and
    // also throws, and on any throw the previous value stays in place.
    if (collisionSeverity != GallevoCollisionSeverity.HIGH
        && collisionSeverity != GallevoCollisionSeverity.LOW
        && collisionSeverity != GallevoCollisionSeverity.UNKNOWN) {
      throw new IllegalArgumentException("Invalid severity level passed");
    }
    this.collisionSeverity = collisionSeverity;
  }

  public void setDelayBetweenCallbacksSeconds(int delayBetweenCallbacksSeconds) {
    this.delayBetweenCallbacksSeconds = delayBetweenCallbacksSeconds;
  }

  public void setDirectionOfImpact(GallevoDirectionOfImpact directionOfImpact) {
    // Any non-null direction is accepted.
    if (directionOfImpact == null) {
      throw new IllegalArgumentException("Invalid direction of impact passed");
    }
    this.directionOfImpact = directionOfImpact;
  }

  /**
   * Unlike the severity, vehicle type and direction setters, the confidence setters store null
   * without complaint.
   */
  public void setFinalCallbackConfidence(GallevoAccidentConfidence finalCallbackConfidence) {
    this.finalCallbackConfidence = finalCallbackConfidence;
  }

  public void setFinalCallbackConfidenceNumber(int finalCallbackConfidenceNumber) {
    this.finalCallbackConfidenceNumber = finalCallbackConfidenceNumber;
  }

  public void setPotentialCallbackConfidence(GallevoAccidentConfidence potentialCallbackConfidence) {
    this.potentialCallbackConfidence = potentialCallbackConfidence;
  }

  public void setPotentialCallbackConfidenceNumber(int potentialCallbackConfidenceNumber) {
    this.potentialCallbackConfidenceNumber = potentialCallbackConfidenceNumber;
  }

  public void setVehicleType(GallevoVehicleType vehicleType) {
    // A null argument matches neither constant and is rejected too. On rejection the field keeps
    // its old value, which is CAR by default.
    if (vehicleType != GallevoVehicleType.CAR && vehicleType != GallevoVehicleType.MOTORCYCLE) {
      throw new IllegalArgumentException("Only CAR and MOTORCYCLE vehicle types are supported at the moment");
    }
    this.vehicleType = vehicleType;
  }

  public void shouldInvalidateFinalCallback() {
    // Sets the final number to 0 and the final level to INVALID together. A later call to either
    // final setter overwrites just that one field.
    finalCallbackConfidenceNumber = 0;
    finalCallbackConfidence = GallevoAccidentConfidence.INVALID;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    GallevoMockAccidentConfiguration that = (GallevoMockAccidentConfiguration) o;

    if (potentialCallbackConfidenceNumber != that.potentialCallbackConfidenceNumber) return false;
    if (finalCallbackConfidenceNumber != that.finalCallbackConfidenceNumber) return false;
    if (delayBetweenCallbacksSeconds != that.delayBetweenCallbacksSeconds) return false;
    if (potentialCallbackConfidence != that.potentialCallbackConfidence) return false;
    return finalCallbackConfidence == that.finalCallbackConfidence;

  }

  @Override
  public int hashCode() {
    int result = potentialCallbackConfidence != null ? potentialCallbackConfidence.hashCode() : 0;
    result = 31 * result + (finalCallbackConfidence != null ? finalCallbackConfidence.hashCode() : 0);
    // The int fields are added directly, so with the defaults the last three steps multiply by 31
    // and then add 70, 70 and 40 in turn.
    result = 31 * result + potentialCallbackConfidenceNumber;
    result = 31 * result + finalCallbackConfidenceNumber;
    result = 31 * result + delayBetweenCallbacksSeconds;
    return result;
  }
}
