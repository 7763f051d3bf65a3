/*
 * Video feed fragment that plays and reports inline videos and drives exposure checks for video
 * preloading. initListView adds a VideoExposureScrollListener to the list's scroll listeners.
 * After each load, and when the fragment becomes visible, initTopHeader schedules that listener's
 * exposure check 150 ms later on a lazily created main-thread handler. onDestroyView drops that
 * handler's pending tasks. The adapter's interaction listener is this fragment, so row callbacks
 * arrive here: onGroupVisible plays and reports a video, onItemVisible marks an article read,
 * onItemHidden opens it, and onScrollStateChanged2 opens the author page.
 */
package com.vivo.browser.feeds.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.dataanalytics.AnalyticsReporter;
import com.vivo.browser.dataanalytics.articledetail.NewsDetailReadStamp;
import com.vivo.browser.dataanalytics.articledetail.ReadReportManager;
import com.vivo.browser.feeds.FeedsStatisticsUtils;
import com.vivo.browser.feeds.article.ArticleBundle;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.ad.AdFeedItem;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.ui.listener.ListScrollCallback;
import com.vivo.browser.feeds.ui.listener.VideoExposureScrollListener;
import com.vivo.browser.feeds.util.FeedQuitConfirmManager;
import com.vivo.browser.ui.module.control.author.AuthorPageHelper;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.home.videotab.util.VideoPlayReport;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.content.base.utils.CommonUtils;
import com.vivo.support.browser.ui.report.StatReporter;

public class VideoFeedFragment extends BaseFeedFragment implements ListScrollCallback {
    private VideoExposureScrollListener videoPreloadListener;
    private Handler uiHandler;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Row interactions come back through the ListScrollCallback methods below.
        mFeedsAdapter.setInteractionListener(this);
    }

    @Override
    protected void initListView(ListView listView) {
        super.initListView(listView);
        // mChannelItem must be set before the list is initialised, since its id is read here.
        videoPreloadListener = new VideoExposureScrollListener(mRecyclerView, mContext, mChannelItem.getChannelId());
        mCompositeScrollListener.addListener(videoPreloadListener);
    }

    /**
     * Creates the main-looper handler on first use and reuses it, so onDestroyView has a single
     * handler to clear.
     */
    private Handler isHotNewsActive() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    private void initTopHeader() {
        // Nothing is scheduled until initListView has created the listener.
        if (videoPreloadListener != null) {
            LogUtils2.info("app_video", "preLoadVideoUrl begin");
            isHotNewsActive().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The destroyed check stops a delayed task from checking exposure after the
                    // fragment is gone.
                    if (!mIsDestroyed) {
                        videoPreloadListener.checkExposure();
                    }
                }
            }, 150);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(uiHandler != null) {
            // Removes every pending task, including a scheduled exposure check.
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onArticleLoadFinished(@NonNull ArticleBundle bundle) {
        super.onArticleLoadFinished(bundle);
        initTopHeader();
    }

    @Override
    protected void onBecomeVisible() {
        super.onBecomeVisible();
        initTopHeader();
    }

    @Override
    public void onGroupVisible(ViewGroup root, int position) {
        // In order: clear the up owner's new flag, set the display type and ad state, start
        // playback, record a read stamp and the watched position, then report the play.
        reportTinyVideoClick(getFeedItem(position));
        FeedsVideoItem videoItem = getVideoItem3(position);
        if (videoItem != null) {
            videoItem.setDisplayType(getFeedType());
            // Ad items also get their SDK state updated with this position and feed type.
            if (videoItem instanceof AdFeedItem) {
                ((AdFeedItem) videoItem).updateAdSdkState(position, getFeedType(), 9);
            }
        }
        VideoPlayManager.getInstance().playVideoWithType(getActivity(), root, videoItem, 1);

        // 记录跟踪文章
        ArticleFeed itemFeed = mFeedsAdapter != null ? mFeedsAdapter.getArticleAt(position) : null;
        // The stamp's list position adds the header count; for example, 2 headers and row 5 give
        // 7.
        ReadReportManager.getInstance().reportStamp(new NewsDetailReadStamp().fillFromArticle(itemFeed, 0)
                .setListPosition(mRecyclerView.getHeaderViewsCount() + position).setChannelName(getChannelName()).setScene(2));
        // 记录用户看了哪些新闻
        userVisible.record(position);
        if (videoItem != null) {
            videoItem.setOriginAndSource("1", mChannelItem.getChannelName());
            if (!TextUtils.isEmpty(videoItem.getBehaviorReportUrl())) {
                FeedsStatisticsUtils.reportVideoAction(videoItem.getBehaviorReportUrl(), 0);
            }
            VideoArticleItem tmpArticle = null;
            ArticleFeed articleFeed = mFeedsAdapter.getArticleAt(position);
            if (articleFeed instanceof VideoArticleItem) {
                tmpArticle = (VideoArticleItem) articleFeed;
            }

            // Video-tab articles report through VideoPlayReport and the quit-confirm manager.
            // Other videos report a URL visit and a sports score event instead.
            if (tmpArticle != null && tmpArticle.isFromVideoTab()) {
                VideoPlayReport.reportPlay(tmpArticle.getVideoId(), tmpArticle.docId, position,
                        tmpArticle.getVideoDuration(), tmpArticle.source, "1");
                FeedQuitConfirmManager.getInstance().reportQuickRefreshClick();
            } else {
                StatReporter.reportUrlVisit(videoItem.getVisitUrl());
                AnalyticsReporter.reportSportsScore(mChannelItem.getChannelName(), getDocIdAt(position), String.valueOf(getFeedType()), videoItem.getReportExtra());
            }
            videoItem.setPlaySource(mChannelItem.getChannelName());
            if (tmpArticle != null && tmpArticle.isFromVideoTab()) {
            }
        }
    }

    /**
     * Does nothing for a null item. Otherwise it passes postTime divided by 1000 when clearing the
     * flag; for example, 1 500 000 becomes 1 500.
     */
    private void reportTinyVideoClick(ArticleFeed feedItem) {
        if (feedItem == null) {
            return;
        }
        if (feedItem.mUpInfo != null) {
            UpsFollowedModel.getInstance().clearNewFlag(feedItem.mUpInfo, feedItem.postTime / 1000);
        }
    }

    @Override
    public void onItemVisible(View v, int position) {
        FeedsVideoItem videoItem = getVideoItem3(position);
        if (videoItem == null) {
            LogUtils2.error("Feeds.VideoFeedFragment", "onBottomClick, videoItem = null");
            return;
        }
        // Calls that come too frequently are dropped, so rapid repeats do not mark the article
        // again.
        if (!CommonUtils.isCalledTooFrequently()) {
            markArticleRead(mFeedsAdapter.getArticleAt(position), position);
        }
    }

    @Override
    public void onItemHidden(View v, int position) {
        FeedsVideoItem videoItem = getVideoItem3(position);
        if (videoItem == null) {
            LogUtils2.error("Feeds.VideoFeedFragment", "onBottomClick, videoItem = null");
            return;
        }
        ArticleFeed itemFeed = mFeedsAdapter.getArticleAt(position);
        // openArticle adds the header offset before handing the item to onListItemClick.
        openArticle(itemFeed, position, true);
    }

    @Override
    public void onScrollStateChanged2(int position) {
		LogUtils2.info("Feeds.VideoFeedFragment", "goto uppage "+ position);
        ArticleFeed itemFeed = mFeedsAdapter.getArticleAt(position);
        // The author page opens only for an up owner with a non-empty uid, and only when the
        // presenter listener has a controller.
        if (itemFeed != null && itemFeed.mUpInfo != null && !TextUtils.isEmpty(itemFeed.mUpInfo.uid)) {
            if (mCallHomePresenterListener != null && mCallHomePresenterListener.getController() != null) {
                AuthorPageHelper.openAuthorPage(mCallHomePresenterListener.getController(), itemFeed.mUpInfo, 5);
            }
        }
    }

    /**
     * Returns null when there is no adapter or the row is not a VideoArticleItem, and the callers
     * check for that.
     */
    private FeedsVideoItem getVideoItem3(int position) {
        if (mFeedsAdapter == null) {
            return null;
        }
        ArticleFeed itemFeed = mFeedsAdapter.getArticleAt(position);
        if (itemFeed instanceof VideoArticleItem) {
            return ((VideoArticleItem) itemFeed).getVideoItem();
        }
        return null;
    }

    private ArticleFeed getFeedItem(int position) {
        if (mFeedsAdapter == null) {
            return null;
        }
        return mFeedsAdapter.getArticleAt(position);
    }

    @Override
    protected String getLogTag() {
        return "Feeds.VideoFeedFragment";
    }

    @Override
    public boolean releaseListeners() {
        return false;
    }

    @Override
    public boolean isLivePushChannel() {
        return false;
    }





    /** Positions of the videos the user watched in this list (played from the list). */
    private final UserVisibleRecorder userVisible = new UserVisibleRecorder();

    /**
     * Returns an empty string rather than null when no channel is set.
     */
    public String getChannelName() {
        return mChannelItem != null ? mChannelItem.getChannelName() : "";
    }

    /**
     * Opens the article of a video row. fromBottom tells that the tap came from the row's bottom
     * bar (title, comments) rather than the video; both open the same detail page.
     */
    public void openArticle(ArticleFeed article, int position, boolean fromBottom) {
        // The adapter position is shifted by the list's header count; with no list, the offset is
        // 0.
        if (article == null) {
            return;
        }
        onListItemClick(article, position + (mRecyclerView != null ? mRecyclerView.getHeaderViewsCount() : 0));
    }

    /** Records which list positions were watched, in order, once each. */
    static final class UserVisibleRecorder {
        /**
         * LinkedHashSet keeps first-record order and ignores repeats; for example, recording 3, 1,
         * 3 keeps 3, 1.
         */
        private final java.util.LinkedHashSet<Integer> positions = new java.util.LinkedHashSet<>();

        void record(int position) {
            positions.add(position);
        }

        /**
         * A read-only view backed by the live set, so later records show through.
         */
        java.util.Set<Integer> positions() {
            return java.util.Collections.unmodifiableSet(positions);
        }
    }
}
