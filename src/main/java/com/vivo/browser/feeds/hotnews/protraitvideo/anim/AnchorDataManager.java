/*
 * Keeps one process-wide AnchorData that ScrollToExitFrameLayout reads when its enter animation
 * starts. The value is null until setAnchorData is called, and each call replaces the previous
 * value.
 */
package com.vivo.browser.feeds.hotnews.protraitvideo.anim;

/**
 * Desc: 管理动画expect值
 */
public class AnchorDataManager {

    private AnchorData anchorData;

    private AnchorDataManager() {

    }

    private static class InstanceHolder {
        private static final AnchorDataManager INSTANCE = new AnchorDataManager();
    }

    public static AnchorDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setAnchorData(AnchorData data) {
        anchorData = data;
    }

    public AnchorData getAnchorData() {
        return anchorData;
    }
}
