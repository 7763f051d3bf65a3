/* Stand-in for the upgrade library's MD5 helpers: a file's hex digest, and a digest folded to a long for patch checks. */
package com.vivo.upgradelibrary.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5Utils {

    /** Lower-case hex MD5 of the file, "" when it cannot be read. */
    public static String getFileMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The MD5 of the text folded to a long; 0 for no text. */
    public static long hashMd5(String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        try {
            return md5ToLong(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return 0;
        }
    }

    /** The first eight bytes, big-endian; 0 for none. */
    public static long md5ToLong(byte[] md5) {
        if (md5 == null) {
            return 0;
        }
        long value = 0;
        for (int i = 0; i < Math.min(8, md5.length); i++) {
            value = (value << 8) | (md5[i] & 0xff);
        }
        return value;
    }
}
