/*
 * Builds framed outgoing print commands and reassembles framed responses. The static
 * receiveBuffer, offset and len are shared by all callers: parseData hands each incoming chunk to
 * checkSOFEOF, which appends it, and once a chunk holds the 0xC1 end-of-frame byte the collected
 * bytes go through getResponseData and the state is reset. parsePrinterInfo instead decodes one
 * buffer on its own.
 */
package com.belberen.sdk.peripherals;

import java.util.Arrays;

class Transfer {

    /**
     * Accumulates one response frame across calls; only parseData resets it.
     */
    private static byte[] receiveBuffer = new byte[1024];
    public static final char MIN_DOUBLE_CHARACTER = 0x2000;
    private static int len = 0, offset = 0;
    
    /**
     * Counts each char above 0x2000 twice, e.g. "ab" plus one such char gives 3 + 1 = 4; 0x2000
     * itself counts once.
     */
    public static int stringDisplayLength(String str) {
    	
    	int strNumChars = str.length();
    	
        for (int i = 0; i < str.length(); ++i) {
        	//characters above MIN_DOUBLE_CHARACTER count as double width
    	  if ((int)str.charAt(i) > MIN_DOUBLE_CHARACTER) {
    	    ++strNumChars;
    	  }
    	}
    	return strNumChars;
    }

    public static byte[] generateEsc(int charsPerLine) {
        return null;
    }

    public static byte[] createSendData(byte[] escCMD, String printerName, int cmdType, String signedSDK, int charsPerLine) {
    	
        // A null escCMD falls back to generateEsc.
        Frame frame = Frame.generateEscFrame(escCMD == null ? generateEsc(charsPerLine) : escCMD, printerName, cmdType, signedSDK);
        if (frame == null) {
        	return null;
        }

        return Frame.encode(frame.toByteArray(), 0, frame.toByteArray().length);
    }

    /**
     * Decodes, strips a leading 0xC0 and a trailing 0xC1, then returns the payload only if
     * Frame.validData accepts it; e.g. decoded [C0, a, b, C1] gives len 2, off 1, so [a, b] is
     * checked.
     */
    public static byte[] getResponseData(byte[] responseBuffer) {
        Frame data = new Frame();
        
        byte[] byteArr = Frame.decode(responseBuffer, 0, responseBuffer.length);
        
        int len = byteArr.length;
        int off = 0;
        		
        //removes leading start-of-frame byte
        if (byteArr[0] == (byte) 0xC0) {
        	len--;
        	off++;
        }
        //removes trailing end-of-frame byte
        if (byteArr[byteArr.length - 1] == (byte) 0xC1) {
            len--;
        }

        byte[] byteArrResult = new byte[len];
        
        System.arraycopy(byteArr, off, byteArrResult, 0, len);

        if (data.validData(byteArrResult, 0, byteArrResult.length)) {
            return data.getData();
        }

        return null;
    }

    public static boolean checkSOFEOF(byte[] responseBuffer) {
    	
        // Without 0xC1, indexEOF stays at the last index, so the chunk is copied from the last
        // 0xC0 to the end.
        int bsize = responseBuffer.length - 1;

        boolean checkEOF = false;
        int indexSOF = 0;
        int indexEOF = bsize;

        for (int i = 0; i < responseBuffer.length; i++) {

            //start of frame
            if (responseBuffer[i] == (byte) 0xC0) {
                indexSOF = i;
            }
            //end of frame
            if (responseBuffer[i] == (byte) 0xC1) {
                indexEOF = i;
                checkEOF = true;
                break;
            }
        }

        // E.g. 0xC0 at 2 and 0xC1 at 7 give size 6; a chunk that would overflow receiveBuffer is
        // skipped, yet offset and len still advance.
        int size = (indexEOF - indexSOF) + 1;
        if (size > 0 && offset >= 0 && size <= receiveBuffer.length - offset) {
            System.arraycopy(responseBuffer, indexSOF, receiveBuffer, offset, size);
        }
        // offset advances by this chunk's size, so each chunk lands where the previous one
        // ended.
        offset += size;
        len += size;

        return checkEOF;
    }

    /**
     * Returns null until a frame is complete. Each record is one cmd byte, four ASCII length
     * digits, then the argument, e.g. "10003abc" yields "Track Number:1\nTrack Info:abc\n".
     */
    public static String parseData(byte[] responseBuffer) {
        String printerData = null;

        if (checkSOFEOF(responseBuffer)) {

            byte[] buf = getResponseData(Arrays.copyOf(receiveBuffer, len));

            if (buf != null) {

                StringBuffer result = new StringBuffer();
                int length = buf.length;
                int index = 0;
                int argLength = 0;

                while (index < length) {

                    // Stops when fewer than 5 bytes remain for a header.
                    if (length - index < 5) {
                        break;
                    }

                    //get cmd
                    int cmd = buf[index++];

                    //get arg length (4 ASCII digits)
                    argLength = Integer.parseInt(new String(new byte[]{buf[index++], buf[index++], buf[index++], buf[index++]}));

                    if (argLength < 0 || argLength > length - index) {
                        break;
                    }

                    //get arg
                    byte[] arg = new byte[argLength];
                    System.arraycopy(buf, index, arg, 0, arg.length);
                    index += argLength;

                    StringBuilder strBld = new StringBuilder("Track Number:");
                    strBld.append(cmd - '0').append("\nTrack Info:");
                    strBld.append(new String(arg)).append("\n");
                    result.append(strBld.toString());
                }

                printerData = result.toString();
            }

            // Clears the accumulation so the next frame starts at offset 0.
            receiveBuffer = new byte[1024];
            offset = 0;
            len = 0;
        }
        return printerData;
    }

    public static String parsePrinterInfo(byte[] responseBuffer) {
        byte[] buf = getResponseData(responseBuffer);
        return (buf != null) ? new String(buf, 0, buf.length) : null;
    }
}
