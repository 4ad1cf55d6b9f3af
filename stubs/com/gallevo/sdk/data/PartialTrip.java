/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.data;

import com.gallevo.sdk.internal.UploadRecord;

/** The trip in progress, with the turns counted so far. */
public class PartialTrip extends UploadRecord {
  public int numLeftTurns;
  public int numRightTurns;

  @Override
  public int uploadSizeBytes() {
    return 8 + 4 + 4;
  }
}
