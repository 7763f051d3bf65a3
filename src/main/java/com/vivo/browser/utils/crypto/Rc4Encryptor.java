/*
 * Encrypts a string with RC4 under the class's fixed key and returns it as Base64 text. A null
 * input, or any exception during encryption, yields null.
 */
package com.vivo.browser.utils.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Rc4Encryptor {
    private static final String PRIVATE_KEY = "RC4_KEY_PLACEHOLDER";

    public static synchronized String encrypt(String text) {
        String encrypted = null;
        if (text != null) {
            try {
                Cipher cipher = Cipher.getInstance("RC4");
                // Mode 1 is Cipher.ENCRYPT_MODE. The key bytes come from the constant, read as
                // ASCII. The method is static synchronized, so concurrent callers run one at a
                // time.
                cipher.init( 1, new SecretKeySpec(PRIVATE_KEY.getBytes("ASCII"), "RC4"));
                // 11 = URL_SAFE | NO_WRAP | NO_PADDING
                encrypted = new String(Base64.encode(cipher.update(text.getBytes()), 11));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encrypted;
    }
}
