/*
 * Stand-in for a TeamViewer SDK SWIG proxy type (its native library is not served): the pointer
 * and getCPtr that SessionIdHelper passes to the JNI class.
 */
package com.ixnevan.teamviewerlib.swig.tvpartnerlist;

public class PListDyngateID {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PListDyngateID(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PListDyngateID obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
