/*
 * Front-page feed fragment that can take its first data from a preloader instead of the database,
 * and after each load decides whether to request a refresh or show a refresh notice. When
 * auto-play is enabled, loadDataFromDatabase clears that flag and registers for the preloader's
 * callbacks. onTopArticlesReady then fills the adapter early, and onPreloaded hands the full
 * bundle to the presenter. onArticleLoadFinished routes by refresh type into refreshFrontPage,
 * whose policy may call emptyHeaderHook to request a refresh. The feed header is resumed and
 * paused with visibility and lifecycle, and the adapter's articles go back to the preloader on
 * destroy.
 */
package com.vivo.browser.feeds.ui.fragment;

import android.support.annotation.NonNull;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.FeedsStatisticsUtils;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.ArticleBundle;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.util.FeedsChannelUtils;
import com.vivo.browser.feeds.util.FeedsRefreshManager;
import com.vivo.browser.feeds.util.NewsPrefsHelper;
import com.vivo.browser.preload.NewsPreloader;
import com.vivo.browser.preload.PreloadListener;

import java.util.List;

public class ImportantFeedFragment extends BaseFeedFragment implements PreloadListener {

    @Override
    protected String getLogTag() {
        return "Feeds.ImportantFeedFragment";
    }

    @Override
    protected boolean initReporter() {
        return true;
    }

    @Override
    protected boolean isTopNewsEnabled() {
        return true;
    }

    @Override
    public boolean postNewsClickEvent() {
        return true;
    }

    @Override
    protected void loadDataFromDatabase() {
        // The flag is cleared before registering, so only this call goes through the preloader and
        // a later call reads the database.
        if (FeedConfigManager.getInstance().isAutoPlayEnabled()) {
            FeedConfigManager.getInstance().setAutoPlayEnabled(false);
            NewsPreloader.preloadArticleData().registerListener(this);
        } else {
            super.loadDataFromDatabase();
        }
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        if (feedHeader != null) {
            feedHeader.onThemeChanged();
        }
        if (topHeader != null) {
            topHeader.updateSkin();
            if (mCallHomePresenterListener == null || !mCallHomePresenterListener.isRefreshNotifyShowing()) {
                showUpOwnerGuide();
            }
        }
    }

    @Override
    public void onTopArticlesReady(List<ArticleFeed> list) {
        LogUtils2.info("Feeds.ImportantFeedFragment", "onPreloadRunning firstFourFeedList: " + list);
        if (mFeedsAdapter == null) {
            return;
        }
        // A null list clears the adapter instead of leaving earlier rows in place.
        if (list != null) {
            mFeedsAdapter.setItems(list, null);
        } else {
            mFeedsAdapter.setItems(null, null);
        }
    }

    @Override
    public void onPreloaded(ArticleBundle data) {
        LogUtils2.info("Feeds.ImportantFeedFragment", "onPreloadEnd");
        // The full preloaded bundle goes through the presenter like a normal load.
        mPresenter.refreshData(data);
    }

    @Override
    public void onArticleLoadFinished(@NonNull ArticleBundle bundle) {
        // When a listener exists and declines the home event, only the base handling runs. The
        // refresh policy, header padding and exposure report are skipped. With no listener at all,
        // the full handling below runs.
        if (mCallHomePresenterListener != null && !mCallHomePresenterListener.handleHomeEvent(this)) {
            super.onArticleLoadFinished(bundle);
            return;
        }
        // Refresh type 0 shows the data, then applies the refresh policy unless a refresh notice
        // is already on screen.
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
                mFeedsAdapter.setItems(null, null);
                refreshFrontPage(true);
                reportAdLoadIfReady();
            }
        } else {
            // Any other refresh type with a non-empty result hides the refresh notice 600 ms
            // later, but only when the share source type is 4.
            super.onArticleLoadFinished(bundle);
            if (bundle.articles != null && bundle.articles.size() > 0) {
                mHandler.postDelayed(() -> {
                    if (mCallHomePresenterListener != null
                            && FeedConfigManager.getInstance().getShareSourceType() == 4) {
                        mCallHomePresenterListener.showRefreshNotify(false);
                    }
                }, 600);
            }
        }
        // Top padding follows the notice: padding71 while it shows, and 0 otherwise, including
        // when there is no listener.
        if (feedHeader != null) {
            int topPadding = (mCallHomePresenterListener != null && mCallHomePresenterListener.isRefreshNotifyShowing()) ? mContext.getResources().getDimensionPixelOffset(R.dimen
                    .padding71) : 0;
            feedHeader.setTopPadding(topPadding);
        }
        reportNewsExposureInMain();
    }

    /**
     * Pauses the feed header; called when the fragment is hidden, paused or destroyed.
     */
    public void isHotNewsActive() {
        if (feedHeader != null) {
            feedHeader.onPause();
        }
    }

    /**
     * Resumes the feed header; called when the fragment becomes visible or resumes.
     */
    public void initTopHeader() {
        if (feedHeader != null) {
            feedHeader.onResume();
        }
    }

    @Override
    protected void onBecomeVisible() {
        super.onBecomeVisible();
        initTopHeader();
    }

    @Override
    protected void onBecomeHidden() {
        super.onBecomeHidden();
        isHotNewsActive();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the preloader's listener once the view is gone, so preload callbacks stop reaching
        // this fragment's adapter.
        NewsPreloader.preloadArticleData().clearListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isHotNewsActive();
        // Hands the adapter's current articles back to the preloader.
        if (mFeedsAdapter != null) {
            NewsPreloader.preloadArticleData().updateArticles(mFeedsAdapter.getArticles());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initTopHeader();
    }

    @Override
    public void onPause() {
        super.onPause();
        isHotNewsActive();
    }

    /**
     * 首页刷新策略
     */
    private void refreshFrontPage(boolean force) {
        // force bypasses the policy and goes straight to emptyHeaderHook. Otherwise this channel's
        // refresh status decides: 1 refreshes. 2 refreshes only an empty list; with items, it
        // shows the notice after 800 ms when the share source type is 4. Any other status
        // refreshes only an empty list.
        LogUtils2.info("Feeds.ImportantFeedFragment", "frontPageChannelRefresh force: " + force);
        if (force) {
            emptyHeaderHook();
        } else {
            // getActivity() must be non-null here, so the fragment must still be attached when a
            // load finishes.
            FeedsRefreshManager.RefreshStatus policy = FeedsRefreshManager.getInstance().getRefreshStatus(getActivity()
                    .getApplicationContext(), mChannelItem.getChannelName());
            LogUtils2.info("Feeds.ImportantFeedFragment", "policy: " + policy);
            switch (policy.status) {
                case 1:
                    emptyHeaderHook();
                    break;
                case 2:
                    if (!mFeedsAdapter.hasItems()) {
                        LogUtils2.info("Feeds.ImportantFeedFragment", "database is empty, refresh");
                        emptyHeaderHook();
                    } else {
                        // 延时显示刷新提示
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils2.info("Feeds.ImportantFeedFragment", "show refresh notify");
                                if (mCallHomePresenterListener != null && FeedConfigManager.getInstance().getShareSourceType() == 4) {
                                    mCallHomePresenterListener.showRefreshNotify(true);
                                }
                            }
                        }, 800);
                    }
                    break;
                default:
                    if (!mFeedsAdapter.hasItems()) {
                        LogUtils2.info("Feeds.ImportantFeedFragment", "database is empty, refresh");
                        emptyHeaderHook();
                    }
                    break;
            }
        }
    }

    private void emptyHeaderHook() {
        // A destroyed fragment requests nothing.
        if (mIsDestroyed) {
            return;
        }
        // 距首次进入小于5秒，无需刷新
        long firstEnterTime = NewsPrefsHelper.getFirstEnterTime(getActivity().getApplicationContext(), mChannelItem.getChannelName());
        // Math.abs also covers a stored time later than now. For example, first entry at 10 000 ms
        // and now at 13 000 ms gives 3 000 ≤ 5 000, so no refresh is requested.
        if (Math.abs(System.currentTimeMillis() - firstEnterTime) <= 5000) {
            LogUtils2.debug("Feeds.ImportantFeedFragment", "auto refresh in 5s, return");
            return;
        }
        // In order: mark the channel as entered before, request the refresh, save the recording
        // start time, then report the module show.
        FeedsChannelUtils.markNotFirstEnter(mChannelItem.getChannelName());
        requestRefresh(4, 0);
        NewsPrefsHelper.saveStartRecordingTime(mContext, mChannelItem.getChannelName());
        FeedsStatisticsUtils.reportModuleShow(0, mChannelItem.getChannelName(), getFeedType());
    }


}
