package com.vivo.video.sdk.vcard;

/**
 * An {@link AutoPlayChangeListener} that names the two steps "allowed" and "disallowed".
 */
public interface AutoPlaySwitchCallback extends AutoPlayChangeListener {

    void onMobileAutoPlayAllowed();

    void onMobileAutoPlayDisallowed();

    @Override
    default void onAutoPlayEnabled() {
        onMobileAutoPlayAllowed();
    }

    @Override
    default void onAutoPlayDisabled() {
        onMobileAutoPlayDisallowed();
    }
}
