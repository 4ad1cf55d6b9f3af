package ralleren.ncs.taximeter.messages;

/** Hex text and checksum helpers for meter and device frames. */
public class ByteArray {

    public static String byteArrayToHexString(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data)
            hex.append(String.format("%02X", b & 0xFF));
        return hex.toString();
    }

    /** "A00101A2" to its bytes. */
    public static byte[] hexStringToByteArray(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return data;
    }

    /** The XOR of the first length bytes. */
    public static byte blockChecksum(byte[] data, int length) {
        byte bcc = 0;
        for (int i = 0; i < length; i++)
            bcc ^= data[i];
        return bcc;
    }
}
