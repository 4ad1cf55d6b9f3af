/*
 * Collects the inputs for scoring one trip. Setters write distance, non-idle time, turn counts,
 * country code and vehicle type into a native object, and CTripScorer.score then takes that object
 * by pointer. The class has no getters, so values can only be set.
 */
package com.gallevo.sdk.cdetectorlib;

import com.gallevo.sdk.internal.VehicleType;

public final class CTripInfo {
  protected transient boolean memoryOwned = true;
  private transient long nativePointer;

  protected CTripInfo(long native_pointer) {
    nativePointer = native_pointer;
  }

  protected static long getPointer(CTripInfo obj) {
    // No null check here, so passing a null CTripInfo to CTripScorer.score throws
    // NullPointerException.
    return obj.nativePointer;
  }

  public final void setNumTotalRightTurns(short value) {
    cdetectorlibJNI.sdd8bb11_numTotalRightTurns_set(nativePointer, this, value);
  }

  @Override
  protected final void finalize() {
    synchronized (this) {
      if (nativePointer != 0) {
        if (memoryOwned) {
          memoryOwned = false;
          cdetectorlibJNI.delete_sdd8bb11(nativePointer);
        }
        nativePointer = 0;
      }
    }
  }

  public final void setCountryCode(String value) {
    cdetectorlibJNI.sdd8bb11_countryCode_set(nativePointer, this, value);
  }

  public final void setDistance(double value) {
    cdetectorlibJNI.sdd8bb11_distance_set(nativePointer, this, value);
  }

  public CTripInfo() {
    this(cdetectorlibJNI.new_sdd8bb11());
  }

  public final void setNonIdleTimeMillisecond(long value) {
    cdetectorlibJNI.sdd8bb11_nonIdleTimeMillisecond_set(nativePointer, this, value);
  }

  public final void setVehicleType(VehicleType value) {
    // A null vehicle type throws NullPointerException; otherwise its swigValue integer is what
    // gets stored.
    cdetectorlibJNI.sdd8bb11_vehicleType_set(nativePointer, this, value.swigValue());
  }

  public final void setNumTotalLeftTurns(short value) {
    cdetectorlibJNI.sdd8bb11_numTotalLeftTurns_set(nativePointer, this, value);
  }

}
