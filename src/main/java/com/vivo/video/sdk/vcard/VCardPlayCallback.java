package com.vivo.video.sdk.vcard;

/**
 * Told when the user allows or stops auto-play on mobile data.
 */
public interface VCardPlayCallback {
    void onAutoPlayEnabled();

    void onAutoPlayDisabled();
}
