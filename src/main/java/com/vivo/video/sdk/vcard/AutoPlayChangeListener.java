package com.vivo.video.sdk.vcard;

/**
 * The listener {@link VCardAutoPlayManager} forwards the auto-play choice to.
 */
public interface AutoPlayChangeListener {
    void onAutoPlayEnabled();

    void onAutoPlayDisabled();
}
