package com.vivo.browser.feeds.ui.listener;

import android.view.View;
import android.widget.AbsListView;

import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

/**
 * Passes the list's recycled rows on to the video row listener, so a playing video is stopped
 * when its row leaves the screen.
 */
public class VideoRecycleListener implements AbsListView.RecyclerListener {
    private final LoadMoreListView listView;
    private final VideoListRecyclerListener delegate;

    public VideoRecycleListener(LoadMoreListView listView, VideoStopPlayScrollListener playPositionListener) {
        this.listView = listView;
        this.delegate = new VideoListRecyclerListener(listView, playPositionListener);
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if (delegate != null) {
            delegate.onMovedToScrapHeap(view);
        }
    }
}
