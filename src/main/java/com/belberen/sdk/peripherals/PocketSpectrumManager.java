/*
 * Lets a printer-and-swiper peripheral be driven through the base class. Card reading is only a
 * status flag: listenForData reports success at once, so the base class listener thread stops
 * after one pass. Printing writes straight to the output stream that connect opens.
 */
package com.belberen.sdk.peripherals;

import android.content.Context;

class PocketSpectrumManager extends PeripheralDevice {

	protected final int READY = 0;
	protected final int PRINT_PENDING = 1;
	protected final int CARD_READ_INIT = 2;
	protected final int CARD_READ_PENDING = 3;

	/**
	 * Starts at READY and enableMSR sets CARD_READ_PENDING. Only disableMSR resets it, so a second
	 * enableMSR before a disableMSR returns false.
	 */
	private int status = READY;

	public String text = "";

	private final int POCKET_PRINTER_MAX_CHARS_PER_LINE = 32;

	public PocketSpectrumManager(Context context, String deviceAddress,
			PeripheralDeviceListener pdl, boolean verbose, int type) {
		this._deviceAddress = deviceAddress;
		this._pdl = pdl;
		this._verbose = verbose;
		this._type = type;
		this._context = context;
	}

	private void writeData(byte msg) {
		synchronized (outputStream) {
			try {
				outputStream.write(msg);
				outputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();

			} // End try/catch

		} // end synchronized
	} // End method writeData

	protected synchronized boolean enableMSR() {
		if (_isConnected && status != CARD_READ_PENDING) {
			status = CARD_READ_PENDING;
			listenForData();
			return true;
		}
		return false;
	}

	protected synchronized void disableMSR() {
		status = READY;
	}

	public void dataSent() {
	}

	/**
	 * Appends CRLF to end the printed line, then blocks the caller for 3 seconds whether or not
	 * the write succeeded.
	 */
	public void print(String thisString) {
		try {
			thisString = thisString + "\r\n";
			try {
				outputStream.write(thisString.getBytes());
				outputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Thread.sleep(3000);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public int getCharsPerLine() {
		return POCKET_PRINTER_MAX_CHARS_PER_LINE;
	}

	@Override
	protected boolean listenForData() {
		return true;
	} // End method listenForData

	StringBuffer cardData = new StringBuffer();

	@Override
	public boolean isPrinterCapable() {
		return true;
	}

	@Override
	public boolean isMsrCapable() {
		return true;
	}

	@Override
	public int getDeviceIndex() {
		return PeripheralDevice.POCKET_SPECTRUM;
	}

	@Override
	public boolean isTaxiMeterCapable() {
		return false;
	}

	@Override
	public void printGraphic(byte[] rasterData, int image_width, int image_height) {
		//needs implemented
		
	}

}
