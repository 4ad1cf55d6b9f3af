/*
 * Wraps a backport BluetoothDevice that is resolved by MAC address through the shared adapter in
 * DeviceUtils. It exposes the device's name and class as strings and opens the RFCOMM socket that
 * CupcakeBluetoothSocket wraps.
 */
package com.belberen.sdk.peripherals;

import android.content.Context;

import backport.android.bluetooth.BluetoothDevice;
import backport.android.bluetooth.BluetoothSocket;

import java.util.UUID;

class CupcakeBluetoothDevice extends VersionedBluetoothDevice
{
	BluetoothDevice bluetoothDevice;
	
	/**
	 * Requires DeviceUtils.btAdapter to be a CupcakeBluetoothAdapter. If initBluetooth has not set
	 * it, bluetoothDevice stays null and both getters return "".
	 */
	public CupcakeBluetoothDevice(String address)
	{
		if (DeviceUtils.btAdapter != null)
		{
			bluetoothDevice = ((CupcakeBluetoothAdapter)DeviceUtils.btAdapter).getRemoteDevice(address);
		}
	}
	
	public CupcakeBluetoothDevice(BluetoothDevice bluetoothDevice)
	{
		this.bluetoothDevice = bluetoothDevice;
	}
	
	public String getName()
	{
		if (bluetoothDevice != null)
		{
			return bluetoothDevice.getName();
		}
		
		return "";
	}
	
	public String getBluetoothClass()
	{
		if (bluetoothDevice != null)
		{
			// Concatenating with "" turns the class object into its toString form, and a null
			// class into "null".
			return bluetoothDevice.getBluetoothClass() + "";
		}
		
		return "";
	}
	
	public BluetoothSocket getBluetoothSocket(Context context)
	{
		// When bluetoothDevice is null, the call throws and lands in the catch. There, as with any
		// creation failure, null is returned, and CupcakeBluetoothSocket.connect turns that null
		// into an IOException.
		try
		{
			// Serial Port Profile UUID
			return bluetoothDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
