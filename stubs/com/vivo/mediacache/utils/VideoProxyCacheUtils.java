/* Stand-in for the video cache's key helper: the hex MD5 of a URL. */
package com.vivo.mediacache.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class VideoProxyCacheUtils {

    public static String computeMD5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
