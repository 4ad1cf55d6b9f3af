package com.belberen.sdk.peripherals;

import android.content.Context;

import backport.android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wraps the backport socket; when socket creation failed, connect throws an IOException and
 * every other call silently does nothing or returns null.
 */
class CupcakeBluetoothSocket extends VersionedBluetoothSocket
{
	BluetoothSocket bluetoothSocket;
	
	public CupcakeBluetoothSocket(Context context, VersionedBluetoothDevice bluetoothDevice)
	{
		// The cast requires the Cupcake device type; any other VersionedBluetoothDevice throws
		// ClassCastException.
		bluetoothSocket = ((CupcakeBluetoothDevice)bluetoothDevice).getBluetoothSocket(context);
	}
	
	public void connect() throws IOException
	{
		// With no socket, connect throws an IOException, so callers can tell a failed creation
		// from success.
		if (bluetoothSocket == null)
		{
			throw new IOException("Bluetooth socket could not be created");
		}
		bluetoothSocket.connect();
	}

	public InputStream getInputStream() throws IOException
	{
		if (bluetoothSocket != null)
		{
			return bluetoothSocket.getInputStream();
		}
		
		return null;
	}

	public OutputStream getOutputStream() throws IOException
	{
		if (bluetoothSocket != null)
		{
			return bluetoothSocket.getOutputStream();
		}
		
		return null;
	}

	public void close() throws IOException
	{
		if (bluetoothSocket != null)
		{
			bluetoothSocket.close();
		}
	}
}
