package com.vivo.content.common.vcard.ui.module.networkui;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.content.common.vcard.VCardDelegate;
import com.vivo.video.sdk.vcard.VCardManager2;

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

    /** Mobile data is free while the card service reports a card that makes it so. */
    @Override
    public boolean isFreeNetwork() {
        return NetworkStateManager.getInstance().isFreeFlowEnabled();
    }

    /** Playing costs no data while the card makes mobile data free. */
    @Override
    public boolean isDataFree() {
        return isFreeNetwork();
    }

    @Override
    public int getToastTextRes() {
        return R.string.vcard_video_free_data_tips;
    }

    @Override
    public boolean isToastEnabled() {
        return isFreeNetwork();
    }

    /** The free-data toast shows once, until its mark in the card's preferences is reset. */
    @Override
    public boolean isToastShown() {
        return VCardManager2.getInstance().isFlowToastShown();
    }

    @Override
    public void markToastShown() {
        VCardManager2.getInstance().setFlowToastShown(true);
    }

}
