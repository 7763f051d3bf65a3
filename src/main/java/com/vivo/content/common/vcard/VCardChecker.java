package com.vivo.content.common.vcard;

/**
 * Asked by VCardDelegate whether the mobile-data prompt is allowed.
 */
public interface VCardChecker {

    boolean check();
}
