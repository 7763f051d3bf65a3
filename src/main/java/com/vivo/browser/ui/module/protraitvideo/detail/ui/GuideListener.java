/*
 * Callbacks a guide controller relies on. PortraitVideoDetailGuideController calls onGuideShow,
 * then onGuideStarted, and later onGuideFinished. It also asks for the guide types and whether the
 * guide may show.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailGuideModel;

import java.util.List;

public interface GuideListener {
    void onGuideStarted();
    void onGuideFinished();
    void onGuideShow();

    List<PortraitVideoDetailGuideModel.GuideType> getGuideTypes();

    boolean canShowGuide();
}
