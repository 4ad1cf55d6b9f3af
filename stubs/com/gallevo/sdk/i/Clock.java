/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.os.SystemClock;

public class Clock {
  public static long now() {
    return System.currentTimeMillis();
  }

  public static long nowMillis() {
    return now();
  }

  public static long elapsedRealtime() {
    return SystemClock.elapsedRealtime();
  }

  /** The wall-clock time of a moment given in elapsed-realtime milliseconds. */
  public static long fromElapsedRealtime(long elapsedMillis) {
    return now() - (elapsedRealtime() - elapsedMillis);
  }

  public static long toTimestamp(long elapsedMillis) {
    return fromElapsedRealtime(elapsedMillis);
  }
}
