package com.vivo.content.common.vcard.ui.module.networkui;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.content.common.vcard.VCardDelegate;

public class MobileNetworkUi extends BaseNetworkUi {

    /**
     * One shared instance, so this flag lasts for the life of the process.
     */
    private boolean promptEnabled = true;

    public MobileNetworkUi() {
    }

    @Override
    public int getPlayIcon(boolean isFullScreen) {
        return isFullScreen ? R.drawable.video_play_full : R.drawable.video_play;
    }

    @Override
    public int getAltLayout() {
        return 0;
    }

    @Override
    public boolean shouldShowPrompt() {
        return false;
    }

    @Override
    public int getTitleRes() {
        return R.string.video_mobilechange_string_toast;
    }

    @Override
    public boolean isPromptEnabled() {
        // In the news app the stored flag is ignored and VCardDelegate decides. There,
        // setPromptEnabled has no visible effect.
        if (AppPackageUtils.isNewsApp()) {
            return VCardDelegate.getInstance().isAllowed();
        }
        return promptEnabled;
    }

    @Override
    public void setPromptEnabled(boolean promptEnabled) {
        this.promptEnabled = promptEnabled;
    }

}
