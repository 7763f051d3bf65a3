/*
 * Hashes a byte array with MD5 and returns the digest as 32 lowercase hex characters, or null when
 * the platform has no MD5; a null array throws.
 */
package com.vivo.content.base.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static String md5(byte[] data) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        digest.update(data, 0, data.length);
        return toHexString(digest.digest());
    }

    private static String toHexString(byte[] digest) {
        final char[] hexDigits2 = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        char[] hexChars = new char[digest.length * 2];
        int k = 0;
        for (int i = 0; i < digest.length; i++) {
            byte b = digest[i];
            // Shift binds tighter than &, and the mask drops sign extension. Byte 0xAB (-85) gives
            // (-85 >> 4) & 0xf = 10, which is 'a', then -85 & 0xf = 11, which is 'b'.
            hexChars[k++] = hexDigits2[b >> 4 & 0xf];
            hexChars[k++] = hexDigits2[b & 0xf];
        }
        return new String(hexChars);
    }
}
