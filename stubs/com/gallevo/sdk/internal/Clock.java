/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.internal;

/** The same engine type, under the package name the managers use. */
public class Clock extends com.gallevo.sdk.i.Clock {
}
