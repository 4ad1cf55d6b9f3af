/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.internal;

import com.gallevo.sdk.DriveInfo;

/** An engine in the testing library's mock mode; this stand-in is never in it. */
public interface MockTripRecorder extends com.gallevo.sdk.i.MockTripRecorder {
  void setDriveInfo(DriveInfo driveInfo, double maxAccForBehavior);
}
