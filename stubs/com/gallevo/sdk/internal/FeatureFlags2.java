/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.internal;

/** The maybe-in-drive state: off, as the engine detects no drives by itself. */
public class FeatureFlags2 {
  public static boolean isEnabled() {
    return false;
  }
}
