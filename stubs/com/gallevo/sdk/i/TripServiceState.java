/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

/** The state of a running trip service: its session and beacon trip detector. */
public class TripServiceState {
  private final Object session;
  private final BeaconTripDetector beaconTripDetector;

  public TripServiceState(Object session, BeaconTripDetector beaconTripDetector) {
    this.session = session;
    this.beaconTripDetector = beaconTripDetector;
  }

  public Object session() {
    return session;
  }

  public BeaconTripDetector beaconTripDetector() {
    return beaconTripDetector;
  }
}
