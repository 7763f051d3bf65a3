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

    // Names the video players use; each answers through the members above.

    /** Playing is covered by the free-data plan (the prompt is switched off by it). */
    default boolean isDataFree() {
        return !isPromptEnabled() && shouldShowPrompt();
    }

    /** Whether the "playing on mobile data" dialog is shown before playing. */
    default boolean isMobileDialogEnabled() {
        return shouldShowPrompt() && isPromptEnabled();
    }

    default boolean needShowNetworkTips() {
        return shouldShowPrompt() && !isHintShown();
    }

    default boolean shouldHideNetworkTips() {
        return !shouldShowPrompt();
    }

    /** Layout of the network hint over a small player. */
    default int getNetworkLayoutId() {
        return getCompactLayout();
    }

    /** Layout of the free-data hint over a player. */
    default int getFreeDataLayoutId() {
        return getAltLayout();
    }

    /** Marks the network hint as shown (true) or lets it show again (false). */
    default void setNetworkTipShown(boolean shown) {
        if (!shown) {
            dismissHint();
        }
    }

    default boolean needShowMobileNetTip() {
        return false;
    }

    default int getToastTextRes() {
        return 0;
    }

    default boolean isToastEnabled() {
        return false;
    }

    default boolean isToastShown() {
        return false;
    }

    default void markToastShown() {
    }

    /** The play-button drawable of this network's UI (same as getPlayIcon). */
    @DrawableRes
    default int getPlayButtonRes(boolean isFullScreen) {
        return getPlayIcon(isFullScreen);
    }

    /** The play-button drawable of this network's UI (same as getPlayIcon). */
    @DrawableRes
    default int getDrawable(boolean isFullScreen) {
        return getPlayIcon(isFullScreen);
    }

    /** The play-button drawable of this network's UI (same as getPlayIcon). */
    @DrawableRes
    default int getPlayIconRes(boolean isFullScreen) {
        return getPlayIcon(isFullScreen);
    }

    /** Whether playing needs no mobile-data warning under this UI (prompt off or shown). */
    default boolean isNetworkAvailable() {
        return !shouldShowPrompt();
    }

    default boolean needsMobileHint() {
        return false;
    }

    default int getLayoutId() {
        return 0;
    }

    default boolean isFreeNetwork() {
        return false;
    }

    default boolean isShowing() {
        return false;
    }

    default boolean isMobileNetwork() {
        return false;
    }

    default boolean isNetworkConnected() {
        return false;
    }

    default boolean isSimpleStyle() {
        return false;
    }

    default boolean isGuideEnabled() {
        return false;
    }

    default boolean isConnected() {
        return false;
    }

    default boolean isFreeMode() {
        return false;
    }

    default boolean needShowNetworkUi() {
        return false;
    }

    default boolean isNetworkFree() {
        return false;
    }

    default boolean isAvailable() {
        return false;
    }

    default boolean isIntercepted() {
        return false;
    }
}
