/*
 * Stand-in for the TeamViewer SDK's SWIG JNI class of SessionIdHelper: plain native declarations of
 * the calls SessionIdHelper makes. The native library is not served, so a call fails with
 * UnsatisfiedLinkError.
 */
package com.ixnevan.teamviewerlib.swig.tvviewmodel;

import com.ixnevan.teamviewerlib.swig.tvpartnerlist.PListSessionID;

public class SessionIdHelperSWIGJNI {
  public final static native long new_SessionIdHelper();
  public final static native void delete_SessionIdHelper(long jarg1);
  public final static native long SessionIdHelper_GetDyngateIdBySessionId(long jarg1, PListSessionID jarg1_);
}
