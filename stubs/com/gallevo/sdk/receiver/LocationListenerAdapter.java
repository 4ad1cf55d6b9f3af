/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.receiver;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.i.LocationSampler;

/** Passes sampled fixes to the no-power location receiver's trip check. */
class LocationListenerAdapter implements LocationSampler.Listener {
  private final NoPowerLocationUpdateReceiver receiver;

  LocationListenerAdapter(NoPowerLocationUpdateReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public void onLocation(GPS gps) {
    NoPowerLocationUpdateReceiver.checkForTripStart(receiver, gps);
  }
}
