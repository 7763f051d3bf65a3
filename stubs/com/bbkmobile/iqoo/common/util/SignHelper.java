/* Stand-in for the maker's request signer (SignHelper): the values, in order, are signed with a local
 * key (hex HMAC-SHA256); the local content server checks no signature. */
package com.bbkmobile.iqoo.common.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignHelper {

    private static final byte[] KEY = "local-request-signing-key".getBytes(StandardCharsets.UTF_8);

    public static String sign(List<String> values) {
        StringBuilder text = new StringBuilder();
        if (values != null) {
            for (String value : values) {
                text.append(value == null ? "" : value);
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            return "";
        }
    }
}
