/*
 * Stand-in for the TeamViewer SDK's SWIG JNI class (its native library is not served): the three
 * calls SignalCallbackBase makes. Native objects are handles into a table of live callbacks, and
 * a call on a deleted or unknown handle fails.
 */
package com.ixnevan.teamviewerlib.swig.tvviewmodel;

import java.util.HashSet;
import java.util.Set;

public class ServiceCaseListChangedSignalCallbackSWIGJNI {

    private static final Set<Long> live = new HashSet<>();
    private static long nextHandle = 1;

    public static synchronized long new_SignalCallbackBase() {
        long handle = nextHandle++;
        live.add(handle);
        return handle;
    }

    public static synchronized void delete_SignalCallbackBase(long cPtr) {
        if (!live.remove(cPtr))
            throw new IllegalStateException("no SignalCallbackBase at " + cPtr);
    }

    public static synchronized void SignalCallbackBase_disconnect(long cPtr, SignalCallbackBase self) {
        if (!live.contains(cPtr))
            throw new IllegalStateException("no SignalCallbackBase at " + cPtr);
    }
}
