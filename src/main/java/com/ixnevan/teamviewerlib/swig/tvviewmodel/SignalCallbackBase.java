/*
 * Base wrapper for native signal callbacks: it owns or borrows a native pointer, and disconnect()
 * forwards that pointer to native code, all through the
 * ServiceCaseListChangedSignalCallbackSWIGJNI bindings.
 */
package com.ixnevan.teamviewerlib.swig.tvviewmodel;

public class SignalCallbackBase {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SignalCallbackBase(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SignalCallbackBase obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Frees only an owned native object; a borrowed pointer is simply dropped.
        ServiceCaseListChangedSignalCallbackSWIGJNI.delete_SignalCallbackBase(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void disconnect() {
    ServiceCaseListChangedSignalCallbackSWIGJNI.SignalCallbackBase_disconnect(swigCPtr, this);
  }

  public SignalCallbackBase() {
    // Creates a native callback base that this wrapper owns.
    this(ServiceCaseListChangedSignalCallbackSWIGJNI.new_SignalCallbackBase(), true);
  }

}
