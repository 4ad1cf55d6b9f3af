/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

/** The same engine type, under the package name most records use. */
public abstract class RecordBuilder<T extends com.gallevo.sdk.internal.UploadRecord>
    extends com.gallevo.sdk.internal.RecordBuilder<T> {
}
