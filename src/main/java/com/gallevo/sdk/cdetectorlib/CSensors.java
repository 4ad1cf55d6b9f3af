/*
 * Holds a set of sensor-availability flags in a native object. Each setter writes one flag through
 * cdetectorlibJNI, and CTripProcessor.Config.setSensors hands the whole object to a processor
 * configuration by pointer. The public constructor creates the object and owns it.
 */
package com.gallevo.sdk.cdetectorlib;

public class CSensors {
  protected transient boolean memoryOwned = true;
  private transient long nativePointer;

  protected CSensors(long native_pointer) {
    nativePointer = native_pointer;
  }

  protected static long getPointer(CSensors obj) {
    // Unlike CMotion.getPointer, this has no null check, so a null argument throws
    // NullPointerException.
    return obj.nativePointer;
  }

  public final void setGpsAvailable(boolean value) {
    cdetectorlibJNI.s54ab9e5_gpsAvailable_set(nativePointer, this, value);
  }

  public final void setGravityAvailable(boolean value) {
    cdetectorlibJNI.s54ab9e5_gravityAvailable_set(nativePointer, this, value);
  }

  public final void setGyroscopeAvailable(boolean value) {
    cdetectorlibJNI.s54ab9e5_gyroscopeAvailable_set(nativePointer, this, value);
  }

  public final void setMagnetometerAvailable(boolean value) {
    cdetectorlibJNI.s54ab9e5_magnetometerAvailable_set(nativePointer, this, value);
  }

  public final void setProximityAvailable(boolean value) {
    cdetectorlibJNI.s54ab9e5_proximityAvailable_set(nativePointer, this, value);
  }

  /**
   * Releases the native object once, and only while it is owned, then zeroes the pointer.
   */
  @Override
  protected final void finalize() {
    synchronized (this) {
      if (nativePointer != 0) {
        if (memoryOwned) {
          memoryOwned = false;
          cdetectorlibJNI.delete_s54ab9e5(nativePointer);
        }
        nativePointer = 0;
      }
    }
  }

  public final void setAccelerometerAvailable(boolean value) {
    cdetectorlibJNI.s54ab9e5_accelerometerAvailable_set(nativePointer, this, value);
  }

  public CSensors() {
    this(cdetectorlibJNI.new_s54ab9e5());
  }

}
