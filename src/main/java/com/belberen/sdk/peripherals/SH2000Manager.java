/*
 * Handles a printer with a card swiper whose messages end in CRLF. The base class listener thread
 * calls enableMSR, which sends one 0x06 byte, then listenForData. listenForData reads one
 * CRLF-terminated line through getbytes, strips NUL characters, parses it with CreditCardUtils and
 * reports the result to the listener. A false result sends 0x06 again and reads the next line;
 * true ends the thread. Text and raster images go out through the base class writeData, followed
 * by a sleep sized to the output.
 */
package com.belberen.sdk.peripherals;

import android.content.Context;

import com.belberen.sdk.CreditCard;
import com.belberen.sdk.peripherals.PeripheralDeviceListener.CardDataStatus;

class SH2000Manager extends PeripheralDevice {
	private final String ETX = "\r\n";
	public static final int loopSize = 1000;
	private final int SH2000_MAX_CHARS_PER_LINE = 32;

	/**
	 * Per-line wait used by print. writeSleepTime is the fallback, and doubled it is the wait
	 * after a graphic.
	 */
	private static final int SLEEP_PER_LINE = 83;
	private int writeSleepTime = 150;
	public static final int PRINTABLE_WIDTH_IN_PIXELS = 405;
	public static final int MARGIN_WIDTH_IN_PIXELS = 20;
	
	public SH2000Manager(Context context, String deviceAddress,
			PeripheralDeviceListener pdl, boolean verbose, int type) {
		_deviceAddress = deviceAddress;
		_pdl = pdl;
		_verbose = verbose;
		_type = type;
		_context = context;
	}

	/**
	 * Returns false without writing when disconnected. Otherwise it returns true only if the 0x06
	 * byte was written and flushed.
	 */
	protected boolean enableMSR() {
		if (!_isConnected)
			return false;
		try {
			byte[] stop = new byte[] { 0x06 };
			if (writeData(stop))
				return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		} // end try/catch
		return false;
	}

	protected boolean listenForData() {
		try {

			// clean all remains leftovers
			while (inputStream.available() > 0) {
				inputStream.read();
			} // end while

			while (!stopListening) {
				byte[] bytesRead = getbytes(10);
				if (bytesRead != null) {
					String comLine = new String(bytesRead);
					if (comLine.indexOf(ETX) == -1)
						continue;

					String trackData = comLine.substring(0, comLine.indexOf(ETX));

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
					DeviceUtils.checkE2EMode(_context);
					CreditCardUtils _cardInfoParser = new CreditCardUtils();
					CreditCardUtils.TrackInfo trackInfo = _cardInfoParser.ParseCard(trackData);
					
					// Checked before the card fields. For the processors listed in the base class,
					// an empty track 2 reports Track2_Missing and ends this pass with false.
					if(processorRequiresTrackTwo(_context, trackInfo.track2Data)) {
						_pdl.dataAvailable(null, CardDataStatus.Track2_Missing);							
						return false;
					}
					if (!trackInfo.cardNumber.equals("") && !trackInfo.expDate.equals("")) {

						if (_pdl != null) {
							CreditCard card = new CreditCard();
							card.setTrack1Data(trackInfo.track1Data);
							card.setTrack2Data(trackInfo.track2Data);
							card.setCardNumber(trackInfo.cardNumber);
							card.setExpirationDate(trackInfo.expDate);
							card.setCardHolderName(trackInfo.name);

							// A rejected card returns false, so the thread sends 0x06 again and
							// waits for another swipe.
							if (_pdl.dataAvailable(card, CardDataStatus.Good_Read) == true) {
								return true;
							}
						} else {
							// _pdl backref was not set
							return false;
						} // End if
					} else {
						_pdl.dataAvailable(null, CardDataStatus.Bad_Read);
					}

					return false;

				}
			} // End while
			return true;
		} catch (Exception e) {
			// errors end the listening session silently
		} // End try/catch
		return false;

	} // End method listenForData

	/**
	 * Reads byte by byte into a 256-byte buffer and returns everything through the first CRLF, or
	 * what was read if read returns -1. Idle 10 ms polls are counted across the whole call, not
	 * reset per byte. More than timeOut of them (10 → about 100 ms) drops a partial line and
	 * returns null.
	 */
	private byte[] getbytes(int timeOut) {
		try {
			byte bytesRead[] = new byte[256];
			int counter = 0;
			int byteCounter = 0;
			// Read until the line terminator or the end of the stream, waiting up to timeOut polls for data.
			while (true) {
				if (inputStream.available() > 0) {
					int r = inputStream.read();
					if (r != -1) {
						byte nextByte = (byte) r;
						bytesRead[byteCounter] = nextByte;
						byteCounter++;
						// Decodes the whole buffer, zero tail included, after each byte. The zeros
						// never form CRLF, so only received bytes end the loop.
						String data = new String(bytesRead);
						if (data.indexOf(ETX) <= -1)
							continue;
					}
					if (byteCounter > 0) {
						byte[] tempBytes = new byte[byteCounter];
						System.arraycopy(bytesRead, 0, tempBytes, 0, byteCounter);
						return tempBytes;
					}
					return null;
				}
				if (++counter > timeOut) {
					return null;
				} // end if
				try {
					Thread.sleep(10);
				} catch (Exception ex) {
				} // End try/catch
			} // End while
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public void print(String dataToSend) {
		if (!_isConnected)
			return;
		long sleepTime = writeSleepTime;
		try {
			// Waits 83 ms per line; for example, "A\nB\nC" splits into 3 lines for a 249 ms wait.
			// If splitting throws, 150 ms is used instead.
			sleepTime = dataToSend.split("\n").length * SLEEP_PER_LINE;
		} catch (Exception e) {
			sleepTime = writeSleepTime;
		}
		try {
			writeData(dataToSend.getBytes());
			Thread.sleep(sleepTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void printGraphic(byte[] mainArray, int bitmap_width, int bitmap_height) {

		if(!isConnected())
			return;
		
		// Builds an eight-byte header: 0x1d 0x76 0x30 0x30, then width and height each as a low
		// byte and a high byte. For example, width 405 becomes 149, 1.
		byte[] header = new byte[] {0x1d, 0x76, 0x30, 0x30, (byte)(bitmap_width % 256), (byte)(bitmap_width / 256), (byte)(bitmap_height % 256), (byte)(bitmap_height / 256)};
		
		byte[] printData = new byte[mainArray.length + header.length];
		System.arraycopy(header, 0, printData, 0, header.length);
		System.arraycopy(mainArray, 0, printData, header.length, mainArray.length);
		try {
			writeData(printData, 0, printData.length);
			// Waits 300 ms after the header and raster data are sent together in one write.
			Thread.sleep(writeSleepTime * 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getCharsPerLine() {
		return SH2000_MAX_CHARS_PER_LINE;
	}

	@Override
	protected void disableMSR() {
		
	}

	@Override
	public boolean isMsrCapable() {
		return true;
	}

	@Override
	public int getDeviceIndex() {
		return PeripheralDevice.SH2000;
	}

	@Override
	public boolean isTaxiMeterCapable() {
		return false;
	}

	
	@Override
	public boolean isPrinterCapable() {
		return true;
	}
}
