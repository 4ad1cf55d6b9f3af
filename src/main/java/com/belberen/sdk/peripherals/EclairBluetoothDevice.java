package com.belberen.sdk.peripherals;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * Versioned Bluetooth Device object for Eclair devices
 */
class EclairBluetoothDevice extends VersionedBluetoothDevice
{
	BluetoothDevice bluetoothDevice;

	/**
	 * Constructor
	 * @param macAddress
	 */
	public EclairBluetoothDevice(String macAddress)
	{
		// Without an adapter the device stays null and later calls return empty values.
		if (DeviceUtils.btAdapter != null)
		{
			// Assumes the adapter is the Eclair type, else ClassCastException.
			bluetoothDevice = ((EclairBluetoothAdapter)DeviceUtils.btAdapter).getRemoteDevice(macAddress);
		}
	}

	/**
	 * Gets the bluetooth device name
	 * @return device name
	 */
	public String getName()
	{
		if (bluetoothDevice != null)
		{
			return bluetoothDevice.getName();
		}

		return "";
	}

	/**
	 * Gets the bluetooth class object as string
	 * @return bluetooth class
	 */
	public String getBluetoothClass()
	{
		if (bluetoothDevice != null)
		{
			return bluetoothDevice.getBluetoothClass() + "";
		}

		return "";
	}

	/**
	 * Creates the bluetooth socket associated with the calling device
	 * @param context
	 * @return
	 */
	public BluetoothSocket getBluetoothSocket(Context context)
	{
		try
		{
			// hidden API, opens an RFCOMM socket on channel 1
			Method createRfcommSocket = bluetoothDevice.getClass().getMethod(
			          "createRfcommSocket", new Class[] { int.class });
			
			// Channel 1 is fixed, so it works only for devices serving on that RFCOMM channel.
			return (BluetoothSocket) createRfcommSocket.invoke(bluetoothDevice, 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}
}
