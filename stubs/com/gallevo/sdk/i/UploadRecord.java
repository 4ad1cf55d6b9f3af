/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

/**
 * The same engine type (internal.UploadRecord), under the package name most records use; it
 * derives from it so that records of either name are of one kind.
 */
public abstract class UploadRecord extends com.gallevo.sdk.internal.UploadRecord {
  public UploadRecord() {
  }

  public UploadRecord(com.gallevo.sdk.internal.UploadRecord other) {
    super(other);
  }
}
