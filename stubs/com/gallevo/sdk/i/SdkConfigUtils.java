/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

/** Checks on the engine's stored configuration (the GallevoConfiguration given at setup). */
public class SdkConfigUtils {
  public static boolean isSchemaVersionValid(Object sdkConfig) {
    return sdkConfig != null;
  }

  /** Fallback drive detection is off, as the engine detects no drives. */
  public static boolean isEnabled(Object sdkConfig, DriveDetectionReason reason) {
    return FeatureFlags2.isEnabled();
  }
}
