/*
 * Adapts the backport library's default Bluetooth adapter to the VersionedBluetoothAdapter
 * interface. The constructor fetches that adapter once and each method forwards its call to it, so
 * the other methods depend on it having been set there.
 */
package com.belberen.sdk.peripherals;

import backport.android.bluetooth.BluetoothAdapter;
import backport.android.bluetooth.BluetoothDevice;

import java.util.ArrayList;

/*
 * This class defines the functions of a pre 2.0 bluetooth adapter
 */

class CupcakeBluetoothAdapter extends VersionedBluetoothAdapter {
	
	BluetoothAdapter bluetoothAdapter;
	
    public CupcakeBluetoothAdapter() {
    	bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }
    
	public int getState(){
		return bluetoothAdapter.getState();
	}
	
	public String getRemoteDeviceName(String address){
		// Looks the device up by address through getRemoteDevice, then reads its name from that
		// device.
		BluetoothDevice btd = getRemoteDevice(address);
		return btd.getName();
	}
	
	public BluetoothDevice getRemoteDevice(String address){
		return bluetoothAdapter.getRemoteDevice(address);
	}
	
	public void cancelDiscovery(){
		bluetoothAdapter.cancelDiscovery();
	}
	
	public boolean isEnabled(){
		return bluetoothAdapter.isEnabled();
	}
	
	public void enable(){
		bluetoothAdapter.enable();
	}
	
	public ArrayList<String> getBondedDeviceNames(){
		ArrayList<String> bondedDevices = new ArrayList<String>();
		// Each entry added is the bonded device's address, not its name.
		for (BluetoothDevice bt : bluetoothAdapter.getBondedDevices()) {
			bondedDevices.add(bt.getAddress());
		}
		return bondedDevices;
	}
	
}
