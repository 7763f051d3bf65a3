/*
 * Forwards each enabled-state change it receives straight into PlayerConfig.setForceEnabled, with
 * no filtering.
 */
package com.vivo.video.export.bridge;

import com.vivo.video.sdk.vcard.notifier.VCardChangeListener;

public class PlayerDebugListener implements VCardChangeListener {
    @Override
    public void onChanged(boolean isEnable) {
        com.vivo.video.player.PlayerConfig.setForceEnabled(isEnable);
    }
}
