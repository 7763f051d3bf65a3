/*
 * Stops the current video when the list recycles the row showing it while that row is out of view.
 * For a recycled VideoViewHolder row whose video equals VideoPlayManager's current video, it reads
 * the play position from the shared VideoStopPlayScrollListener. It stops playback only when play
 * has not switched, no player is active, and that position lies outside the visible rows.
 */
package com.vivo.browser.feeds.ui.listener;

import android.view.View;
import android.widget.AbsListView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.ui.viewholder.VideoViewHolder;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

/**
 * 列表回收视频item时，根据条件停止视频播放
 */
public class VideoListRecyclerListener implements AbsListView.RecyclerListener {
    private LoadMoreListView listView;
    /**
     * Source of the play position; if it is null or the position is below 0, playback is left
     * alone.
     */
    private VideoStopPlayScrollListener playPositionListener;

    public VideoListRecyclerListener(LoadMoreListView listView, VideoStopPlayScrollListener playPositionListener) {
        this.listView = listView;
        this.playPositionListener = playPositionListener;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        final Object object = view.getTag();
        if (!(object instanceof VideoViewHolder)) {
            return;
        }
        final VideoViewHolder viewHolder = (VideoViewHolder) object;
        ArticleFeed articleItem = (ArticleFeed) viewHolder.getItem();

        // Rows without a video base or a video item are ignored.
        VideoArticleItem videoArticleItem = articleItem.getVideoBase();
        if (videoArticleItem == null) {
            return;
        }
        FeedsVideoItem videoItem = videoArticleItem.getVideoItem();

        if (videoItem == null) {
            return;
        }

        // 判断回收的view是否是正在播放的view，是，则进行一下逻辑判断
        if (videoItem.equals(VideoPlayManager.getInstance().getCurrentVideo())) {
            boolean playSwitched = VideoPlayManager.getInstance().isPlaySwitched();
            boolean activePlayer = VideoPlayManager.getInstance().isPlayerActive();
            LogUtils2.info("VideoListRecyclerListener", "onMovedToScrapHeap, playSwitched = "
                    + playSwitched + ", playInFullscreen = " + activePlayer);

            int currentPos = -1;
            if (playPositionListener != null) {
                currentPos = playPositionListener.getCurrentPlayPosition();
            }

            // Switched playback, an active player or an unknown position keep the video running.
            if (playSwitched || activePlayer || currentPos < 0) {
                return;
            }

            // 播放位置在可见范围之外时停止播放
            int firstVisibleItem = listView.getFirstVisiblePosition();
            int lastVisibleItem = listView.getLastVisiblePosition();
            LogUtils2.info("VideoListRecyclerListener", "onMovedToScrapHeap, mCurrentPlayPosition = "
                    + currentPos + ", firstVisibleItem = " + firstVisibleItem + ", lastVisibleItem = " + lastVisibleItem);

            // currentPos is compared with the list's first and last visible positions, after
            // removing headers.
            int headerCount = listView.getHeaderViewsCount();
            // Example: with 1 header and visible rows 5 to 8, data rows 4 to 7 count as visible,
            // so currentPos 3 stops the video.
            if ((currentPos < firstVisibleItem - headerCount || currentPos > lastVisibleItem - headerCount)) {
                if (!VideoPlayManager.getInstance().isPlayerActive()) {
                    VideoPlayManager.getInstance().stopVideo();
                }
            }
        } else {
            return;
        }
    }
}
