/*
 * Defines what a portrait-video detail pager needs from its model: lifecycle, list access and
 * edits, likes, blocking, reporting, follows, count refresh, guide control and ad insertion.
 * PortraitVideoDetailModel implements it and reports changes back through
 * PortraitVideoDetailCallback.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.model;

import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.TinyVideoItem;

import java.util.List;

public interface PortraitVideoDetailApi {
    void start();
    /**
     * Takes the pager position so the implementation can give the feed the last non-ad item at or
     * before it.
     */
    void release(int position);

    void onItemExposed(int position);
    void loadMore();
    void insertPendingAd();
    boolean hasMore();

    List<TinyVideoItem> getItems();
    ArticleFeed getItem(int index);
    int getItemCount();

    int indexOfItem(ArticleFeed item);
    void removeItem(TinyVideoItem item);

    void approve(TinyVideoItem item, boolean approve);
    boolean isApproved(String id);
    boolean isBlocked(String id);

    void reportItem(TinyVideoItem item);
    void follow(TinyVideoItem item, int pos);

    void updateVideoCounts(ArticleFeed item);

    boolean shouldShowGuide(int position);
    List<PortraitVideoDetailGuideModel.GuideType> getGuideTypes(int position);
    void dismissGuide();
    void updateGuide();

    void attachCallback(PortraitVideoDetailCallback callback);
    void onListLoaded(List<TinyVideoItem> items);
    void setAutoRefresh(boolean stop);
    boolean hasGuide();
}
