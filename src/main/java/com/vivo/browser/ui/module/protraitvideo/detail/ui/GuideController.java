/*
 * Controls a guide overlay. It takes a GuideListener and a source type, shows or dismisses the
 * guide, reports whether it is showing and stops its animations.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

public interface GuideController {
    void setGuideListener(GuideListener listener);
    void setGuideVisible(boolean visible);
    void dismissGuide();
    boolean isGuideShowing();
    void stopAnimations();
    void setSourceType(int sourceType);
}
