/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

/** Whether the device settings allow Bluetooth tracking: when there are settings. */
public class DeviceSettingsUtils {
  public static boolean isValid(Object deviceSettings) {
    return deviceSettings != null;
  }
}
