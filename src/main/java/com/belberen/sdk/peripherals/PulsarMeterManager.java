/*
 * Reads STX…ETX framed messages from a taxi meter and turns card swipes among them into CreditCard
 * objects for the listener. The base class listener thread calls enableMSR, which returns true,
 * and then listenForData. listenForData pulls frames through getbytes, acknowledges each one,
 * strips NUL characters and parses transaction data with CreditCardUtils. Returning false makes
 * the thread listen again; returning true, after an accepted card or once stopListening is set,
 * ends it.
 */
package com.belberen.sdk.peripherals;

import android.content.Context;
import android.util.Log;

import com.belberen.sdk.CreditCard;
import com.belberen.sdk.peripherals.PeripheralDeviceListener.CardDataStatus;

class PulsarMeterManager extends PeripheralDevice {
	private final byte STX = (byte) 2;
	private final byte ETX = (byte) 3;

	public PulsarMeterManager(Context context, String deviceAddress,
			PeripheralDeviceListener pdl, boolean verbose, int type) {
		_deviceAddress = deviceAddress;
		_verbose = verbose;
		_pdl = pdl;
		_type = type;
		_context = context;
	}

	/**
	 * A message counts as a transaction when its <2> tag holds exactly 1301 or when it contains
	 * <AB>. For example, <2>1301</2> passes, while <2>1300</2> without <AB> does not.
	 */
	private boolean isTransactionData(String data) {
		if (getDataBetweenTags(data, "<2>", "</2>").equals("1301")) {
			return true;
		} else if (data.contains("<AB>")) {
			return true;
		} else 
			return false;
	}
	
	protected boolean listenForData() {
		try {
	
			// clean all remains leftovers
			while(inputStream.available() > 0) {					
				inputStream.read();
			} // end while

			// While the meter is silent, each getbytes call gives up after about 100 ms, so
			// stopListening is rechecked at roughly that interval.
			while (!stopListening) {
				byte[] bytesRead = getbytes(10);
				if(bytesRead != null){
					String comLine = new String (bytesRead);
					// A frame cut off at end of stream has no ETX and is skipped rather than
					// parsed.
					if(comLine.indexOf((char) STX) == -1 || comLine.indexOf((char) ETX) == -1)
						continue;
										
					String trackData = comLine.substring(comLine.indexOf((char) STX) + 1, comLine.indexOf((char) ETX));
					// send ACK
					print(((char)6)+"");
					
					// drop null characters
					int length = trackData.length();
					String theINTHex = "";
					for (int l = 0; l < length; l++) {
						if (trackData.charAt(l) == 0) {
							continue;
						}
						theINTHex = theINTHex + ((char) trackData.charAt(l));
					}

					trackData = theINTHex;
					// A message that is not a transaction ends this pass with false, so the thread
					// calls enableMSR and listens again.
					if (!isTransactionData(trackData)) {
						return false;
					}
					if (_pdl != null) {
						
						DeviceUtils.checkE2EMode(_context);
						CreditCardUtils _cardInfoParser = new CreditCardUtils();
						CreditCardUtils.TrackInfo trackInfo = _cardInfoParser.ParseCard(trackData);
						
						// processorRequiresTrackTwo throws when no processor is stored. That
						// exception lands in the catch below and is reported as Bad_Read.
						if(processorRequiresTrackTwo(_context, trackInfo.track2Data)) {
							_pdl.dataAvailable(null, CardDataStatus.Track2_Missing);							
							return false;
						}
						
						if (!trackInfo.cardNumber.equals("") && !trackInfo.expDate.equals("")) {
							CreditCard card = new CreditCard();
							card.setTrack1Data(trackInfo.track1Data);
							card.setTrack2Data(trackInfo.track2Data);
							card.setCardNumber(trackInfo.cardNumber);
							card.setExpirationDate(trackInfo.expDate);
							card.setCardHolderName(trackInfo.name);

							// Only a true answer from the listener ends the session. A rejected
							// card falls through to return false and another read.
							if (_pdl.dataAvailable(card, CardDataStatus.Good_Read) == true) {
									return true;
							}
						} else {
							_pdl.dataAvailable(null, CardDataStatus.Bad_Read);
						}

						return false;
					} else {
						// _pdl backref was not set
						return false;
					} // End if
					
				}
			} // End while
			return true;
		} catch (Exception e) {
			e.printStackTrace();

		} // End try/catch
		_pdl.dataAvailable(null, CardDataStatus.Bad_Read);
		return false;

	} // End method listenForData

	
	/**
	 * Polls every 10 ms. It allows up to timeOut idle polls (10 → about 100 ms) while waiting for
	 * STX, then up to 500 idle polls (about 5 s) between later bytes. It returns STX through ETX,
	 * or the bytes read so far if read returns -1. It returns null on a timeout, or when a frame
	 * outgrows the 1024-byte buffer, which throws and is caught.
	 */
	private byte[] getbytes(int timeOut) {
		try{
			byte bytesRead[] = new byte[1024];
			int counter = 0;
			// Skip everything until STX arrives, waiting up to timeOut polls for data.
			while (true) {
				if (inputStream.available() > 0) {
					if ((byte) inputStream.read() != STX)
						continue;
					bytesRead[0] = STX;
					int byteCounter = 1;
					int waitCounter = 0;
					// Read until ETX or the end of the stream.
					while (true) {
						if (inputStream.available() > 0) {
							int r = inputStream.read();
							if (r != -1) {
								byte nextByte = (byte) r;
								bytesRead[byteCounter] = nextByte;
								byteCounter++;
								if (nextByte != ETX)
									continue;
							}
							if (byteCounter > 0) {
								byte[] tempBytes = new byte[byteCounter];
								System.arraycopy(bytesRead, 0, tempBytes, 0, byteCounter);
								return tempBytes;
							}
							return null;
						}
						if (++waitCounter > 500)
							return null;
						try {
							Thread.sleep(10);
						} catch (Exception ex) {
						} // End try/catch
					}
				}
				if (++counter > timeOut) {
					return null;
				} // end if
				try {
					Thread.sleep(10);
				} catch (Exception ex) {
				} // End try/catch
			} // End while
		} catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}

	public synchronized void print(String dataToSend) {
		if(!_isConnected)
			return; 
		try {
			Log.d(getClass().getName(), "printing...");
			// Wraps the payload in the same STX/ETX framing that getbytes reads, then waits 3
			// seconds. Nothing is sent while disconnected.
			dataToSend = (char) STX + dataToSend + (char) ETX;
			writeData(dataToSend.getBytes());
			Thread.sleep(3000);
		} catch (Exception e) {
			e.printStackTrace();
		
		}		
	}

	public static String getDataBetweenTags(String theText, String openTag, String closeTag) {
		int openIndex = theText.indexOf(openTag);
		if (openIndex == -1) {
			return "";
		}
		// Searches for the close tag only after the open tag. For example, "<2>1301</2>" has its
		// open tag at 0 and its close tag at 7, giving substring 3 to 7, "1301".
		int closeIndex = theText.indexOf(closeTag, openIndex + openTag.length());
		if (openIndex == -1 || closeIndex == -1) {
			return "";
		}

		return theText.substring(openIndex + openTag.length(), closeIndex);
	}

	public int getCharsPerLine() {
		return 0;
	}

	@Override
	public void disableMSR() {
	}

	@Override
	public boolean enableMSR() {
		return true;
	}
	
	@Override
	public boolean isPrinterCapable() {
		return false;
	}
	
	public void disablePrinter() {
	}

	public void enablePrinter() {
	}

	@Override
	public boolean isMsrCapable() {
		return false;
	}

	@Override
	public int getDeviceIndex() {
		return PeripheralDevice.PULSAR_METER;
	}

	@Override
	public boolean isTaxiMeterCapable() {
		return true;
	}


	@Override
	public void printGraphic(byte[] rasterData, int image_width, int image_height) {
		//not implemented
		
	}
}
