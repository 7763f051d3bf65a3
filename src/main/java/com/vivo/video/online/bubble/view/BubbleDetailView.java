/*
 * Screen callbacks added to SmallVideoDetailView for the bubble detail page: ending loading,
 * reporting a NetException, showing a detail item at a pager position, and showing a video list.
 */
package com.vivo.video.online.bubble.view;

import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.smallvideo.detail.detailpage.base.SmallVideoDetailView;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

public interface BubbleDetailView extends SmallVideoDetailView {
    void hideLoading();

    void showError(NetException e);

    void showDetailItem(SmallVideoDetailPageItem detailPageItem, int pagerPosition);

    void showVideoList(List<OnlineVideo> list);

}
