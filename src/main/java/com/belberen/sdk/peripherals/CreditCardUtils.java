/*
 * Turns raw card-reader output into TrackInfo records holding track text, card number, cardholder
 * name and an expiry reordered from YYMM to MMYY. ParseCard picks a parser by the index of the
 * peripheral that DeviceUtils reports. The choices are a standard parser keyed on the '%', ';' and
 * '?' sentinels, a Pocket variant, a Woosim variant that splits on a control character, or
 * ParseBelbeRenCardRead for STX-separated records. parseUnimagData builds such STX records from a
 * reader's byte frame and calls ParseStandardCardRead on the masked tracks, so its field layout
 * and ParseBelbeRenCardRead's split must stay in step. The isXxx checks classify a card number by
 * its 12-character prefix and its length.
 */
package com.belberen.sdk.peripherals;

import android.util.Log;

import com.belberen.sdk.Transaction;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

class CreditCardUtils
{
	public CreditCardUtils()
	{
	}

	// These methods are for determining the short card type bin range from a card number
	public String GetShortCardTypeName( String cardNumber )
	{
		// The tests run in this order and the first match wins; an unmatched number returns a
		// single space. Every check takes substring(0,12) first, so a number shorter than 12
		// characters throws StringIndexOutOfBoundsException from IsVisa before any other test
		// runs.
		if ( IsVisa(cardNumber) )
			return "VI";
		else if ( IsMasterCard(cardNumber) )
			return "MC";
		else if ( IsAmericanExpress(cardNumber) )
			return "AX";
		else if ( IsDiscover(cardNumber) )
			return "DI";
		else if ( IsDinersClub(cardNumber) )
			return "DC";
		else if ( IsJCB(cardNumber) )
			return "JC";
		else
			return " ";
	}

	/**
	 * Instance wrappers over the static checks below, called by GetShortCardTypeName.
	 */
	public boolean IsVisa(String cardNumber)			{ return isVisa(cardNumber);			}
	public boolean IsMasterCard(String cardNumber) 		{ return isMasterCard(cardNumber);		}
	public boolean IsAmericanExpress(String cardNumber)	{ return isAmericanExpress(cardNumber);	}
	public boolean IsDiscover(String cardNumber)		{ return isDiscover(cardNumber);		}
	public boolean IsDinersClub(String cardNumber)		{ return isDinersClub(cardNumber);		}
	public boolean IsJCB(String cardNumber)				{ return isJCB(cardNumber);				}

	/**************************************************************
	 *  Track Information
	 ***************************************************************/
	public class TrackInfo implements Serializable
	{
		/**
		 * Five-field form used by the plain parsers; ksn and last4 keep the Java default null and
		 * encrypted stays false.
		 */
		public TrackInfo(String track1DataIn, String track2DataIn, String cardNumberIn, String expDateIn, String nameIn)
		{
			track1Data = track1DataIn;
			track2Data = track2DataIn;
			cardNumber = cardNumberIn;
			expDate = expDateIn;
			name = nameIn;
		}

		/**
		 * Full form built by both ParseBelbeRenCardRead overloads, carrying the KSN, last four
		 * digits and encryption flag from the STX record.
		 */
		public TrackInfo(String track1DataIn, String track2DataIn, String cardNumberIn, String expDateIn, String nameIn, String ksnIn, String last4In, boolean encryptedIn)
		{
			track1Data = track1DataIn;
			track2Data = track2DataIn;
			cardNumber = cardNumberIn;
			expDate = expDateIn;
			name = nameIn;
			ksn = ksnIn;
			last4 = last4In;
			encrypted = encryptedIn;
		}

		/**
		 * Public mutable fields; parseUnimagData reads cardNumber, name, expDate, track1Data and
		 * track2Data straight from a parsed instance.
		 */
		public String track1Data;
		public String track2Data;
		public String cardNumber;
		public String expDate;
		public String name;
		public String ksn;
		public String last4;
		public boolean encrypted;

		/**
		 * Writes the five text fields with writeChars as UTF-16, each followed by CRLF; ksn, last4
		 * and encrypted are not written, so a deserialized copy holds their defaults. A null field
		 * is written by string concatenation as the characters of "null" and reads back as that
		 * string.
		 */
		private void writeObject(ObjectOutputStream out)
				throws IOException
		{
			out.writeChars(track1Data  + "\r\n");
			out.writeChars(track2Data  + "\r\n");
			out.writeChars(cardNumber  + "\r\n");
			out.writeChars(expDate  + "\r\n");
			out.writeChars(name  + "\r\n");
		}

		/**
		 * Reads back the UTF-16 chars that writeObject writes, one CRLF-terminated line per field.
		 */
		private void readObject(ObjectInputStream in)
				throws IOException, ClassNotFoundException
		{
			track1Data = readCharLine(in);
			track2Data = readCharLine(in);
			cardNumber = readCharLine(in);
			expDate = readCharLine(in);
			name = readCharLine(in);
		}

		/**
		 * Reads chars until '\n' and drops one trailing '\r', pairing with the CRLF that
		 * writeObject appends; field text that contains '\n' would be cut there. Reaching end of
		 * stream before '\n' makes readChar throw EOFException.
		 */
		private String readCharLine(ObjectInputStream in) throws IOException
		{
			StringBuilder sb = new StringBuilder();
			char c;
			while ((c = in.readChar()) != '\n') {
				sb.append(c);
			}
			if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '\r') {
				sb.setLength(sb.length() - 1);
			}
			return sb.toString();
		}
	}

	/**
	 * With no peripheral the standard sentinel parser is used; otherwise the device index selects
	 * the parser, and any index not listed in the switch returns null.
	 */
	public TrackInfo ParseCard(String cardString)
	{
		PeripheralDevice peripheralDevice = DeviceUtils.getPeripheralDevice();

		if (peripheralDevice == null) {
			return ParseStandardCardRead(cardString);
		}
		int deviceIndex = peripheralDevice.getDeviceIndex();

		switch (deviceIndex) {
			case 13:
				return ParseBelbeRenCardRead(cardString);
			case 4:
			case 8:
				return ParseStandardCardRead(cardString);
			case 3:
				return ParseWoosimCardRead(cardString);
			case 1:
			case 2:
				return ParsePocketCardRead(cardString);
			case 7:
			case 10:
				return ParseStandardCardRead(cardString);
		}
		return null;
	}

	public TrackInfo ParseStandardCardRead( String cardString )
	{
		// Track 1 is the text after the first '%' up to the next '?', without either sentinel.
		String track1 = getDataBetweenTags(cardString, "%", "?");
		int nStart = 0;
		if (cardString.indexOf(";") != -1) {
			nStart = cardString.indexOf(";");
		}
		// Track 2 is the text after the first ';' up to the next '?'; with no ';' it is empty.
		String track2 = getDataBetweenTags(cardString.substring(nStart), ";", "?");
		
		// A null result means no readable track; parseUnimagData passes this null on to its own
		// caller.
		if(track1.equals("") && track2.equals(""))
			return null;
		
		String cardNumber = "";
		String expDate = "";
		String name = "";
		
		if(!track1.equals(""))//track1: B<card number>^<name>^<YYMM>...
		{
			// substring(1, ...) below skips the format character ahead of the number, the 'B' in
			// the shape above. If fewer than four characters follow the second '^', the expiry
			// substring throws StringIndexOutOfBoundsException.
			int separatorIndex1 = 0;
			separatorIndex1 = track1.indexOf("^", separatorIndex1);
			int separatorIndex2 = separatorIndex1+1;
			separatorIndex2 = track1.indexOf("^", separatorIndex2);

			if(separatorIndex1 != -1 && separatorIndex2 != -1)
			{
                cardNumber = removeChar(track1.substring(1, separatorIndex1), ' ');
                name = track1.substring(separatorIndex1 + 1, separatorIndex2);
				int expDateSTart = separatorIndex2+1;
				int expDateEnd = expDateSTart+4;
				expDate = track1.substring(expDateSTart, expDateEnd);
			}
		}
		
		// When both tracks parse, track 2 overwrites the card number and expiry taken from track
		// 1, while the name comes only from track 1.
		if(!track2.equals(""))//track2: <card number>=<YYMM>...
		{
			int separatorIndex1 = 0;
			separatorIndex1 = track2.indexOf("=", separatorIndex1);
			
			if(separatorIndex1 != -1)
			{
                cardNumber = removeChar(track2.substring(0, separatorIndex1), ' ');
                int expDateSTart = separatorIndex1+1;
				int expDateEnd = expDateSTart+4;
				expDate = track2.substring(expDateSTart, expDateEnd);
			}
		}
		
		// Example: track 2 "1234=2512..." gives expDate "2512" (YYMM), reordered to "1225" (MMYY).
		// An expiry of any other length, including the empty default, is left unchanged.
		if ( expDate.length() == 4 )
			expDate = expDate.substring(2,4) + expDate.substring(0, 2);
		
		TrackInfo info = 
			new TrackInfo(track1, track2, cardNumber, expDate, name);
		
		return info;
	}

	/**
	 * Checks sentinel positions only. A swipe counts when '%', '^', '?' and '=' are all present
	 * and a second '?' follows the first; that second '?' is searched for only when '=' lies after
	 * the first '?'. Keyed entry counts when '%' is present and '=' comes before the first '?'.
	 * That also holds when '=' is absent (-1) and a '?' exists. A null string throws
	 * NullPointerException inside the try, which is printed and yields false.
	 */
	public boolean IsValidPocketPrinterCardRead(String cardString)
	{
		try {
			int separatorA = cardString.indexOf("%", 0);
			int separatorB = cardString.indexOf("^", 0);
			int separatorC1 = cardString.indexOf("?", 0);
			int separatorCE = cardString.indexOf("=", 0);

			int separatorC2 = -1;
			if (separatorCE > separatorC1 && separatorC1 != -1) {
				separatorC2 = cardString.indexOf("?", separatorC1 + 1);
			}

			//good swipe
			if ((separatorA != -1) && (separatorB != -1) && (separatorC1 != -1) && (separatorCE != -1) && (separatorC2 != -1)) {
				return true;
			}

			//good keyed entry
			if (separatorA != -1 && (separatorCE < separatorC1)) {
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * Uses the same field rules as ParseStandardCardRead, with two differences. Track 2 is the
	 * text between the first '?' at index 1 or later and the next '?'. A track 1 longer than 10
	 * characters that starts with a digit is moved into track 2, leaving track 1 empty.
	 */
	private TrackInfo ParsePocketCardRead(String cardString)
	{

		String track1 = getDataBetweenTags(cardString, "%", "?");
		int nStart = 0;
		if (cardString.indexOf("?", 1) != -1) {
			nStart = cardString.indexOf("?", 1);
		}
		String track2 = getDataBetweenTags(cardString.substring(nStart), "?", "?");
		if (track1.length() > 10 && track1.charAt(0) != 'B' && (track1.charAt(0) >= '0' && track1.charAt(0) <= '9')) {
			track2 = track1;
			track1 = "";
		}

		if(track1.equals("") && track2.equals(""))
			return null;

		String cardNumber = "";
		String expDate = "";
		String name = "";

		if(!track1.equals(""))//track1: B<card number>^<name>^<YYMM>...
		{
			int separatorIndex1 = 0;
			separatorIndex1 = track1.indexOf("^", separatorIndex1);
			int separatorIndex2 = separatorIndex1+1;
			separatorIndex2 = track1.indexOf("^", separatorIndex2);

			if(separatorIndex1 != -1 && separatorIndex2 != -1)
			{
                cardNumber = removeChar(track1.substring(1, separatorIndex1), ' ');
                name = track1.substring(separatorIndex1 + 1, separatorIndex2);
				int expDateSTart = separatorIndex2+1;
				int expDateEnd = expDateSTart+4;
				expDate = track1.substring(expDateSTart, expDateEnd);
			}
		}

		if(!track2.equals(""))//track2: <card number>=<YYMM>...
		{
			int separatorIndex1 = 0;
			separatorIndex1 = track2.indexOf("=", separatorIndex1);

			if(separatorIndex1 != -1)
			{
                cardNumber = removeChar(track2.substring(0, separatorIndex1), ' ');
                int expDateSTart = separatorIndex1+1;
				int expDateEnd = expDateSTart+4;
				expDate = track2.substring(expDateSTart, expDateEnd);
			}
		}

		if ( expDate.length() == 4 )
			expDate = expDate.substring(2,4) + expDate.substring(0, 2);

		TrackInfo info =
				new TrackInfo(track1, track2, cardNumber, expDate, name);

		return info;
	}

	/**
	 * Returns the pieces that follow each occurrence of the delimiter, and text before the first
	 * delimiter is dropped. Example: Split("a,b,c", ",") finds ',' at 1 and 3 and gives {"b",
	 * "c"}. "a,b," gives {"b", ""}, and a string with no delimiter gives an empty array.
	 */
	public static String[] Split(String aString, String aDelimiter)
	{
        Vector chunks = new Vector();
        int start = 0;
        
        for (;;) {
            int location = aString.indexOf(aDelimiter, start);
            if (location == -1)
                break;
            
			// The next delimiter both ends this chunk and is where the following search starts, so
			// adjacent chunks share a delimiter.
			start = aString.indexOf(aDelimiter, location + aDelimiter.length());
			if (start == -1) 
			{
				chunks.addElement(aString.substring(location + aDelimiter.length()));
				break;
			}
            chunks.addElement(aString.substring(location + aDelimiter.length(), start));
        }

        String[] splitStrings = new String[chunks.size()];
        int j=0;
        
		for (Enumeration e = chunks.elements(); e.hasMoreElements();) 
		{
			splitStrings[j++] = (String)e.nextElement();
		}

        return splitStrings;
    }

	/**
	 * Pieces are chosen by exact length: a 76-character piece becomes track 1 and a 37-character
	 * piece becomes track 2. A later piece of the same length replaces an earlier one, and pieces
	 * of other lengths are ignored.
	 */
	private TrackInfo ParseWoosimCardRead(String cardString)
	{
		String track1 = "";
		String track2 = "";
		
		String[] split = cardString.split("\u001c");
		
		for (int i = 0; i < split.length; i++)
		{
			if (split[i].length() != 0)
			{
				if (split[i].length() == 76)
					track1 = split[i];

				if (split[i].length() == 37)
					track2 = split[i];
			}
		}

		if(track1.equals("") && track2.equals(""))
			return null;
		
		String cardNumber = "";
		String expDate = "";
		String name = "";

		if(!track1.equals(""))//%B<card number>^<name>^<YYMM>...?
		{
			int separatorIndex1 = 0;
			separatorIndex1 = track1.indexOf("^", separatorIndex1);
			int separatorIndex2 = separatorIndex1+1;
			separatorIndex2 = track1.indexOf("^", separatorIndex2);

			if(separatorIndex1 != -1 && separatorIndex2 != -1)
			{
                cardNumber = removeChar(track1.substring(1, separatorIndex1), ' ');
                name = track1.substring(separatorIndex1 + 1, separatorIndex2);
				int expDateSTart = separatorIndex2+1;
				int expDateEnd = expDateSTart+4;
				expDate = track1.substring(expDateSTart, expDateEnd);
			}
		}

		if(!track2.equals(""))//<card number>=<YYMM>...
		{
			int separatorIndex1 = 0;
			separatorIndex1 = track2.indexOf("=", separatorIndex1);

			if(separatorIndex1 != -1)
			{
                cardNumber = removeChar(track2.substring(0, separatorIndex1), ' ');
                int expDateSTart = separatorIndex1+1;
				int expDateEnd = expDateSTart+4;
				expDate = track2.substring(expDateSTart, expDateEnd);
			}
		}

		if ( expDate.length() == 4 )
			expDate = expDate.substring(2,4) + expDate.substring(0, 2);

		TrackInfo info =
				new TrackInfo(track1, track2, cardNumber, expDate, name);

		return info;
	}	
	
	/**
	 * Both bounds are 12-digit strings, so for a digit prefix the lexicographic compareTo matches
	 * numeric order: "411111111111" lies between "400000000000" and "499999999999". Only lengths
	 * 13 and 16 pass. The prefix is taken before the length test, so input under 12 characters
	 * throws.
	 */
	public static boolean isVisa(String cardNum)
    {
		String cardNumber = cardNum.substring(0,12);

		if((cardNum.length() == 13 || cardNum.length() == 16) &&
		    (cardNumber.compareTo("400000000000") >= 0 &&
			 cardNumber.compareTo("499999999999") <= 0))
        {
			return true;
        }

        return false;
    }

	/**
	 * Accepts 16-character numbers with prefix 51 to 55 and 14-character numbers with prefix 36.
	 */
	public static boolean isMasterCard(String cardNum)
    {
		String cardNumber = cardNum.substring(0,12);

        if ((cardNum.length() == 16 &&
				(cardNumber.compareTo("510000000000") >= 0 &&
				 cardNumber.compareTo("559999999999") <= 0))
            ||
            (cardNum.length() == 14 &&
				(cardNumber.compareTo("360000000000") >= 0 &&
				 cardNumber.compareTo("369999999999") <= 0)))
        {
			return true;
        }

        return false;
    }
	
	/**
	 * The 34 range requires 15 characters, while the 37 range passes at any length of 12 or more.
	 */
	public static boolean isAmericanExpress(String cardNum)
    {
		String cardNumber = cardNum.substring(0,12);

        if ((cardNum.length() == 15 &&
				(cardNumber.compareTo("340000000000") >= 0 &&
				 cardNumber.compareTo("349999999999") <= 0))
            ||
            (cardNumber.compareTo("370000000000") >= 0 &&
             cardNumber.compareTo("379999999999") <= 0))
        {
			return true;
        }

        return false;
    }

	/**
	 * Accepts 16-character numbers starting 6011 or 65.
	 */
	public static boolean isDiscover(String cardNum)
    {
		String cardNumber = cardNum.substring(0,12);

		if ((cardNum.length() == 16 &&
				(cardNumber.compareTo("601100000000") >= 0 &&
				 cardNumber.compareTo("601199999999") <= 0))
            ||
            (cardNum.length() == 16 &&
				(cardNumber.compareTo("650000000000") >= 0 &&
				 cardNumber.compareTo("659999999999") <= 0)))
        {
			return true;
        }

        return false;
    }

	/**
	 * Accepts 14-character numbers in the 30 range, or the 38 range at any length of 12 or more.
	 */
	public static boolean isDinersClub(String cardNum)
    {
		String cardNumber = cardNum.substring(0,12);

		if ((cardNum.length() == 14 &&
				(cardNumber.compareTo("300000000000") >= 0 &&
				 cardNumber.compareTo("309999999999") <= 0))
            ||
            (cardNumber.compareTo("380000000000") >= 0 &&
             cardNumber.compareTo("389999999999") <= 0))
        {
			return true;
        }

        return false;
    }

	/**
	 * Accepts 15 or 16 characters with a prefix from 3528 through 3589.
	 */
	public static boolean isJCB(String cardNum)
    {
		String cardNumber = cardNum.substring(0,12);

		if((cardNum.length() == 15 || cardNum.length() == 16) &&
		    (cardNumber.compareTo("352800000000") >= 0 &&
			 cardNumber.compareTo("358999999999") <= 0))
        {
			return true;
        }

        return false;
    }

	/**
	 * Returns the text after the first start tag up to the next end tag, excluding both, or "" if
	 * either tag is missing. Example: ("%B12^N^2512?", "%", "?") gives "B12^N^2512". The end tag
	 * is searched only after the start tag, so an earlier matching character is ignored.
	 */
	public static String getDataBetweenTags(String aString, String aStartTag, String aEndTag)
	{
		int tagLocation1 = aString.indexOf(aStartTag);
		if (tagLocation1 == -1) return "";

		int tagLocation2 = aString.indexOf(aEndTag, tagLocation1+aStartTag.length());

		if(tagLocation1 != -1 && tagLocation2 != -1)
			return aString.substring(tagLocation1+aStartTag.length(),tagLocation2);
		else
			return "";
	}

    /**
     * Copies every character except ch: removeChar("12 34", ' ') gives "1234". The buffer is sized
     * to the input length, which the result never exceeds.
     */
    public static String removeChar(String str, char ch)
    {
        int old_length;
        int i;
        /*
         * convert *str to a temporary string buffer
         */
        old_length = str.length();
        StringBuffer temp = new StringBuffer( old_length );

        /*
         * copy the characters from the string to the buffer
         */
        for ( i=0; i < old_length; i++ )
            if ( str.charAt(i) != ch )
                temp.append( str.charAt(i) );

        /*
         * convert the string buffer back to a String for return
         */
        return temp.toString();
    }

	/**
	 * Turns a reader's byte frame into the STX-separated record that ParseBelbeRenCardRead
	 * reads. It returns null on a truncated frame, an unknown encode type, or when no track can be
	 * parsed.
	 */
	public String parseUnimagData(byte[] b, boolean encryptRequired) {

		// Logs the whole frame, track bytes included, only when Transaction.DEBUG is set.
		if (Transaction.DEBUG) {
			Log.d("DEBUG", "parseUnimagData: " + ByteConvert.buf2String("", b));
		}

		StringBuffer sb = new StringBuffer();

		// A null or empty array returns null before b[0] is read.
		if (!hasBytes(b, 0, 1)) {
			return null;
		}

		// A frame starting with ENCRYPTED_UNIMAG_STX has a header with the encode type at b[3].
		// Any other first byte is treated as plain swipe text in the last branch.
		if (b[0] == ENCRYPTED_UNIMAG_STX) {

			if (!hasBytes(b, 0, 4)) {
				return null;
			}

			String maskedTrack1 = "";
			String maskedTrack2 = "";
			String maskedTrack3 = "";

			if (Transaction.DEBUG) {
				Log.d("DEBUG", "cardEncodeType: " + b[3]);
			}
			byte cardEncodeType = b[3];

			if (cardEncodeType == ENCODE_TYPE_DUKPT_3DES) {

				if (Transaction.DEBUG) {
					Log.d("DEBUG", "encodeType: 0x80");
				}

				// In this layout b[4] goes to cbtValue, b[5..7] are the three track lengths and
				// b[8..9] are flag bytes, so ten bytes must exist before any track data.
				if (!hasBytes(b, 0, 10)) {
					return null;
				}

				byte cbtValue = b[4];
				// Java bytes are signed, so a length byte above 0x7F becomes a negative int here.
				int tk1Len = b[5];
				int tk2Len = b[6];
				int tk3Len = b[7];

				// encrypted track blocks are padded to a multiple of 8 bytes
				if (tk1Len % 8 != 0) {
					// Example: a length of 37 has remainder 5, so 3 is added to give 40.
					tk1Len += 8 - (tk1Len % 8);
				}
				if (tk2Len % 8 != 0) {
					tk2Len += 8 - (tk2Len % 8);
				}
				if (tk3Len % 8 != 0) {
					tk3Len += 8 - (tk3Len % 8);
				}


				boolean t1Flg = false;
				boolean t2Flg = false;
				boolean t3Flg = false;
				boolean STXFlg = false;
				boolean encT1Flg = false;
				boolean encT2Flg = false;
				boolean encT3Flg = false;
				boolean hashT1Flg = false;
				boolean hashT2Flg = false;
				boolean hashT3Flg = false;
				boolean RandomNumFlg = false;
				boolean KSNFlg = false;

				// In b[8], bits 0x01, 0x02 and 0x04 say masked tracks 1 to 3 follow, and bit 0x80
				// sets STXFlg.
				byte value = b[8];

				if ((value & 0x01) != 0)
					t1Flg = true;
				if ((value & 0x02) != 0)
					t2Flg = true;
				if ((value & 0x04) != 0)
					t3Flg = true;
				if ((value & 0x80) != 0)
					STXFlg = true;

				// In b[9], bits 0x01 to 0x04 mark encrypted tracks, 0x08 to 0x20 their 20-byte
				// hashes, 0x40 an 8-byte random number and 0x80 a 10-byte KSN. After the masked
				// tracks these are read in that order: encrypted tracks, random number, hashes,
				// then KSN.
				value = b[9];

				if ((value & 0x01) != 0)
					encT1Flg = true;
				if ((value & 0x02) != 0)
					encT2Flg = true;
				if ((value & 0x04) != 0)
					encT3Flg = true;
				if ((value & 0x08) != 0)
					hashT1Flg = true;
				if ((value & 0x10) != 0)
					hashT2Flg = true;
				if ((value & 0x20) != 0)
					hashT3Flg = true;
				if ((value & 0x40) != 0)
					RandomNumFlg = true;
				if ((value & 0x80) != 0)
					KSNFlg = true;

				// offset walks the frame and each present section advances it by its own length,
				// so a miscounted section shifts every later one.
				int offset = 10;
				if (t1Flg == true) {
					int maskedTrack1Len = 0;
					// A masked track has no length byte: it runs up to and including the first
					// '?', plus the one byte after it. With no '?' the length reaches the buffer
					// end and hasBytes still passes. A '?' as the last byte leaves that extra byte
					// missing, and the frame is rejected.
					while (offset + maskedTrack1Len < b.length) {
						if (b[offset + maskedTrack1Len] == (byte) ('?')) {
							maskedTrack1Len += 2;
							break;
						}
						maskedTrack1Len++;
					}
					if (!hasBytes(b, offset, maskedTrack1Len)) {
						return null;
					}
					byte[] maskedTrack1Data = new byte[maskedTrack1Len];
					System.arraycopy(b, offset, maskedTrack1Data, 0,
							maskedTrack1Len);
					// new String(byte[]) decodes with the platform default charset.
					maskedTrack1 = new String(maskedTrack1Data);
					offset += maskedTrack1Len;
					if (Transaction.DEBUG) {
						Log.d("CreditCardUtils", "maskedTrack1: " + maskedTrack1);
					}
				}

				if (t2Flg == true) {
					int maskedTrack2Len = 0;
					while (offset + maskedTrack2Len < b.length) {
						if (b[offset + maskedTrack2Len] == (byte) ('?')) {
							maskedTrack2Len += 2;
							break;
						}
						maskedTrack2Len++;
					}
					if (!hasBytes(b, offset, maskedTrack2Len)) {
						return null;
					}
					byte[] maskedTrack2Data = new byte[maskedTrack2Len];
					System.arraycopy(b, offset, maskedTrack2Data, 0,
							maskedTrack2Len);
					maskedTrack2 = new String(maskedTrack2Data);
					offset += maskedTrack2Len;
					if (Transaction.DEBUG) {
						Log.d("CreditCardUtils", "maskedTrack2: " + maskedTrack2);
					}
				}

				if (t3Flg == true) {
					int maskedTrack3Len = 0;
					while (offset + maskedTrack3Len < b.length) {
						if (b[offset + maskedTrack3Len] == (byte) ('?')) {
							maskedTrack3Len += 2;
							break;
						}
						maskedTrack3Len++;
					}
					if (!hasBytes(b, offset, maskedTrack3Len)) {
						return null;
					}
					byte[] maskedTrack3Data = new byte[maskedTrack3Len];
					System.arraycopy(b, offset, maskedTrack3Data, 0,
							maskedTrack3Len);
					maskedTrack3 = new String(maskedTrack3Data);
					offset += maskedTrack3Len;
					if (Transaction.DEBUG) {
						Log.d("CreditCardUtils", maskedTrack3);
					}
				}

				String encTrack1 = "";
				if (encT1Flg) {
					// The encrypted block uses the padded length from the header, not the masked
					// length, and is converted by ByteConvert.hexBytes2HexString.
					if (!hasBytes(b, offset, tk1Len)) {
						return null;
					}
					byte[] encryptedTrack1Data = new byte[tk1Len];
					System.arraycopy(b, offset, encryptedTrack1Data, 0, tk1Len);
					encTrack1 = ByteConvert.hexBytes2HexString(tk1Len,
							encryptedTrack1Data);
					offset += tk1Len;
				}

				String encTrack2 = "";
				if (encT2Flg) {
					if (!hasBytes(b, offset, tk2Len)) {
						return null;
					}
					byte[] encryptedTrack2Data = new byte[tk2Len];
					System.arraycopy(b, offset, encryptedTrack2Data, 0, tk2Len);
					encTrack2 = ByteConvert.hexBytes2HexString(tk2Len,
							encryptedTrack2Data);
					offset += tk2Len;
				}

				String encTrack3 = "";
				if (encT3Flg) {
					if (!hasBytes(b, offset, tk3Len)) {
						return null;
					}
					byte[] encryptedTrack3Data = new byte[tk3Len];
					System.arraycopy(b, offset, encryptedTrack3Data, 0, tk3Len);
					encTrack3 = ByteConvert.hexBytes2HexString(tk3Len,
							encryptedTrack3Data);
					offset += tk3Len;
				}

				String randomNum = "";
				if (RandomNumFlg) {
					if (!hasBytes(b, offset, 8)) {
						return null;
					}
					byte[] randomNumData = new byte[8];
					System.arraycopy(b, offset, randomNumData, 0, 8);
					randomNum = ByteConvert.hexBytes2HexString(8,
							randomNumData);
					offset += 8;
				}

				String track1Hash = "";
				if (hashT1Flg) {
					if (!hasBytes(b, offset, 20)) {
						return null;
					}
					byte[] track1HashData = new byte[20];
					System.arraycopy(b, offset, track1HashData, 0, 20);
					track1Hash = ByteConvert.hexBytes2HexString(20,
							track1HashData);
					offset += 20;
				}

				String track2Hash = "";
				if (hashT2Flg) {
					if (!hasBytes(b, offset, 20)) {
						return null;
					}
					byte[] track2HashData = new byte[20];
					System.arraycopy(b, offset, track2HashData, 0, 20);
					track2Hash = ByteConvert.hexBytes2HexString(20,
							track2HashData);
					offset += 20;
				}

				String track3Hash = "";
				if (hashT3Flg) {
					if (!hasBytes(b, offset, 20)) {
						return null;
					}
					byte[] track3HashData = new byte[20];
					System.arraycopy(b, offset, track3HashData, 0, 20);
					track3Hash = ByteConvert.hexBytes2HexString(20,
							track3HashData);
					offset += 20;
				}

				// When STXFlg is set, ten bytes are skipped unread before the KSN.
				if (STXFlg) {
					offset += 10;
				}

				String currentKSN = "";
				if (KSNFlg) {
					if (!hasBytes(b, offset, 10)) {
						return null;
					}
					byte[] currentKSNData = new byte[10];
					System.arraycopy(b, offset, currentKSNData, 0, 10);
					currentKSN = ByteConvert.hexBytes2HexString(10, currentKSNData);
					offset += 10;
				}

				// At least three more bytes must follow, read into sw, trackEncodeType and
				// extEncodeType.
				if (!hasBytes(b, offset, 3)) {
					return null;
				}

				byte sw = b[offset++];
				byte trackEncodeType = b[offset++];
				byte extEncodeType = b[offset++];

				// Output is STX (0x02) separated: flag, KSN, enc1, enc2, enc3, card number, name,
				// expiry. That is the 8 fields ParseBelbeRenCardRead(String) expects.
				sb.append("1").append(String.format("%c", 0x02));
				sb.append(currentKSN).append(String.format("%c", 0x02));
				sb.append(encTrack1).append(String.format("%c", 0x02));
				sb.append(encTrack2).append(String.format("%c", 0x02));
				sb.append(encTrack3).append(String.format("%c", 0x02));

				// The masked tracks are joined and run through ParseStandardCardRead, so they must
				// keep their '%', ';' and '?' sentinels. A null result means neither track was
				// found, and the whole frame then yields null.
				CreditCardUtils cardUtils = new CreditCardUtils();

				TrackInfo info = cardUtils.ParseStandardCardRead(maskedTrack1+maskedTrack2);
				if (info == null) {
					return null;
				}

				// The masked card number fills field 5. ParseBelbeRenCardRead keeps it unchanged
				// for an encrypted record and takes last4 from its final four characters.
				sb.append(info.cardNumber).append(String.format("%c", 0x02));
				sb.append(info.name).append(String.format("%c", 0x02));
				sb.append(info.expDate);

			} else if (cardEncodeType == ENCODE_TYPE_CLEAR) {

				// In this layout b[5..7] are masked track lengths used unpadded, track data starts
				// at b[8], and there are no flag bytes.
				if (!hasBytes(b, 0, 8)) {
					return null;
				}

				byte ucValue = b[4];
				int tk1Len = b[5];
				int tk2Len = b[6];
				int tk3Len = b[7];

				int offset = 8;
				if (tk1Len > 0) {
					if (!hasBytes(b, offset, tk1Len)) {
						return null;
					}
					byte[] maskedTrack1Data = new byte[tk1Len];
					System.arraycopy(b, offset, maskedTrack1Data, 0, tk1Len);
					maskedTrack1 = new String(maskedTrack1Data);
					offset += tk1Len;
					if (Transaction.DEBUG) {
						Log.d("CreditCardUtils", "maskedTrack1: " + maskedTrack1);
					}
				}

				if (tk2Len > 0) {
					if (!hasBytes(b, offset, tk2Len)) {
						return null;
					}
					byte[] maskedTrack2Data = new byte[tk2Len];
					System.arraycopy(b, offset, maskedTrack2Data, 0, tk2Len);
					maskedTrack2 = new String(maskedTrack2Data);
					offset += tk2Len;
					if (Transaction.DEBUG) {
						Log.d("CreditCardUtils", "maskedTrack2: " + maskedTrack2);
					}
				}

				if (tk3Len > 0) {
					if (!hasBytes(b, offset, tk3Len)) {
						return null;
					}
					byte[] maskedTrack3Data = new byte[tk3Len];
					System.arraycopy(b, offset, maskedTrack3Data, 0, tk3Len);
					maskedTrack3 = new String(maskedTrack3Data);
					offset += tk3Len;
					if (Transaction.DEBUG) {
						Log.d("CreditCardUtils", maskedTrack3);
					}
				}

				String rawMaskedTrackData = "";
				// A raw block follows, sized as the two lengths summed and padded to a multiple of
				// 8; for example, 60 + 30 = 90 becomes 96.
				if ((tk1Len + tk2Len) > 0) {
					int len = (tk1Len + tk2Len);
					if (len % 8 != 0) {
						len += 8 - (len % 8);
					}
					if (!hasBytes(b, offset, len)) {
						return null;
					}
					byte[] rawMaskedTrackData2 = new byte[len];
					System.arraycopy(b, offset, rawMaskedTrackData2, 0, len);
					rawMaskedTrackData = ByteConvert.hexBytes2HexString(len,
							rawMaskedTrackData2);
					offset += len;
					if (Transaction.DEBUG) {
						Log.d("CreditCardUtils", maskedTrack3);
					}
				}

				String maskedTrack1Hex = "", maskedTrack2Hex = "";

				// A 20-byte block follows for each of track 1 and track 2 that has a nonzero
				// length.
				if (tk1Len > 0) {
					if (!hasBytes(b, offset, 20)) {
						return null;
					}
					byte[] maskedTrack1HexData = new byte[20];
					System.arraycopy(b, offset, maskedTrack1HexData, 0, 20);
					maskedTrack1Hex = ByteConvert.hexBytes2HexString(20,
							maskedTrack1HexData);
					offset += 20;
				}

				if (tk2Len > 0) {
					if (!hasBytes(b, offset, 20)) {
						return null;
					}
					byte[] maskedTrack2HexData = new byte[20];
					System.arraycopy(b, offset, maskedTrack2HexData, 0, 20);
					maskedTrack2Hex = ByteConvert.hexBytes2HexString(20,
							maskedTrack2HexData);
					offset += 20;
				}

				// Ten bytes of device serial number plus three status bytes are checked together
				// before any is read.
				if (!hasBytes(b, offset, 13)) {
					return null;
				}
				byte[] deviceSerialNumberData = new byte[10];
				System.arraycopy(b, offset, deviceSerialNumberData, 0, 10);
				String deviceSerialNumber = ByteConvert.hexBytes2HexString(10,
						deviceSerialNumberData);
				offset += 10;

				byte sw = b[offset++];
				byte mags = b[offset++];
				byte emv_status = b[offset++];

				// The serial number takes the KSN slot. The raw block goes in the track 1 slot
				// when track 1 is present and in the track 2 slot otherwise, and track 3 stays
				// empty. The leading "1" makes ParseBelbeRenCardRead treat this record as
				// encrypted.
				sb.append("1").append(String.format("%c", 0x02));
				sb.append(deviceSerialNumber).append(String.format("%c", 0x02));
				sb.append(tk1Len > 0 ? rawMaskedTrackData : "");
				sb.append(String.format("%c", 0x02));
				sb.append(tk1Len > 0 ? "" : rawMaskedTrackData);
				sb.append(String.format("%c", 0x02));
				sb.append("");
				sb.append(String.format("%c", 0x02));

				CreditCardUtils cardUtils = new CreditCardUtils();

				TrackInfo info = cardUtils.ParseStandardCardRead(maskedTrack1+maskedTrack2);
				if (info == null) {
					return null;
				}

				sb.append(info.cardNumber).append(String.format("%c", 0x02));
				sb.append(info.name).append(String.format("%c", 0x02));
				sb.append(info.expDate);

			} else {
				if (Transaction.DEBUG) {
					Log.d("DEBUG", "encodeType: is not supported");
				}
				// Any encode type other than the two constants yields null.
				return null;
			}
		} else {
			// A frame without the STX header is plain swipe text. With encryption required the
			// literal "ENCRYPT_REQUIRED" is returned in place of a record; passed to
			// ParseBelbeRenCardRead, it splits into one field and fails the 8-field check.
			if (encryptRequired) {
				return "ENCRYPT_REQUIRED";
			} else {
				// The record is flag "0", an empty KSN, track 1 and track 2 without sentinels,
				// then four empty fields. That makes eight fields from seven separators, the count
				// ParseBelbeRenCardRead requires.
				sb.append("0").append(String.format("%c", 0x02));
				sb.append("").append(String.format("%c", 0x02));

				CreditCardUtils cardUtils = new CreditCardUtils();
				// new String(b) decodes the frame with the platform default charset.
				TrackInfo info = cardUtils.ParseStandardCardRead(new String(b));
				if (info == null) {
					return null;
				}

				sb.append(info.track1Data).append(String.format("%c", 0x02));
				sb.append(info.track2Data).append(String.format("%c", 0x02));
				sb.append("").append(String.format("%c", 0x02));
				sb.append("").append(String.format("%c", 0x02));
				sb.append("").append(String.format("%c", 0x02));
				sb.append("");
			}
		}
		return sb.toString();
	}

	/**
	 * Values compared against b[0] and b[3] of a frame.
	 */
	private static final int ENCRYPTED_UNIMAG_STX = 0x02;
	private static final byte ENCODE_TYPE_DUKPT_3DES = (byte) 0x80;
	private static final byte ENCODE_TYPE_CLEAR = 0x00;

	/**
	 * Written as offset <= b.length - len so that offset + len cannot overflow. Example: length
	 * 10, offset 8 and len 3 give 8 <= 7, which is false. A negative offset or length is rejected.
	 */
	private static boolean hasBytes(byte[] b, int offset, int len) {
		return b != null && len >= 0 && offset >= 0 && offset <= b.length - len;
	}

	public TrackInfo ParseBelbeRenCardRead( String cardString )
	{
		// DeviceUtils.checkE2EMode decides whether unencrypted data is refused.
		boolean encryptRequired = DeviceUtils.checkE2EMode();

		if (Transaction.DEBUG) {
			Log.d("TEST", "ParseBelbeRenCardRead " + cardString + " encryptRequired " + encryptRequired);
		}

		// The -1 limit keeps trailing empty fields, so a record ending in an empty expiry still
		// splits into 8 parts and passes the check below.
		String[] split = cardString.split(String.format("%c", 0x02), -1);

		// Any other field count is handled as non-STX input. With encryption required, a TrackInfo
		// whose name is "ENCRYPT_REQUIRED" is returned as a marker; otherwise the sentinel parser
		// handles the string.
		if (split.length != 8) {
			if (Transaction.DEBUG) {
				Log.d("TEST", "fail length check, " + split.length + "     " + split.toString());
			}
			if (encryptRequired) {
				return new TrackInfo("", "", "", "","ENCRYPT_REQUIRED");
			} else {
				return ParseStandardCardRead(cardString);
			}

		}

		// Integer.parseInt throws NumberFormatException when field 0 is not an integer; only the
		// value 1 means encrypted.
		boolean encrypted = Integer.parseInt(split[0]) == 1;
		String ksn = split[1];
		String track1 = split[2];
		String track2 = split[3];
		String track3 = split[4];
		String cardNumber = split[5];
		String name = split[6];
		String expDate = split[7];

		if (Transaction.DEBUG) {
			Log.d("TEST", "encrypted " + encrypted);
			Log.d("TEST", "ksn " + ksn);
			Log.d("TEST", "track1 " + track1);
			Log.d("TEST", "track2 " + track2);
			Log.d("TEST", "track3 " + track3);
			Log.d("TEST", "last4 " + cardNumber);
		}

		if(track1.equals("") && track2.equals("")) {
			return null;

		}

		String longcardNumber;

		// Unencrypted records are parsed from their track text. Encrypted ones keep the
		// reader-supplied card number, name and expiry unchanged.
		if(!encrypted) {
			if (encryptRequired) {
				if (Transaction.DEBUG) {
					Log.d("DEBUG", "Encrypt REquired, returning...");
				}
				return new TrackInfo("", "", "", "","ENCRYPT_REQUIRED");
			}
			longcardNumber = cardNumber;

			if(!track1.equals(""))//track1: %B<card number>^<name>^<YYMM>...?
			{
				// Sentinels are stripped only when present, so raw tracks and the sentinel-free
				// tracks that parseUnimagData writes parse alike. substring(1, ...) then skips the
				// format character.
				if (track1.startsWith("%")) {
					track1 = track1.substring(1);
				}
				if (track1.endsWith("?")) {
					track1 = track1.substring(0, track1.length()-1 );
				}

				int separatorIndex1 = 0;
				separatorIndex1 = track1.indexOf("^", separatorIndex1);
				int separatorIndex2 = separatorIndex1+1;
				separatorIndex2 = track1.indexOf("^", separatorIndex2);

				if(separatorIndex1 != -1 && separatorIndex2 != -1)
				{
					longcardNumber = removeChar(track1.substring(1, separatorIndex1), ' ');
					name = track1.substring(separatorIndex1 + 1, separatorIndex2);
					int expDateSTart = separatorIndex2+1;
					int expDateEnd = expDateSTart+4;
					expDate = track1.substring(expDateSTart, expDateEnd);
				}
			}

			// As with track 1, values found here replace the card number and expiry taken from
			// track 1.
			if(!track2.equals(""))//track2: ;<card number>=<YYMM>...?
			{
				if (track2.startsWith(";")) {
					track2 = track2.substring(1);
				}
				if (track2.endsWith("?")) {
					track2 = track2.substring(0, track2.length()-1 );
				}

				int separatorIndex1 = 0;
				separatorIndex1 = track2.indexOf("=", separatorIndex1);

				if(separatorIndex1 != -1)
				{
                    longcardNumber = removeChar(track2.substring(0, separatorIndex1), ' ');
                    int expDateSTart = separatorIndex1+1;
					int expDateEnd = expDateSTart+4;
					expDate = track2.substring(expDateSTart, expDateEnd);
				}
			}

			if ( expDate.length() == 4 )
				expDate = expDate.substring(2,4) + expDate.substring(0, 2);
		}
		else {
			longcardNumber = cardNumber;
		}

		if (Transaction.DEBUG) {
			Log.d("TEST", "name " + name);
			Log.d("TEST", "expDate " + expDate);
			Log.d("TEST", "cardNumber " + longcardNumber);
		}

		// last4 comes from field 5, not from the parsed number: "************1234" gives "1234",
		// and a field of four characters or fewer is used whole. An unencrypted record from
		// parseUnimagData, whose field 5 is empty, gets an empty last4.
		String last4 = cardNumber;
		if (cardNumber.length() > 4) {
			last4 = cardNumber.substring(cardNumber.length() - 4);
		}

		TrackInfo info =
				new TrackInfo(track1, track2, longcardNumber, expDate, name, ksn, last4, encrypted);

		return info;
	}

	/**
	 * Package-private form that takes encryptRequired from the caller and accepts 9 to 11 fields;
	 * field 5 is last4 and field 9, when present, the card number. Where the 8-field form returns
	 * a marker TrackInfo, this one throws IllegalArgumentException("ENCRYPT_REQUIRED"), including
	 * on a wrong field count.
	 */
	TrackInfo ParseBelbeRenCardRead( String cardString, boolean encryptRequired )
	{
		if (Transaction.DEBUG) {
			Log.d("TEST", "ParseBelbeRenCardRead " + cardString + " encryptRequired " + encryptRequired);
		}

		String[] split = cardString.split(String.format("%c", 0x02), -1);

		if (split.length != 9 && split.length != 10 && split.length != 11) {
			if (Transaction.DEBUG) {
				Log.d("TEST", "fail length check, " + split.length + "     " + split.toString());
			}
			if (encryptRequired) {
				throw new IllegalArgumentException("ENCRYPT_REQUIRED");
			} else {
				return ParseStandardCardRead(cardString);
			}


		}

		boolean encrypted = Integer.parseInt(split[0]) == 1;
		String ksn = split[1];
		String track1 = split[2];
		String track2 = split[3];
		String track3 = split[4];
		String last4 = split[5];
		String name = split[6];
		String expDate = split[7];
		String longcardNumber = split[8];

		String cardNumber;
		// With only 9 fields the card number falls back to last4; for an unencrypted record the
		// track parsing below replaces it.
		if (split.length >= 10) {
			cardNumber = split[9];
		} else {
			cardNumber = last4;
		}
		if (split.length >= 11) {
			String extraData = split[10];
		}

		if (Transaction.DEBUG) {
			Log.d("TEST", "encrypted " + encrypted);
			Log.d("TEST", "ksn " + ksn);
			Log.d("TEST", "track1 " + track1);
			Log.d("TEST", "track2 " + track2);
			Log.d("TEST", "track3 " + track3);
			Log.d("TEST", "last4 " + last4);
		}

		if(track1.equals("") && track2.equals(""))
			return null;

		if(!encrypted) {
			if (encryptRequired) {
				if (Transaction.DEBUG) {
					Log.d("DEBUG", "Encrypt REquired, returning...");
				}
				throw new IllegalArgumentException("ENCRYPT_REQUIRED");
			}

			if(!track1.equals(""))//track1: %B<card number>^<name>^<YYMM><service code>...?
			{
				if (track1.startsWith("%")) {
					track1 = track1.substring(1);
				}
				if (track1.endsWith("?")) {
					track1 = track1.substring(0, track1.length()-1 );
				}

				int separatorIndex1 = 0;
				separatorIndex1 = track1.indexOf("^", separatorIndex1);
				int separatorIndex2 = separatorIndex1+1;
				separatorIndex2 = track1.indexOf("^", separatorIndex2);

				if(separatorIndex1 != -1 && separatorIndex2 != -1)
				{
					cardNumber = DeviceUtils.removeChar(track1.substring(1, separatorIndex1), ' ');
					name = track1.substring(separatorIndex1+1, separatorIndex2);
					int expDateSTart = separatorIndex2+1;
					int expDateEnd = expDateSTart+4;
					expDate = track1.substring(expDateSTart, expDateEnd);

					// At least three characters must follow the expiry for this substring, or
					// StringIndexOutOfBoundsException is thrown.
					int serviceCodeStart = expDateEnd;
					int serviceCodeEnd = serviceCodeStart+3;
					String serviceCode = track1.substring(serviceCodeStart, serviceCodeEnd);
				}
			}

			if(!track2.equals(""))//track2: ;<card number>=<YYMM><service code>...?
			{
				if (track2.startsWith(";")) {
					track2 = track2.substring(1);
				}
				if (track2.endsWith("?")) {
					track2 = track2.substring(0, track2.length()-1 );
				}

				int separatorIndex1 = 0;
				separatorIndex1 = track2.indexOf("=", separatorIndex1);

				if(separatorIndex1 != -1)
				{
					cardNumber = DeviceUtils.removeChar(track2.substring(0, separatorIndex1), ' ');
					int expDateSTart = separatorIndex1+1;
					int expDateEnd = expDateSTart+4;
					expDate = track2.substring(expDateSTart, expDateEnd);

					// As on track 1, three characters must follow the expiry, or the substring
					// throws.
					int serviceCodeStart = expDateEnd;
					int serviceCodeEnd = serviceCodeStart+3;
					String serviceCode = track2.substring(serviceCodeStart, serviceCodeEnd);
				}
			}

			if ( expDate.length() == 4 )
				expDate = expDate.substring(2,4) + expDate.substring(0, 2);
		}

		if (Transaction.DEBUG) {
			Log.d("TEST", "name " + name);
			Log.d("TEST", "expDate " + expDate);
			Log.d("TEST", "cardNumber " + cardNumber);
		}

		// For an encrypted record the card number here is field 9, or last4 when only 9 fields
		// were given.
		TrackInfo info =
				new TrackInfo(track1, track2, cardNumber, expDate, name, ksn, last4, encrypted);

		return info;
	}
}
