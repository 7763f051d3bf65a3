/*
 * Wi-Fi UI that differs from BaseNetworkUi only by answering true from shouldShowPrompt; its play
 * icon, alternate layout and title repeat the base values.
 */
package com.vivo.content.common.vcard.ui.module.networkui;

import com.vivo.browser.feeds.R;

public class WifiNetworkUi extends BaseNetworkUi {

    public WifiNetworkUi() {
    }

    @Override
    public int getPlayIcon(boolean isFullScreen) {
        return isFullScreen ? R.drawable.video_play_full : R.drawable.video_play;
    }

    /**
     * With this true and the base's isPromptEnabled false, NetworkUi's default isDataFree answers
     * true for Wi-Fi.
     */
    @Override
    public boolean shouldShowPrompt() {
        return true;
    }

    @Override
    public int getAltLayout() {
        return 0;
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

}
