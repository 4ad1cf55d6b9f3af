/*
 * Stand-in for a TeamViewer SDK SWIG proxy type (its native library is not served): the pointer
 * and getCPtr that PartnerListSignalsHelper passes to the JNI class.
 */
package com.ixnevan.teamviewerlib.swig.tvviewmodel;

public class ServiceCaseListElementViewModel {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ServiceCaseListElementViewModel(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ServiceCaseListElementViewModel obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
