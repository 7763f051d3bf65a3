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

    /** Playing waits for the "playing on mobile data" dialog. */
    default boolean needShowMobileNetTip() {
        return isMobileDialogEnabled();
    }

    /** The text of the free-data toast; 0 for none. */
    @StringRes
    default int getToastTextRes() {
        return getTitleRes();
    }

    /** The free-data toast is for mobile data only. */
    default boolean isToastEnabled() {
        return isMobileNetwork();
    }

    boolean isToastShown();

    void markToastShown();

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

    /** The mobile-data hint goes over the player: on mobile data that is not free. */
    default boolean needsMobileHint() {
        return isMobileNetwork() && !isNetworkFree();
    }

    /** Layout of the network hint over a player. */
    @LayoutRes
    default int getLayoutId() {
        return getCompactLayout();
    }

    default boolean isFreeNetwork() {
        return isNetworkFree();
    }

    /** The network hint shows over the player. */
    default boolean isShowing() {
        return needsMobileHint();
    }

    default boolean isMobileNetwork() {
        return this instanceof MobileNetworkUi;
    }

    default boolean isNetworkConnected() {
        return !(this instanceof OfflineNetworkUi);
    }

    /** Free playing needs no network hint, so a guide may cover the player. */
    default boolean isSimpleStyle() {
        return isNetworkFree();
    }

    /** On mobile data the network hint keeps the guide away. */
    default boolean isGuideEnabled() {
        return isMobileNetwork();
    }

    /** Playing costs no mobile data (the callers warn when it is not and the network is mobile). */
    default boolean isConnected() {
        return isNetworkFree();
    }

    default boolean isFreeMode() {
        return isNetworkFree();
    }

    default boolean needShowNetworkUi() {
        return needsMobileHint();
    }

    /** Playing costs no mobile data: Wi-Fi or the free-data plan. */
    default boolean isNetworkFree() {
        return isDataFree();
    }

    default boolean isAvailable() {
        return isNetworkConnected();
    }

    /** Playing is held back: offline, or the mobile-data hint is due. */
    default boolean isIntercepted() {
        return !isNetworkConnected() || needsMobileHint();
    }
}
