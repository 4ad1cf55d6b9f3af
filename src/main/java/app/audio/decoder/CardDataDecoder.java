/*
 * Decodes raw frames read from a card reader into checked byte frames, then pulls text fields out
 * of them. decode matches the first byte against FormatId, takes the length from getFrameLength
 * and checks the trailing Crc8 byte. It then copies the frame, unmasks formats 30 to 33 with a
 * block from CryptoUtil.decryptDesEde under KEY, or returns a one-byte code frame that
 * toDecodeResult maps onto SwiperController.DecodeResult. The getters branch on the format id, and
 * for format 12 on the subtype in byte 1, to read fixed offsets, so they expect a frame of full
 * length such as decode returns.
 */
package app.audio.decoder;

import com.bbpos.swiper.Base64Coder;
import com.bbpos.swiper.SwiperController;

import java.util.regex.Pattern;

/**
 * Holds only static members, so callers use it without an instance and no state is kept between
 * calls apart from the static arrays.
 */
public final class CardDataDecoder {
    // Placeholder; supply the device key here.
    public static final byte[] KEY = new byte[16];
    /**
     * Shared zero-length result that decode returns for a null input, before any code-frame
     * handling.
     */
    public static final byte[] EMPTY = new byte[0];

    /**
     * Known frame layouts: the first byte of a frame is compared with formatId, and frameLength is
     * the full byte count of that frame, including the trailing checksum byte that decode compares
     * at index frameLength - 1.
     */
    public enum FormatId {
        FORMAT_ID_KSN(241, 12),
        FORMAT_ID_KSN_WITH_FIRM_VER(242, 15),
        FORMAT_ID_KSN_WITH_FIRM_VER_AND_BATT_VOL(243, 17),
        FORMAT_ID_1(1, 104),
        FORMAT_ID_7(7, 85),
        FORMAT_ID_10(10, 86),
        FORMAT_ID_11(11, 126),
        FORMAT_ID_12(12, 91),
        FORMAT_ID_18(18, 69),
        FORMAT_ID_21(21, 70),
        FORMAT_ID_22(22, 109),
        FORMAT_ID_28(28, 178),
        FORMAT_ID_29(29, 111),
        FORMAT_ID_30(30, 178),
        FORMAT_ID_31(31, 178),
        FORMAT_ID_32(32, 177),
        FORMAT_ID_33(33, 120),
        /**
         * Shares id 1 with FORMAT_ID_1, which is declared earlier, so getFrameLength returns 104
         * for a frame starting with 1 and this entry's length of 3 is never returned there.
         */
        FORMAT_ID_SET_FID(1, 3);

        /**
         * Value of the first frame byte, compared after masking with 255, so ids 241 to 243 match
         * bytes that Java reads as negative.
         */
        public final int formatId;
        /**
         * For format 12 this value is bypassed, because getFrameLength picks the length from the
         * subtype in byte 1.
         */
        public final int frameLength;

        FormatId(int id, int len) {
            this.formatId = id;
            this.frameLength = len;
        }

        /**
         * Adds 18 bytes to the frame length, multiplies by 8 with the shift and divides by 2000;
         * for FORMAT_ID_KSN that is (12 + 18) * 8 = 240, and 240 / 2000 = 0.12.
         */
        public final double getDelay() {
            return ((double) (((this.frameLength + 17) + 1) << 3)) / 2000.0d;
        }
    }

    /**
     * Table-driven 8-bit checksum used both on incoming frames and on the block returned by the
     * key decryption in decode.
     */
    public static final class Crc8 {
        /**
         * Lookup table indexed by the running checksum XORed with the next input byte; it is
         * filled once in the static block and read by computeCrc.
         */
        public static final byte[] TABLE;

        static {
            // Entry 0 is not assigned below and keeps Java's default of zero, so a zero index maps
            // back to zero.
            byte[] crcTable = new byte[256];
            crcTable[1] = (byte) 7;
            crcTable[2] = (byte) 14;
            crcTable[3] = (byte) 9;
            crcTable[4] = (byte) 28;
            crcTable[5] = (byte) 27;
            crcTable[6] = (byte) 18;
            crcTable[7] = (byte) 21;
            crcTable[8] = (byte) 56;
            crcTable[9] = (byte) 63;
            crcTable[10] = (byte) 54;
            crcTable[11] = (byte) 49;
            crcTable[12] = (byte) 36;
            crcTable[13] = (byte) 35;
            crcTable[14] = (byte) 42;
            crcTable[15] = (byte) 45;
            crcTable[16] = (byte) 112;
            crcTable[17] = (byte) 119;
            crcTable[18] = (byte) 126;
            crcTable[19] = (byte) 121;
            crcTable[20] = (byte) 108;
            crcTable[21] = (byte) 107;
            crcTable[22] = (byte) 98;
            crcTable[23] = (byte) 101;
            crcTable[24] = (byte) 72;
            crcTable[25] = (byte) 79;
            crcTable[26] = (byte) 70;
            crcTable[27] = (byte) 65;
            crcTable[28] = (byte) 84;
            crcTable[29] = (byte) 83;
            crcTable[30] = (byte) 90;
            crcTable[31] = (byte) 93;
            crcTable[32] = (byte) -32;
            crcTable[33] = (byte) -25;
            crcTable[34] = (byte) -18;
            crcTable[35] = (byte) -23;
            crcTable[36] = (byte) -4;
            crcTable[37] = (byte) -5;
            crcTable[38] = (byte) -14;
            crcTable[39] = (byte) -11;
            crcTable[40] = (byte) -40;
            crcTable[41] = (byte) -33;
            crcTable[42] = (byte) -42;
            crcTable[43] = (byte) -47;
            crcTable[44] = (byte) -60;
            crcTable[45] = (byte) -61;
            crcTable[46] = (byte) -54;
            crcTable[47] = (byte) -51;
            crcTable[48] = (byte) -112;
            crcTable[49] = (byte) -105;
            crcTable[50] = (byte) -98;
            crcTable[51] = (byte) -103;
            crcTable[52] = (byte) -116;
            crcTable[53] = (byte) -117;
            crcTable[54] = (byte) -126;
            crcTable[55] = (byte) -123;
            crcTable[56] = (byte) -88;
            crcTable[57] = (byte) -81;
            crcTable[58] = (byte) -90;
            crcTable[59] = (byte) -95;
            crcTable[60] = (byte) -76;
            crcTable[61] = (byte) -77;
            crcTable[62] = (byte) -70;
            crcTable[63] = (byte) -67;
            crcTable[64] = (byte) -57;
            crcTable[65] = (byte) -64;
            crcTable[66] = (byte) -55;
            crcTable[67] = (byte) -50;
            crcTable[68] = (byte) -37;
            crcTable[69] = (byte) -36;
            crcTable[70] = (byte) -43;
            crcTable[71] = (byte) -46;
            crcTable[72] = (byte) -1;
            crcTable[73] = (byte) -8;
            crcTable[74] = (byte) -15;
            crcTable[75] = (byte) -10;
            crcTable[76] = (byte) -29;
            crcTable[77] = (byte) -28;
            crcTable[78] = (byte) -19;
            crcTable[79] = (byte) -22;
            crcTable[80] = (byte) -73;
            crcTable[81] = (byte) -80;
            crcTable[82] = (byte) -71;
            crcTable[83] = (byte) -66;
            crcTable[84] = (byte) -85;
            crcTable[85] = (byte) -84;
            crcTable[86] = (byte) -91;
            crcTable[87] = (byte) -94;
            crcTable[88] = (byte) -113;
            crcTable[89] = (byte) -120;
            crcTable[90] = (byte) -127;
            crcTable[91] = (byte) -122;
            crcTable[92] = (byte) -109;
            crcTable[93] = (byte) -108;
            crcTable[94] = (byte) -99;
            crcTable[95] = (byte) -102;
            crcTable[96] = (byte) 39;
            crcTable[97] = (byte) 32;
            crcTable[98] = (byte) 41;
            crcTable[99] = (byte) 46;
            crcTable[100] = (byte) 59;
            crcTable[101] = (byte) 60;
            crcTable[102] = (byte) 53;
            crcTable[103] = (byte) 50;
            crcTable[104] = (byte) 31;
            crcTable[105] = (byte) 24;
            crcTable[106] = (byte) 17;
            crcTable[107] = (byte) 22;
            crcTable[108] = (byte) 3;
            crcTable[109] = (byte) 4;
            crcTable[110] = (byte) 13;
            crcTable[111] = (byte) 10;
            crcTable[112] = (byte) 87;
            crcTable[113] = (byte) 80;
            crcTable[114] = (byte) 89;
            crcTable[115] = (byte) 94;
            crcTable[116] = (byte) 75;
            crcTable[117] = (byte) 76;
            crcTable[118] = (byte) 69;
            crcTable[119] = (byte) 66;
            crcTable[120] = (byte) 111;
            crcTable[121] = (byte) 104;
            crcTable[122] = (byte) 97;
            crcTable[123] = (byte) 102;
            crcTable[124] = (byte) 115;
            crcTable[125] = (byte) 116;
            crcTable[126] = (byte) 125;
            crcTable[127] = (byte) 122;
            crcTable[128] = (byte) -119;
            crcTable[129] = (byte) -114;
            crcTable[130] = (byte) -121;
            crcTable[131] = Byte.MIN_VALUE;
            crcTable[132] = (byte) -107;
            crcTable[133] = (byte) -110;
            crcTable[134] = (byte) -101;
            crcTable[135] = (byte) -100;
            crcTable[136] = (byte) -79;
            crcTable[137] = (byte) -74;
            crcTable[138] = (byte) -65;
            crcTable[139] = (byte) -72;
            crcTable[140] = (byte) -83;
            crcTable[141] = (byte) -86;
            crcTable[142] = (byte) -93;
            crcTable[143] = (byte) -92;
            crcTable[144] = (byte) -7;
            crcTable[145] = (byte) -2;
            crcTable[146] = (byte) -9;
            crcTable[147] = (byte) -16;
            crcTable[148] = (byte) -27;
            crcTable[149] = (byte) -30;
            crcTable[150] = (byte) -21;
            crcTable[151] = (byte) -20;
            crcTable[152] = (byte) -63;
            crcTable[153] = (byte) -58;
            crcTable[154] = (byte) -49;
            crcTable[155] = (byte) -56;
            crcTable[156] = (byte) -35;
            crcTable[157] = (byte) -38;
            crcTable[158] = (byte) -45;
            crcTable[159] = (byte) -44;
            crcTable[160] = (byte) 105;
            crcTable[161] = (byte) 110;
            crcTable[162] = (byte) 103;
            crcTable[163] = (byte) 96;
            crcTable[164] = (byte) 117;
            crcTable[165] = (byte) 114;
            crcTable[166] = (byte) 123;
            crcTable[167] = (byte) 124;
            crcTable[168] = (byte) 81;
            crcTable[169] = (byte) 86;
            crcTable[170] = (byte) 95;
            crcTable[171] = (byte) 88;
            crcTable[172] = (byte) 77;
            crcTable[173] = (byte) 74;
            crcTable[174] = (byte) 67;
            crcTable[175] = (byte) 68;
            crcTable[176] = (byte) 25;
            crcTable[177] = (byte) 30;
            crcTable[178] = (byte) 23;
            crcTable[179] = (byte) 16;
            crcTable[180] = (byte) 5;
            crcTable[181] = (byte) 2;
            crcTable[182] = (byte) 11;
            crcTable[183] = (byte) 12;
            crcTable[184] = (byte) 33;
            crcTable[185] = (byte) 38;
            crcTable[186] = (byte) 47;
            crcTable[187] = (byte) 40;
            crcTable[188] = (byte) 61;
            crcTable[189] = (byte) 58;
            crcTable[190] = (byte) 51;
            crcTable[191] = (byte) 52;
            crcTable[192] = (byte) 78;
            crcTable[193] = (byte) 73;
            crcTable[194] = (byte) 64;
            crcTable[195] = (byte) 71;
            crcTable[196] = (byte) 82;
            crcTable[197] = (byte) 85;
            crcTable[198] = (byte) 92;
            crcTable[199] = (byte) 91;
            crcTable[200] = (byte) 118;
            crcTable[201] = (byte) 113;
            crcTable[202] = (byte) 120;
            crcTable[203] = Byte.MAX_VALUE;
            crcTable[204] = (byte) 106;
            crcTable[205] = (byte) 109;
            crcTable[206] = (byte) 100;
            crcTable[207] = (byte) 99;
            crcTable[208] = (byte) 62;
            crcTable[209] = (byte) 57;
            crcTable[210] = (byte) 48;
            crcTable[211] = (byte) 55;
            crcTable[212] = (byte) 34;
            crcTable[213] = (byte) 37;
            crcTable[214] = (byte) 44;
            crcTable[215] = (byte) 43;
            crcTable[216] = (byte) 6;
            crcTable[217] = (byte) 1;
            crcTable[218] = (byte) 8;
            crcTable[219] = (byte) 15;
            crcTable[220] = (byte) 26;
            crcTable[221] = (byte) 29;
            crcTable[222] = (byte) 20;
            crcTable[223] = (byte) 19;
            crcTable[224] = (byte) -82;
            crcTable[225] = (byte) -87;
            crcTable[226] = (byte) -96;
            crcTable[227] = (byte) -89;
            crcTable[228] = (byte) -78;
            crcTable[229] = (byte) -75;
            crcTable[230] = (byte) -68;
            crcTable[231] = (byte) -69;
            crcTable[232] = (byte) -106;
            crcTable[233] = (byte) -111;
            crcTable[234] = (byte) -104;
            crcTable[235] = (byte) -97;
            crcTable[236] = (byte) -118;
            crcTable[237] = (byte) -115;
            crcTable[238] = (byte) -124;
            crcTable[239] = (byte) -125;
            crcTable[240] = (byte) -34;
            crcTable[241] = (byte) -39;
            crcTable[242] = (byte) -48;
            crcTable[243] = (byte) -41;
            crcTable[244] = (byte) -62;
            crcTable[245] = (byte) -59;
            crcTable[246] = (byte) -52;
            crcTable[247] = (byte) -53;
            crcTable[248] = (byte) -26;
            crcTable[249] = (byte) -31;
            crcTable[250] = (byte) -24;
            crcTable[251] = (byte) -17;
            crcTable[252] = (byte) -6;
            crcTable[253] = (byte) -3;
            crcTable[254] = (byte) -12;
            crcTable[255] = (byte) -13;
            // Published only after every entry is set, so computeCrc never sees a partly filled
            // table.
            TABLE = crcTable;
        }

        /**
         * Covers only the first length bytes of src, so decode can pass frameLength - 1 and
         * compare the result with the byte that follows.
         */
        public static byte computeCrc(byte[] src, int length) {
            // Starting value of zero; with an empty range (length 0) the method returns 0.
            int crc = 0;
            for (int index = 0; index < length; index++) {
                // Masking with 255 keeps the index in 0 to 255 even though the table holds signed
                // bytes; for input {1, 7} the first step gives TABLE[1] = 7 and the second gives
                // TABLE[7 ^ 7] = TABLE[0] = 0.
                crc = TABLE[(src[index] ^ crc) & 255];
            }
            return (byte) crc;
        }
    }

    /**
     * Returns one of three results: a copy of a checked frame, a frame whose body was unmasked
     * with the key block, or a single code byte (251 tap fail, 252 card not supported, 253
     * communication error, 254 checksum error, 255 swipe fail). toDecodeResult reads that code
     * back.
     */
    public static byte[] decode(byte[] data) {
        // Set when a frame with a known format id and enough bytes fails its checksum; it turns
        // the fallback result from 253 into 254.
        boolean hasError = false;
        if (data == null) {
            return EMPTY;
        }
        // An empty array skips every check below and falls through to code 253.
        if (data.length > 0) {
            // Tries every enum entry; entries whose id differs from byte 0 are skipped, and a
            // failed checksum only records the error and lets the loop continue.
            for (FormatId fid : FormatId.values()) {
                boolean matchesFormatId = (data[0] & 255) == fid.formatId;
                boolean isValidFrameLengthVal = false;
                // A length of 0 (unknown id) or -1 (unknown format 12 subtype) rejects the frame,
                // and so does an array shorter than the length, so the checksum index below is
                // always inside the array.
                if (matchesFormatId && getFrameLength(data) > 0 && data.length >= getFrameLength(data)) {
                    isValidFrameLengthVal = true;
                }
                if (isValidFrameLengthVal) {
                    int crcIndex;
                    boolean isValidCrc = false;
                    if (getFrameLength(data) > 0 && data.length >= getFrameLength(data)) {
                        // The checksum covers every byte before the last byte of the frame; for
                        // format 7 (85 bytes) it covers indexes 0 to 83 and is compared with index
                        // 84.
                        crcIndex = getFrameLength(data) - 1;
                        if (Crc8.computeCrc(data, crcIndex) == data[crcIndex]) {
                            isValidCrc = true;
                        }
                    }
                    if (isValidCrc) {
                        int formatIdVal = data[0] & 255;
                        int realDataLength = getFrameLength(data);
                        // Formats outside 30 to 33 are returned as a copy trimmed to their frame
                        // length, so trailing bytes beyond the frame are dropped.
                        if (formatIdVal < 30 || formatIdVal > 33) {
                            byte[] result = new byte[realDataLength];
                            System.arraycopy(data, 0, result, 0, result.length);
                            return result;
                        }
                        // For formats 30 to 33 the eight bytes after the format id are passed with
                        // KEY to CryptoUtil.decryptDesEde, and the block it returns is used as the
                        // mask below.
                        byte[] iv = new byte[8];
                        System.arraycopy(data, 1, iv, 0, iv.length);
                        byte[] ksn = CryptoUtil.decryptDesEde(KEY, iv);
                        // The returned block carries its own checksum in its last byte; a mismatch
                        // yields code 253 rather than 254.
                        if (Crc8.computeCrc(ksn, ksn.length - 1) != ksn[ksn.length - 1]) {
                            return toCodeFrame(253);
                        }
                        // Ten bytes are not masked data: the format id, the eight bytes at offsets
                        // 1 to 8 and the trailing checksum; for format 30 (178 bytes) this leaves
                        // 168 masked bytes starting at offset 9.
                        realDataLength -= 10;
                        byte[] cipherTxt = new byte[realDataLength];
                        System.arraycopy(data, 9, cipherTxt, 0, cipherTxt.length);
                        // One extra byte makes room to put the format id back at index 0, so the
                        // result keeps the id that toDecodeResult and the getters branch on.
                        byte[] plainTxt = new byte[(cipherTxt.length + 1)];
                        plainTxt[0] = data[0];
                        // Each 8-byte step XORs the masked bytes with the leading bytes of the
                        // block, writing them one place later in plainTxt.
                        for (int i = 0; i < cipherTxt.length; i += 8) {
                            // The second condition stops at the end of the masked bytes, so a
                            // final step shorter than eight bytes does not read past cipherTxt.
                            for (crcIndex = 0; crcIndex < ksn.length && ((i + crcIndex) + 1) - 1 != cipherTxt.length; crcIndex++) {
                                plainTxt[(i + crcIndex) + 1] = (byte) (ksn[crcIndex] ^ cipherTxt[i + crcIndex]);
                            }
                        }
                        return plainTxt;
                    } else {
                        // Only a failed checksum sets this flag; a length failure leaves it
                        // unchanged.
                        hasError = true;
                    }
                }
            }
            // Reached when no format matched or every match failed its checksum; a device status
            // frame starting with 251, 252 or 255 is passed on as the same one-byte code.
            if (isTapFailFrame(data)) {
                return toCodeFrame(251);
            } else if (isCardNotSupportedFrame(data)) {
                return toCodeFrame(252);
            } else if (isSwipeFailFrame(data)) {
                return toCodeFrame(255);
            }
        }
        // A checksum failure outranks the generic result, so the caller sees 254 instead of 253.
        if (hasError) {
            return toCodeFrame(254);
        }
        return toCodeFrame(253);
    }

    /**
     * Builds the one-byte frame that decode returns for status and error outcomes; code values
     * above 127 are stored as negative bytes and read back with & 255.
     */
    public static byte[] toCodeFrame(int code) {
        return new byte[]{(byte) code};
    }

    /**
     * Reads data[0] without a length check, so callers pass a non-empty array, as decode and
     * toDecodeResult do.
     */
    public static boolean isTapFailFrame(byte[] data) {
        return (data[0] & 255) == 251;
    }

    public static boolean isCardNotSupportedFrame(byte[] data) {
        return (data[0] & 255) == 252;
    }

    public static boolean isSwipeFailFrame(byte[] data) {
        return (data[0] & 255) == 255;
    }

    /**
     * Maps a code frame from decode onto a result value; any other first byte, including a valid
     * data frame, gives DECODE_UNKNOWN_ERROR.
     */
    public static SwiperController.DecodeResult toDecodeResult(byte[] data) {
        if (data == null || data.length == 0) {
            return SwiperController.DecodeResult.DECODE_UNKNOWN_ERROR;
        }
        if (isTapFailFrame(data)) {
            return SwiperController.DecodeResult.DECODE_TAP_FAIL;
        }
        if (isCardNotSupportedFrame(data)) {
            return SwiperController.DecodeResult.DECODE_CARD_NOT_SUPPORTED;
        }
        if (isSwipeFailFrame(data)) {
            return SwiperController.DecodeResult.DECODE_SWIPE_FAIL;
        }
        // Codes 254 and 253 are only produced by decode itself, after the frame checks fail.
        if ((data[0] & 255) == 254) {
            return SwiperController.DecodeResult.DECODE_CRC_ERROR;
        }
        if ((data[0] & 255) == 253) {
            return SwiperController.DecodeResult.DECODE_COMM_ERROR;
        }
        return SwiperController.DecodeResult.DECODE_UNKNOWN_ERROR;
    }

    /**
     * Empty or null input gives an empty string.
     */
    public static String getPayloadText(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        // Offset 1 and count length - 1 leave out the leading format id byte and hex-encode
        // everything after it.
        return CryptoUtil.bytesToHexRange(data, 1, data.length - 1);
    }

    /**
     * Picks the offset and byte count of the key serial number from the format id, or for format
     * 12 from the subtype in byte 1, then hex-encodes those bytes with upper-case letters; an
     * unknown id or subtype gives an empty string.
     */
    public static String getKsnHex(byte[] data) {
        int offset;
        int ksnLength;
        int i;
        if ((data[0] & 255) == FormatId.FORMAT_ID_1.formatId) {
            ksnLength = 8;
            offset = 31;
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_10.formatId || (data[0] & 255) == FormatId.FORMAT_ID_21.formatId || (data[0] & 255) == FormatId.FORMAT_ID_28.formatId || (data[0] & 255) == FormatId.FORMAT_ID_30.formatId || (data[0] & 255) == FormatId.FORMAT_ID_31.formatId || (data[0] & 255) == FormatId.FORMAT_ID_33.formatId) {
            ksnLength = 10;
            offset = 35;
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_7.formatId || (data[0] & 255) == FormatId.FORMAT_ID_11.formatId || (data[0] & 255) == FormatId.FORMAT_ID_18.formatId || (data[0] & 255) == FormatId.FORMAT_ID_22.formatId || (data[0] & 255) == FormatId.FORMAT_ID_29.formatId || (data[0] & 255) == FormatId.FORMAT_ID_32.formatId) {
            ksnLength = 10;
            offset = 34;
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_12.formatId) {
            // Format 12 frames carry a subtype in byte 1, and each subtype puts the ten bytes at a
            // different offset.
            switch (data[1] & 255) {
                case 1:
                    ksnLength = 10;
                    offset = 26;
                    break;
                case 3:
                    ksnLength = 10;
                    offset = 18;
                    break;
                case 4:
                    ksnLength = 10;
                    offset = 64;
                    break;
                case 5:
                    ksnLength = 10;
                    offset = 39;
                    break;
                case 6:
                    ksnLength = 10;
                    offset = 57;
                    break;
                default:
                    return "";
            }
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_KSN.formatId || (data[0] & 255) == FormatId.FORMAT_ID_KSN_WITH_FIRM_VER.formatId || (data[0] & 255) == FormatId.FORMAT_ID_KSN_WITH_FIRM_VER_AND_BATT_VOL.formatId) {
            // For formats 241 to 243 the ten bytes start right after the format id.
            ksnLength = 10;
            offset = 1;
        } else {
            return "";
        }
        // Guards the copy below, so a short frame gives an empty string instead of an index error.
        if (offset + ksnLength > data.length) {
            return "";
        }
        String ksn = new String();
        for (i = 0; i < ksnLength; i++) {
            int lowChar;
            // Each nibble below 10 maps to a digit ('0' is 48) and 10 to 15 map to 'A' to 'F' (55
            // + 10 = 65 is 'A'); byte 0x3F gives "3F".
            ksn = new StringBuilder(String.valueOf(ksn)).append((char) (((data[offset + i] & 240) >> 4) < 10 ? ((data[offset + i] & 240) >> 4) + 48 : ((data[offset + i] & 240) >> 4) + 55)).toString();
            if ((data[offset + i] & 15) < 10) {
                lowChar = (data[offset + i] & 15) + 48;
            } else {
                lowChar = (data[offset + i] & 15) + 55;
            }
            ksn = new StringBuilder(String.valueOf(ksn)).append((char) lowChar).toString();
        }
        return ksn;
    }

    /**
     * Returns the expected total frame length from the format id, 0 for an unknown id, or -1 for
     * an unknown format 12 subtype; decode treats both 0 and -1 as invalid.
     */
    public static int getFrameLength(byte[] data) {
        // Format 12 is handled apart because its length depends on byte 1, which this branch
        // reads; every other id uses the first enum entry with a matching formatId.
        if ((data[0] & 255) != FormatId.FORMAT_ID_12.formatId) {
            for (FormatId fid : FormatId.values()) {
                if (fid.formatId == (data[0] & 255)) {
                    return fid.frameLength;
                }
            }
            return 0;
        } else if ((data[1] & 255) == 1 || (data[1] & 255) == 3) {
            return 85;
        } else {
            if ((data[1] & 255) == 4) {
                return 91;
            }
            if ((data[1] & 255) == 5) {
                return 82;
            }
            if ((data[1] & 255) == 6) {
                return 84;
            }
            return -1;
        }
    }

    /**
     * Returns 26 characters read as ASCII from the format's fixed offset, padded on the right to
     * 26 when shorter; formats 28, 30 to 32 and 241 to 243 give an empty string. Format 12 builds
     * its own string starting with the subtype number and returns it without padding.
     */
    public static String getTrack1Data(byte[] data) {
        String track1Data = "";
        String str;
        if ((data[0] & 255) == FormatId.FORMAT_ID_1.formatId) {
            track1Data = CryptoUtil.toAscii(data, 5, 26);
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_10.formatId || (data[0] & 255) == FormatId.FORMAT_ID_21.formatId || (data[0] & 255) == FormatId.FORMAT_ID_33.formatId) {
            track1Data = CryptoUtil.toAscii(data, 9, 26);
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_7.formatId || (data[0] & 255) == FormatId.FORMAT_ID_11.formatId || (data[0] & 255) == FormatId.FORMAT_ID_18.formatId || (data[0] & 255) == FormatId.FORMAT_ID_22.formatId || (data[0] & 255) == FormatId.FORMAT_ID_29.formatId) {
            track1Data = CryptoUtil.toAscii(data, 8, 26);
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_12.formatId) {
            // Subtypes 1, 3 and 5 rebuild the text around getExpiryDate, which reads the same
            // frame, so an invalid date adds nothing there instead of four characters.
            if ((data[1] & 255) == 1) {
                return new StringBuilder(String.valueOf(data[1] & 255)).append(CryptoUtil.toAscii(data, 8, 1)).append(getExpiryDate(data)).append(CryptoUtil.toAscii(data, 9, 17)).toString();
            } else if ((data[1] & 255) == 3) {
                return new StringBuilder(String.valueOf(data[1] & 255)).append(CryptoUtil.toAscii(data, 8, 1)).append(getExpiryDate(data)).append(CryptoUtil.toAscii(data, 9, 9)).toString();
            } else if ((data[1] & 255) == 4) {
                return new StringBuilder(String.valueOf(data[1] & 255)).append(CryptoUtil.toAscii(data, 4, 60)).toString();
            } else if ((data[1] & 255) == 5) {
                return new StringBuilder(String.valueOf(data[1] & 255)).append(CryptoUtil.toAscii(data, 7, 20)).append(getExpiryDate(data)).append(CryptoUtil.toAscii(data, 27, 12)).toString();
            } else if ((data[1] & 255) == 6) {
                // Subtype 6 reads 53 characters and ends the text at the first character 127, when
                // one is present.
                track1Data = CryptoUtil.toAscii(data, 4, 53);
                int delimIndex = track1Data.indexOf(127);
                if (delimIndex == -1) {
                    return new StringBuilder(String.valueOf(data[1] & 255)).append(track1Data).toString();
                }
                return new StringBuilder(String.valueOf(data[1] & 255)).append(track1Data.substring(0, delimIndex)).toString();
            }
        } else {
            return "";
        }
        // The format pads with spaces only; a string longer than 26 would be returned whole.
        if (track1Data.length() != 26) {
            str = String.format("%1$-26s", new Object[]{track1Data});
        } else {
            str = track1Data;
        }
        return str;
    }

    /**
     * Formats 12 (subtype 5 only), 32, 28, 30 and 31 read the name from a fixed field; every other
     * format takes the part of getTrack1Data before the first '^'.
     */
    public static String getCardholderName(byte[] data) {
        if ((data[0] & 255) == FormatId.FORMAT_ID_12.formatId) {
            if ((data[1] & 255) == 5) {
                return CryptoUtil.toAscii(data, 7, 20);
            }
            return "";
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_32.formatId) {
            return CryptoUtil.toAscii(data, 8, 26);
        } else {
            if ((data[0] & 255) == FormatId.FORMAT_ID_28.formatId || (data[0] & 255) == FormatId.FORMAT_ID_30.formatId || (data[0] & 255) == FormatId.FORMAT_ID_31.formatId) {
                return CryptoUtil.toAscii(data, 9, 26);
            }
            // Format 12 subtypes other than 5 never reach this point, having already returned an
            // empty string above.
            String track1Data = getTrack1Data(data);
            int delimIndex = track1Data.indexOf("^");
            if (delimIndex != -1) {
                return track1Data.substring(0, delimIndex);
            }
            // With no '^' the whole track text is returned, including any padding spaces that
            // getTrack1Data added.
            return track1Data;
        }
    }

    /**
     * Builds a masked card number: leading digits from the prefix bytes, a run of 'X', then two
     * bytes as four trailing digits; each nibble is turned into a character by adding '0' only, so
     * the bytes are expected to hold decimal digits.
     */
    public static String getMaskedPan(byte[] data) {
        int encryptedDataLength;
        int encryptedDataOffset;
        int prefixOffset;
        int prefixLength;
        if ((data[0] & 255) == FormatId.FORMAT_ID_1.formatId) {
            // Format 1 returns just the four digits from bytes 1 and 2, with no masking.
            return new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(new String())).append((char) (((data[1] & 240) >> 4) + 48)).toString())).append((char) ((data[1] & 15) + 48)).toString())).append((char) (((data[2] & 240) >> 4) + 48)).toString())).append((char) ((data[2] & 15) + 48)).toString();
        }
        if ((data[0] & 255) == FormatId.FORMAT_ID_10.formatId || (data[0] & 255) == FormatId.FORMAT_ID_21.formatId || (data[0] & 255) == FormatId.FORMAT_ID_28.formatId || (data[0] & 255) == FormatId.FORMAT_ID_30.formatId || (data[0] & 255) == FormatId.FORMAT_ID_31.formatId || (data[0] & 255) == FormatId.FORMAT_ID_33.formatId) {
            // The total digit count is byte 1 read as a signed byte, so values above 127 become
            // negative and no 'X' is written.
            encryptedDataLength = data[1];
            encryptedDataOffset = 5;
            prefixOffset = 2;
            prefixLength = 3;
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_7.formatId || (data[0] & 255) == FormatId.FORMAT_ID_11.formatId || (data[0] & 255) == FormatId.FORMAT_ID_18.formatId || (data[0] & 255) == FormatId.FORMAT_ID_22.formatId || (data[0] & 255) == FormatId.FORMAT_ID_29.formatId || (data[0] & 255) == FormatId.FORMAT_ID_32.formatId) {
            encryptedDataLength = data[1];
            encryptedDataOffset = 4;
            prefixOffset = 2;
            prefixLength = 2;
        } else if ((data[0] & 255) != FormatId.FORMAT_ID_12.formatId) {
            return "";
        } else {
            // Format 12 subtypes 1 and 3 use a fixed total of 16 digits and no prefix, so the
            // result is 12 'X' followed by the digits from bytes 2 and 3.
            if ((data[1] & 255) == 1 || (data[1] & 255) == 3) {
                encryptedDataLength = 16;
                encryptedDataOffset = 2;
                prefixOffset = 0;
                prefixLength = 0;
            } else {
                return "";
            }
        }
        // Checks that the prefix bytes and the two trailing bytes lie inside the array before they
        // are read.
        if (prefixOffset + prefixLength > data.length || encryptedDataOffset + 2 > data.length) {
            return "";
        }
        String s = new String();
        // Leading digits, masked middle, then the last four digits
        int maskCount = (encryptedDataLength - (prefixLength << 1)) - 4;
        // Each prefix byte yields two digits, so maskCount is the total minus twice prefixLength
        // minus four; a total of 16 with a 3-byte prefix gives 16 - 6 - 4 = 6 'X', making 6 + 6 +
        // 4 = 16 characters.
        for (int i = 0; i < prefixLength; i++) {
            s = new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(s)).append((char) (((data[prefixOffset + i] & 240) >> 4) + 48)).toString())).append((char) ((data[prefixOffset + i] & 15) + 48)).toString();
        }
        for (int i = 0; i < maskCount; i++) {
            s = new StringBuilder(String.valueOf(s)).append('X').toString();
        }
        for (int i = 0; i < 2; i++) {
            s = new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(s)).append((char) (((data[encryptedDataOffset + i] & 240) >> 4) + 48)).toString())).append((char) ((data[encryptedDataOffset + i] & 15) + 48)).toString();
        }
        return s;
    }

    /**
     * Reads two bytes at a format-specific offset as four digits, one per nibble; bytes 0x25 and
     * 0x12 give "2512".
     */
    public static String getExpiryDate(byte[] data) {
        int offset;
        int len;
        int i;
        if ((data[0] & 255) == FormatId.FORMAT_ID_1.formatId) {
            offset = 3;
            len = 2;
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_10.formatId || (data[0] & 255) == FormatId.FORMAT_ID_21.formatId || (data[0] & 255) == FormatId.FORMAT_ID_28.formatId || (data[0] & 255) == FormatId.FORMAT_ID_30.formatId || (data[0] & 255) == FormatId.FORMAT_ID_31.formatId || (data[0] & 255) == FormatId.FORMAT_ID_33.formatId) {
            offset = 7;
            len = 2;
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_7.formatId || (data[0] & 255) == FormatId.FORMAT_ID_11.formatId || (data[0] & 255) == FormatId.FORMAT_ID_18.formatId || (data[0] & 255) == FormatId.FORMAT_ID_22.formatId || (data[0] & 255) == FormatId.FORMAT_ID_29.formatId || (data[0] & 255) == FormatId.FORMAT_ID_32.formatId) {
            offset = 6;
            len = 2;
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_12.formatId) {
            if ((data[1] & 255) == 1 || (data[1] & 255) == 3) {
                offset = 4;
                len = 2;
            } else if ((data[1] & 255) == 5) {
                offset = 2;
                len = 2;
            } else {
                return "";
            }
        } else {
            return "";
        }
        String s = new String();
        for (i = 0; i < len; i++) {
            s = new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(s)).append((char) (((data[offset + i] & 240) >> 4) + 48)).toString())).append((char) ((data[offset + i] & 15) + 48)).toString();
        }
        // An all-zero field is reported as empty, the same as an unknown format.
        if (s.equalsIgnoreCase("0000")) {
            return "";
        }
        // Rejects any nibble above 9, which the + 48 mapping turns into a non-digit such as ':'.
        if (Pattern.matches("\\d{4}", s)) {
            return s;
        }
        return "";
    }

    /**
     * Returns format 1's fixed 64-byte block as Base64, and for the other formats hex-encodes a
     * block whose offset and length depend on the format id or the format 12 subtype; unknown ids
     * or subtypes give an empty string.
     */
    public static String getEncryptedData(byte[] data) {
        int offset;
        int encryptedDataLength;
        if ((data[0] & 255) == FormatId.FORMAT_ID_1.formatId) {
            byte[] encData = new byte[64];
            System.arraycopy(data, 39, encData, 0, 64);
            return new String(Base64Coder.encode(encData));
        }
        if ((data[0] & 255) == FormatId.FORMAT_ID_7.formatId) {
            offset = 44;
            encryptedDataLength = 40;
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_10.formatId) {
            offset = 45;
            encryptedDataLength = 40;
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_11.formatId) {
            offset = 45;
            // Format 11 takes its length from byte 44 rounded up to a whole number of 8-byte
            // blocks; a value of 21 gives (21 + 7) / 8 * 8 = 24.
            encryptedDataLength = ((data[44] + 7) / 8) * 8;
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_12.formatId) {
            if ((data[1] & 255) == 1) {
                offset = 36;
                encryptedDataLength = 48;
            } else if ((data[1] & 255) == 3) {
                offset = 28;
                encryptedDataLength = 56;
            } else if ((data[1] & 255) == 4) {
                offset = 74;
                encryptedDataLength = 16;
            } else if ((data[1] & 255) == 5) {
                offset = 49;
                encryptedDataLength = 32;
            } else if ((data[1] & 255) == 6) {
                offset = 67;
                encryptedDataLength = 16;
            } else {
                return "";
            }
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_18.formatId) {
            offset = 44;
            encryptedDataLength = 24;
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_21.formatId) {
            offset = 45;
            encryptedDataLength = 24;
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_22.formatId) {
            offset = 44;
            encryptedDataLength = 64;
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_28.formatId) {
            offset = 49;
            encryptedDataLength = 120;
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_29.formatId) {
            offset = 44;
            encryptedDataLength = 64;
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_30.formatId) {
            offset = 49;
            encryptedDataLength = 120;
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_31.formatId) {
            offset = 49;
            encryptedDataLength = 120;
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_32.formatId) {
            offset = 48;
            encryptedDataLength = 120;
        } else if ((data[0] & 255) == FormatId.FORMAT_ID_33.formatId) {
            offset = 45;
            encryptedDataLength = 64;
        } else {
            return "";
        }
        // Formats 7 to 33 all end here and differ only in the offset and length chosen above.
        return CryptoUtil.bytesToHexRange(data, offset, encryptedDataLength);
    }

    /**
     * Only format 12 subtypes 1, 3, 4, 5 and 6 are handled; the output is twelve 'X' followed by
     * two bytes hex-encoded from the subtype's offset (6, 2 or 5), 16 characters in all.
     */
    public static String getLastDigits(byte[] data) {
        int i;
        if ((data[0] & 255) != FormatId.FORMAT_ID_12.formatId) {
            return "";
        }
        if ((data[1] & 255) == 1 || (data[1] & 255) == 3) {
            i = 6;
        } else if ((data[1] & 255) == 4 || (data[1] & 255) == 6) {
            i = 2;
        } else if ((data[1] & 255) != 5) {
            return "";
        } else {
            i = 5;
        }
        String s = new String();
        // The mask length is fixed at 12 and does not depend on the frame.
        for (int maskIndex = 0; maskIndex < 12; maskIndex++) {
            s = new StringBuilder(String.valueOf(s)).append('X').toString();
        }
        return new StringBuilder(String.valueOf(s)).append(CryptoUtil.bytesToHexRange(data, i, 2)).toString();
    }
}
