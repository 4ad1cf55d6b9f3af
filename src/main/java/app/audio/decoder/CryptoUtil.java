/*
 * Static helpers that convert hex text to bytes and back, render a byte range as ASCII or hex
 * text, and decrypt triple-DES data in CBC mode with no padding. The range helpers share one
 * convention: the third argument counts bytes from startIndex rather than marking an end index,
 * and a range past the array end returns null. Cipher failures return an empty array instead of
 * throwing.
 */
package app.audio.decoder;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    /**
     * 将16进制String转为byte[]
     */
    public static byte[] hexToBytes(String hexString) {
        if (hexString == null) {
            return null;
        }
        
        // Only spaces are stripped, so "0A ff" becomes "0Aff" and yields {0x0A, (byte) 0xFF}; tabs
        // or newlines count as invalid digits, and an empty string yields an empty array.
        hexString = hexString.replaceAll(" ", "");
        
        if (hexString.length() % 2 != 0) {
            return null;
        }
        
        byte[] byteArray = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length() / 2; ++i) {
            byte high = hexDigitValue(hexString.charAt(i * 2));
            byte low = hexDigitValue(hexString.charAt(i * 2 + 1));
            
            if (high < 0 || low < 0) {
                return null;
            }
            
            // high * 16 + low reaches 255 for "ff", which the cast stores as -1.
            byteArray[i] = (byte) (high * 16 + low);
        }
        
        return byteArray;
    }

    /**
     * 将byte[]转为ASCII字符串
     */
    public static String toAscii(byte[] data, int startIndex, int stopIndex) {
        if (data == null || data.length == 0) {
            return null;
        }
        
        // 检查边界
        if (startIndex + stopIndex > data.length) {
            return null;
        }
        
        String result = new String();
        // stopIndex is a length: start 2 with length 3 reads indices 2 to 4 and needs at least 5
        // bytes.
        for (int i = startIndex; i < stopIndex + startIndex; ++i) {
            // Only positive bytes are kept, so zero bytes and bytes 0x80 and above (negative in
            // Java) are dropped: {0x41, 0x00, 0x42} gives "AB".
            if (data[i] > 0) {
                result += (char) data[i];
            }
        }
        
        return result;
    }

    /**
     * DESede解密
     */
    public static byte[] decryptDesEde(byte[] keyData, byte[] data) {
        try {
            // 检查密钥和数据
            if (keyData == null || keyData.length == 0) {
                return new byte[0];
            }
            
            if (data == null || data.length == 0) {
                return new byte[0];
            }
            
            byte[] processedData = data;
            // Data is zero-extended to a multiple of the 8-byte block; 13 bytes become 16, and the
            // added zeros are decrypted as ciphertext.
            if (data.length % 8 != 0) {
                int paddedLength = (int) Math.ceil(data.length / 8.0) * 8;
                byte[] paddedData = new byte[paddedLength];
                System.arraycopy(data, 0, paddedData, 0, data.length);
                processedData = paddedData;
            }
            
            // 准备密钥和IV
            byte[] desKey = new byte[24];
            // Key bytes 0 to 15 followed by bytes 0 to 7 again form a 24-byte key whose third part
            // repeats the first; keyData needs at least 16 bytes and anything past 16 is ignored.
            System.arraycopy(keyData, 0, desKey, 0, 16);
            System.arraycopy(keyData, 0, desKey, 16, 8);
            
            // A freshly created array is all zeros, so the same IV is used on every call.
            byte[] iv = new byte[8];
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            
            // 生成密钥
            SecretKeySpec keySpec = new SecretKeySpec(desKey, "DESede");
            
            // 解密处理
            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            
            // With NoPadding the output is as long as the padded input and nothing is stripped
            // from it.
            byte[] result = cipher.doFinal(processedData);
            
            return result;
        } catch (InvalidKeyException e) {
            // Each listed failure prints a stack trace and falls through to the empty array, so
            // callers cannot tell a failure from empty input.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        
        return new byte[0];
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    /**
     * 将byte[]转为16进制String
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        
        StringBuilder hexString = new StringBuilder(bytes.length);
        for (byte data : bytes) {
            // Adding 0x100 forces three hex digits and substring(1) keeps the last two, giving a
            // leading zero: 0x0A becomes 266, then "10a", then "0a"; output is lowercase.
            hexString.append(Integer.toString((data & 0xff) + 0x100, 16).substring(1));
        }
        
        return hexString.toString();
    }

    /**
     * 将byte[]转为16进制String
     */
    public static String bytesToHexRange(byte[] data, int startIndex, int stopIndex) {
        if (data == null || data.length == 0) {
            return null;
        }
        
        // 检查边界
        if (startIndex + stopIndex > data.length) {
            return null;
        }
        
        // Copies stopIndex bytes starting at startIndex, e.g. start 1 and length 2 over {1, 2, 3}
        // gives "0203".
        byte[] newData = new byte[stopIndex];
        for (int i = startIndex; i < stopIndex + startIndex; ++i) {
            newData[i - startIndex] = data[i];
        }
        
        return bytesToHex(newData);
    }

    /**
     * 将16进制字符转为byte
     */
    public static byte hexDigitValue(char hexChar) {
        if (hexChar >= '0' && hexChar <= '9') {
            return (byte) (hexChar - '0');
        } else if (hexChar >= 'a' && hexChar <= 'f') {
            return (byte) (hexChar - 'a' + 10);
        } else if (hexChar >= 'A' && hexChar <= 'F') {
            return (byte) (hexChar - 'A' + 10);
        }
        
        // -1 marks a character outside 0-9, a-f and A-F; hexToBytes rejects the whole string on
        // any negative result.
        return -1;
    }
}
