/*
 * Default NetworkUi that the Wi-Fi and offline UIs extend: no prompt, no hint, 0 for title and
 * alternate layout, plus the shared play icons and hint layout. Its only state is the per-instance
 * toast mark. NetworkUiFactory keeps one instance per network type, so that mark lasts for the
 * process.
 */
package com.vivo.content.common.vcard.ui.module.networkui;

import com.vivo.browser.feeds.R;

public abstract class BaseNetworkUi implements NetworkUi {

    @Override
    public boolean shouldShowPrompt() {
        return false;
    }

    @Override
    public boolean isMuteOnSwitch() {
        return false;
    }

    @Override
    public int getTitleRes() {
        // 0 means no string; NetworkUi's default getToastTextRes passes this value on.
        return 0;
    }

    @Override
    public int getAltLayout() {
        return 0;
    }

    @Override
    public int getPortraitPlayIcon() {
        return R.drawable.portrait_video_detail_play_icon;
    }

    @Override
    public int getPlayIcon(boolean isFullScreen) {
        return isFullScreen ? R.drawable.video_play_full : R.drawable.video_play;
    }

    @Override
    public int getCompactLayout() {
        return R.layout.news_small_video_network_change_hint;
    }

    @Override
    public int getFullLayout() {
        // The full and compact layouts are the same hint layout.
        return R.layout.news_small_video_network_change_hint;
    }

    @Override
    public void dismissHint() {}

    /**
     * The value is ignored, so isPromptEnabled stays false.
     */
    @Override
    public void setPromptEnabled(boolean promptEnabled) {
    }

    @Override
    public boolean isPromptEnabled() {
        return false;
    }

    @Override
    public boolean isHintShown() {
        return false;
    }

    /** The free-data toast shows once for this UI in the process. */
    private boolean toastShown;

    @Override
    public boolean isToastShown() {
        return toastShown;
    }

    @Override
    public void markToastShown() {
        toastShown = true;
    }
}
