/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;

import com.gallevo.sdk.data.ScannedBeaconInfo;

import java.nio.ByteBuffer;
import java.util.UUID;

public class BeaconParser {
  public static boolean isBleScanSupported(Context context) {
    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
  }

  /** The iBeacon in a scan result (Apple data 02 15, UUID, major, minor), or null. */
  public static ScannedBeaconInfo parse(ScanResult result) {
    byte[] data = result.getScanRecord() == null ? null
        : result.getScanRecord().getManufacturerSpecificData(0x004C);
    if (data == null || data.length < 23 || data[0] != 0x02 || data[1] != 0x15) return null;
    ByteBuffer buffer = ByteBuffer.wrap(data, 2, 20);
    UUID uuid = new UUID(buffer.getLong(), buffer.getLong());
    int major = buffer.getShort() & 0xFFFF;
    int minor = buffer.getShort() & 0xFFFF;
    return new ScannedBeaconInfo(uuid.toString(), major, minor, result.getRssi(), Clock.now());
  }
}
