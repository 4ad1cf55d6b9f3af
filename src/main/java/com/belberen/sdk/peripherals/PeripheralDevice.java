package com.belberen.sdk.peripherals;

import android.content.Context;
import android.util.Log;

import com.belberen.sdk.Transaction;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This abstract class takes care of the communications with a specific
 * peripheral over a Bluetooth socket, using its inputStream and outputStream members.
 * Writing to a device is done synchronously on the outputStream object. Reading is
 * done on a separate listener thread using the inputStream object of this class.
 * It is used through DeviceUtils together with a PeripheralDeviceListener.
 * 
 */
abstract class PeripheralDevice {
	protected VersionedBluetoothDevice _device;
	protected VersionedBluetoothSocket _socket;
	protected InputStream inputStream;
	protected OutputStream outputStream;
	protected Context _context;
	protected Thread _dataListenerThread = null;
	protected String _deviceAddress;
	protected String _deviceName;
	protected volatile PeripheralDeviceListener _pdl;
	protected PeripheralDeviceListener.CardDataStatus _cardStatus;
	protected boolean _verbose;
	protected int _type;

	protected volatile boolean _isConnected = false;
	protected boolean stopListening = true;

	protected synchronized boolean writeData(byte[] data) {
		return writeData(data, 0, data.length);
	} // End writeData

	protected synchronized boolean writeData(byte[] data, int offset, int length) {
		try {
			synchronized (outputStream) {
				outputStream.write(data, offset, length);
				outputStream.flush();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	} // End writeData

	/**
	 * Starts a thread that listens for data from this device until
	 * stopListeningForData is called.
	 */
	public void startListeningForData() {
		if (_dataListenerThread != null)
			return;

		stopListening = false;
		_dataListenerThread = new Thread() {
			public void run() {
				while (enableMSR()) {
					if (listenForData())
						break;
				} // end while
			}
		};
		_dataListenerThread.start();
	} // End startListeningForData

	/**
	 * Call to cancel a listening session.
	 */
	public void stopListeningForData() {
		if (_dataListenerThread != null) {
			stopListening = true;
			try {
				_dataListenerThread.join(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} // end try
			_dataListenerThread = null;
			disableMSR();

		} // end if
	} // End stopListeningForData

	/**
	 * Connect to this device
	 * 
	 * @return true if connection was successful
	 */
	public boolean connect() {
		try {
			DeviceUtils.btAdapter.cancelDiscovery();

			_device = VersionedBluetoothDevice.newInstance(_deviceAddress);
			_deviceName = _device.getName();

			_socket = VersionedBluetoothSocket.newInstance(_context, _device);
			_socket.connect();

			inputStream = _socket.getInputStream();
			outputStream = _socket.getOutputStream();

			_isConnected = true;

			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			if (_socket != null) {
				try {
					_socket.close();
				} catch (Exception closeEx) {
					closeEx.printStackTrace();
				}
				_socket = null;
			}
		}
		_isConnected = false;
		return false;
	}

	protected abstract boolean listenForData();

	protected abstract boolean enableMSR();

	protected abstract void disableMSR();
	
	/**
	 * If the peripheral supports it, get the serial number.
	 */
	public void getSerialNumberFromPeripheral() {
		
	}
	
	/**
	 * 
	 * @return if the device is e2e capable
	 */
	public boolean isE2ECapable()
	{
		return false;
	}
	/**
	 * 
	 * @return if the device is Capable return the E2EAlgorithm. Check isE2ECapable() first before calling.
	 */
	public String getE2EAlgorithm(){
		return "";
	}
	
	/**
	 * 
	 * @return if the device is Capable return the E2ETransactionKeyScheme. Check isE2ECapable() first before calling.
	 */
	public String getE2ETransactionKeyScheme()
	{
		return "";
	}
	
	public abstract boolean isPrinterCapable();
	/**
	 * Prints the given text.
	 * @param text
	 */
	public abstract void print(String text);
	/**
	 * Print graphic requires a black & white image of the bitmap width wide and the bitmap heigth tall.
	 * @param rasterData
	 * @param image_width
	 * @param image_height
	 */
	public abstract void printGraphic(byte[] rasterData, int image_width, int image_height);
	/**
	 * used to process the data to be printed to make the characters readable
	 */
	public void preparePrintBytes()
	{
		//do nothing by default
	}
	/**
	 * print barcode
	 * @param barcode
	 */
	public void printBarcode(String barcode) {
		
	}
	/**
	 * 
	 * @return how many characters per line the device prints.
	 */
	public abstract int getCharsPerLine();

	public abstract boolean isMsrCapable();

	public abstract int getDeviceIndex();

	public abstract boolean isTaxiMeterCapable();
	public String getDeviceName(){
		return _deviceName;
	}

	public String getDeviceAddress(){
		return _deviceAddress;
	}

	public int getDeviceType(){
		return _type;
	}

    	public boolean isSetAsType(int type){
        	return (type & _type) != 0;
    	}

    	public boolean isSetAsPrinter(){
        	return (_type & PRINTER) != 0;
    	}

    	public boolean isSetAsSwiper(){
        	return (_type & MSR) != 0;
    	}

    	public boolean isSetAsTaxiMeter(){
        	return (_type & TAXIMETER) != 0;
    	}

	public boolean setAsPrinter(boolean b){
		if(b) {
			for(int i=0; i<DeviceUtils.peripheralDevices.size(); i++) {
				if(DeviceUtils.peripheralDevices.elementAt(i).isSetAsPrinter() &&
						!DeviceUtils.peripheralDevices.elementAt(i).equals(this)) {
					return false;
				}
			}

			_type |= PRINTER;
			return true;
		}

		if (!isSetAsPrinter()) {
			System.err.println("Not set as printer");
			return false;
		}

		_type &= ~PRINTER;
		return true;
	}

	public boolean setAsSwiper(boolean b){
		if(b) {
			for(int i=0; i<DeviceUtils.peripheralDevices.size(); i++) {
				if(DeviceUtils.peripheralDevices.elementAt(i).isSetAsSwiper() &&
						!DeviceUtils.peripheralDevices.elementAt(i).equals(this)) {
					return false;
				}
			}

			_type |= MSR;
			return true;
		}

		if(!isSetAsSwiper()) {
			return false;
		}
		_type &= ~MSR;
		return true;
	}

	public boolean setAsTaxiMeter(boolean b){
		if(b) {
			for(int i=0; i<DeviceUtils.peripheralDevices.size(); i++) {
				if(DeviceUtils.peripheralDevices.elementAt(i).isSetAsTaxiMeter() &&
						!DeviceUtils.peripheralDevices.elementAt(i).equals(this)) {
					return false;
				}
			}

			_type |= TAXIMETER;
			return true;
		}

		if(!isSetAsTaxiMeter()) {
			return false;
		}
		_type &= ~TAXIMETER;
		return true;
	}

	/**
	 * Disconnect from this device
	 */
	public void disconnect() {
		if (_isConnected) {
			stopListeningForData();
			closeDataInputStream();
			closeDataOutputStream();
			try {
				_socket.close();
				_socket = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			_isConnected = false;
			System.gc();
		}
	} // End method disconnect

	private void closeDataInputStream() {
		try {
			if (inputStream != null)
				inputStream.close();
			inputStream = null;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void closeDataOutputStream() {
		try {
			if (outputStream != null)
				outputStream.close();
			outputStream = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public boolean isAlive() {
		if (inputStream == null) {
			return false;
		}
		_isConnected = enableMSR();
		return _isConnected;
	}

	/**
	 * 
	 * @return true if connected. false otherwise.
	 */
	public boolean isConnected() {
		return _isConnected;
	}

	public void setPeripheralDeviceListener(PeripheralDeviceListener aPDL) {
		_pdl = aPDL;
	}

	public PeripheralDeviceListener getPheripheralDeviceListener() {
		return _pdl;
	}

	static boolean processorRequiresTrackTwo(Context context, String track2Data) throws IllegalArgumentException {
		boolean result = false;
		int procId = 0;
		try {
			procId = Integer.parseInt(Transaction.getSharedPref(context, "processor", "0"));
		} catch (Exception ex) {
		}

		if (Transaction.DEBUG) {
			Log.d("TEST", "trackInfo.track2Data : " + track2Data);
			Log.d("TEST", "ProcessorID : " + procId);
		}
		if (procId == 0)
			throw new IllegalArgumentException("Could not determine the processor. Is the app reigistered.");
		if (track2Data.equals("") && (procId == PeripheralDevice.PROCESSOR_MONERISUSA || procId == PeripheralDevice.PROCESSOR_MONERISCANADA
				|| procId == PeripheralDevice.PROCESSOR_TPS || procId == PeripheralDevice.PROCESSOR_RBM))
			result = true;
		return result;
	}


    public static String[] InternalNames = {
        "None", "pocket merchant", "mps", "woosim",
        "p25", "pulsar", "bluedongooth", "sh2000",
		"320m", "zr60sp", "star", "charge", "cj50sp",
		"unimag"};

	public static final int NONE = 0;
	public static final int PRINTER = 1;
        public static final int MSR = 1 << 1;
	public static final int TAXIMETER = 1 << 2;
    	public static final int POCKET_MERCHANT = 1;
    	public static final int POCKET_SPECTRUM = 2;
    	public static final int WOOSIM_PORTi_SC30 = 3;
    	public static final int BLUEBAMBOO_P25M = 4;
    	public static final int PULSAR_METER = 5;
    	public static final int DESKTOP_METER = 6;
    	public static final int SH2000 = 7;
		public static final int AB320M = 8;
		public static final int ZR60SP = 9;
		public static final int SMS200 = 10;
		public static final int UNIMAG_AUDIO_SWIPER = 13; // UniMag Audio Jack
		public static final int CHARGE = 11;
		public static final int CJ50SP = 12;
	public static final short PROCESSOR_NDC = 0x1;
	public static final short PROCESSOR_ATOMIC = 0x2;
	public static final short PROCESSOR_USWIRELESS = 0x3;
	public static final short PROCESSOR_CONCORD = 0x4;
	public static final short PROCESSOR_VIRTUALCYBER = 0x5;
	public static final short PROCESSOR_PAYMENTTECH = 0x6;
	public static final short PROCESSOR_VITAL = 0x7;
	public static final short PROCESSOR_FDMSOMAHA = 0x8;
	
	public static final short PROCESSOR_JETPAY = 0x9;
	public static final short PROCESSOR_FDMSNASHVILLE = 0xa;
	public static final short PROCESSOR_NOVA = 0xb;
	public static final short PROCESSOR_MERCHANTESOLUTIONS = 0xc;
	public static final short PROCESSOR_MONERISUSA = 0xd;
	public static final short PROCESSOR_MONERISCANADA = 0xe;
    	public static final short PROCESSOR_HEARTLAND = 0xf;
	
	public static final short PROCESSOR_BELBEREN = 0x10;
	public static final short PROCESSOR_TPS = 0x11;
	public static final short PROCESSOR_FdmsSouth = 0x13;
	public static final short PROCESSOR_PAYPALWEBSITEPAYMENTSPRO = 0x12;
	public static final short PROCESSOR_FdmsNashvilleCanada = 0x14;
	public static final short PROCESSOR_Nucleus = 0x15;
        public static final short PROCESSOR_RBM = 0x16;

	/*
	 *  receipt printing attributes
	 */
	
	public static final int PRINTABLE_WIDTH_IN_PIXELS = 405;
	public static final int MARGIN_WIDTH_IN_PIXELS = 20;
	
}
