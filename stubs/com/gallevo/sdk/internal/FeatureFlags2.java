/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.internal;

/** The same engine type, under the package name the services use. */
public class FeatureFlags2 extends com.gallevo.sdk.i.FeatureFlags2 {
}
