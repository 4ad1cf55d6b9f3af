/*
 * Wraps a numeric handle held in nativePointer and reads latitude, longitude, speed-limit mark,
 * timestamp and course by passing that handle and the wrapper itself to static cdetectorlibJNI
 * accessors. The handle is fixed at construction, and finalize releases it through delete_sbed6706
 * only when ownsNativeMemory is set, then zeroes it.
 */
package com.gallevo.sdk.cdetectorlib;

public final class CTripTrailPoint {
  private transient long nativePointer;
  protected transient boolean ownsNativeMemory = false;

  protected CTripTrailPoint(long pointer) {
    nativePointer = pointer;
  }

  protected static long getNativePointer(CTripTrailPoint point) {
    // A null point maps to handle 0, the same value finalize leaves behind.
    return (point == null) ? 0 : point.nativePointer;
  }

  public final double getLatitude() {
    return cdetectorlibJNI.sbed6706_latitude_get(nativePointer, this);
  }

  public final double getLongitude() {
    return cdetectorlibJNI.sbed6706_longitude_get(nativePointer, this);
  }

  public final boolean isSpeedLimitMark() {
    return cdetectorlibJNI.sbed6706_speedLimitMark_get(nativePointer, this);
  }

  public final long getTimestamp() {
    return cdetectorlibJNI.sbed6706_timestamp_get(nativePointer, this);
  }

  public final short getCourse() {
    return cdetectorlibJNI.sbed6706_course_get(nativePointer, this);
  }

  @SuppressWarnings("deprecation")
  @Override
  protected final void finalize() {
    synchronized (this) {
      if (nativePointer != 0) {
        if (ownsNativeMemory) {
          ownsNativeMemory   = false;
          cdetectorlibJNI.delete_sbed6706(nativePointer);
        }
        nativePointer = 0;
      }
    }
  }
}
