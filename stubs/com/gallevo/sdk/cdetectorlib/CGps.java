/*
 * Part of the stand-in for the Gallevo detector library (see cdetectorlibJNI): the SWIG GPS
 * point.
 */
package com.gallevo.sdk.cdetectorlib;

public class CGps {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CGps(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public CGps() {
    this(cdetectorlibJNI.new_CGps(), true);
  }

  protected static long getCPtr(CGps obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
