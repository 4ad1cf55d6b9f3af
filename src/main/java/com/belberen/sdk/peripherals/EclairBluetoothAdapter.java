package com.belberen.sdk.peripherals;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Set;

/**
 * Versioned Bluetooth Adapter object for Eclair devices
 */
class EclairBluetoothAdapter extends VersionedBluetoothAdapter
{
	/**
	 * May be null on hardware without Bluetooth, making every call below throw.
	 */
	BluetoothAdapter bluetoothAdapter;

	/**
	 * Constructor
	 */
	public EclairBluetoothAdapter()
	{
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * Gets the current state of the bluetooth adapter
	 * @return value based on bluetooth constants -
	 * 		BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_TURNING_ON,
	 * 		BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_TURNING_OFF
	 */
	public int getState()
	{
		return bluetoothAdapter.getState();
	}

	/**
	 * Gets the device name of a remote bluetooth device.
	 * @param macAddress
	 * @return remote device name
	 */
	public String getRemoteDeviceName(String macAddress)
	{
		// Throws a NullPointerException if the device is unknown; getName itself may return null.
		return getRemoteDevice(macAddress).getName();
	}

	/**
	 * Retrieves the bluetooth device object at the given MAC Address.
	 * @param macAddress
	 * @return
	 */
	public BluetoothDevice getRemoteDevice(String macAddress)
	{
		// Android rejects a malformed address with IllegalArgumentException.
		return bluetoothAdapter.getRemoteDevice(macAddress);
	}

	/**
	 * Cancels bluetooth discovery
	 */
	public void cancelDiscovery()
	{
		bluetoothAdapter.cancelDiscovery();
	}

	/**
	 * Checks to see if the bluetooth adapter is enabled.
	 * @return
	 */
	public boolean isEnabled()
	{
		return bluetoothAdapter.isEnabled();
	}

	/**
	 * Turns on the bluetooth adapter.
	 */
	public void enable()
	{
		// Requests enabling asynchronously; the state changes later, reported via
		// ACTION_STATE_CHANGED.
		bluetoothAdapter.enable();
	}

	/**
	 * Retrieves a list of the MAC addresses of paired bluetooth devices.
	 * @return ArrayList
	 */
	public ArrayList<String> getBondedDeviceNames()
	{
		// Returns addresses, not names; the set may be empty when nothing is paired.
		Set<BluetoothDevice> deviceList = bluetoothAdapter.getBondedDevices();
		ArrayList<String> bluetoothList = new ArrayList<String>();
		for (BluetoothDevice device : deviceList)
		{
			bluetoothList.add(device.getAddress());
		}
		return bluetoothList;
	}
}
