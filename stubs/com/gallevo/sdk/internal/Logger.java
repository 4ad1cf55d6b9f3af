/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.internal;

/** The same engine type, under the package name the services use. */
public class Logger extends com.gallevo.sdk.i.Logger {
}
