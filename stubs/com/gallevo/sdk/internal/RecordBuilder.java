/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.internal;

/** Builds an upload record. */
public abstract class RecordBuilder<T extends UploadRecord> {
  public abstract T build();
}
