package com.vivo.video.netlibrary;

/** Signs a url: returns a query fragment such as {@code s=<sig>}, or an empty string. */
public interface UrlEncryptPolicy {
    String encrypt(String url);
}
