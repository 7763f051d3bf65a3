/* Stand-in for the analytics SDK's form-body encoding of the event data: Base64 of its UTF-8 bytes. */
package com.vivo.analytics.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class DataEncoder {

    public static String encode(String data) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
