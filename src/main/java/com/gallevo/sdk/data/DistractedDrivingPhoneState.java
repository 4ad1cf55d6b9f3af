/*
 * Captures the phone's screen, lock, call and hands-free state at one moment as an immutable
 * record, built through its nested Builder or the copy constructor. The Builder starts every flag
 * false and both timestamps at -1 and takes changes through chained setters. build() then hands
 * its values to the private constructor. The upload map adds all four flags and the received time
 * to the base map, and equality requires the exact same class.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.internal.RecordBuilder;
import com.gallevo.sdk.internal.UploadRecord;

import java.util.Map;

public class DistractedDrivingPhoneState extends UploadRecord {
  public final boolean isScreenActive;
  public final boolean isUnlocked;
  public final boolean isCallOngoing;
  public final boolean isHandsFree;
  public final long receivedAtTimestamp;

  public static Class<?> getBuilderClass() {
    return DistractedDrivingPhoneState.Builder.class;
  }

  @Override
  public Map<String, Object> asMapForUpload() {
    Map<String, Object> map = super.asMapForUpload();
    map.put("isScreenActive", isScreenActive);
    map.put("isUnlocked", isUnlocked);
    map.put("isCallOngoing", isCallOngoing);
    map.put("isHandsFree", isHandsFree);
    // Unlike AccidentRawAccelerometer, this record does upload its received time, under the key
    // receivedAtTimestamp.
    map.put("receivedAtTimestamp", receivedAtTimestamp);

    return map;
  }

  @Override
  public int uploadSizeBytes() {
    return 17;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Because of the getClass comparison, a subclass instance never equals this one, and the
    // reverse also holds.
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    DistractedDrivingPhoneState that = (DistractedDrivingPhoneState) o;

    if (isScreenActive != that.isScreenActive) return false;
    if (isUnlocked != that.isUnlocked) return false;
    if (isCallOngoing != that.isCallOngoing) return false;
    if (isHandsFree != that.isHandsFree) return false;
    return receivedAtTimestamp == that.receivedAtTimestamp;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (isScreenActive ? 1 : 0);
    result = 31 * result + (isUnlocked ? 1 : 0);
    result = 31 * result + (isCallOngoing ? 1 : 0);
    result = 31 * result + (isHandsFree ? 1 : 0);
    result = 31 * result + (int) (receivedAtTimestamp ^ (receivedAtTimestamp >>> 32));
    return result;
  }

  /**
   * Only Builder.build() calls this. timestamp is the inherited UploadRecord field and is set here
   * alongside the final fields.
   */
  private DistractedDrivingPhoneState(final boolean isScreenActive, final boolean isUnlocked,
                                      final boolean isCallOngoing, final boolean isHandsFree,
                                      final long timestamp, final long receivedAtTimestamp) {
    this.isScreenActive = isScreenActive;
    this.isUnlocked = isUnlocked;
    this.isCallOngoing = isCallOngoing;
    this.isHandsFree = isHandsFree;
    this.timestamp = timestamp;
    this.receivedAtTimestamp = receivedAtTimestamp;
  }

  /**
   * Inherited fields come from super(instance); only the five fields declared here are copied in
   * this constructor.
   */
  public DistractedDrivingPhoneState(final DistractedDrivingPhoneState instance) {
    super(instance);
    this.isScreenActive = instance.isScreenActive;
    this.isUnlocked = instance.isUnlocked;
    this.isCallOngoing = instance.isCallOngoing;
    this.isHandsFree = instance.isHandsFree;
    this.receivedAtTimestamp = instance.receivedAtTimestamp;
  }

  public static class Builder extends RecordBuilder<DistractedDrivingPhoneState> {
    public boolean isScreenActive;
    public boolean isUnlocked;
    public boolean isCallOngoing;
    public boolean isHandsFree;
    public long receivedAtTimestamp;
    public long timestamp;

    /**
     * Both timestamps start at -1, and build() passes them through unchecked, so a record built
     * without setTimestamp or setReceivedAtTimestamp carries -1.
     */
    public Builder() {
      isScreenActive = false;
      isUnlocked = false;
      isCallOngoing = false;
      isHandsFree = false;
      receivedAtTimestamp = -1;
      timestamp = -1;
    }

    /**
     * Seeds the builder from an existing record, so changing one flag and calling build() yields a
     * modified copy. The original stays unchanged because its fields are final.
     */
    public Builder(final DistractedDrivingPhoneState dDPhoneState) {
      isScreenActive = dDPhoneState.isScreenActive;
      isUnlocked = dDPhoneState.isUnlocked;
      isCallOngoing = dDPhoneState.isCallOngoing;
      isHandsFree = dDPhoneState.isHandsFree;
      timestamp = dDPhoneState.timestamp;
      receivedAtTimestamp = dDPhoneState.receivedAtTimestamp;
    }

    /**
     * Each setter returns this, for example new
     * Builder().setCallStatus(true).setTimestamp(t).build().
     */
    public Builder setScreenActiveStatus(final boolean isScreenActive) {
      this.isScreenActive = isScreenActive;
      return this;
    }

    public Builder setUnlockStatus(final boolean isUnlocked) {
      this.isUnlocked = isUnlocked;
      return this;
    }

    public Builder setCallStatus(final boolean isCallOngoing) {
      this.isCallOngoing = isCallOngoing;
      return this;
    }

    public Builder setHandsFreeStatus(final boolean isHandsFree) {
      this.isHandsFree = isHandsFree;
      return this;
    }

    public Builder setReceivedAtTimestamp(final long receivedAtTimestamp) {
      this.receivedAtTimestamp = receivedAtTimestamp;
      return this;
    }

    public Builder setTimestamp(final long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    /**
     * Each call makes a new record from the builder's current values, so one builder can produce
     * several records.
     */
    @Override
    public DistractedDrivingPhoneState build() {
      return new DistractedDrivingPhoneState(isScreenActive, isUnlocked,
                                             isCallOngoing, isHandsFree,
                                             timestamp, receivedAtTimestamp);
    }
  }
}
