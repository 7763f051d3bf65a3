/*
 * Listener a detail layer reports to. It covers refresh, load-more and retry requests, page show
 * and hide, guide show and hide, video change and end, container binding, like and follow flags,
 * and position changes. It also answers which video is current, the guide types, and whether a
 * flag key has been shown.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.view.ViewGroup;

import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailGuideModel;

import java.util.List;

public interface PortraitDetailListener {
    void onRefresh();

    void onLoadMore();

    void onRetry();

    TinyVideoItem getCurrentVideo();

    void onPageShow();

    void onPageHide();

    void onShowGuide();

    void onHideGuide();

    List<PortraitVideoDetailGuideModel.GuideType> getGuideTypes();

    void onVideoChanged();

    void onVideoEnd();

    void bindContainer(ViewGroup container);

    void bindContainerState(ViewGroup container, boolean selected);

    void setFlags(boolean isLiked, boolean isFollowed);

    void onPositionsChanged(int[] positions);

    boolean checkFlagShown(String key);

    void onResume();

    boolean isCurrentVideo();
}
