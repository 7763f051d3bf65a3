/*
 * Recommend feed fragment that mirrors the front-page one, but takes its first data from the video
 * preloader when auto-play is enabled. loadDataFromDatabase clears the auto-play flag and
 * registers for the preloader. onTopArticlesReady then fills the adapter early, and onPreloaded
 * passes the full bundle to the presenter. After each load, refreshFrontPage reads the channel's
 * refresh status and may call initTopHeader. initTopHeader requests a refresh unless the channel
 * was first entered within 5 seconds.
 */
package com.vivo.browser.feeds.ui.fragment;

import android.support.annotation.NonNull;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.FeedsStatisticsUtils;
import com.vivo.browser.feeds.article.ArticleBundle;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.util.FeedsChannelUtils;
import com.vivo.browser.feeds.util.FeedsRefreshManager;
import com.vivo.browser.feeds.util.NewsPrefsHelper;
import com.vivo.browser.preload.PreloadListener;
import com.vivo.browser.preload.VideoPreloader;

import java.util.List;

public class RecommendFragment extends BaseFeedFragment implements PreloadListener {

    @Override
    protected String getLogTag() {
        return "Feeds.RecommendFragment";
    }

    @Override
    public boolean releaseListeners() {
        return false;
    }

    @Override
    public boolean postNewsClickEvent() {
        return true;
    }

    @Override
    public boolean isLivePushChannel() {
        return false;
    }

    @Override
    protected void loadDataFromDatabase() {
        // Clearing the flag first means only this call uses the preloader, and a later load reads
        // the database.
        if (FeedConfigManager.getInstance().isAutoPlayEnabled()) {
            FeedConfigManager.getInstance().setAutoPlayEnabled(false);
            VideoPreloader.preloadArticleData().registerListener(this);
        } else {
            super.loadDataFromDatabase();
        }
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        if (topHeader != null) {
            topHeader.updateSkin();
            if (!mCallHomePresenterListener.isRefreshNotifyShowing()) {
                showUpOwnerGuide();
            }
        }
    }

    @Override
    public void onTopArticlesReady(List<ArticleFeed> list) {
        LogUtils2.info("Feeds.RecommendFragment", "onPreloadRunning firstFourFeedList: " + list);
        if (mFeedsAdapter == null) {
            return;
        }
        if (list != null) {
            mFeedsAdapter.setItems(list, null);
        } else {
            // With no preloaded top articles, the list is cleared and attemptAutoRefresh is
            // called.
            mFeedsAdapter.setItems(null, null);
            attemptAutoRefresh();
        }

    }

    @Override
    public void onPreloaded(ArticleBundle data) {
        LogUtils2.info("Feeds.RecommendFragment", "onPreloadEnd");
        mPresenter.refreshData(data);
    }

    @Override
    public void onArticleLoadFinished(@NonNull ArticleBundle bundle) {
        // A listener that declines the home event gets only the base handling, without the refresh
        // policy or exposure report.
        if (mCallHomePresenterListener != null && !mCallHomePresenterListener.handleHomeEvent(this)) {
            super.onArticleLoadFinished(bundle);
            return;
        }
        // Refresh type 0 shows the data, then applies the policy unless a refresh notice is
        // already showing.
        if (bundle.refreshType == 0) {
            super.onArticleLoadFinished(bundle);
            if (mCallHomePresenterListener != null && !mCallHomePresenterListener.isRefreshNotifyShowing()) {
                refreshFrontPage(false);
            }
        } else if (bundle.refreshType == 1) {
            // request is ok, but return empty, reget result;
            if (bundle.articles != null && bundle.articles.size() > 0) {
                super.onArticleLoadFinished(bundle);
                refreshFrontPage(false);
            } else {
                // An empty type-1 result clears the list and forces initTopHeader through
                // refreshFrontPage(true).
                mFeedsAdapter.setItems(null, null);
                refreshFrontPage(true);
                reportAdLoadIfReady();
            }
        } else {
            // Other refresh types with a non-empty result hide the refresh notice after 600 ms,
            // but only when the share source type is 0.
            super.onArticleLoadFinished(bundle);
            if (bundle.articles != null && bundle.articles.size() > 0) {
                mHandler.postDelayed(() -> {
                    if (mCallHomePresenterListener != null
                            && FeedConfigManager.getInstance().getShareSourceType() == 0) {
                        mCallHomePresenterListener.showRefreshNotify(false);
                    }
                }, 600);
            }
        }
        reportNewsExposureInMain();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 清除preloader上持有的listener
        VideoPreloader.preloadArticleData().clearListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's current articles go back to the preloader on destroy.
        if (mFeedsAdapter != null) {
            VideoPreloader.preloadArticleData().updateArticles(mFeedsAdapter.getArticles());
        }
    }

    /**
     * 推荐刷新策略
     */
    private void refreshFrontPage(boolean force) {
        // force bypasses the policy. Otherwise status 1 refreshes. Status 2 refreshes only an
        // empty list; with items, it shows the notice after 800 ms when the share source type is
        // 0. Any other status refreshes only an empty list.
        LogUtils2.info("Feeds.RecommendFragment", "frontPageChannelRefresh force: " + force);
        if (force) {
            initTopHeader();
        } else {
            FeedsRefreshManager.RefreshStatus wiki = FeedsRefreshManager.getInstance().getRefreshStatus(getActivity().getApplicationContext(), mChannelItem.getChannelName());
            LogUtils2.info("Feeds.RecommendFragment", "policy: " + wiki);
            switch (wiki.status) {
                case 1:
                    initTopHeader();
                    break;
                case 2:
                    if (!mFeedsAdapter.hasItems()) {
                        LogUtils2.info("Feeds.RecommendFragment", "database is empty, refresh");
                        initTopHeader();
                    } else {
                        // 延时显示刷新提示
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils2.info("Feeds.RecommendFragment", "show refresh notify");
                                if (mCallHomePresenterListener != null && FeedConfigManager.getInstance().getShareSourceType() == 0) {
                                    mCallHomePresenterListener.showRefreshNotify(true);
                                }
                            }
                        }, 800);
                    }
                    break;
                default:
                    if (!mFeedsAdapter.hasItems()) {
                        LogUtils2.info("Feeds.RecommendFragment", "database is empty, refresh");
                        initTopHeader();
                    }
                    break;
            }
        }
    }

    private void initTopHeader() {
        // Returns early when destroyed or when no channel is set, since every step below reads the
        // channel name.
        if (mIsDestroyed || mChannelItem == null) {
            return;
        }
        // 距首次进入小于5秒，无需刷新
        long firstEnterTime = NewsPrefsHelper.getFirstEnterTime(getActivity().getApplicationContext(), mChannelItem.getChannelName());
        // For example, a first entry 2 000 ms ago gives 2 000 ≤ 5 000, so nothing is requested.
        if (Math.abs(System.currentTimeMillis() - firstEnterTime) <= 5000) {
            LogUtils2.debug("Feeds.RecommendFragment", "auto refresh in 5s, return");
            return;
        }
        // In order: mark the channel as entered before, request the refresh, save the recording
        // start time, then report the module show.
        FeedsChannelUtils.markNotFirstEnter(mChannelItem.getChannelName());
        requestRefresh(4, 0);
        NewsPrefsHelper.saveStartRecordingTime(getActivity().getApplicationContext(), mChannelItem.getChannelName());
        FeedsStatisticsUtils.reportModuleShow(0, mChannelItem.getChannelName(), getFeedType());
    }


}
