package com.vivo.content.base.security.sign;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs request URLs for the "s" parameter: the lowercase hex SHA-256 digest of the
 * app's package name, a colon and the URL. The servers of this build do not check it; it only
 * keeps requests in the shape the real servers expect.
 */
public class UrlSignHelper {

    private static final UrlSignHelper INSTANCE = new UrlSignHelper();

    public static UrlSignHelper getInstance() {
        return INSTANCE;
    }

    public String sign(Context context, String url) {
        String pkg = context != null ? context.getPackageName() : "";
        return sha256Hex(pkg + ":" + (url == null ? "" : url));
    }

    static String sha256Hex(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(d.length * 2);
            for (byte b : d) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
