/*
 * Java view of a native collision event record: each getter and setter forwards to a
 * cdetectorlibJNI call with the stored native address, and no field is cached on the Java side.
 * Three nested enums and VehicleType cross the native boundary as ints through swigValue() and
 * come back through swigToEnum. An instance is built from a CEvent base, and toEvent turns it back
 * into a new, separately owned CEvent. Native memory is released only in finalize, and only while
 * this wrapper owns it.
 */
package com.gallevo.sdk.cdetectorlib;

import com.gallevo.sdk.internal.VehicleType;

public final class CCollisionEvent {
  public enum CollisionSeverity {
    UNKNOWN,
    LOW,
    HIGH;

    /**
     * Returns the int that the setters send to native code; for these constants it equals the
     * declaration index.
     */
    public final int swigValue() {
      return swigValue;
    }

    public static CollisionSeverity swigToEnum(int swigValue) {
      CollisionSeverity[] swigValues = CollisionSeverity.class.getEnumConstants();
      // Fast path for when the int equals the array index: UNKNOWN, LOW, HIGH hold 0, 1, 2, so
      // swigToEnum(2) returns HIGH straight away. Otherwise a linear scan runs, and a value no
      // constant holds, such as 5, throws IllegalArgumentException.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (CollisionSeverity swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + CollisionSeverity.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private CollisionSeverity() {
      // Each constant declared without an argument takes the counter's current value and advances
      // it. The numbers therefore follow declaration order, and reordering or inserting constants
      // changes the ints exchanged with native code.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private CollisionSeverity(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private CollisionSeverity(CollisionSeverity swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    // Value given to the next constant declared without an explicit one.
    private static class SwigNext {
      /**
       * Kept in a nested class because an enum constructor may not read the enum's own
       * non-constant static fields. Starting at 0 makes the first implicit constant 0.
       */
      private static int next = 0;
    }
  }

  public enum ImpactDirection {
    /**
     * Implicit numbering gives UNKNOWN 0, FRONT 1, REAR 2 and BROADSIDE 3.
     */
    UNKNOWN,
    FRONT,
    REAR,
    BROADSIDE;

    public final int swigValue() {
      return swigValue;
    }

    public static ImpactDirection swigToEnum(int swigValue) {
      ImpactDirection[] swigValues = ImpactDirection.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ImpactDirection swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ImpactDirection.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private ImpactDirection() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private ImpactDirection(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private ImpactDirection(ImpactDirection swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    // Value given to the next constant declared without an explicit one.
    private static class SwigNext {
      private static int next = 0;
    }
  }

  public enum CallbackType {
    /**
     * Implicit numbering gives UNKNOWN 0 up to THIRD 3.
     */
    UNKNOWN,
    FIRST,
    SECOND,
    THIRD;

    public final int swigValue() {
      return swigValue;
    }

    public static CallbackType swigToEnum(int swigValue) {
      CallbackType[] swigValues = CallbackType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (CallbackType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + CallbackType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private CallbackType() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private CallbackType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private CallbackType(CallbackType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    // Value given to the next constant declared without an explicit one.
    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * True when this wrapper must free the native object; finalize clears it before freeing.
   */
  protected transient boolean memOwn = true;
  /**
   * Native address; finalize sets it to 0 so a second pass does nothing.
   */
  private transient long cPtr;

  /**
   * Leaves memOwn at its default of true, so a wrapper made here owns what it wraps.
   */
  protected CCollisionEvent(long cPtr) {
    this.cPtr = cPtr;
  }

  public final void setCallbackType(CallbackType value) {
    // Every accessor passes this along with cPtr, which keeps the wrapper reachable during the
    // native call so finalize cannot free the object mid-call. A null value throws
    // NullPointerException at value.swigValue().
    cdetectorlibJNI.CCollisionEvent_callbackType_set(cPtr, this, value.swigValue());
  }

  public final void setDirectionOfImpact(ImpactDirection value) {
    cdetectorlibJNI.CCollisionEvent_directionOfImpact_set(cPtr, this, value.swigValue());
  }

  public final void setCollisionSeverity(CollisionSeverity value) {
    cdetectorlibJNI.CCollisionEvent_collisionSeverity_set(cPtr, this, value.swigValue());
  }

  public final CallbackType getCallbackType() {
    // A native int that matches no constant makes swigToEnum throw IllegalArgumentException.
    return CallbackType.swigToEnum(cdetectorlibJNI.CCollisionEvent_callbackType_get(cPtr, this));
  }

  public final ImpactDirection getDirectionOfImpact() {
    return ImpactDirection.swigToEnum(cdetectorlibJNI.CCollisionEvent_directionOfImpact_get(cPtr, this));
  }

  public final double getSpeedAtImpact() {
    return cdetectorlibJNI.CCollisionEvent_speedAtImpact_get(cPtr, this);
  }

  public final int getHeadingNearImpact() {
    return cdetectorlibJNI.CCollisionEvent_headingNearImpact_get(cPtr, this);
  }

  public final void setVehicleType(VehicleType value) {
    cdetectorlibJNI.CCollisionEvent_vehicleType_set(cPtr, this, value.swigValue());
  }

  public final double getDecelerationRateAtImpact() {
    return cdetectorlibJNI.CCollisionEvent_decelerationRateAtImpact_get(cPtr, this);
  }

  public final double getBrakeDistanceAtImpact() {
    return cdetectorlibJNI.CCollisionEvent_brakeDistanceAtImpact_get(cPtr, this);
  }

  public final boolean isAirbagDeployedAtImpact() {
    return cdetectorlibJNI.CCollisionEvent_airbagDeployedAtImpact_get(cPtr, this);
  }

  public final CollisionSeverity getCollisionSeverity() {
    return CollisionSeverity.swigToEnum(cdetectorlibJNI.CCollisionEvent_collisionSeverity_get(cPtr, this));
  }

  public final VehicleType getVehicleType() {
    return VehicleType.swigToEnum(cdetectorlibJNI.CCollisionEvent_vehicleType_get(cPtr, this));
  }

  public final double getMaxGForceNearImpact() {
    return cdetectorlibJNI.CCollisionEvent_maxGForceNearImpact_get(cPtr, this);
  }

  public final void setConfidence(short value) {
    cdetectorlibJNI.CCollisionEvent_confidence_set(cPtr, this, value);
  }

  public final short getConfidence() {
    return cdetectorlibJNI.CCollisionEvent_confidence_get(cPtr, this);
  }

  public final boolean isValidCollisionEvent() {
    return cdetectorlibJNI.CCollisionEvent_isValidCollisionEvent(cPtr, this);
  }

  public final CEvent toEvent() {
    // The returned CEvent owns its native object and frees it in its own finalize, independently
    // of this one.
    return new CEvent(cdetectorlibJNI.CCollisionEvent_toEvent(cPtr, this), true);
  }

  public CCollisionEvent(CEvent base) {
    // CEvent.getCPtr maps a null base to 0 before the native constructor is called.
    this(cdetectorlibJNI.new_CCollisionEvent(CEvent.getCPtr(base), base));
  }

  @Override
  protected final void finalize() {
    // Clearing memOwn before the delete call and zeroing cPtr afterwards keeps the native object
    // from being freed twice.
    synchronized(this) {
      if (cPtr != 0) {
        if (memOwn) {
          memOwn = false;
          cdetectorlibJNI.delete_CCollisionEvent(cPtr);
        }
        cPtr = 0;
      }
    }
  }

}
