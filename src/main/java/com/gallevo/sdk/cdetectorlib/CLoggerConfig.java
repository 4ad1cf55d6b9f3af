/*
 * Wraps a native logger configuration built from a LogLevel and a CLoggerSinkIf. The level crosses
 * as its swigValue(), and the sink crosses as its native address together with the sink object
 * itself. finalize frees the native config while this wrapper owns it.
 */
package com.gallevo.sdk.cdetectorlib;

import com.gallevo.sdk.internal.LogLevel;

public final class CLoggerConfig {
  protected transient boolean memOwn = true;
  private transient long cPtr;

  protected CLoggerConfig(long cPtr) {
    this.cPtr = cPtr;
  }

  protected static long getCPtr(CLoggerConfig obj) {
    // There is no null check, so a null config throws NullPointerException.
    return obj.cPtr;
  }

  @Override
  protected final void finalize() {
    synchronized(this) {
      if (cPtr != 0) {
        if (memOwn) {
          memOwn = false;
          cdetectorlibJNI.delete_sa592488(cPtr);
        }
        cPtr = 0;
      }
    }
  }

  public CLoggerConfig(LogLevel level, CLoggerSinkIf logger_sink) {
    // A null level throws NullPointerException at level.swigValue() before the native constructor
    // runs.
    this(cdetectorlibJNI.new_sa592488__SWIG_1(level.swigValue(), CLoggerSinkIf.getCPtr(logger_sink), logger_sink));
  }

}
