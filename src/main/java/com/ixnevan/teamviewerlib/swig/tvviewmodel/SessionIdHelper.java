/*
 * Wraps a native session id helper whose static lookup maps a partner-list session id to a Dyngate
 * id; an instance manages only its own native pointer, which is freed by delete() or on
 * finalization.
 */
package com.ixnevan.teamviewerlib.swig.tvviewmodel;

import com.ixnevan.teamviewerlib.swig.tvpartnerlist.PListDyngateID;
import com.ixnevan.teamviewerlib.swig.tvpartnerlist.PListSessionID;

public class SessionIdHelper {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SessionIdHelper(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SessionIdHelper obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SessionIdHelperSWIGJNI.delete_SessionIdHelper(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static PListDyngateID GetDyngateIdBySessionId(PListSessionID sessionId) {
    // The returned native object is wrapped with ownership set to true, so the new PListDyngateID
    // frees it when it is deleted or finalized.
    return new PListDyngateID(SessionIdHelperSWIGJNI.SessionIdHelper_GetDyngateIdBySessionId(PListSessionID.getCPtr(sessionId), sessionId), true);
  }

  public SessionIdHelper() {
    // Allocates a fresh native helper and takes ownership of it.
    this(SessionIdHelperSWIGJNI.new_SessionIdHelper(), true);
  }

}
