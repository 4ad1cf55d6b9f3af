/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.internal;

import com.gallevo.sdk.cdetectorlib.CGps;
import com.gallevo.sdk.data.HighFreqGps;

/** A stored fix handed to the native detector (not in the tree: the constructor fails there). */
public class GpsAdapter extends CGps {
  public GpsAdapter(HighFreqGps gps) {
    super();
  }
}
