/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.internal;

/** State the geofence managers share. */
public class SharedState {
}
