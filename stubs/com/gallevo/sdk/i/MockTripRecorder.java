/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import com.gallevo.sdk.DriveInfo;

/** An engine that records mock drives; this stand-in records none. */
public interface MockTripRecorder {
  void populateDriveInfo(DriveInfo driveInfo);

  void endMockDrive();
}
