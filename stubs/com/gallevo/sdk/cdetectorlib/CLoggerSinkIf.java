/*
 * Part of the stand-in for the Gallevo detector library (see cdetectorlibJNI): the SWIG log
 * sink.
 */
package com.gallevo.sdk.cdetectorlib;

public class CLoggerSinkIf {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CLoggerSinkIf(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public CLoggerSinkIf() {
    this(cdetectorlibJNI.new_CLoggerSinkIf(), true);
  }

  protected static long getCPtr(CLoggerSinkIf obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void logDebug(String tag, String message) {
  }

  public void logInfo(String tag, String message) {
  }

  public void logWarn(String tag, String message) {
  }

  public void logError(String tag, String message) {
  }
}
