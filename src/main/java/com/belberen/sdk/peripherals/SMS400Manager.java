package com.belberen.sdk.peripherals;

import android.content.Context;
import android.util.Log;

import com.belberen.sdk.CreditCard;

/***
 * A peripheral manager for Woosim's SMS400 printers with card reader
 */
class SMS400Manager extends PeripheralDevice {

	private final byte STX = 2;
	private final byte ETX = 3;
	private final String WOOSIM_INIT_CARD_READ = ((char)0x1B) + "M" + "E";
	private final String WOOSIM_STOP_CARD_READ = ((char)0x0004) + "";
	private final String WOOSIM_CARD_READ_HEADER = ((char) STX) + "E11" + (char)0x1C + "";
	private final int WOOSIM_MAX_CHARS_PER_LINE = 42;
	
	public final static int PRINTABLE_WIDTH_IN_PIXELS = 405;
	public final static int MARGIN_WIDTH_IN_PIXELS = 20;
	public static final int loopSize = 1000;
	
	private boolean isInPageMode = false;
	private int writeSleepTime = 150;

	
	public SMS400Manager(Context con, String deviceAddress, PeripheralDeviceListener pdl, boolean verbose, int type) {
		_deviceAddress = deviceAddress;
		_pdl = pdl;
		_verbose = verbose;
		_type = type;
		_context = con;	 
	}
	
	@Override
	protected boolean enableMSR() {
		if (!_isConnected)
			return false;
		
		if (writeData(WOOSIM_INIT_CARD_READ.getBytes()))
			return true;
		else
			return false;
		
		
	}

	
	@Override
	protected void disableMSR() {
		if (!_isConnected)
			return;
		
		writeData(WOOSIM_STOP_CARD_READ.getBytes());
				
		try {
			Thread.sleep(writeSleepTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	
	@Override
	protected boolean listenForData() {
		
		
		try {
			
			while (inputStream.available() > 0) {
				inputStream.read();
			}

			while (!stopListening) {
				
				
				byte[] buffer = getbytes(10);
				if (buffer != null) {
				
					String cardData = new String(buffer);

					// check start and end delim
					if (cardData.indexOf(String.valueOf((char) STX)) != -1
							&& cardData.indexOf(String.valueOf((char) ETX)) != -1) {

						String trackData = cardData.substring(5, cardData.indexOf(String.valueOf((char) ETX)));
		    				
		    				//removes null characters otherwise regex might fail
		    				String validatedString = "";
		    				for (int i=0; i<trackData.length(); i++) {
		    					if (trackData.charAt(i) != 0)
		    						validatedString += trackData.charAt(i);
		    				}
		    				
		    			DeviceUtils.checkE2EMode(_context);
						CreditCardUtils ccu = new CreditCardUtils();
						CreditCardUtils.TrackInfo info = ccu.ParseCard(validatedString);
						if (processorRequiresTrackTwo(_context, info.track2Data))
						{
							_pdl.dataAvailable(null, PeripheralDeviceListener.CardDataStatus.Track2_Missing);
							return false;
						}
						if (info.cardNumber.equals("") || info.expDate.equals("")) {
							_pdl.dataAvailable(null, PeripheralDeviceListener.CardDataStatus.Bad_Read);
							return false;
						}
						
						if (_pdl != null) {
							CreditCard newCC = new CreditCard();
							newCC.setTrack1Data(info.track1Data);
							newCC.setTrack2Data(info.track2Data);
							newCC.setCardNumber(info.cardNumber);
							newCC.setExpirationDate(info.expDate);
							newCC.setCardHolderName(info.name);
							
							if (_pdl.dataAvailable(newCC, PeripheralDeviceListener.CardDataStatus.Good_Read)) {
								return true;
							}
							else {
								return false;
							}
						}
						return false;
			}
		}
			}
			return true;

		} catch (Exception ex) {
			ex.printStackTrace();
			_pdl.dataAvailable(null, PeripheralDeviceListener.CardDataStatus.Bad_Read);
		}
		return false;
	}	

	
	private byte[] getbytes(final int loopCount) {
		try {
			byte byteArray[] = new byte[256];
			byte bt = 0;

			int loop = 0;
			while (true) {
				if (inputStream.available() > 0) {
					
					//have we found the start of stream?
					bt = (byte) inputStream.read();
					if (bt == STX) {
						
						//reset
						byteArray[0] = STX;
						int pos = 1;

						loop = 0;
						while (true) {

							if (inputStream.available() > 0) {
								
								int r = inputStream.read();
								if (r != -1) {
									bt = (byte) r;
									if (pos >= byteArray.length) {
										return null;
									}
									byteArray[pos++] = bt;
									//end of stream?
									if (bt == ETX) break;
								} else {
									break;
								}

							} else {

								// no data received. Wait a bit
								loop++;
								if (loop > loopCount)
									return null;

								try {
									Thread.sleep(10);
								} catch (Exception e) {
								}
							}
						}

						if (pos > 0) {
							byte[] dst = new byte[pos];
							System.arraycopy(byteArray, 0, dst, 0, pos);
							return dst;
						}						
						return null;
					}
				} else {

					// no data received. Wait a bit
					loop++;
					if (loop > loopCount)
						break;

					try {
						Thread.sleep(10);
					} catch (Exception e) {
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	public void print(String toPrint) {

		if (!_isConnected)
			return;
		
		try {


			Log.d(getClass().getName(), "printing...");
			
			
			if (isInPageMode) {
				byte[] pageModeTerminationBytes = new byte[]{0x1B, 0x53};
				writeData(pageModeTerminationBytes);
				isInPageMode = false;
				Thread.sleep(writeSleepTime);
				
				
			}
			writeData(toPrint.getBytes());

			Thread.sleep(writeSleepTime);
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}
	

	@Override
	public void printGraphic(byte[] preprocessedgraphicByteArray, int numOfBytesPerLine, int heightInPixels) {
		
		if (!isConnected()) {
			return;
		}
		
		byte[] graphicByteArray = preprocessedgraphicByteArray;
		
		//sections must be evenly divisible by the number of bytes per line
		int loopCount = loopSize / numOfBytesPerLine;
		int chunkSize = loopCount *numOfBytesPerLine;
		byte[] printSection = new byte[chunkSize];

		if (numOfBytesPerLine < 25) {
			int xOffset =  (PRINTABLE_WIDTH_IN_PIXELS - (8*numOfBytesPerLine) )/2;
			modifyPageLayout(xOffset - MARGIN_WIDTH_IN_PIXELS, 0, PRINTABLE_WIDTH_IN_PIXELS, heightInPixels + (8-(heightInPixels%8)) + 8);
		}
		else {
			modifyPageLayout(0, 0, PRINTABLE_WIDTH_IN_PIXELS, heightInPixels + (8-(heightInPixels%8)) + 8);
		}


		try {
			Thread.sleep(writeSleepTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// full chunks are sent here, the last (possibly partial) chunk below
		int i =0;
		byte[] pageMessageBytes;
		for (i =0; (i + 1) * (loopCount * numOfBytesPerLine) < graphicByteArray.length; i++) {
				
			System.arraycopy(graphicByteArray, i * loopCount * numOfBytesPerLine, printSection, 0, chunkSize);
			byte[] header = new byte[]{0x1B, 0X58, 0x34, (byte) numOfBytesPerLine, (byte) loopCount};
			
			
			int fullSize = chunkSize + header.length;
			pageMessageBytes = new byte[fullSize];
			
			System.arraycopy(header, 0, pageMessageBytes, 0, header.length);
			System.arraycopy(printSection, 0, pageMessageBytes, header.length, chunkSize);
			
			try {
				writeData(pageMessageBytes, 0, pageMessageBytes.length);
				Thread.sleep(writeSleepTime*2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		

		int end = graphicByteArray.length - (i * loopCount * numOfBytesPerLine);
		System.err.println("end = " + end);
		System.arraycopy(graphicByteArray, i*loopCount*numOfBytesPerLine, printSection, 0, end);
		byte[] header = new byte[]{0x1B, 0X58, 0x34, (byte) numOfBytesPerLine, (byte) (end/numOfBytesPerLine)};
		
		
		int fullSize = end + header.length;
		pageMessageBytes = new byte[fullSize];
		
		System.arraycopy(header, 0, pageMessageBytes, 0, header.length);
		System.arraycopy(printSection, 0, pageMessageBytes, header.length, end);
		
		try {
			writeData(pageMessageBytes, 0, pageMessageBytes.length);
			Thread.sleep(writeSleepTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		byte[] pageCancelBytes = "\u001B\u000C\r\n".getBytes();
		byte[] resetPrinterBytes = new byte[]{0x1B, 0x40};
		
		
		try {
			
			writeData(pageCancelBytes, 0, pageCancelBytes.length);
			Thread.sleep(writeSleepTime);
			writeData(resetPrinterBytes, 0, resetPrinterBytes.length);
			Thread.sleep(writeSleepTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	
	private void modifyPageLayout(int xOrigin, int yOrigin, int width, int height) {

		if (xOrigin < 0) {
			xOrigin = 0;
		}

		if (yOrigin < 0) {
			yOrigin = 0;
		}
		byte[] pageMessageBytes = new byte[] {0x1B, 0X57, (byte)(xOrigin%256), (byte)(xOrigin/256), 
				(byte)(yOrigin%256), (byte)(yOrigin/256), (byte)(width%256), (byte)(width/256), 
				(byte)(height%256), (byte)(height/256)};
		
		try {
			writeData(new byte[] {0x1B, 0x4C});
			Thread.sleep(writeSleepTime);
			writeData(pageMessageBytes);
			Thread.sleep(writeSleepTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		isInPageMode = true;
	
		
	}
	
	@Override
	public int getDeviceIndex() {
		return 0x0a;
	}

	@Override
	public int getCharsPerLine() {
		return WOOSIM_MAX_CHARS_PER_LINE;
	}

	@Override
	public boolean isMsrCapable() {
		return true;
	}

	@Override
	public boolean isPrinterCapable() {
		return true;
	}

	@Override
	public boolean isTaxiMeterCapable() {
		return false;
	}

}
