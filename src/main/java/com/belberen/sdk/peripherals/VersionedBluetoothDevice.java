/*
 * Factory that picks a Bluetooth device wrapper by API level: Cupcake below level 5, Eclair
 * otherwise; both report a name and a class string.
 */
package com.belberen.sdk.peripherals;

import android.os.Build;

abstract class VersionedBluetoothDevice
{
  public static VersionedBluetoothDevice newInstance(String mac)
  {
    if(Integer.parseInt(Build.VERSION.SDK) < 5)
      return new CupcakeBluetoothDevice(mac);
    else
      return new EclairBluetoothDevice(mac);
  }
  
  public abstract String getName();
  public abstract String getBluetoothClass();
}
