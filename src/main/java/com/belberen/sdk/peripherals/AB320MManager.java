package com.belberen.sdk.peripherals;

import android.content.Context;
import android.util.Log;

import com.belberen.sdk.CreditCard;
import com.belberen.sdk.Transaction;

class AB320MManager extends PeripheralDevice{
	private final String STX = "\u0002";
	private final String ETX = "\u0003";
	private final String TRACK_DELIMITER = "\u001C";
	public static final int loopSize = 1000;
	// fixed text for printer
	public static final int TEXT_LOOP_SIZE  = 1000;
	// most printers are 2", the max chars for these is 32
	private final int AB320M_MAX_CHARS_PER_LINE = 32;
	// line width in pixels for our printer.
	public static final int PRINTABLE_WIDTH_IN_PIXELS = 405;
	// how much space to preserve on left margin.
	public static final int MARGIN_WIDTH_IN_PIXELS = 20;
	
	private int writeSleepTime = 150;

	// -----------------------------------------------------------------------
	// Misc
	// -----------------------------------------------------------------------

	public AB320MManager(Context context, String address, PeripheralDeviceListener listener, boolean verbose, int deviceType) {
		_deviceAddress = address;

		_pdl = listener;
		_verbose = verbose;
		_type = deviceType;
		_context = context;
	}

	// -----------------------------------------------------------------------
	// StripeReader only function overrides
	// -----------------------------------------------------------------------
	
    protected boolean enableMSR() {
		if (!_isConnected){
    		return false;
    	}
    	try{
    		if (writeData(new byte[] {6}))
    			return true;
    	} catch (Exception ex){
    		ex.printStackTrace();
    	}
	    return false;
	}
    
    protected void disableMSR() {
    	// does not need to implement
		return;
	}
    
	public boolean isMsrCapable() {
		return true;
	}
	
	protected boolean listenForData() {
        byte[] data = null; 
		try{
			// clear any buffered data during reset
			while (inputStream.available() > 0) {
				inputStream.read();
			}

			while (!stopListening){
				data = getbytes(100);
				if (data == null)
					continue;
				if(Transaction.DEBUG){
					Log.d(this.getClass().getName(), "data = " + DeviceUtils.byteArrayToHexString(data));
					Log.d(this.getClass().getName(), "dataAvailable");
				}
				
				// If this is the first transaction, we will check the device to determine if we are encrypted and
				// set that property in Transaction as needed.
				DeviceUtils.checkE2EMode(_context);
			   
				CreditCardUtils p = new CreditCardUtils();
				CreditCardUtils.TrackInfo tInfo;
			   
	    		if (data[3] == '1')
	    		{
	    			String cardString = new String(data, 0, data.length, "ASCII");
	    			String [] tracks = cardString.split(STX);
	    			String track1 = null, track2 = null, track3 = null;
	    			if(tracks.length < 4)
	    				return false;
	    			int tem;

	    			if((tem = tracks[1].indexOf("?")) != -1)

	    				track1 = tracks[1].substring(4, tem + 1);
	    			if((tem = tracks[2].indexOf("?")) == -1){
	    				if((tem = tracks[2].indexOf(ETX)) != -1)
	    					track3 = tracks[2].substring(4, tem);
	    			} else {
	    				track2 = tracks[2].substring(4, tem + 1);
	    			}	    			
	    			tInfo = p.ParseCard(cardString);
    				if (processorRequiresTrackTwo(_context, tInfo.track2Data)){
    					_pdl.dataAvailable(null, PeripheralDeviceListener.CardDataStatus.Track2_Missing);
    					return false;
    				}	    			
	    			// card must have cardnumber and expiration date
	    			if (tInfo.cardNumber.equals("") || tInfo.expDate.equals("")) {
	    				_pdl.dataAvailable(null, PeripheralDeviceListener.CardDataStatus.Bad_Read);
	    				return false;	    			
	    			}

	    			if (_pdl != null) {
						CreditCard c = new CreditCard();
						if (tInfo.encrypted)
							c.setE2EKSN(tInfo.ksn);
						else c.setKSN( tInfo.ksn);
						c.setIsEncrypted(tInfo.encrypted);
						c.setE2EAlgorithm(getE2EAlgorithm());
						c.setE2ETransactionKeyScheme(getE2ETransactionKeyScheme());
						c.setLast4(tInfo.last4);
						c.setTrack1Data(tInfo.track1Data);
						c.setTrack2Data(tInfo.track2Data);
						c.setCardNumber(tInfo.cardNumber);
						c.setExpirationDate(tInfo.expDate);
						c.setCardHolderName(tInfo.name);

	    	    		return _pdl.dataAvailable(c, PeripheralDeviceListener.CardDataStatus.Good_Read);
					}
	    			else {
	    				return false;	    				
	    			}
	    		}
			    // We are now assured this is a buffer from a charge anywhere device.
	    		else {
                tInfo = p.ParseBelbeRenCardRead(p.parseUnimagData(data, false));

   				if (processorRequiresTrackTwo(_context, tInfo.track2Data)) {
   					_pdl.dataAvailable(null, PeripheralDeviceListener.CardDataStatus.Track2_Missing);
   					return false;
   				}

    			if (_pdl != null) {
					CreditCard c = new CreditCard();
					if (tInfo.encrypted)
						c.setE2EKSN(tInfo.ksn);
					else c.setKSN(tInfo.ksn);
					c.setIsEncrypted(tInfo.encrypted);
					c.setE2EAlgorithm(getE2EAlgorithm());
					c.setE2ETransactionKeyScheme(getE2ETransactionKeyScheme());
					c.setLast4(tInfo.last4);
					c.setTrack1Data(tInfo.track1Data);
					c.setTrack2Data(tInfo.track2Data);
					c.setCardNumber(tInfo.cardNumber);
					c.setExpirationDate(tInfo.expDate);
					c.setCardHolderName(tInfo.name);
	    				
	    	    		return _pdl.dataAvailable(c, PeripheralDeviceListener.CardDataStatus.Good_Read);
	    			}
	    				return false;
	    		}
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			_pdl.dataAvailable(null, PeripheralDeviceListener.CardDataStatus.Bad_Read); 
		}
		return false;
    }
	
	private byte[] getbytes(int wait) {
		byte[] data = null;
		int count = 0;
		try {
			int bytesToRead = 0;
			while (count <= wait) {
				if ((bytesToRead = inputStream.available()) > 0) {
					byte[] buff = new byte[bytesToRead];
					inputStream.read(buff);
					data = DeviceUtils.concatByteArrays(data, buff);

					// Ensure this is a packet for a swiped card before escaping the loop
					boolean received = false;
					if (data != null) {
						if (data.length > 3 && data[3] != 0x31) {
							byte[] hex = new byte[] {data[2], data[1]};
							String str = DeviceUtils.byteArrayToString(hex);
							if (Integer.parseInt(str, 16) == data.length - 6)
								received = true;
						}
					}
					if (received)
						break;
				} else if (++count > wait) {
					break;
				} else
					DeviceUtils.Sleep(10);
			}
		} catch (Exception ie) {
			System.out.println("ex in getbytes()=" + ie.toString());
			ie.printStackTrace();
			data = null;
		}
		if (data == null || data.length <= 0)
			data = null;
		return data;
	}
	
	// -----------------------------------------------------------------------
	// Printer only function overrides
	// -----------------------------------------------------------------------

	public boolean isPrinterCapable() {
		return true;
	}
	public boolean isE2ECapable() {
		return true;
	}
	public String getE2EAlgorithm() {
		return "1";
	}	
	public String getE2ETransactionKeyScheme() {
		return "1";
	}	
	/**
	 * Print to the printer. 
	 * @param rawString Raw string to be printed.
	 */
	public void print(String rawString){
		byte [] data;
		
		if (!_isConnected)
    		return;

		try {
			// send the text in chunks of TEXT_LOOP_SIZE characters
			while (rawString.length() > TEXT_LOOP_SIZE)
			{
				data = rawString.substring(0, TEXT_LOOP_SIZE).getBytes();
				writeData(data);
				Thread.sleep((long)rawString.length());

				rawString = rawString.substring(TEXT_LOOP_SIZE);
			}
			data = rawString.getBytes();
			writeData(data);

			Thread.sleep((long)rawString.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Print a Bitmap to the printer. 
	 * @param data Bytes of graphic data from BelbeRen to send to the printer.
	 * @param bytesPerLine Number of bytes per line. 
	 * @param height Height of the image.
	 */
	public void printGraphic(byte[] data, int bytesPerLine, int height) {
		// graphics not supported for this printer.
		print("\n \n");
	}

	public int getCharsPerLine() {
		return AB320M_MAX_CHARS_PER_LINE;
	}
	
	public int getDeviceIndex()
	{
		return 8;
	}
	
	// -----------------------------------------------------------------------
	// Taxi Meter Only function overrides
	// -----------------------------------------------------------------------

	public boolean isTaxiMeterCapable() {
		return false;
	}
	public void getSerialNumberFromPeripheral() {
	}
}
