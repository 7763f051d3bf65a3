/*
 * Receives list and state changes pushed by the detail model: removals, inserts, updates, follow
 * results, ad arrival, appended data and refresh end. The model also asks it for the next ad slot
 * and the current pager position.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.model;

import com.vivo.browser.feeds.article.model.TinyVideoItem;

public interface PortraitVideoDetailCallback {
    /**
     * 要求刷新
     * @param feedRefreshType
     * @param channelId
     */

    void onRefreshRequested(int feedRefreshType, String channelId);

    void onItemRemoved(int position);
    void onItemInserted(int position);
    void onItemUpdated(TinyVideoItem item);
    void onItemChanged(int position);

    void onUpdateFollow(TinyVideoItem item, int position);
    void onFollowing(TinyVideoItem item, int position);
    void onPageScrolled(int position, int offset);
    void onAdInserted();
    void onDataAppended();
    void onRefreshEnd();

    int getNextAdIndex();
    int getCurrentPosition3();
    void onNoAdSlot();
    void onUpInfoUpdated();
}
