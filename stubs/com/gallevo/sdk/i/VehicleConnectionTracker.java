/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.gallevo.sdk.database.ActivityDatabase;

import org.json.JSONException;

/** Notes when a Bluetooth device connected (device map: name to time; address map: address
 *  to name). */
public class VehicleConnectionTracker {
  public static void onConnected(Context context, BluetoothDevice device, long timestamp,
      String vehicleId) {
    ActivityDatabase database = ActivityDatabase.getInstance(context);
    String name = device.getName() == null ? device.getAddress() : device.getName();
    try {
      database.addressMap().put(device.getAddress(), name);
      database.saveDeviceMap(database.deviceMap().put(name, timestamp));
    } catch (JSONException e) {
      Logger.log("VehicleConnectionTracker", "onConnected", e, "Could not note %s", name);
    }
  }
}
