/*
 * Wraps a native data-source interface whose getGps and getMotion return native GPS and motion
 * lists for a start-to-end time window. The public constructor creates the native object, then
 * connects it to this Java instance through director_connect, and the class stays open to
 * subclassing. Ownership can be handed to the native side or taken back, and delete or finalize
 * frees the native object only while this wrapper owns it.
 */
package com.gallevo.sdk.cdetectorlib;

public class CDataSourceIf {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CDataSourceIf(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CDataSourceIf obj)
  {
    // A null wrapper maps to 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // Zeroing the pointer after an optional free makes repeated delete calls, including the one
    // from finalize, do nothing.
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CDataSourceIf(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public CGpsList getGps(long startTimeMs, long endTimeMs, boolean maxDataPoints, int direction) {
    // The returned CGpsList owns the native list and frees it when finalized.
    return new CGpsList(cdetectorlibJNI.CDataSourceIf_getGps(swigCPtr, this,
            startTimeMs, endTimeMs, maxDataPoints, direction));
  }

  public CMotionList getMotion(long startTimeMs, long endTimeMs, boolean maxDataPoints, int direction) {
    return new CMotionList(cdetectorlibJNI.CDataSourceIf_getMotion(swigCPtr, this,
            startTimeMs, endTimeMs, maxDataPoints, direction));
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first means delete only drops the pointer and never frees the native
    // object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // After this call Java no longer frees the native object, and the native side is told to hold
    // it instead.
    cdetectorlibJNI.CDataSourceIf_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    cdetectorlibJNI.CDataSourceIf_change_ownership(this, swigCPtr, true);
  }

  public CDataSourceIf() {
    this(cdetectorlibJNI.new_CDataSourceIf(), true);
    cdetectorlibJNI.CDataSourceIf_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
