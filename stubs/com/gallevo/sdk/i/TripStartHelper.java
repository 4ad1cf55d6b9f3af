/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;

/** Readies the engine for an automatic trip start; this engine starts none by itself. */
public class TripStartHelper {
  public static void prepare(Context context) {
  }
}
