/* Stand-in for the crash collector's record cipher: records are kept Base64-encoded (URL-safe,
 * UTF-8); decrypt reverses encrypt, and text it cannot decode is returned as it is. */
package com.vivo.ic.crashcollector.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class CipherUtils {

    public static String encrypt(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP | Base64.URL_SAFE), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
