/*
 * When a ListView stops scrolling, walks the visible rows and asks VideoUrlRequestHelper to fetch
 * a play url for each ad item whose video has none yet. checkExposure can also be called directly.
 * It returns early when there is no network connection, when the adapter is empty, or when the
 * list reports a negative first position. The adapter is read from the list on the first check
 * that finds one, and that adapter is kept from then on.
 */
package com.vivo.browser.feeds.ui.listener;

import com.vivo.browser.feeds.article.FeedsVideoItem;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.article.ArticleVideoItem;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.util.VideoUrlRequestHelper;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.NetworkUtils;

public class VideoExposureScrollListener implements AbsListView.OnScrollListener {

    private ListView listView;
    /**
     * Once cached, this is not refreshed, so a later setAdapter on the list is not seen here.
     */
    private ListAdapter adapter;

    private final Context context;
    private final String sourceTag;

    public VideoExposureScrollListener(ListView listView,
            Context context,
            String sourceTag) {
        this.listView = listView;
        this.context = context;
        this.sourceTag = sourceTag;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            checkExposure();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    public final void checkExposure() {
        if (adapter == null) {
            adapter = listView.getAdapter();
        }
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // With no connection, no url requests are made. Visible rows are not remembered, so the
        // next idle scroll checks them again.
        if (!NetworkUtils.isNetworkConnected(SkinDrawables.getContext())) {
            return;
        }
        // ListView positions count header and footer rows, and listView.getAdapter() returns the
        // wrapping adapter when those rows exist, so these indices match adapter.getItem. The
        // range is inclusive: first 3 and last 7 give five rows.
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();

        LogUtils2.info("video", "VideoExposureScrollListener.checkExposure visible position " + firstPosition + " " +lastPosition);
        if (firstPosition < 0) {
            return;
        }
        for (int i = firstPosition; i <= lastPosition; i++) {
            exposeItem(i);
        }
    }

    private void exposeItem(int position) {

        // Skips any position at or past the adapter's current count.
        if (position >= adapter.getCount()) {
            return;
        }
        Object item = adapter.getItem(position);
        AdBase adInfo = null;
        // Only AdBase items can carry a video; other row types are ignored.
        if (item instanceof AdBase) {
            adInfo = (AdBase) item;
        }
        if (adInfo == null || adInfo.getVideoItem() == null) {
            return;
        }
        FeedsVideoItem videoItem = adInfo.getVideoItem();
        String url = videoItem.getPlayUrl();
        if (!TextUtils.isEmpty(url)) {
            return;
        }
        // Only items without a play url yet request one; the helper stores the url on the item.
        VideoUrlRequestHelper.requestVideoUrl(videoItem, new VideoUrlRequestHelper.PlayCallback() {
            @Override
            public void onUrlAvailable() {
            }

            @Override
            public void onUrlEmpty() {
            }
        });
    }
}
