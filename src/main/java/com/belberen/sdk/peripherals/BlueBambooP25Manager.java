package com.belberen.sdk.peripherals;

import android.content.Context;

import com.belberen.sdk.CreditCard;

/*
 * BlueBambooP25Manager handles communications with a Blue Bamboo P25 printer and its MSR.
 */

class BlueBambooP25Manager extends PeripheralDevice {
	
	public static final int BLUE_BAMBOO_MAX_CHARS_PER_LINE = 24; 
	// line width in pixels for our printer.
	public static final int PRINTABLE_WIDTH_IN_PIXELS = 405;
	// how much space to preserve on left margin.
	public static final int MARGIN_WIDTH_IN_PIXELS = 20;

	public static final int loopSize = 1800;

	// -----------------------------------------------------------------------
	// Misc
	// -----------------------------------------------------------------------
	public BlueBambooP25Manager(Context context, String address, PeripheralDeviceListener listener, boolean verbose, int deviceType) {
		_deviceAddress = address;
		_verbose = verbose;
		_pdl = listener;
		_type = deviceType;
		_context = context;
    }
    
	// -----------------------------------------------------------------------
	// StripeReader only function overrides
	// -----------------------------------------------------------------------
	
    protected synchronized boolean enableMSR() {
		if (_isConnected) {
    		// send ENQ before enabling the MSR
    		sendENQ();
    		
    		try {
    			byte[] data = Transfer.createSendData(null, "H", 2, "  ", -1);
    			if (writeData(data))
    				return true;
    		} catch (Exception ex) {
    			ex.printStackTrace();
    		}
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

			while (!stopListening && DeviceUtils.peripheralDevices.size() != 0) {
				data = getbytes(50);
				if (data == null)
					continue;  //Check for stored data for 500 ms, get the expected data.
	
				if(data[1] == 72) { //"H"
					String cardstring = Transfer.parseData(data);
					if(cardstring == null)
						return false;
					
					if(cardstring.trim().length() == 0)
						return false;
					
					// If this is the first transaction, we will check the device to determine if we are encrypted and
					// set that property in Transaction as needed.
					DeviceUtils.checkE2EMode(_context);
				    
					CreditCardUtils pcu = new CreditCardUtils();
					CreditCardUtils.TrackInfo ti = pcu.ParseCard(cardstring);

    				if (processorRequiresTrackTwo(_context, ti.track2Data)) {
    					_pdl.dataAvailable(null, PeripheralDeviceListener.CardDataStatus.Track2_Missing);
    					return false;
    				}
    				
	    			// card must have cardnumber and expiration date
	    			if (ti.cardNumber.equals("") || ti.expDate.equals("")) {
	    				_pdl.dataAvailable(null, PeripheralDeviceListener.CardDataStatus.Bad_Read);
	    				return false;	    			
	    			}
	    			
	    			if (_pdl != null) {
						CreditCard c = new CreditCard();
						c.setTrack1Data(ti.track1Data);
						c.setTrack2Data(ti.track2Data);
						c.setCardNumber(ti.cardNumber);
						c.setExpirationDate(ti.expDate);
						c.setCardHolderName(ti.name);

	    	    		return _pdl.dataAvailable(c, PeripheralDeviceListener.CardDataStatus.Good_Read);
					}
	    			else {
	    				return false;	    				
	    			}
				}				
				else if(data[1] == 21) { //"NAK"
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
	
	private byte[] getbytes(int nwait) {
		try {
			byte[] buff = new byte[256];
			int loopcnt = 0;
			int idx = 0;
			
			while (loopcnt <= nwait) {		
				if (inputStream.available() > 0) {	
	                if ((byte)inputStream.read() == (byte)0xC0) {
						buff[idx++] = (byte)0xC0;
		            
		                // Prepare to read in rest of packet.		                
		                loopcnt = 0;
		                while (loopcnt <= nwait) {			
		    				if (inputStream.available() > 0) {
		    					int r = inputStream.read();
		    					if (r != -1) {
		    						byte b = (byte)r;
		    						buff[idx++] = b;	    						
		    						if (b == (byte)0xC1) {
		                                break;
		    						}
		    					} else {
		    						break;
		    					}
		    				} else if (++loopcnt > nwait) {
		    					idx = 0;
	                            break;
		    				} else {
		    					// Required to minimize CPU usage.
		    					try {
		    						Thread.sleep(10);		    					
		    					} catch (Exception e) { }
		    				}               		
		    			}
		                break;
	                }
				}
				// No data was detected.
				else if (++loopcnt > nwait) {
					idx = 0;
                    break;
    			} else {					
					try {
						Thread.sleep(10);
				    			
					} catch (Exception e) { }
    			}
			} 
			if (idx > 0) {
				byte[] temp = new byte[idx];
				System.arraycopy(buff, 0, temp, 0, idx); 
				return temp;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
		return null;
	}
	
	private boolean sendENQ() {
	    writeData(Frame.FRAME_ENQ_COMMAND);

		byte[] data = getbytes(200);
		if (data == null) {
			return false;
		}
		else {
			// ACK = 6, keep sending ENQ until acknowledged.
			while (data[1] != 6) { 
				writeData(Frame.FRAME_ENQ_COMMAND);

				data = getbytes(200);
	    		if (data == null) {
	    			return false;
	    		}
	    	}
		}
		return true;
	}
	
	private boolean sendEOT() {
		writeData(Frame.FRAME_EOT_COMMAND);

		byte[] data = getbytes(2000); // get acknowledgement
		if (data == null) {
			return false;
		}
		else {
			// local loop to tell printer we're done.
			while (data[1] != 3) {
				data = getbytes(2000);
				if (data == null) {
					return false;
				}
			}
		}
		return true;
	}
	
	private boolean sendData(byte[] bdata) {
		writeData(bdata, 0, bdata.length);

		byte[] data = getbytes(200); // get acknowledgement
		if (data == null) {
			return false;
		}		
		else {
			while (data[1] != 4) {
				if (data[1] == 21) { // wants print again, send again.
					writeData(bdata, 0, bdata.length);
				}
				data = getbytes(200);
				if (data == null) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Print to the printer. 
	 * @param rawString Raw string to be printed.
	 */
	public synchronized void print(String rawString) {
		
		if (!_isConnected)
    		return;

		try {
			byte [] bdata = Transfer.createSendData(null, "D", rawString.length(), rawString, -1);			
			getbytes(200); // clear any pending reply
		    boolean success = sendENQ(); // local loop to tell printer we're ready
			if (!success)
				return;

			success = sendData(bdata);
			if (!success) {
				return;
			}

			//local loop to tell printer we're done.
			success = sendEOT();
			if (!success) {
				return;
			}			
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
		if (!isConnected())
    		return;

		int numLinesPerWrite = loopSize / bytesPerLine;
		int dataLoopSize = numLinesPerWrite * bytesPerLine;
		byte[] dataLoop = new byte[dataLoopSize];
		
		byte[] command = new byte[5];
		command[0] = (byte)0x1B;
		command[1] = (byte)0x58;
		command[2] = (byte)0x31;
		command[3] = (byte)bytesPerLine;
		command[4] = (byte)numLinesPerWrite;

		byte[] data2;

		int i;
		for (i = 0; ((i + 1) * numLinesPerWrite * bytesPerLine) < data.length; i++) {
			System.arraycopy(data, (i * numLinesPerWrite * bytesPerLine), dataLoop, 0, dataLoopSize);
			try {				
				// ISO-8859-1 is used since it maps values between 0-255 
				data2 = Transfer.createSendData(command, "D", dataLoopSize, new String(dataLoop, 0, dataLoopSize, "ISO-8859-1"), 2);
				getbytes(200); 
				boolean success = sendENQ(); // local loop to tell printer we're ready
				if (!success)
					return;
				success = sendData(data2);
				if (!success) {
					return;
				}
					
				success = sendEOT(); //local loop to tell printer we're done.
				if (!success) {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}
		
		int remainderSize = data.length - (i * numLinesPerWrite * bytesPerLine);
		System.arraycopy(data, (i * numLinesPerWrite * bytesPerLine), dataLoop, 0, remainderSize);

		try {
			command[4] = (byte)(remainderSize / bytesPerLine);
			// ISO-8859-1 is used since it maps values between 0-255 
			data2 = Transfer.createSendData(command, "D", remainderSize, new String(dataLoop, 0, remainderSize, "ISO-8859-1"), 2);
			getbytes(200);     
		    boolean success = sendENQ(); // local loop to tell printer we're ready
			if (!success)
				return;
			success = sendData(data2);
			if (!success)
				return;
				
			success = sendEOT(); // local loop to tell printer we're done.
			if (!success) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}
		
	public int getCharsPerLine() {
		return BLUE_BAMBOO_MAX_CHARS_PER_LINE;
	}
		
	public int getDeviceIndex() {
		return 4;
	}
	
	// -----------------------------------------------------------------------
	// Printer only function overrides
	// -----------------------------------------------------------------------
	public boolean isPrinterCapable() {
		return true;
    }
		
	// -----------------------------------------------------------------------
	// Taxi Meter Only function overrides
	// -----------------------------------------------------------------------

	public boolean isTaxiMeterCapable() {
		return false;
	}
}
