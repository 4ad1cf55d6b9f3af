/*
 * Wraps one motion sample held behind a native pointer. The public constructors create a sample
 * and own it, while the protected constructor lets other wrappers, such as CMotionList, point at a
 * sample they don't own.
 */
package com.gallevo.sdk.cdetectorlib;

public class CMotion {
  protected transient boolean memoryOwned;
  private transient long nativePointer;

  protected CMotion(long native_pointer, boolean memory_owned) {
    memoryOwned = memory_owned;
    nativePointer = native_pointer;
  }

  /**
   * Yields 0 for null, so a missing sample reaches cdetectorlibJNI as pointer 0.
   */
  protected static long getPointer(CMotion obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  /**
   * Releases the sample only while memoryOwned is set, then zeroes the pointer, so a second call
   * does nothing.
   */
  @Override
  protected final void finalize() {
    synchronized (this) {
      if (nativePointer != 0) {
        if (memoryOwned) {
          memoryOwned = false;
          cdetectorlibJNI.delete_sa5d1081(nativePointer);
        }
        nativePointer = 0;
      }
    }
  }

  public CMotion() {
    this(cdetectorlibJNI.new_sa5d1081__SWIG_0(), true);
  }

  public CMotion(double accelX, double accelY, double accelZ, double gyroX, double gyroY, double gyroZ, double qw, double qx, double qy, boolean isScreenOff, long timestamp) {
    this(cdetectorlibJNI.new_sa5d1081__SWIG_1(accelX, accelY, accelZ, gyroX, gyroY, gyroZ, qw, qx, qy, isScreenOff, timestamp), true);
  }

}
