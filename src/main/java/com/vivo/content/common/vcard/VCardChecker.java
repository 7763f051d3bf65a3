package com.vivo.content.common.vcard;

/** Tells whether the free-data (operator "V card") plan currently covers the app's traffic. */
public interface VCardChecker {
    boolean check();
}
