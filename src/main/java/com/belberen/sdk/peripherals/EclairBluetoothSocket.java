package com.belberen.sdk.peripherals;

import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Versioned Bluetooth Socket object for Eclair devices
 */
class EclairBluetoothSocket extends VersionedBluetoothSocket
{
	BluetoothSocket bluetoothSocket;

	/**
	 * Constructor
	 * @param context
	 * @param bluetoothDevice
	 */
	public EclairBluetoothSocket(Context context, VersionedBluetoothDevice bluetoothDevice)
	{
		// Requires an EclairBluetoothDevice; a null result makes connect throw an IOException and
		// every other method below a no-op or return null.
		bluetoothSocket = ((EclairBluetoothDevice)bluetoothDevice).getBluetoothSocket(context);
	}

	/**
	 * Creates a connection to the actual MAC address the device was constructed with.
	 * @throws IOException
	 */
	public void connect() throws IOException
	{
		// A missing socket throws an IOException, so callers can tell a failed creation from success.
		if (bluetoothSocket == null)
		{
			throw new IOException("Bluetooth socket could not be created");
		}
		bluetoothSocket.connect();
	}

	/**
	 * Retrieves the connected input stream to the device
	 * @return
	 * @throws IOException
	 */
	public InputStream getInputStream() throws IOException
	{
		if (bluetoothSocket != null)
		{
			// Android streams are valid only after connect succeeds.
			return bluetoothSocket.getInputStream();
		}

		return null;
	}

	/**
	 * Retrieves the connected output stream to the device
	 * @return
	 * @throws IOException
	 */
	public OutputStream getOutputStream() throws IOException
	{
		if (bluetoothSocket != null)
		{
			return bluetoothSocket.getOutputStream();
		}

		return null;
	}

	/**
	 * Closes the underlying bluetooth socket.
	 * @throws IOException
	 */
	public void close() throws IOException
	{
		// Closing a missing socket does nothing, so repeated cleanup is tolerated.
		if (bluetoothSocket != null)
		{
			bluetoothSocket.close();
		}
	}
}
