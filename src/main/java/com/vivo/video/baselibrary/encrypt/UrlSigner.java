package com.vivo.video.baselibrary.encrypt;

/**
 * Signs request urls with the encryptor the app installed; "" when none is installed or it fails.
 */
public class UrlSigner {

    private static volatile StringEncryptor sEncryptor;

    public static void setEncryptor(StringEncryptor encryptor) {
        sEncryptor = encryptor;
    }

    public static String sign(String url) {
        StringEncryptor encryptor = sEncryptor;
        if (encryptor == null || url == null) {
            return "";
        }
        try {
            String signature = encryptor.encrypt(url);
            return signature == null ? "" : signature;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
