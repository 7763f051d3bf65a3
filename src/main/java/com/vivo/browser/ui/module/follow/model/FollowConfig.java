/*
 * Singleton, created lazily by the holder class on the first getInstance call, that answers
 * follow-feature questions. isAvailable is false while FollowChannelModel reports the follow
 * channel as hidden and otherwise returns whether it reports a red point. isFeatureSupported is
 * true only in the browser app.
 */
package com.vivo.browser.ui.module.follow.model;

import com.vivo.browser.feeds.util.AppPackageUtils;

public class FollowConfig {
    private boolean enabled;

    private static class FollowConfigHolder {
        private static final FollowConfig INSTANCE = new FollowConfig();
    }

    public static FollowConfig getInstance() {
        return FollowConfigHolder.INSTANCE;
    }

    private FollowConfig() {
    }

    public boolean isAvailable() {
        // 频道未显示则不可用
        if (!FollowChannelModel.getInstance().isFollowChannelShown()) {
            return false;
        }
        return FollowChannelModel.getInstance().hasRedPoint();
    }

    public void setEnabled(boolean newEnabled) {
        enabled = newEnabled;
    }

    /*
        是否支持关注功能，仅browser应用支持
     */
    public boolean isFeatureSupported() {
        if (AppPackageUtils.isBrowserApp()) {
            return true;
        } else {
            return false;
        }
    }
}
