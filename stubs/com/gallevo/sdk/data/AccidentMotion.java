/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.data;

import com.gallevo.sdk.internal.UploadRecord;

/** A motion sample kept around a collision. */
public class AccidentMotion extends UploadRecord {
  @Override
  public int uploadSizeBytes() {
    return 8;
  }
}
