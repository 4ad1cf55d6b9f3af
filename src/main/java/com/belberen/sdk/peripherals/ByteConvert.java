package com.belberen.sdk.peripherals;

/**
 * Byte dumps for logs.
 */
class ByteConvert {

	/**
	 * Writes len bytes of buf from offset as upper-case hex pairs separated by spaces, after
	 * prefix. With lineBreaks, every 16 bytes start a new line that begins with prefix again.
	 */
	static String buf2String(String prefix, byte[] buf, int offset, int len, boolean lineBreaks) {
		StringBuilder sb = new StringBuilder(prefix);
		for (int i = 0; i < len; i++) {
			if (i > 0)
				sb.append(lineBreaks && i % 16 == 0 ? "\n" + prefix : " ");
			sb.append(String.format("%02X", buf[offset + i]));
		}
		return sb.toString();
	}
}
