/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.data;

/** A location fix of the high-frequency stream the detector reads. */
public class HighFreqGps extends GPS {
}
