/*
 * Encrypts UTF-8 text with the device key cipher and returns it as lowercase hex, two characters
 * per encrypted byte, so 16 bytes give 32 characters. A null context returns the input unchanged,
 * and empty input returns an empty string. Any error is printed and also yields an empty string.
 */
package com.vivo.content.base.security.cipher;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.seckeysdk.SecurityKeyCipher;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Hex;

public class AesEncryptor {

    public static String encrypt(Context context, String content) {
        if (context == null) {
            return content;
        }
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            final SecurityKeyCipher cipher = SecurityKeyCipher.getInstance(context);
            cipher.setCipherMode(4);
            final byte[] encryptBytes = cipher.aesEncrypt(content.getBytes(StandardCharsets.UTF_8));
            return new String(Hex.encodeHex(encryptBytes));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

}
