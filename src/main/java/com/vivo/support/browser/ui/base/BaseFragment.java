package com.vivo.support.browser.ui.base;

import android.support.v4.app.Fragment;

public abstract class BaseFragment  extends Fragment {

    /**
     * Static, so shared by every fragment: the tag of the last resumed one, emptied when any
     * fragment stops.
     */
    protected static String lastTag;

    protected boolean visible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
            // Each visible hint reloads data through onBecomeVisible; a hidden hint calls
            // onBecomeHidden.
            if (getUserVisibleHint()) {
                visible = true;
                onBecomeVisible();
            } else {
                visible = false;
                onBecomeHidden();
            }
    }

    protected void onBecomeVisible() {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        lastTag = getTag();
    }

    @Override
    public void onStop() {
        super.onStop();
        lastTag = "";
    }

    protected abstract void loadData();

    protected void onBecomeHidden() {

    }

    public void onArticleLoadFinished(com.vivo.browser.feeds.article.ArticleBundle articleBundle) {
    }

    public void showRefreshResultAfterLoad(int issueReason) {
    }

    public com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView getRecyclerView() {
        return null;
    }

    public com.vivo.browser.feeds.ui.widget.PullRefreshController getPullDownRefresher() {
        return null;
    }

    public com.vivo.browser.feeds.ui.fragment.FeedFragment getFeedStyleProvider() {
        return null;
    }

    public com.vivo.browser.feeds.ICallHomePresenterListener getCallHomePresenterListener() {
        return null;
    }

    public void onFollowedUpsChanged(java.util.List<com.vivo.browser.ui.module.follow.bean.UpInfo> followedUps, com.vivo.browser.ui.module.follow.bean.UpInfo changedUp) {
    }

    public int getItemCount() {
        return 0;
    }

    public Object getItem(int position) {
        return null;
    }
}
