/*
 * Reacts to scrolling of the news feed list. Any scroll state change re-enables the push switch
 * and comments, and a finger drag cancels a pending auto-scroll. Each scroll event decides whether
 * the list sits exactly at its top. At the top, the presenter is notified only while the fragment
 * is visible to the user, and a pending auto-scroll starts a refresh of the type given to
 * setRefreshType. Away from the top, the presenter is notified without that check.
 */
package com.vivo.browser.feeds.ui.listener;

import android.view.View;
import android.widget.AbsListView;

import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.ui.fragment.FeedFragment2;
import com.vivo.browser.feeds.ui.fragment.IRefreshType;
import com.vivo.browser.feeds.ui.livepush.LivePushNewsListManager;
import com.vivo.browser.feeds.ui.widget.PullRefreshController;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.subscribe.PushSwitchManager;

/**
 * 资讯列表滚动事件监听
 */
public class FeedScrollListener implements AbsListView.OnScrollListener {

    private FeedFragment2 feedsFragment;
    private ICallHomePresenterListener presenterListener;
    /**
     * Set by callers and cleared either by a user drag or by the first scroll event that reaches
     * the top, so each arming starts at most one refresh.
     */
    private boolean autoScroll = false;
    @IRefreshType.RefreshType
    private int refreshType;

    private int lastFirstVisible;

    public FeedScrollListener(FeedFragment2 fragment, ICallHomePresenterListener presenterListener) {
        this.feedsFragment = fragment;
        this.presenterListener = presenterListener;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public void setRefreshType(int type) {
        this.refreshType = type;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A touch scroll means the user is dragging, so the pending auto-scroll refresh is
        // dropped.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            autoScroll = false;
        }
        PushSwitchManager.getInstance().setEnabled(true);
        FeedConfigManager.getInstance().setCommentEnabled(true);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // At top means position 0 is the first visible row and its view starts flush with the
        // list's top edge. For example, if the first row is scrolled 20px up, getTop() is -20 and
        // isAtTop stays false. When position 0 has no child view, the list also counts as at top.
        boolean isAtTop = false;
        if (view.getFirstVisiblePosition() == 0) {
            final View child = view.getChildAt(0);
            if (child != null) {
                isAtTop = (child.getTop() == 0);
            } else {
                isAtTop = true;
            }
        }

        if (isAtTop) {
            if (presenterListener != null) {
                if (feedsFragment.getUserVisibleHint()) {
                    presenterListener.onTabChanged(1, true, true);
                }
            }
            if (autoScroll) {
                android.view.View header = feedsFragment.getHeaderView();
                // A header with a nonzero translationY is displaced, so no refresh starts in that
                // case.
                if (header == null || header.getTranslationY() == 0) {
                    PullRefreshController refreshController = feedsFragment.getRefreshController();
                    if (refreshController != null) {
                        LivePushNewsListManager.INSTANCE.setAutoScroll(false);
                        refreshController.startRefresh(refreshType);
                    }
                }
                // Cleared even when no refresh started, so a displaced header or a missing
                // controller drops this request for good.
                autoScroll = false;
            }
        } else {
            if (presenterListener != null) {
                presenterListener.onTabChanged(1, true, true);
            }
        }

        if (firstVisibleItem > lastFirstVisible) {
        } else {
        }

        // Stored so the next scroll event can compare its first visible position against this one.
        lastFirstVisible = firstVisibleItem;
    }
}
