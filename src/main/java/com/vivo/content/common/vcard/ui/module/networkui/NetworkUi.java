package com.vivo.content.common.vcard.ui.module.networkui;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

/**
 * Video behaviour per network type. Getters return Android resource ids, and the defaults use 0
 * where there is none.
 */
public interface NetworkUi {
    boolean shouldShowPrompt();
    boolean isMuteOnSwitch();
    @LayoutRes int getCompactLayout();
    @LayoutRes int getAltLayout();
    @LayoutRes int getFullLayout();
    @DrawableRes int getPortraitPlayIcon();
    @DrawableRes int getPlayIcon(boolean isFullScreen);
    @StringRes int getTitleRes();
    void dismissHint();
    void setPromptEnabled(boolean promptEnabled);
    boolean isPromptEnabled();
    boolean isHintShown();
}
