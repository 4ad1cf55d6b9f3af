/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

/** Whether the worker starts the trip service: not while drives are not detected. */
public class FeatureGate {
  public static boolean isEnabled() {
    return FeatureFlags2.isEnabled();
  }
}
