/*
 * Keeps one static registry of peripheral device managers and the shared Bluetooth adapter for the
 * rest of the package. initBluetooth must run first, because the adapter and receiver it creates
 * are read by later calls. The connect methods empty the registry, choose a manager class by
 * matching the remote device name, append it, connect it and set its role flags. Printing always
 * targets the last-added device. Swiper, printer and meter lookups scan for a connected device
 * with the matching role flag. The rest are formatting, byte and support-report helpers.
 */
package com.belberen.sdk.peripherals;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.belberen.sdk.Transaction;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Static helpers for managing bluetooth and audio jack peripheral devices.
 */
public class DeviceUtils
{	
	public static final int PRINTABLE_WIDTH_IN_PIXELS = 405;
	/**
	 * The connect methods here empty this before adding, so through them it holds at most one
	 * device. Vector synchronizes each individual call, but not sequences of calls.
	 */
	static Vector<PeripheralDevice> peripheralDevices = new Vector<PeripheralDevice>();
	/**
	 * Set by initBluetooth. Device constructors cast it to their own adapter type, and
	 * getBondedDeviceNames and getNewPeripheralDevice use it without a null check.
	 */
	static VersionedBluetoothAdapter btAdapter = null;
	static BluetoothReceiver bluetoothReceiver = null;
	static int bluetoothStatus = -1;
	
	DeviceUtils()
	{
	}
	
	/**
	 * Initializes the bluetooth adapter and allow scanning for paired devices.
	 */
	public static void initBluetooth(Context appContext)
	{
		try
		{
			btAdapter = VersionedBluetoothAdapter.newInstance();
			bluetoothReceiver = new BluetoothReceiver();
			
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
			intentFilter.addAction(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED);
			intentFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
			intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			// cleanupBluetooth must unregister this receiver through the same context.
			appContext.registerReceiver(bluetoothReceiver, intentFilter);
			
			if (!btAdapter.isEnabled())
			{
				btAdapter.enable();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Cleanup bluetooth settings.
	 */
	public static void cleanupBluetooth(Context appContext)
	{
		// The steps run in order: disconnect, clear receiver state, unregister. An exception in
		// any step skips the ones after it, for example when initBluetooth never created the
		// receiver.
		try
		{
			disconnectPeripheralDevice();
			bluetoothReceiver.clearAll();
			appContext.unregisterReceiver(bluetoothReceiver);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	static boolean isUnimagCompatible()
	{
		return true;
	}

	/**
	 * Checks to see if a device is currently connected
	 * 
	 * @return boolean  True if a device is connected, otherwise false
	 */
	public static boolean isDeviceConnected()
	{
		return isPrinterConnected() || isSwiperConnected() || isTaxiMeterConnected();
	}
	
	/**
	 * Disconnects all connected devices.
	 */
	public static void disconnectPeripheralDevice()
	{
		// Role flags are cleared before disconnect, and then every entry is removed, not only the
		// last one. With an empty registry this does nothing.
		if (DeviceUtils.getPeripheralDevice() != null)
		{
			DeviceUtils.getPeripheralDevice().setAsPrinter(false);
			DeviceUtils.getPeripheralDevice().setAsSwiper(false);
			DeviceUtils.getPeripheralDevice().disconnect();
			peripheralDevices.removeAllElements();
		}
	}
	
	public static ArrayList<String> getBondedDeviceNames()
	{
		// The adapter's list holds addresses; the Eclair adapter collects device.getAddress().
		// Each address is resolved to a name, and the name is masked.
		ArrayList<String> macList = btAdapter.getBondedDeviceNames();
		
		ArrayList<String> bluetoothList = new ArrayList<String>();
		int length = macList.size();
		for (int i=0;i<length;i++)
		{
			try
			{
				VersionedBluetoothDevice bluetoothDevice = VersionedBluetoothDevice.newInstance(macList.get(i));
				String deviceName = bluetoothDevice.getName();
				bluetoothList.add(getMaskedDeviceName(deviceName));
			}
			catch (Exception e)
			{
				// A failing entry, such as a null name, is skipped. The result can then be shorter
				// than getBondedDeviceAddresses, and indexes stop lining up between the two lists.
				e.printStackTrace();
			}
		}
		
		return bluetoothList;
	}
	
	public static ArrayList<String> getBondedDeviceAddresses()
	{
		// Despite the method name it calls, this returns the bonded MAC addresses.
		ArrayList<String> macList = btAdapter.getBondedDeviceNames();
		
		return macList;
	}
	
	/**
	 * Sets the listener for the MSR (Swiper)
	 * <p>
	 * Note: This method <b>must</b> be called before attempting to read a card. This method will register the callback methods when a response
	 * is received.
	 * </p>
	 */
	public static void setSwipeListener(PeripheralDeviceListener externalPeripheralDeviceListener) throws DeviceException
	{
		// Only a connected device flagged as swiper qualifies, so an unconnected swiper also
		// raises the exception.
		PeripheralDevice peripheralDevice = DeviceUtils.getSwiper();
		if (peripheralDevice == null)
		{
			throw new DeviceException("No Device Connected!");
		}
		// A previous listener thread is stopped and dropped, then a 100 ms pause follows before
		// the new listener starts.
		if (peripheralDevice._dataListenerThread != null)
		{
			peripheralDevice.stopListeningForData();
			peripheralDevice._dataListenerThread = null;
			try
			{
				DeviceUtils.Sleep(100);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		
		}
		// The listener is set before listening starts, so the new thread reports to it.
		peripheralDevice.setPeripheralDeviceListener(externalPeripheralDeviceListener);
		peripheralDevice.startListeningForData();
	}
	
	/**
	 * Cancels the listener for the MSR (Swiper)
	 * <p>
	 * This method is optional, but recommended before making a subsequent call to "setSwipeListener"
	 * </p>
	 */
	public static void cancelSwipeListener() throws DeviceException
	{
		PeripheralDevice peripheralDevice = DeviceUtils.getSwiper();
		if (peripheralDevice == null)
		{
			throw new DeviceException("No Device Connected!");
		}
		// The listener is cleared before the thread stops, so late data reaches no listener.
		peripheralDevice.setPeripheralDeviceListener(null);
		peripheralDevice.stopListeningForData();
	}
	
	/**
	 * Prints the specified string of data
	 *
	 */
	public static void print (String data) throws DeviceException
	{
		// Uses the last-added device regardless of role flags. A device connected through
		// connectAJRPeripheralDevice, which is not flagged as printer, still receives the call.
		if (DeviceUtils.getPeripheralDevice() == null)
		{
			throw new DeviceException("No Connected Devices!");
		}
		DeviceUtils.getPeripheralDevice().print(data);
	}
	
	/**
	 * Prints the specified graphic data
	 *
	 */
	public static void printGraphic(byte[] data, int idx, int size) throws DeviceException
	{
		if (DeviceUtils.getPeripheralDevice() == null)
		{
			throw new DeviceException("No Connected Devices!");
		}
		DeviceUtils.getPeripheralDevice().printGraphic(data, idx, size);
	}
	
	/**
	 * Connects to the peripheral device at the given MAC address (or the UniMag reader) as printer and swiper
	 * with the given eventListener
	 * 
	 * @param appContext
	 * @param macAddressOrUnimag
	 * @param eventListener
	 */
	public static boolean connectPeripheralDevice(Context appContext, String macAddressOrUnimag, PeripheralDeviceListener eventListener) throws DeviceException
	{
		// The registry is empty after this. A true result below therefore means lastElement is the
		// manager just created, and the reuse branch in getNewPeripheralDevice cannot match.
		disconnectPeripheralDevice();
		
		if (DeviceUtils.getNewPeripheralDevice(appContext, macAddressOrUnimag, eventListener) == true)
		{
			PeripheralDevice peripheralDevice = peripheralDevices.lastElement();
			peripheralDevice._context = appContext;
			peripheralDevice.setPeripheralDeviceListener(eventListener);
			if (peripheralDevice.connect() == true)
			{
				peripheralDevice.setAsPrinter(true);
				peripheralDevice.setAsSwiper(true);
				return true;
			}
			else
			{
				// A device that fails to connect is dropped, so the registry stays empty.
				peripheralDevices.removeElement(peripheralDevice);
				return false;
			}
		}
		return false;
	}
	
	public static boolean connectAJRPeripheralDevice(Context appContext, PeripheralDeviceListener eventListener) throws DeviceException
	{
		disconnectPeripheralDevice();
		
		// Passing "unimag" skips the remote-name lookup. The device becomes a swiper only.
		if (DeviceUtils.getNewPeripheralDevice(appContext, "unimag", eventListener) == true)
		{
			PeripheralDevice peripheralDevice = peripheralDevices.lastElement();
			peripheralDevice._context = appContext;
			peripheralDevice.setPeripheralDeviceListener(eventListener);
			if (peripheralDevice.connect() == true)
			{
				peripheralDevice.setAsPrinter(false);
				peripheralDevice.setAsSwiper(true);
				return true;
			}
			else
			{
				peripheralDevices.removeElement(peripheralDevice);
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Reconnects an already known device with the given address, or adds a new device manager
	 * chosen by the remote device name.
	 * 
	 * @param context
	 * @param macAddressOrUnimag
	 * @param eventListener
	 * @return true if a new device was added
	 */
	static boolean getNewPeripheralDevice(Context context, String macAddressOrUnimag, PeripheralDeviceListener eventListener) throws DeviceException
	{
		// Any input other than "unimag" (in any case) is treated as a MAC address. The adapter may
		// return null for its name.
		String bluetoothDeviceName = "unimag";
		if (macAddressOrUnimag.equalsIgnoreCase("unimag") == false)
		{
			bluetoothDeviceName = btAdapter.getRemoteDeviceName(macAddressOrUnimag);
		}
		
		// A known device with this address is reconnected with the new listener and dropped if
		// that fails. The method returns false even on success, because nothing was added. An
		// already connected one raises a DeviceException. This comparison is case-sensitive,
		// unlike the one above.
		for (int i = 0; i < peripheralDevices.size(); i++)
		{
			PeripheralDevice peripheralDevice = (PeripheralDevice) peripheralDevices.elementAt(i);
			if (macAddressOrUnimag.equals(peripheralDevice.getDeviceAddress()) == true)
			{
				if (peripheralDevice.isConnected() == false) // find an unconnected peripheral
				{
					peripheralDevice.setPeripheralDeviceListener(eventListener);
					if (peripheralDevice.connect() == false)
					{
						peripheralDevices.removeElement(peripheralDevice);
					}
					return false;
				}
				else
				{
					throw new DeviceException("Device already connected!");
				}
			}
		}
		
		// With no name, no manager can be chosen.
		if (bluetoothDeviceName == null)
		{
			return false;
		}
		
		int supportedDevicesLength = PeripheralDevice.InternalNames.length;
		// Index 0 is never tried. The name is lowercased, so an entry only matches if it is
		// written in lowercase. The first matching index wins: if the name contains the entries at
		// 3 and 8, index 3 is used.
		for (int i = 1; i < supportedDevicesLength; i++)
		{
			if (bluetoothDeviceName.toLowerCase().indexOf(PeripheralDevice.InternalNames[i]) >= 0) // find a new peripheral of type i
			{
				// Several indexes share a manager: 5 and 6; 7, 11 and 12; 8 and 9. Index 13 builds
				// the audio jack reader from the context alone, and the caller sets its listener
				// afterwards.
				switch (i)
				{
					case 2:
					{
						peripheralDevices.addElement(new PocketSpectrumManager(context, macAddressOrUnimag, eventListener,false, 0));
						return true;
					}
					case 3:
					{
						peripheralDevices.addElement(new WooSimManager(context, macAddressOrUnimag, eventListener,false, 0));
						return true;
					}
					case 4:
					{
						peripheralDevices.addElement(new BlueBambooP25Manager(context, macAddressOrUnimag, eventListener,false, 0));
						return true;
					}
					case 5:
					{
						peripheralDevices.addElement(new PulsarMeterManager(context, macAddressOrUnimag, eventListener,false, 0));
						return true;
					}
					case 6:
					{
						peripheralDevices.addElement(new PulsarMeterManager(context, macAddressOrUnimag, eventListener,false, 0));
						return true;
					}
					case 7:
					case 11:
					case 12:
					{
						peripheralDevices.addElement(new SH2000Manager(context, macAddressOrUnimag, eventListener,false, 0));
						return true;
					}
					case 8:
					case 9:
					{
						peripheralDevices.addElement(new AB320MManager(context, macAddressOrUnimag, eventListener,false, 0));
						return true;
					}
					case 10:
					{
						peripheralDevices.addElement(new SMS200Manager(context, macAddressOrUnimag, eventListener,false, 0));
						return true;
					}
					case 13:
					{
						peripheralDevices.addElement(new UnimagAudiojackReader(context));
						return true;
					}
					default:
					{
						// Index 1 or any index above 13 returns at once, so later entries are not
						// tried even if they would match.
						return false; // unknown peripheral device not found in list
					}
				}
			}
		}
		return false; // no matching peripheral
	}

	/**
	 * Returns the most recently added peripheral device.
	 * 
	 * @return PeripheralDevice, or null if there is none
	 */
	static PeripheralDevice getPeripheralDevice()
	{
		if ((peripheralDevices == null) || (peripheralDevices.size() == 0))
		{
			return null;
		}
		// The last element is the device added most recently.
		return peripheralDevices.lastElement();
	}

	/**
	 * Returns the first connected device that is set as the given type.
	 * 
	 * @param type
	 * @return PeripheralDevice, or null if there is none
	 */
	static PeripheralDevice getPeripheralDevice(int type)
	{
		// Devices are checked in registry order. A device that has the role flag but is
		// disconnected is skipped.
		for (int i = 0; i < peripheralDevices.size(); i++)
		{
			PeripheralDevice peripheralDevice = (PeripheralDevice) peripheralDevices.elementAt(i);
			if (peripheralDevice.isSetAsType(type) == true)
			{
				if (peripheralDevice.isConnected() == true)
				{
					return peripheralDevice;
				}
			}
		}
		return null;
	}
	
	static PeripheralDevice getPrinter()
	{
		// Role codes used here: 1 printer, 2 swiper, 4 taxi meter.
		return getPeripheralDevice(1);
	}
	
	static PeripheralDevice getSwiper()
	{
		return getPeripheralDevice(2);
	}
	
	public static boolean isMSRConnect()
	{
		return isSwiperConnected();
	}
	
	static PeripheralDevice getTaxiMeter()
	{
		return getPeripheralDevice(4);
	}
	
	static boolean isPrinterConnected()
	{
		// getPrinter already requires a connected device, so this is true whenever a connected
		// printer-flagged device exists. The same holds for the two methods below.
		PeripheralDevice peripheralDevice = getPrinter();
		if (peripheralDevice == null)
		{
			return false;
		}
		return peripheralDevice.isConnected();
	}
	
	static boolean isSwiperConnected()
	{
		PeripheralDevice peripheralDevice = getSwiper();
		if (peripheralDevice == null)
		{
			return false;
		}
		return peripheralDevice.isConnected();
	}
	
	static boolean isTaxiMeterConnected()
	{
		PeripheralDevice peripheralDevice = getTaxiMeter();
		if (peripheralDevice == null)
		{
			return false;
		}
		return peripheralDevice.isConnected();
	}
	
	/**
	 * Describes the roles the device is set as, e.g. "Printer/Swiper".
	 * 
	 * @return
	 */
	static String getPeripheralDeviceTypeString(PeripheralDevice peripheralDevice)
	{
		// Role names are joined by "/" in a fixed order. Printer plus swiper gives
		// "Printer/Swiper", meter only gives "Meter", and no roles gives "".
		String typeString = "";
		if (peripheralDevice.isSetAsPrinter())
		{
			typeString += "Printer";
		}
		
		if (peripheralDevice.isSetAsSwiper())
		{
			if (!typeString.equals(""))
			{
				typeString += "/";
			}
			typeString += "Swiper";
		}
		
		if (peripheralDevice.isSetAsTaxiMeter())
		{
			if (!typeString.equals(""))
			{
				typeString += "/";
			}
			typeString += "Meter";
		}
		
		return typeString;
	}
	
	static PeripheralDevice getPeripheralDeviceByName(String peripheralDeviceName)
	{
		for (int i = 0; i < peripheralDevices.size(); i++)
		{
			PeripheralDevice peripheralDevice = (PeripheralDevice) peripheralDevices.elementAt(i);
			// The first exact, case-sensitive name match is returned.
			if (peripheralDevice.getDeviceName().equals(peripheralDeviceName) == true)
			{
				return peripheralDevice;
			}
		}
		return null;
	}
	
	static void setExternalListener(PeripheralDeviceListener eventListener)
	{
		// The listener goes to the taxi meter role only. When no meter is connected, nothing
		// happens.
		PeripheralDevice peripheralDevice = getTaxiMeter();
		if (peripheralDevice != null)
		{
			peripheralDevice.setPeripheralDeviceListener(eventListener);
			peripheralDevice.startListeningForData();
		}
	}
	
	static void cancelExternalListener()
	{
		PeripheralDevice peripheralDevice = getTaxiMeter();
		if (peripheralDevice != null)
		{
			peripheralDevice.setPeripheralDeviceListener(null);
			peripheralDevice.stopListeningForData();
		}
	}
	
	static String getMaskedDeviceName(String deviceName)
	{
		// Checks run in order on the lowercased name, and the first hit wins. A name containing
		// both "woosim" and "p25" gets the "p25" label. Other names are returned unchanged, and a
		// null name throws.
		String lowerName = deviceName.toLowerCase();
		if (lowerName.indexOf("sh2000") >= 0 || lowerName.indexOf("charge") >= 0 || lowerName.indexOf("cj50sp") >= 0)
		{
			return "CHARGE Anywhere CJ50SP";
		}
		else if (lowerName.indexOf("ab320m") >= 0 || lowerName.indexOf("zr60sp") >= 0)
		{
			return "CHARGE Anywhere ZR60SP";
		}
		else if (lowerName.indexOf("p25") >= 0)
		{
			return "CHARGE Anywhere BX10SP";
		}
		else if (lowerName.indexOf("woosim") >= 0)
		{
			return "CHARGE Anywhere WX40SP";
		}
		else
		{
			return deviceName;
		}
	}
	
	static String getManufacturer()
	{
		String manufacturerName = "";
		try 
		{ 
			// Reads Build.MANUFACTURER by reflection. The argument to get is ignored for a static
			// field. The value is lowercased, or "" is returned on any failure.
			Field ff = Build.class.getDeclaredField ("MANUFACTURER");
			ff.setAccessible (true); 
			Object manufacturerStringClass = ff.get(Build.class);
			manufacturerName = manufacturerStringClass.toString().toLowerCase();
			System.out.println("manufacturerName: " + manufacturerName);
		} 
		catch (Exception e) 
		{
			System.err.println("getManufacturerName, got an exception during getting Field : " + e.toString());
		}
		return manufacturerName;
	}
		
	static void checkE2EMode(Context context) 
	{
		// A missing preference defaults to "0", so only a stored "1" throws.
		if (Transaction.getSharedPref(context, "E2EMode", "0").equals("1"))
		{	
			throw new IllegalArgumentException("Encrypted Swiper Required");
		}
	}
	
	static boolean checkE2EMode() 
	{
		// Reads the context of the connected swiper, so it needs one. With no swiper, getSwiper
		// returns null and this call throws.
		return Transaction.getSharedPref(getSwiper()._context, "E2EMode", "0").equals("1");
	}
	
	static String byteArrayToHexString(byte[] data)
	{
		StringBuffer dumpString = new StringBuffer();
		for (byte aData : data)
		{
			// Two uppercase hex digits per byte, for example {0x0A, (byte)0xFF} gives "0AFF". The
			// result is also logged under the "DUMP" tag.
			dumpString.append(String.format("%02X", aData));
		}
		
		Log.d("DUMP",dumpString.toString());
		
		return dumpString.toString();
	}
	
	static String byteArrayToString(byte[] b) 
	{
		// Gives the same output as byteArrayToHexString but returns "" for a null array.
		if (b == null)
		{
			return "";
		}
		byte[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
		StringBuffer result = new StringBuffer();
		for (int i=0; i<b.length; i++) 
		{
			// Masking before shifting keeps negative bytes in range. For (byte)0xAB (-85), (b &
			// 0xF0) >> 4 is 10 ('A') and b & 0xF is 11 ('B').
			result.append((char) hex[(b[i] & 0xF0) >> 4]);  
			result.append((char) hex[b[i] & 0xF]);
		}
		return result.toString();
	}
	
	static byte[] concatByteArrays(byte[] a, byte[] b) 
	{ 
		byte[] finalByteArray = null;
		
		// A new array is built only when both inputs are non-empty.
		if ((a != null) && (b != null) && (a.length > 0) && (b.length > 0))
		{
			finalByteArray = new byte[a.length + b.length];             
			System.arraycopy(a, 0, finalByteArray, 0, a.length);             
			System.arraycopy(b, 0, finalByteArray, a.length, b.length);             
			return finalByteArray;
		}
		else if ((a != null) && (a.length > 0)) 
		{
			// The input array itself is returned, not a copy, so writes to the result change it.
			// For example, a={1} with b={} returns a. Two null or empty inputs give null.
			finalByteArray = a;
		}
		else if ((b != null) && (b.length > 0)) 
		{
			finalByteArray = b;
		}
		
		return finalByteArray; 
	}
	
	static void Sleep(int time)
	{
		try
		{
			// An interrupt ends the pause early and is swallowed, so callers never see it.
			Thread.sleep(time);
		}
		catch (Exception e)
		{
		}
	}
	
	public static String removeChar(String str, char c) 
	{
		// For example, removeChar("12:34", ':') gives "1234". A null string throws.
		StringBuffer sb = new StringBuffer(str.length()); 
		for (int i=0; i<str.length(); i++)
		{
			if (str.charAt(i) != c)
			{
				sb.append(str.charAt(i));
			}
		}
		return sb.toString();
	}
	
	public static String getSupportInformation(Context context)
	{
		StringBuffer supportInfo = new StringBuffer();
		supportInfo.append("\n CA SDK Ver: "+ Transaction.getSDKVersion());
		supportInfo.append("\nAndroid OS: " + Build.VERSION.RELEASE);
		supportInfo.append("\nMAKE: " + Build.MANUFACTURER);
		supportInfo.append("\nMODEL: " + Build.MODEL);
		supportInfo.append("\nDevice: " + Build.DEVICE);
		supportInfo.append("\nID: " + Build.ID);		
		supportInfo.append("\nProduct: " + Build.PRODUCT);
		supportInfo.append("\nBrand: " + Build.BRAND);
		supportInfo.append("\nHardware: " + Build.HARDWARE);
		try
		{
			// Serial is added only when it is non-empty, and any failure reading it is printed and
			// skipped.
			String serial = Build.SERIAL;
			if (serial != null && !serial.equals(""))
			{
				supportInfo.append("\nSerial: " + serial);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		supportInfo.append("\nIdentification:   " + getRegIdentificationForSupport(context));

		// Swiper details appear only while a connected swiper exists. The audio jack reader adds
		// its own support text.
		PeripheralDevice swiperDevice = getSwiper();
		if(swiperDevice != null)
		{
			supportInfo.append("\nSwiper: " + swiperDevice.getDeviceName());
			if(swiperDevice instanceof UnimagAudiojackReader)
			{
				supportInfo.append(((UnimagAudiojackReader)swiperDevice).getUniMagSupportInfo());
			}
		}
		
		return supportInfo.toString(); 
	}
	
	private static String getRegIdentificationForSupport(Context context)
	{
		// Mode 0 is Context.MODE_PRIVATE. A missing "PosDevId" gives "".
		SharedPreferences posDevId = context.getSharedPreferences("BelbeRenSDKSharedPreferences", 0);	
		return posDevId.getString("PosDevId", "");
	}
	
	public static String getSerialNumber() 
	{	        
		return "";
	}
	
}
