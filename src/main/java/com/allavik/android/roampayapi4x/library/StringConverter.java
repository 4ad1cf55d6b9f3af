package com.allavik.android.roampayapi4x.library;

import org.apache.commons.codec.binary.Base64;

/**
 * StringConverter
 *
 */

public class StringConverter {

    /**
     * convert string to hex string
     *
     * @param str source string
     * @return hex string
     */
    public static String stringToHexString(String str) {
        char[] chars = str.toCharArray();
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            String h = Integer.toHexString(chars[i]);
            if (h.length() == 1)
                hex.append('0');
            hex.append(h);
        }
        return hex.toString();
    }

    /**
     * convert hex string to string
     *
     * @param hex source string
     * @return string
     */
    public static String hexStringToString(String hex) {
        return byteArrayToString(hexStringToByteArray(hex));
    }

    /**
     * convert hex string to byte array
     *
     * @param hex source string
     * @return byte array
     */
    public static byte[] hexStringToByteArray(String hex) {
        int l = hex.length() / 2;
        byte[] data = new byte[l];
        int j = 0;
        for (int i = 0; i < l; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(j, j + 2), 16);
            j += 2;
        }
        return data;
    }

    /**
     * convert byte array to hex string
     *
     * @param data source byte array
     * @return hex string
     */
    public static String byteArrayToHex(byte[] data) {
        String txt = "";
        for (int i = 0; i < data.length; i++) {
            String app;
            String str = Integer.toHexString((int) data[i] & 0xFF);
            if (str.length() == 1)
                app = txt + "0" + str;
            else
                app = txt + str;
            if (i < data.length - 1)
                txt = app;
            else
                txt = app;
        }
        return txt;
    }

    /**
     * convert string to byte array
     *
     * @param str source string
     * @return byte array
     */
    public static byte[] stringToByteArray(String str) {
        return str.getBytes();
    }

    /**
     * convert byte array to string
     *
     * @param data source byte array
     * @return string
     */
    public static String byteArrayToString(byte[] data) {
        return new String(data);
    }

    /**
     * convert string to Base64 string
     *
     * @param str source string
     * @return Base64 string
     */
    public static String stringToBase64String(String str) {
        return new String(Base64.encodeBase64(str.getBytes()));
    }

    /**
     * convert byte array to Base64 string
     *
     * @param data source byte array
     * @return Base64 string
     */
    public static String stringToBase64String(byte[] data) {
        return new String(Base64.encodeBase64(data));
    }

    /**
     * convert Base64 string to string
     *
     * @param str source Base64 string
     * @return decoded string
     */
    public static String base64StringToString(String str) {
        return byteArrayToString(Base64.decodeBase64(str.getBytes()));
    }

    /**
     * convert Base64 string to byte array
     *
     * @param data source Base64 bytes
     * @return decoded byte array
     */
    public static byte[] base64StringToByteArray(byte[] data) {
        return Base64.decodeBase64(data);
    }

    /**
     * convert byte array to Base64 string
     *
     * @param data source byte array
     * @return Base64 string
     */
    public static String byteArrayToBase64String(byte[] data) {
        return stringToBase64String(data);
    }
}
