/*
 * Test hook that passes mock drive data to the SDK core, but only when SdkCore.getInstance() is a
 * MockTripRecorder.
 */
package com.gallevo.sdk.utilities;

import com.gallevo.sdk.DriveInfo;
import com.gallevo.sdk.internal.MockTripRecorder;
import com.gallevo.sdk.internal.SdkCore;

public class TestingLibraryUtility {
  public static void setMockDriveInfo(final DriveInfo driveInfo, final double maxAccForBehavior) {
    final SdkCore sdkCore = SdkCore.getInstance();
    // If getInstance returns null, instanceof is false and the same AssertionError is thrown.
    if (!(sdkCore instanceof MockTripRecorder)) {
      throw new AssertionError("Mock mode disabled, can only be called by GallevoSDK-testing.");
    }
    ((MockTripRecorder)sdkCore).setDriveInfo(driveInfo, maxAccForBehavior);
  }
}
