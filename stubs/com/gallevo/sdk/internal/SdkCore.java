/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.internal;

/** The same engine type, under the package name the services use; the set-up engine is one. */
public class SdkCore extends com.gallevo.sdk.i.SdkCore {
  public static SdkCore getInstance() {
    return (SdkCore) com.gallevo.sdk.i.SdkCore.getInstance();
  }
}
