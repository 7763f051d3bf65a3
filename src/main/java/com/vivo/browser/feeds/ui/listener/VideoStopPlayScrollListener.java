/*
 * Holds a play position set by callers and stops VideoPlayManager once scrolling moves that
 * position out of the visible rows, then resets the position to -1. VideoListRecyclerListener
 * reads the same position when rows are recycled.
 */
package com.vivo.browser.feeds.ui.listener;

import android.widget.AbsListView;
import android.widget.ListView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;

/**
 * 用于监听列表滑动，播放位置滑出可见范围时停止视频播放
 */
public class VideoStopPlayScrollListener implements AbsListView.OnScrollListener {
    /**
     * -1 means nothing is tracked, and onScroll then skips all checks.
     */
    private int currentPlayPosition = -1;

    public int getCurrentPlayPosition() {
        return currentPlayPosition;
    }

    public void setCurrentPlayPosition(int position) {
        LogUtils2.info("VideoStopPlayScrollListener", "setCurrent POS:" + position);
        currentPlayPosition = position;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (currentPlayPosition < 0) {
            return;
        }

        int headerCounts = 0;
        if (view instanceof ListView) {
            headerCounts = ((ListView) view).getHeaderViewsCount();
        }

        int endPos = firstVisibleItem + visibleItemCount - 1;

        LogUtils2.info("app_video", "mCurrentPlayPosition is " + currentPlayPosition + " firstVisibleItem is " + firstVisibleItem + " last is" + endPos + " total Count:" + totalItemCount + " headers:" + headerCounts);

        // The position counts data rows, so headers are subtracted. Example: first visible 10, 3
        // visible and 2 headers give data rows 8 to 10, so position 11 stops the video, unless a
        // player is active, in which case the position is kept.
        if (currentPlayPosition < firstVisibleItem - headerCounts || currentPlayPosition > endPos - headerCounts) {
            if (!VideoPlayManager.getInstance().isPlayerActive()) {
                VideoPlayManager.getInstance().stopVideo();
                setCurrentPlayPosition(-1);
            }
        }
    }
}
