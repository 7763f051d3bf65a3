/*
 * Abstract feed-list fragment that manages optional headers above the list: a subscribe header, a
 * banner header, a sub-channel recommend header and a hot-sports topic header. initTopNewsHeader
 * asks four boolean hooks which headers to set up, so subclasses pick headers by overriding them.
 * When an article load finishes, the recommend header gets the channel info, and the topic header
 * may load depending on the refresh type, whether the feeds page is showing, the pause state and
 * an ignored-channel list. A banner topic click fills a Bundle with tracking fields, marks the
 * item read and opens it either as a video detail page or as a plain url.
 */
package com.vivo.browser.feeds.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AppComponents;
import com.vivo.browser.comment.CommentUrlHelper;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.ArticleBundle;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.ItemClickListener;
import com.vivo.browser.feeds.article.ArticleParams;
import com.vivo.browser.feeds.article.VideoItemFactory;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.subchannel.SubChannelData;
import com.vivo.browser.feeds.ui.header.BannerHeaderView;
import com.vivo.browser.feeds.ui.header.HotSportsHeader;
import com.vivo.browser.feeds.ui.header.SubChannelHeader;
import com.vivo.browser.feeds.ui.header.SubscribeHeader;
import com.vivo.browser.feeds.ui.header.HeaderAddHelper;
import com.vivo.browser.feeds.ui.header.webdata.HeaderCardData;
import com.vivo.browser.feeds.ui.newstopic.NewsTopicDataManager;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.browser.subscribe.prefs.SubscribePrefs;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.content.base.utils.ScreenConfigManager;
import com.vivo.support.browser.ui.permission.PermissionUtils;

import java.util.Arrays;

/**
 *  feeds列表抽象类
 */
public abstract class HeaderListBaseFragment extends FeedListBaseFragment {

    protected SubscribeHeader topHeader;
    protected BannerHeaderView feedHeader;
    protected SubChannelHeader recommendHeader;
    protected HotSportsHeader topicHeader;
    /**
     * Pixel offset read from a dimension resource, set once when the banner header is first
     * created.
     */
    protected int headerPadding;
    /**
     * When set, a banner action refreshes the list through this callback instead of resuming the
     * presenter.
     */
    public com.vivo.browser.feeds.ui.callback.Refreshable fragmentCallback;

    /**
     * True between onPause and onResume; while true, header updates on load finish are skipped.
     */
    private boolean isPaused = false;

    /**
     * Hook defaults: with these values only the recommend header and the empty hook run. A
     * subclass returns true from initReporter or postNewsClickEvent to add the banner or subscribe
     * header.
     */
    protected boolean initReporter() {
        return false;
    }

    public boolean postNewsClickEvent() {
        return false;
    }

    public boolean releaseListeners() {
        return true;
    }

    public boolean isLivePushChannel() {
        return true;
    }

    @Override
    protected void initTopNewsHeader() {
        super.initTopNewsHeader();
        if (postNewsClickEvent()) {
            initTopHeader();
        }
        if (initReporter()) {
            initExposureListener();
        }
        if (releaseListeners()) {
            initRecommendHeader();
        }
        if (isLivePushChannel()) {
            emptyHeaderHook();
        }
    }

    private void loadHotSportsHeader() {

        // A channel id is required because the header is built for this channel.
        if (mChannelItem == null || TextUtils.isEmpty(mChannelItem.getChannelId())) {
            return;
        }

        // Built once; later calls only reload its data. Both click paths open only non-empty urls.
        if (topicHeader == null) {
            topicHeader = new HotSportsHeader(mContext, getFeedStyleProvider(), mRecyclerView, mChannelItem, new ItemClickListener() {
                @Override
                public void onUrlClick(String url) {
                    if (mCallHomePresenterListener != null && !TextUtils.isEmpty(url)) {
                        mCallHomePresenterListener.openUrlWithOptions(url, null, null, true, true, false);
                    }
                }

                @Override
                public void onItemClick(int id, ArticleParams params) {
                    if (mCallHomePresenterListener != null && params!= null && !TextUtils.isEmpty(params.getUrl())) {
                        mCallHomePresenterListener.openUrlWithOptions(params.getUrl(), null, null, true, true, false);
                    }
                }
            });
        }
        topicHeader.loadData();
    }

    protected void initExposureListener() {
        // Created once; the listeners and headerPadding are set only on first creation.
        if (feedHeader == null) {
            feedHeader = new BannerHeaderView(getActivity(), mRecyclerView, getFeedStyleProvider());
            feedHeader.setActionListener(new BannerHeaderView.OnBannerActionListener() {
                @Override
                public void onAction() {
                    // The callback takes priority over the presenter. When neither is set, the
                    // action does nothing and no click is reported.
                    if (null != fragmentCallback) {
                        //点击banner，刷新列表
                        NewsReportUtil.reportFeedEntryClick();
                        fragmentCallback.onRefresh();
                    } else if (mCallHomePresenterListener != null){
                        NewsReportUtil.reportFeedEntryClick();
                        mCallHomePresenterListener.onResume();
                    }
                }
            });
            feedHeader.setItemClickListener(new BannerHeaderView.OnTopicItemClickListener() {
                @Override
                public void onTopicClick(ArticleFeed item, int position) {
                    NewsReportUtil.reportFeedEntryClick();
                    //点击新闻热点topic事件
                    openTopicArticle(item, position);
                }
            });
            headerPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.padding71);
        }
    }

    private void initTopHeader() {
        if (topHeader == null) {
            topHeader = new SubscribeHeader(getActivity());
        }
        // Each call adds the subscribe header's view to the list, while the header object itself
        // is reused.
        View topView = topHeader.getView();
        HeaderAddHelper.addHeader(mRecyclerView, topView);
        boolean noticeEnabled = SubscribePrefs.isSubscribeNoticeEnabled();
        boolean isHidden = SubscribePrefs.isSubscribeNoticeHidden();
        // Refresh being enabled, the notice being enabled or the notice being hidden is each
        // enough to skip the show(false) call.
        if (!FeedConfigManager.getInstance().isRefreshEnabled() && !noticeEnabled && !isHidden) {
            topHeader.show(false);
        }
    }

    public void setCallback(com.vivo.browser.feeds.ui.callback.Refreshable callback){
        fragmentCallback = callback;
    }

    public void setTopHeaderVisible(boolean visible) {
        if (topHeader != null) {
            topHeader.show(visible);
        }
    }

    public void setTopHeaderLoading(boolean isLoading) {
        if (topHeader != null) {
            topHeader.hide(isLoading);
        }
    }

    public void showUpOwnerGuide() {
        setTopHeaderLoading(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (feedHeader != null) {
            feedHeader.onPause();
        }
        if (recommendHeader != null) {
            recommendHeader.clearData();
        }
        if (topicHeader != null) {
            topicHeader.onDestroy();
        }
    }

    private void openTopicArticle(ArticleFeed item, int position) {
        // On Marshmallow and above, a missing phone-state permission ends the click with no
        // feedback, before the null check.
        if (PermissionUtils.isMarshmallowOrAbove() && !PermissionUtils.checkPhoneStatePermission(getActivity())) {
            return;
        }
        if (item == null) {
            return;
        }
        LogUtils2.info("HeaderListBaseFragment", "onItemClick, item is = " + item);
        float dpi = ScreenConfigManager.getInstance().getScreenDensity();
        // Screen width divided by density gives the width in dp, so 1080 pixels at density 3.0
        // gives 360; it stays 0 when the density is 0, which avoids dividing by zero.
        float appDpi = 0;
        if (dpi != 0) {
            appDpi = ScreenConfigManager.getInstance().getAppScreenWidth() / ScreenConfigManager.getInstance().getScreenDensity();
        }
        AdBase adBase = item.getAdBase();
        // clientWidth is added only for items that are not download ads, do not carry the
        // ad-platform source marker, have a url and a valid source, and lack the parameter.
        // Because item.url itself is rewritten, the contains check keeps repeated clicks from
        // appending the parameter twice.
        if ((adBase == null || !adBase.isDownloadAd())
                && !"vivo_advertisement_platform".equals(item.from)
                && !TextUtils.isEmpty(item.url) && FeedsUtils.hasValidSource(item)
                && !item.url.contains("clientWidth")) {
            // 请求网页带上宽度
            item.url = Uri.parse(item.url).buildUpon()
                    .appendQueryParameter("clientWidth", String.valueOf(appDpi))
                    .toString();
        }

        SubscribePrefs.increaseNewsDetailClickCount();

        // Arguments for the detail page; the channel fields hold fixed values rather than the
        // fragment's own channel.
        Bundle bundle = new Bundle();
        bundle.putString("id", item.docId);
        bundle.putString("channel", "\u65b0\u95fb\u70ed\u70b9\u8f6e\u64ad\u8bcd");//channelName
        bundle.putString("channelId", "NewsTopicTurn.tag");
        bundle.putInt("source", item.source); // 新闻来源
        bundle.putString("arithmetic_id", item.arithmeticId);
        // Style 2 marks an ad here, the same value that reportTinyVideoClick exempts from its
        // no-trace check.
        bundle.putBoolean("isAd", item.style == 2 ? true : false);
        bundle.putInt("position", position); // item 当前索引
        bundle.putString("positionId", item.positionId); //广告位id
        bundle.putString("token", item.token);
        if (null != adBase) {
            // Material ids are empty text unless the ad is a platform ad with an ad item.
            bundle.putString("materialids", adBase.isVivoPlatformAd() && adBase.vivoAdItem != null ? adBase.vivoAdItem.materialIds : "");
        }
        bundle.putInt("adSubFrom", AppComponents.getInstance().getPageHost().getAdSubFrom());
        bundle.putBoolean("isFromNewsTopic", true);
        bundle.putBoolean("isRelativeNews", false);
        bundle.putBoolean("isVideo", item.isVideo());
        bundle.putInt("displayStyle", item.getFeedItemViewType().ordinal());
        bundle.putString("cooperatorTunnel", item.tunnelInfo);
        bundle.putString("new_request_id", item.traceId);
        if (item.mUpInfo != null) {
            bundle.putString("author_name", item.mUpInfo.uname);
            bundle.putString("author_id", item.mUpInfo.uid);
            bundle.putString("author_home_page", item.mUpInfo.homePage);
            bundle.putString("author_avatar_url", item.mUpInfo.avatarUrl);
            bundle.putBoolean("author_followed", UpsFollowedModel.getInstance().isFollowed(item.mUpInfo.uid));
        }
        bundle.putString("reqId", item.requestId);
        if (adBase != null) {
             // dspid is empty text when there is no ad item; ad_OriginUrl carries the url after
             // any clientWidth was appended.
             bundle.putString("dspid", adBase.vivoAdItem != null ? String.valueOf(adBase.vivoAdItem.dspId) : "");
             if (adBase.vivoAdItem != null) {
                 bundle.putString("ad_OriginUrl", item.url);
             }
        }

        // Marking read happens before opening, so the item is marked even if nothing opens the
        // url.
        reportTinyVideoClick(item);
        openArticleDetail(item, bundle);
    }

    private void reportTinyVideoClick(ArticleFeed item) {
        // With the no-trace preference on, only ads (style 2) go on to be marked; other items stay
        // unread.
        if (BrowserPrefsHolder.getInstance().getBoolean("com.vivo.browser.key_toolbar_notrace", false) && item.style != 2) {
            return;
        }
        if (item.hasRead) {
            // 如果已经读过了，直接返回
            return;
        }
        // hasRead is set before the top-news check, so a pinned item is marked read locally but
        // never passed to markArticleRead.
        item.hasRead = true;
        if (item.isTopNews) {
            // 置顶的新闻，不上报
            return;
        }
        NewsTopicDataManager.getInstance().markArticleRead(item);
    }

    private void openArticleDetail(ArticleFeed item, Bundle bundle) {
        FeedsVideoItem videoItem = null;
        VideoArticleItem videoBase = item.getVideoBase();
        if (videoBase != null) {
            videoItem = videoBase.getVideoItem();
        }
        if (videoItem != null) {
            videoItem = VideoItemFactory.createCopy(1, videoItem);
            // Origin, source and the current tab's channel are set on the item returned by the
            // factory.
            videoItem.setOriginAndSource("2", "\u65b0\u95fb\u70ed\u70b9\u8f6e\u64ad\u8bcd");
            videoItem.setChannelId(AppComponents.getInstance().getPageHost().getCurrentTab().getValue());
        }

        String url;
        // There are three outcomes. With a detail url, a video id and load-more on, the detail url
        // opens together with the video item. With load-more off, the article url gets comment
        // data from the video item and opens without it. Otherwise the plain article url opens.
        if (videoBase != null && videoItem != null
                && !TextUtils.isEmpty(videoBase.getVideoDetailUrl())
                && !TextUtils.isEmpty(videoItem.getVideoId())) {
            if (isLoadMoreEnabled()) {
                url = videoBase.getVideoDetailUrl();
            } else {
                url = CommentUrlHelper.appendCommentData(item.url, videoItem, item.source);
                videoItem = null;
            }
        } else {
            url = item.url;
            videoItem = null;
        }
        // When no video item goes along, comment data is appended from the source alone.
        if (videoItem == null) {
            url = CommentUrlHelper.appendCommentData(url, null, item.source);
        }
        // The click is reported only when the interceptor handled it or the presenter opened the
        // url directly; any other open type goes unreported.
        if (mArticleJumpInterceptor != null && mArticleJumpInterceptor.handleAction(url, bundle, videoItem)) {
            NewsReportUtil.reportRecommendNewsClick(item);
        } else if (mCallHomePresenterListener != null && mCallHomePresenterListener.openUrl(url, bundle, videoItem, true) == ICallHomePresenterListener.UrlOpenType.DIRECTLY) {
            NewsReportUtil.reportRecommendNewsClick(item);
        }
    }

    @Override
    public void onArticleLoadFinished(@NonNull ArticleBundle articleBundle) {
        LogUtils2.debug("HeaderListBaseFragment", getChannelId()
                + "onLoadFinish<===>requestData.refreshType="
                + articleBundle.refreshType);
        // Headers are updated before the superclass handles the loaded articles.
        updateRecommendHeader(articleBundle.channelInfo);
        tryUpdateWebViewHeader(articleBundle.headerInfo, articleBundle.refreshType);
        updateHeaderOnLoad(articleBundle.refreshType);
        super.onArticleLoadFinished(articleBundle);
    }

    private void updateHeaderOnLoad(int refreshType) {
        // Refresh type 3 never touches the topic header.
        if (refreshType == 3) {
            return;
        }
        // Each guard below stops the update: a detached topic header, the feeds page not showing,
        // a paused fragment, or a topic header that is still loading.
        if (topicHeader != null && topicHeader.isDetachedFromWindow()) {
            return;
        }
        if (!AppComponents.getInstance().getPageHost().isFeedsPageShowing()) {
            LogUtils2.debug("HeaderListBaseFragment", getChannelId()+ " skipUpdateHeader 6");
            return;
        }
        if (isPaused) {
            LogUtils2.debug("HeaderListBaseFragment", getChannelId()+ " skipUpdateHeader 7");
            return;
        }
        if (topicHeader != null && topicHeader.isLoading()) {
            return;
        }
        // For refresh type 0, an existing topic header is paused instead of reloaded.
        if (topicHeader != null && refreshType == 0) {
            topicHeader.onPause();
            return;
        }
        String channelIds[] = getIgnoredChannelIds();
        // The hot-sports header loads only when releaseListeners returns true and this channel is
        // listed in getIgnoredChannelIds.
        if (releaseListeners() && channelIds != null && channelIds.length > 0 && mChannelItem != null && !TextUtils.isEmpty(mChannelItem.getChannelId())) {
            if (Arrays.asList(channelIds).contains(mChannelItem.getChannelId())) {
                loadHotSportsHeader();
            }
        }
    }

    private void initRecommendHeader() {
        if (recommendHeader == null) {
            // The click handler ignores the position and opens the data's url through the
            // presenter when one is present.
            recommendHeader = new SubChannelHeader(mStyleProvider, mRecyclerView, (position, data) -> {
                if (mCallHomePresenterListener != null) {
                    mCallHomePresenterListener.openUrlWithOptions(data.getUrl(), null, null, true, true, false);
                }
            });
        }
    }

    private void updateRecommendHeader(SubChannelData recommendInfo) {
        if (recommendHeader != null) {
            recommendHeader.setData(recommendInfo);
        }
    }

    private void tryUpdateWebViewHeader(HeaderCardData headerInfo, int refreshType) {
        LogUtils2.debug("HeaderListBaseFragment", getChannelId() +
                " refreshType: " + refreshType + " tryUpdateWebViewHeader " + headerInfo);
    }

    public void isHotNewsEnabled() {
        LogUtils2.debug("HeaderListBaseFragment", "makeWebViewHeaderVisible");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the topic header resumes, so updates on load finish can run again.
        isPaused = false;
        if (topicHeader != null) {
            topicHeader.onResume();
        }
        LogUtils2.debug("HeaderListBaseFragment", getChannelId() + " onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set after super returns; updateHeaderOnLoad checks it.
        isPaused = true;
        LogUtils2.debug("HeaderListBaseFragment", getChannelId() + " onPause");
    }

    @Override
    protected void onBecomeVisible() {
        super.onBecomeVisible();
        LogUtils2.debug("HeaderListBaseFragment", "onVisible");
        isHotNewsEnabled();
    }

    private void emptyHeaderHook() {
    }

    /** Whether the list loads more pages at its end. */
    protected boolean isLoadMoreEnabled() {
        return mRecyclerView != null && mRecyclerView.isLoadMoreEnabled();
    }
}
