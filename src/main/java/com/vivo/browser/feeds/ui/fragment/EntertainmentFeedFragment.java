/*
 * Feed fragment for the entertainment small-video channel. It puts a small-video header above the
 * list, but only when the channel config exists and has a non-empty url. Exposure reporting for
 * the header is switched on and off with the fragment's visibility. An exposure report and a
 * banner load run when the visible fragment is shown with the header visible, or when its list
 * scrolls so that item 0 becomes the first visible item again. Selecting a header entry opens its
 * url through the article jump interceptor if one is present, and otherwise through the home
 * presenter listener.
 */
package com.vivo.browser.feeds.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.common.feedsconfig.EntertainmentConfigUtils;
import com.vivo.browser.feeds.ui.header.HeaderAddHelper;
import com.vivo.browser.feeds.ui.header.SmallVideoHeaderView;

/**
 * 娱乐模块的小视频channel，和feeds模块的其他channel有区别
 */
public class EntertainmentFeedFragment extends BaseFeedFragment implements SmallVideoHeaderView.OnSmallVideoSelectedListener {

    private SmallVideoHeaderView headerManager;
    private View headerView;
    private EntertainmentConfigUtils.SmallVideoConfig channelInfo;
    private boolean isVisibleToUser;
    /**
     * -1 means no scroll position has been seen yet.
     */
    private int lastFirstVisibleItem = -1;

    @Override
    protected void initTopNewsHeader() {
        super.initTopNewsHeader();
        channelInfo = EntertainmentConfigUtils.getSmallVideoConfig();
        // With no config or no url, no header is built and no scroll listener is added.
        if (channelInfo == null || TextUtils.isEmpty(channelInfo.url)) {
            return;
        }
        // The manager is reused across re-inits, but a fresh header view is created from it on
        // every call that gets this far.
        if (headerManager == null) {
            headerManager = new SmallVideoHeaderView(mRecyclerView, channelInfo, this);
        }
        headerView = headerManager.createView();
        if (headerView != null) {
            HeaderAddHelper.addHeader(mRecyclerView, headerView);
        }
        // Covers the case where the fragment became visible before the manager existed, when
        // onBecomeVisible had nothing to enable.
        if (isVisibleToUser) {
            headerManager.setReportEnabled(true);
        }
        if (mCompositeScrollListener != null) {
            // Each call that reaches this point adds another scroll listener.
            mCompositeScrollListener.addListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    updateHeaderOnLoad(firstVisibleItem);
                }
            });
        }
    }

    private void updateHeaderOnLoad(int firstVisibleItemPos) {
        // The first callback only records the position, and repeated callbacks for the same
        // position are ignored, so work happens only when the first visible item changes; for
        // example, 3 then 0 goes on to the check, while 0 then 0 stops here.
        if (lastFirstVisibleItem == -1) {
            lastFirstVisibleItem = firstVisibleItemPos;
            return;
        } else if (lastFirstVisibleItem == firstVisibleItemPos) {
            return;
        } else {
            lastFirstVisibleItem = firstVisibleItemPos;
        }
        // Acts only when the new first visible position is 0.
        if (firstVisibleItemPos != 0) {
            return;
        }
        if (isVisibleToUser
                && headerView != null
                && headerView.getVisibility() == View.VISIBLE) {
            headerManager.reportExpose("ListView onScroll()");
            headerManager.loadBanner();
        }
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        if (headerManager != null) {
            headerManager.updateBannerTheme();
        }
    }

    @Override
    protected void onBecomeVisible() {
        super.onBecomeVisible();
        isVisibleToUser = true;
        LogUtils2.info("EntertainmentFeedFragment", "onVisible()");
        if (headerManager != null) {
            headerManager.loadBanner();
            headerManager.setReportEnabled(true);
            // isShown also checks the ancestors, so a header whose parent is hidden is not
            // reported.
            if (headerView != null && headerView.getVisibility() == View.VISIBLE && headerView.isShown()) {
                headerManager.reportExpose("EntertainmentFeedFragment onVisible()");
            }
        }
    }

    @Override
    protected void onBecomeHidden() {
        super.onBecomeHidden();
        isVisibleToUser = false;
        LogUtils2.info("EntertainmentFeedFragment", "onInvisible()");
        if (headerManager != null) {
            headerManager.setReportEnabled(false);
        }
    }

    @Override
    protected String getLogTag() {
        return "EntertainmentFeedFragment";
    }

    /** A small-video entry of the header was chosen: its page opens like any URL of the list. */
    @Override
    public void onItemSelected(String url) {
        onUrlChanged(url);
    }

    public void onUrlChanged(String url) {
        // The interceptor takes priority; the presenter listener is used only when there is no
        // interceptor.
        if (mArticleJumpInterceptor != null) {
            mArticleJumpInterceptor.handleAction(url, null, null);
        } else if (mCallHomePresenterListener != null) {
            mCallHomePresenterListener.openUrl(url, null, null, true);
        }
    }


}
