/*
 * Hashes a byte array with MD5 and returns the 16-byte digest as 32 uppercase hex characters.
 */
package pro.capture.screenshot.imaging;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 *
 * Utility of MD5
 * 系统提供的md5生成器
 */

public class Md5Util {

    public static String md5Hex(byte[] data) {
        StringBuilder hash = new StringBuilder();
        try {
            MessageDigest dex = MessageDigest.getInstance("MD5");
            dex.reset();
            dex.update(data);
            byte[] array = dex.digest();
            for (byte a : array) {
                // Masking makes the byte unsigned, and single-digit values get a leading zero so
                // every byte yields two characters: -1 becomes ff and 10 becomes 0a.
                int b = (0xFF & a);
                if (Integer.toHexString(b).length() == 1) {
                    hash.append("0");
                    hash.append(Integer.toHexString(b));
                } else {
                    hash.append(Integer.toHexString(b));
                }
            }
        } catch (NoSuchAlgorithmException e) {
        }

        // If MD5 is unavailable, the exception is dropped and an empty string is returned.
        return hash.toString().toUpperCase();
    }
}
