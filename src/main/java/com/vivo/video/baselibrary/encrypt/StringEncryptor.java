package com.vivo.video.baselibrary.encrypt;

/**
 * Turns a text (a url) into its signature; the app installs one backed by its security SDK.
 */
public interface StringEncryptor {
    String encrypt(String text);
}
