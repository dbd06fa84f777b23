/*
 * Computes the MD5 digest of a byte array and returns it as an uppercase hexadecimal string of 32
 * characters.
 */
package com.bravolia.module.kernel.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(byte[] content) {
        StringBuilder md5StrBuff = new StringBuilder();
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(content);
            byte[] byteArray = messageDigest.digest();
            for (byte aByteArray : byteArray) {
                // Each byte is masked to 0..255 and padded to two hex digits, so 0x0A yields "0a"
                // instead of "a", giving every digest byte exactly two characters.
                if (Integer.toHexString(0xFF & aByteArray).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & aByteArray));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & aByteArray));
                }
            }
            return md5StrBuff.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            return new String(content);
        }
    }


}
