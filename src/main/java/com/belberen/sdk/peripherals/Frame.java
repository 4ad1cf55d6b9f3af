/*
 * Builds, parses and byte-stuffs the frames exchanged with a peripheral. generateFrame turns a
 * type name and string data into a frame: data types get the type byte followed by a body of one
 * digit id, four ASCII decimal length digits, the payload and a two-byte XOR checksum, while
 * control types are the type byte alone. encode wraps frame bytes in SOF/EOF markers and escapes
 * any marker or escape byte inside, and decode undoes the escaping. validData reads
 * already-decoded incoming bytes, checks data frames by length and checksum, and fills the
 * instance fields. Two static tables map type names such as "D" or "GetInfo" to type bytes and
 * back, and a static counter shared by all frames supplies the data id.
 */
package com.belberen.sdk.peripherals;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

class Frame {

	public static final int FRAME_REQUEST = 1;
	public static final int FRAME_RESPONSE = 2;

	/**
	 * Set only by the constructor or setFrameMode, and read only by getFrameMode and toString.
	 */
	private int frameMode;//FRAME_REQUEST or FRAME_RESPONSE
	/**
	 * Starts at 0; a name missing from htCmd turns it into 0xff through getFrameTypeByte.
	 */
	private byte frameType;
	private String frameTypeName;

	public final static int BYTES_OF_DATA_LENGTH = 4;
	public final static int TYPE_LANGUAGE_ENGLISH = 0;
	public final static int TYPE_LANGUAGE_CHINESE = 1;
	public final static int TYPE_IMAGE = 2;
	public final static int TYPE_IDLE_TIME = 3;
	public final static int TYPE_POWEROFF_TIME = 4;

	public final static int TYPE_LANGUAGE_DENMARK2 = 10;

	public final static int TYPE_LANGUAGE_FRANCE = 11;
	public final static int TYPE_LANGUAGE_GERMANY = 12;
	public final static int TYPE_LANGUAGE_UK = 13;
	public final static int TYPE_LANGUAGE_DENMARK1 = 14;
	public final static int TYPE_LANGUAGE_SWEDEN = 15;
	public final static int TYPE_LANGUAGE_ITALY = 16;
	public final static int TYPE_LANGUAGE_SPAIN = 17;
	public final static int TYPE_LANGUAGE_JAPAN = 18;
	public final static int TYPE_LANGUAGE_NORWAY = 19;
	
	public final static int TYPE_ALIGN_LEFT = 5;
	public final static int TYPE_ALIGN_CENTER = 6;
	public final static int TYPE_ALIGN_RIGHT = 7;
	public final static int TYPE_ALIGN_FONTMULTIPLE = 8;

	public final static byte B_ETX = 0x03;
	public final static byte B_ENQ = 0x05;
	public final static byte B_ACK = 0x06;
	public final static byte B_NACK = 0x015;
	public final static byte B_EOT = 0x04;

	public final static byte B_SOF = (byte) 0xc0;
	public final static byte B_EOF = (byte) 0xc1;
	/**
	 * Escape byte: a special byte is sent as B_TRANSFER followed by the byte XOR B_XOR, so 0xc0
	 * becomes 7d e0.
	 */
	public final static byte B_TRANSFER = (byte) 0x7d;
	public final static byte B_XOR = (byte) 0x20;

	/**
	 * Data part: for a parsed data frame only the payload, for a generated one the whole body with
	 * id, length digits and checksum.
	 */
	private byte[] bufData;
	private byte dataID;
	private int dataLength;
	/**
	 * Unescaped frame, starting at the type byte, without SOF/EOF.
	 */
	private byte[] bufFrame;
	private byte[] checkSum;

	public final static byte FRAME_ACK = B_ACK;
	public final static byte FRAME_NACK = B_NACK;
	public final static byte FRAME_ENQ = B_ENQ;
	public final static byte FRAME_PRINT_DATA = 'D';
	public final static byte FRAME_PRINT_DATA_IDLETIME = 'U';
	public final static byte FRAME_PRINT_DATA_POWEROFFTIME = 'V';
	public final static byte FRAME_PRINT_DATA_MSR = 'H';
	public final static byte FRAME_RESPONSE_STATUS = 'S';
	public final static byte FRAME_QUERY_STATUS = 'Q';
	public final static byte FRAME_EOT = B_EOT;

	public final static byte FRAME_ETX = B_ETX;
	public final static byte FRAME_DL = 'L';
	public final static byte FRAME_PIN = 'M';
	public final static byte FRAME_SMARTCARD_READ = 'N';//SR

	public final static byte FRAME_GET_PRINTER_INFO = (byte) 0x9d;

	public final static byte FRAME_ENCRYPTED_MSR = (byte) 0x90;
	public final static byte NO_CRYPTO = 0x00;

	/**
	 * These three are already in wire form, since 05, 04 and 03 need no escaping, so encode on a
	 * one-byte frame would give the same bytes.
	 */
	public static final byte[] FRAME_ENQ_COMMAND = {B_SOF, FRAME_ENQ, B_EOF};
	public static final byte[] FRAME_EOT_COMMAND = {B_SOF, FRAME_EOT, B_EOF};
	public static final byte[] FRAME_ETX_COMMAND = {B_SOF, FRAME_ETX, B_EOF};

	/**
	 * Name to type byte; "P" and "SR" map to 'M' and 'N', not to their own letters.
	 */
	private static Hashtable<String, Byte> htCmd = new Hashtable<String, Byte>();

	static {
		htCmd.put("ACK", new Byte((byte) B_ACK));
		htCmd.put("NACK", new Byte((byte) B_NACK));
		htCmd.put("ENQ", new Byte((byte) B_ENQ));
		htCmd.put("D", new Byte((byte) FRAME_PRINT_DATA));
		htCmd.put("U", new Byte((byte) FRAME_PRINT_DATA_IDLETIME));
		htCmd.put("V", new Byte((byte) FRAME_PRINT_DATA_POWEROFFTIME));
		htCmd.put("H", new Byte((byte) FRAME_PRINT_DATA_MSR));
		htCmd.put("S", new Byte((byte) FRAME_RESPONSE_STATUS));
		htCmd.put("Q", new Byte((byte) FRAME_QUERY_STATUS));
		htCmd.put("EOT", new Byte((byte) B_EOT));

		htCmd.put("ETX", new Byte((byte) B_ETX));
		htCmd.put("DL", new Byte((byte) FRAME_DL));
		htCmd.put("P", new Byte((byte) FRAME_PIN));
		htCmd.put("SR", new Byte((byte) FRAME_SMARTCARD_READ));
		htCmd.put("GetInfo", new Byte((byte) FRAME_GET_PRINTER_INFO));
	}

	/**
	 * Type byte to name; 'U' and 'V' have no entry, so getFrameTypeString returns "" for them.
	 */
	private static Hashtable<Byte, String> htCmdStr = new Hashtable<Byte, String>();

	static {
		htCmdStr.put(new Byte((byte) B_ACK), "ACK");
		htCmdStr.put(new Byte((byte) B_NACK), "NACK");
		htCmdStr.put(new Byte((byte) B_ENQ), "ENQ");
		htCmdStr.put(new Byte((byte) FRAME_PRINT_DATA), "D");
		htCmdStr.put(new Byte((byte) FRAME_RESPONSE_STATUS), "S");
		htCmdStr.put(new Byte((byte) FRAME_PRINT_DATA_MSR), "H");
		htCmdStr.put(new Byte((byte) FRAME_QUERY_STATUS), "Q");
		htCmdStr.put(new Byte((byte) B_EOT), "EOT");

		htCmdStr.put(new Byte((byte) B_ETX), "ETX");
		htCmdStr.put(new Byte((byte) FRAME_DL), "DL");
		htCmdStr.put(new Byte((byte) FRAME_PIN), "P");
		htCmdStr.put(new Byte((byte) FRAME_SMARTCARD_READ), "SR");
		htCmdStr.put(new Byte((byte) FRAME_GET_PRINTER_INFO), "GetInfo");
	}

	public Frame() {
	}

	public Frame(int mode) {
		this.frameMode = mode;
	}

	/**
	 * Compares the raw frame bytes; both frames must have bufFrame set, or a NullPointerException
	 * follows. It takes a Frame, so it is only chosen when the argument's static type is Frame.
	 */
	public boolean equals(Frame frame) {
		if (bufFrame.length != frame.bufFrame.length)
			return false;
		return compareByteArray(bufFrame, 0, frame.bufFrame, 0, bufFrame.length);
	}

	//check the validity of data, make sure the data has integrity
	public boolean validData(byte data[], int offset, int size) {
		boolean ret = false;
		if (data == null) {
			return false;
		}
		// Ensures size bytes exist from offset on; size 0 is rejected, so the type byte at
		// data[offset] always exists.
		if (offset < 0 || size <= 0 || size > data.length - offset) {
			return false;
		}
		// Type and name are stored before validation, so they change even when the frame is
		// rejected.
		this.frameType = data[offset];
		this.frameTypeName = htCmdStr.get(new Byte(this.frameType));
		// A type byte not listed here leaves ret false and keeps the previous bufFrame.
		switch (this.frameType) {
			case FRAME_ACK:
			case FRAME_NACK:
				ret = true;
				bufFrame = new byte[]{this.frameType};
				break;

			case FRAME_ENQ:
				ret = true;
				bufFrame = new byte[]{this.frameType};
				break;

			case FRAME_PRINT_DATA:
			case FRAME_PRINT_DATA_MSR:
			case FRAME_PIN:
			case FRAME_SMARTCARD_READ:
			case FRAME_GET_PRINTER_INFO:
				// Data frames fill bufData, dataID, dataLength and checkSum, but not bufFrame.
				ret = (boolean) checkPrintData(data, offset, size);
				break;

			case FRAME_RESPONSE_STATUS:
				ret = (boolean) checkResponseStatus(data, offset, size);
				break;

			case FRAME_QUERY_STATUS:
				ret = true;
				this.bufFrame = new byte[]{this.frameType};
				break;

			case FRAME_EOT:
			case FRAME_ETX:
				ret = true;
				bufFrame = new byte[]{this.frameType};
				break;
		}
		return ret;
	}

	private boolean checkPrintData(byte data[], int offset, int size) {
		int pos = offset + 1;
		boolean ret = false;
		// Minimum is 8 bytes: type, id, four length digits and two checksum bytes, with an empty
		// payload.
		if (size < 2 + BYTES_OF_DATA_LENGTH + 2) {
			return false;
		}
		this.dataID = data[pos++];
		String strDataLength;
		int megLength;
		//make sure the print data maybe correct
		if (this.dataID >= '0' && this.dataID <= '9') {
			try {
				strDataLength = new String(data, pos, BYTES_OF_DATA_LENGTH);
				// Integer.parseInt throws on non-digits, and that is caught below as length -1; a
				// sign such as "-001" parses, but the >= 0 test rejects it.
				megLength = this.dataLength = Integer.parseInt(strDataLength);
			} catch (Exception e) {
				System.err.println("Exception in check");
				megLength = -1;
			}
			// The declared length must account for every byte; for payload "AB", the frame
			// 'D','1','0','0','0','2','A','B',c1,c2 has size 10 = 2 + 8.
			if (megLength >= 0 && megLength + 2 + BYTES_OF_DATA_LENGTH + 2 == size) {
				pos += BYTES_OF_DATA_LENGTH;
				byte[] checkSum = calCheckSum(data, pos, megLength);
				// The checksum is taken over the payload only and compared with the last two bytes
				// of the range.
				if (checkSum[0] == data[offset + size - 2] && checkSum[1] == data[offset + size - 1]) {
					//get the data
					this.bufData = new byte[this.dataLength];
					System.arraycopy(data, pos, this.bufData, 0, this.bufData.length);

					this.checkSum = new byte[2];
					this.checkSum[0] = checkSum[0];
					this.checkSum[1] = checkSum[1];

					ret = true;
				} else {
					System.err.println("checksum is different");
				}
			}
		}
		return ret;
	}

	private boolean checkResponseStatus(byte data[], int offset, int size) {
		// Everything after the type byte is kept as-is, with no length or checksum check; a
		// one-byte frame gives an empty array.
		bufData = new byte[size - 1];
		System.arraycopy(data, offset + 1, bufData, 0, bufData.length);
		return true;
	}

	/**
	 * Copies raw frame bytes as they are and takes the type from the name; bufData is left
	 * unchanged.
	 */
	public boolean storeData(byte data[], int offset, int size, String typeName) {
		if (data == null)
			return false;

		if (data.length < (offset + size))
			return false;
		frameType = getFrameTypeByte(typeName);
		frameTypeName = typeName;
		bufFrame = new byte[size];
		System.arraycopy(data, offset, bufFrame, 0, size);
		return true;
	}

	/**
	 * Copies raw bytes and clears bufData, but leaves frameType and frameTypeName as they were.
	 */
	public boolean storeData(byte data[], int offset, int size) {
		if (data == null)
			return false;
		if (data.length < (offset + size))
			return false;
		bufFrame = new byte[size];
		System.arraycopy(data, offset, bufFrame, 0, size);
		bufData = null;
		return true;
	}

	/**
	 * Builds type byte plus cmdData; an unknown name puts 0xff in both frameType and the first
	 * byte.
	 */
	public boolean storeData(String frameName, byte cmdData[]) {
		frameType = getFrameTypeByte(frameName);
		frameTypeName = frameName;
		bufFrame = new byte[cmdData.length + 1];
		bufFrame[0] = getFrameTypeByte(frameName);
		System.arraycopy(cmdData, 0, bufFrame, 1, cmdData.length);
		return true;
	}

	/**
	 * bufData becomes the generated body (id, length digits, payload, checksum), and the frame is
	 * the type byte followed by that body.
	 */
	public boolean storePrintData(String typeName, byte data[], int offset, int length) {
		bufData = generateFromPrintData(data, offset, length);
		dataID = bufData[0];
		dataLength = length;
		return storeData(typeName, bufData);
	}

	public String getFrameTypeName() {
		if (frameTypeName != null)
			return frameTypeName;
		return getFrameTypeString(frameType);
	}

	public byte getFrameType() {
		return frameType;
	}

	/**
	 * Pairs a response with the request it answers: S answers Q, and ETX answers D.
	 */
	public boolean matchRequest(Frame req) {
		if ((req.getFrameType() == FRAME_QUERY_STATUS && this.frameType == FRAME_RESPONSE_STATUS)
				|| (req.getFrameType() == FRAME_PRINT_DATA && this.frameType == FRAME_ETX))
			return true;
		return false;
	}

	public boolean like(Frame frame) {
		if (getFrameType() == frame.getFrameType()) {
			return true;
		}
		return false;
	}

	/**
	 * If either array has fewer than len bytes after its offset, the arrays match only when both
	 * remaining lengths are equal, and then only those bytes are compared.
	 */
	private static boolean compareByteArray(byte b1[], int offset1, byte b2[], int offset2, int len) {
		int stdLen, cmpLen;
		stdLen = b1.length - offset1;
		cmpLen = b2.length - offset2;
		if (stdLen < len || cmpLen < len) {
			if (stdLen != cmpLen)
				return false;
			len = stdLen;
		}
		for (int i = 0; i < len; i++) {
			if (b1[offset1 + i] != b2[offset2 + i]) {
				return false;
			}
		}
		return true;
	}

	//return the data part of the frame
	public byte[] getData() {
		return this.bufData;
	}

	/**
	 * Returns a copy, and an empty array when no frame is stored; getFrameBuf gives the internal
	 * array and null instead.
	 */
	public byte[] toByteArray() {
		byte[] ret;
		if (bufFrame == null)
			return new byte[0];
		ret = new byte[bufFrame.length];
		System.arraycopy(bufFrame, 0, ret, 0, bufFrame.length);
		return ret;
	}

	public int getFrameMode() {
		return frameMode;
	}

	public void setFrameMode(int mode) {
		this.frameMode = mode;
	}

	public String toString() {
		StringBuffer strBuf = new StringBuffer();
		switch (this.frameMode) {
			case FRAME_REQUEST:
				strBuf.append("FrameType[REQUEST]");
				break;
			case FRAME_RESPONSE:
				strBuf.append("FrameType[RESPONSE]");
				break;
			default:
				strBuf.append("FrameType[Wrong!!! Unsported]");
		}

		strBuf.append("\t frameType [");
		// The byte is sign-extended to int, so type 0x9d prints as ffffff9d.
		strBuf.append(Integer.toHexString(this.getFrameType()));
		strBuf.append("] ");

		strBuf.append("[");
		strBuf.append(this.getFrameTypeName());
		strBuf.append("]");

		strBuf.append("\t FrameLength [");
		if (bufFrame == null)
			strBuf.append("0");
		else
			strBuf.append(bufFrame.length);
		strBuf.append("]");


		strBuf.append("\t BufferData[");
		if (bufFrame == null)
			strBuf.append("null");
		else
			strBuf.append(ByteConvert.buf2String("", bufFrame, 0, bufFrame.length, false));
		strBuf.append("]");
		return strBuf.toString();
	}

	//////////////////////////////////////////////////////////////////////////////////
	//
	// 			Generate all kinds of Frame
	//
	//////////////////////////////////////////////////////////////////////////////////
	public static Frame generateRequest(String frameType, int len, String data) {
		return generateFrame(null, FRAME_REQUEST, frameType, len, data);
	}

	/**
	 * head bytes go in front of the string data inside the payload.
	 */
	public static Frame generateEscFrame(byte[] head, String frameType, int len, String data) {
		return generateFrame(head, FRAME_REQUEST, frameType, len, data);
	}

	private static int printDataID = 0;

	private static synchronized int getPrintDataID() {
		// The id cycles 1, 2, ..., 9, 0, 1, and the first call returns 1. The counter is static
		// and synchronized, so it is shared by every frame in the process.
		printDataID++;
		if (printDataID >= 10)
			printDataID = 0;
		return printDataID;
	}

	public static byte[] generateFromPrintData(byte[] buf, int offset, int length) {
		//layout: data id (1), data length as decimal digits (4), data, checksum (2)
		int size = 1 + BYTES_OF_DATA_LENGTH + length + 2;
		byte[] ret;
		String strDataLength;
		byte[] dataLength = null;
		try {
			ret = new byte[size];
			// The first id is '1', then '2' to '9', then '0'.
			ret[0] = (byte) (getPrintDataID() + '0');//append the data id.

			//generate data length string(4 bytes), zero-padded by adding 10^4 and dropping the leading digit
			int len = length + (int) Math.pow((double) 10, BYTES_OF_DATA_LENGTH);
			strDataLength = String.valueOf(len);
			dataLength = strDataLength.getBytes("ISO-8859-1");
			// Copies the digits after the leading 1: length 42 gives 10042, then "0042". The
			// four-digit field is correct only for lengths up to 9999.
			System.arraycopy(dataLength, 1, ret, 1, dataLength.length - 1);//add the data length
			System.arraycopy(buf, offset, ret, 1 + BYTES_OF_DATA_LENGTH, length);

			// The checksum covers only the payload, not the id or length digits, which matches the
			// check in checkPrintData.
			byte[] checkSum = calCheckSum(buf, offset, length);

			ret[size - 2] = checkSum[0];
			ret[size - 1] = checkSum[1];
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}

	/**
	 * Data types get a numbered, checksummed body; "S" is not built here, and control types become
	 * a one-byte frame. An unknown or null name returns null.
	 */
	public static Frame generateFrame(byte[] head, int frameMode, String frameType, int len, String data) {
		if (frameType == null)
			return null;
		if ((frameType.equals("D")) || (frameType.equals("U")) || (frameType.equals("V")) || (frameType.equals("H"))
				|| (frameType.equals("P"))
				|| (frameType.equals("SR")) || frameType.equals("GetInfo")) {
			//the data frame
			return generatePrintDataFrame(head, frameType, len, data);
		} else if (frameType.equals("S")) {
			//the response frame is not generated here
			return null;
		} else if ((frameType.equals("ACK")) || frameType.equals("NACK") || frameType.equals("ENQ")
				|| frameType.equals("Q")
				|| frameType.equals("EOT") || frameType.equals("ETX")) {
			Frame frame = new Frame();
			// An empty command leaves just the type byte, e.g. "ENQ" gives the single byte 05.
			frame.storeData(frameType, new byte[0]);
			return frame;
		} else
			return null;
	}

	//generate a frame carrying data: optional head bytes followed by the string data
	private static Frame generatePrintDataFrame(byte[] head, String frameType, int len, String data) {
		Frame frame = new Frame();
		byte[] buf = null;
		// head is part of the payload, so it counts in the length digits and in the checksum.
		if (head != null) {
			byte[] str = string2Bytes(data);
			buf = new byte[head.length + str.length];
			System.arraycopy(head, 0, buf, 0, head.length);
			System.arraycopy(str, 0, buf, head.length, str.length);
		} else {
			buf = string2Bytes(data);
		}
		if (buf == null)
			buf = new byte[0];
		frame = new Frame();
		frame.storePrintData(frameType, buf, 0, buf.length);
		return frame;
	}

	/**
	 * ISO-8859-1 maps each char to one byte, so the byte count equals the string length; null
	 * gives an empty array.
	 */
	private static byte[] string2Bytes(String data) {
		byte[] ret;
		if (data == null)
			return new byte[0];
		try {
			ret = data.getBytes("ISO-8859-1");
		} catch (Exception e) {
			ret = new byte[data.length()];
			e.printStackTrace();
		}

		return ret;
	}

	//return the Frame Buffer for writing to or reading from the Peripherals
	public byte[] getFrameBuf() {
		if (bufFrame == null)
			return null;
		if (bufFrame.length <= 0)
			return null;
		return bufFrame;
	}

	public void setFrameTypeName(String name) {
		this.frameTypeName = name;
		frameType = getFrameTypeByte(name);
	}

	/**
	 * Unknown names give 0xff; a null name throws NullPointerException from Hashtable.get.
	 */
	public static byte getFrameTypeByte(String frameType) {
		Object ret = htCmd.get(frameType);
		if (ret == null) {
			return (byte) 0xff;
		}
		return ((Byte) ret).byteValue();
	}

	public static String getFrameTypeString(byte frameType) {
		Object ret = htCmdStr.get(new Byte(frameType));
		if (ret == null) {
			return "";
		}
		return (String) ret;
	}

	//two XOR checksums: one over the even-indexed bytes, one over the odd-indexed bytes
	public static byte[] calCheckSum(byte data[], int offset, int length) {
		byte check1 = 0, check2 = 0;
		boolean bFoo = true;

		for (int i = 0; i < length; i++) {
			if (bFoo) {
				check1 ^= data[offset + i];
			} else {
				check2 ^= data[offset + i];
			}
			bFoo = !bFoo;
		}
		return new byte[]{check1, check2};
	}

	/**
	 * Null input gives just SOF and EOF; a negative offset or length, or a range past the end,
	 * gives null.
	 */
	public static byte[] encode(byte[] input, int offset, int len) {
		//the beginning and ending are not encoded
		//the XOR character is 20 in hex
		if (input == null)
			return new byte[]{(byte) B_SOF, B_EOF};

		if (offset < 0 || len < 0)
			return null;

		if (offset >= 0 && len >= 0)
			if ((offset + len) > input.length)
				return null;

		// Each special byte takes two output bytes, so the size is len plus the markers plus one
		// per special byte.
		int size = len + 2 + countSpecialBytes(input, offset, len);
		byte[] ret = new byte[size];
		int index = 0;
		ret[index++] = (byte) B_SOF;
		for (int i = offset; i < offset + len; i++) {
			switch (input[i]) {
				case B_SOF:
				case B_EOF:
				case B_TRANSFER:
					ret[index++] = (byte) B_TRANSFER;
					// For input 41 c0, the output is c0 41 7d e0 c1.
					ret[index++] = (byte) ((input[i] ^ B_XOR) & 0xff);
					break;
				default:
					ret[index++] = input[i];
			}
		}
		ret[index++] = (byte) B_EOF;
		return ret;
	}

	/**
	 * Decodes in place: the result is written into ret from position 0, even when offset is
	 * larger, so the caller's array is changed. Unescaped SOF/EOF bytes in the range are copied
	 * unchanged.
	 */
	public static byte[] decode(byte[] ret, int offset, int len) {
		//the beginning and ending are not encoded
		//the XOR character is 20 in hex
		if (ret == null)
			return null;

		if (offset < 0 || len < 0)
			return null;

		if (offset >= 0 && len >= 0)
			if ((offset + len) > ret.length)
				return null;

		int end = offset + len;
		int index = 0;
		for (int i = offset; i < end; i++) {
			if (ret[i] == B_TRANSFER) {
				// A trailing escape byte with nothing after it is dropped.
				if (i + 1 >= end)
					break;
				// index never passes i, so a byte is always read before its slot is overwritten;
				// 7d e0 becomes c0.
				ret[index] = (byte) ((ret[++i] ^ B_XOR) & 0xff);
			} else {
				ret[index] = ret[i];
			}
			index++;
		}
		byte[] retArray = new byte[index];
		System.arraycopy(ret, 0, retArray, 0, index);
		return retArray;
	}

	/**
	 * Must treat the same bytes as special as encode does, or encode's output array is sized
	 * wrongly.
	 */
	private static int countSpecialBytes(byte[] input, int offset, int len) {
		//the beginning and ending are not encoded
		int count = 0;
		for (int i = offset; i < (offset + len); i++) {
			switch (input[i]) {
				case B_SOF:
				case B_EOF:
				case B_TRANSFER:
					count++;
					break;
				default:
			}
		}
		return count;
	}

}
