/* Part of the stand-in for the security SDKs (this one and com.vivo.seckeysdk): the local key they
 * sign and encrypt with, and the AES and HMAC operations on it. The local content server checks no signature. */
package com.vivo.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class LocalKey {

    private static volatile byte[] key;

    private LocalKey() {
    }

    public static synchronized void init(String seed) {
        if (key == null) {
            key = Arrays.copyOf(sha256(("local-security-key:" + seed).getBytes(StandardCharsets.UTF_8)), 16);
        }
    }

    public static boolean isReady() {
        return key != null;
    }

    private static byte[] key() throws JVQException {
        if (key == null) {
            throw new JVQException("101", "security not initialized");
        }
        return key;
    }

    /** AES/CBC with a random IV, which leads the returned bytes. */
    public static byte[] encrypt(byte[] data) throws JVQException {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(data);
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new JVQException("102", e.getMessage());
        }
    }

    public static byte[] decrypt(byte[] data) throws JVQException {
        if (data == null || data.length < 32) {
            throw new JVQException("103", "not an encrypted block");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(), "AES"),
                    new IvParameterSpec(Arrays.copyOf(data, 16)));
            return cipher.doFinal(data, 16, data.length - 16);
        } catch (GeneralSecurityException e) {
            throw new JVQException("103", e.getMessage());
        }
    }

    public static String encryptToString(String text) throws JVQException {
        return Base64.encodeToString(encrypt(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /** Decrypts what encryptToString made; anything else is returned as it is. */
    public static String decryptOrSame(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] raw = Base64.decode(text, Base64.NO_WRAP | Base64.URL_SAFE);
            return new String(decrypt(raw), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | JVQException e) {
            return text;
        }
    }

    /** Hex HMAC-SHA256 of the text. */
    public static String sign(String text) throws JVQException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key(), "HmacSHA256"));
            byte[] digest = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new JVQException("104", e.getMessage());
        }
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
