package com.vivo.browser.feeds.ui.fragment;

import com.vivo.browser.feeds.ui.widget.DropRefreshController;

/**
 * A channel page whose first load can wait until the page is shown.
 */
public abstract class FeedsFragment extends BaseFeedFragment {
    public boolean isPendingLoad() {
        return mPendingLazyLoad;
    }

    /** Runs the load that was put off, once. */
    public void loadIfPending() {
        if (mPendingLazyLoad) {
            mPendingLazyLoad = false;
            loadData();
        }
    }

    /** Turns the pull-down refresh of the list on or off. */
    public void setRefreshEnabled(boolean enabled) {
        if (mPullDownRefresher instanceof DropRefreshController) {
            ((DropRefreshController) mPullDownRefresher).setEnableDrag(enabled);
        }
    }
}
