/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.internal;

/** The same engine type, under the package name the managers use. */
public class LocationConverter extends com.gallevo.sdk.i.LocationConverter {
}
