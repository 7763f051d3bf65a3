/*
 * Declares a detail data source with listener wiring, per-item like state, the current item, guide
 * types and load, refresh, pause and resume control.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.model;

import com.vivo.browser.feeds.article.model.TinyVideoItem;

import java.util.List;

public interface PortraitVideoDetailDataSource {
    boolean isEnabled();
    void setListener(PortraitVideoDetailListener listener);
    void setItemApproved(TinyVideoItem index, boolean isApproved);
    boolean isApprovedId(String itemId);
    TinyVideoItem getCurrentItem();
    void addItem(TinyVideoItem item);

    List<PortraitVideoDetailGuideModel.GuideType> getGuideTypes();
    void load();
    void refresh();
    void pause();
    void resume();
}
