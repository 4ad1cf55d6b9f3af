/*
 * Part of the stand-in for the Gallevo detector library (see cdetectorlibJNI): the SWIG trip
 * processor callback.
 */
package com.gallevo.sdk.cdetectorlib;

public class CTripProcessorCallbackIf {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CTripProcessorCallbackIf(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public CTripProcessorCallbackIf() {
    this(cdetectorlibJNI.new_CTripProcessorCallbackIf(), true);
  }

  protected static long getCPtr(CTripProcessorCallbackIf obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
