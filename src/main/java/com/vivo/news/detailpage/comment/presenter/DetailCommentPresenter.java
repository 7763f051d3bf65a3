/*
 * Connects an article detail page's CommonWebView to a set of JavaScript bridge objects and to the
 * hosting screen. bindWebView registers the bridges under their script names and gives them
 * callback objects that forward page requests to the DetailHost, to EventBus or to ARouter routes.
 * setFeedItem switches the current article: it keeps a copy of the previous item, rebuilds the
 * MarkCommitInput, resets the bridges and restarts the auto-next timer. That timer uses a
 * per-source delay from PromoteCommentHelper and the video progress reported by VideoPlayManager,
 * and asks the host for the next item once progress passes one half. destroy unregisters the
 * listener and releases the bridges.
 */
package com.vivo.news.detailpage.comment.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.comment.CommentParams;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.ui.tab.news.TabNewsItem;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.ui.module.control.TabItemUtils;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.content.base.hybrid.api.IHybridService;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.content.common.uibridge.OpenData;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.news.base.ui.uikit.HotNewsDialog;
import com.vivo.news.base.utils.HybridUtils;
import com.vivo.news.detailpage.comment.javascript.ArticleJsBridge;
import com.vivo.news.detailpage.comment.javascript.CommentJavaScript;
import com.vivo.news.detailpage.comment.javascript.CommentJsInterface;
import com.vivo.news.detailpage.comment.javascript.HotListTopicsJsInterface;
import com.vivo.news.detailpage.comment.javascript.NewsBridgeJsInterface;
import com.vivo.news.detailpage.comment.javascript.OnlineEducateJsInterface;
import com.vivo.news.detailpage.comment.javascript.PublicParamsJsInterface;
import com.vivo.news.detailpage.comment.javascript.QuestionnaireJsInterface;
import com.vivo.news.detailpage.comment.javascript.TopicNewsJsInterface;
import com.vivo.news.detailpage.comment.javascript.VideoAutoPlayJsInterface;
import com.vivo.news.detailpage.comment.ui.NewsRealNameAuthenticateActivity;
import com.vivo.news.detailpage.event.DetailEvent;
import com.vivo.news.detailpage.jsbridge.JsInjectionController;
import com.vivo.news.detailpage.jsbridge.JsInterfaceBinder;
import com.vivo.news.detailpage.network.bean.MarkCommitInput;
import com.vivo.news.detailpage.network.collection.PromoteCommentHelper;
import com.vivo.news.detailpage.playback.NewsVideoHolder;
import com.vivo.news.detailpage.utils.TabBundleHelper;
import com.vivo.news.home.R;
import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.home.detail.util.DetailUtils;
import com.vivo.news.hotspot.data.HotSpotListDataBean;

import org.greenrobot.eventbus.EventBus;

public class DetailCommentPresenter implements VideoPlayManager.VideoPlayListener {
    private Context context;
    /**
     * Handed to the comment bridge through getAdData; setFeedItem replaces it only when
     * isDetailGone is false.
     */
    private TabNewsItem lastFeedItem; //存放上一篇文章详情页中存放的详情内容数据
    private TabNewsItem feedItem;
    private CommentJsInterface commentAuthJs;
    private CommentJavaScript commentJs;
    private ArticleJsBridge detailJs;
    private VideoAutoPlayJsInterface videoPlayJs;
    private HotListTopicsJsInterface hotlistTopicsJs;
    private OnlineEducateJsInterface onlineEduJs;
    private QuestionnaireJsInterface commentTracker;
    /**
     * Rebuilt as a new object on every setFeedItem, so setFeedItem passes the new instance to
     * detailJs again.
     */
    private MarkCommitInput commitInput;
    private CommonWebView webView;
    /**
     * Bound to the main looper so the auto-next runnable and the real-name activity launch run on
     * the UI thread; destroy drops everything queued on it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True when the timer fired before the video reached half; onProgressChanged then plays the
     * next item as soon as progress exceeds 0.5.
     */
    private boolean autoNextPending = false;
    private NewsBridgeJsInterface newsJsBridge;
    private TopicNewsJsInterface topicJs;
    private PublicParamsJsInterface reportJs;
    /**
     * Set by pauseAutoNext and cleared only by setFeedItem; while true, scheduleAutoNext posts
     * nothing, so onResume does not restart the timer.
     */
    private boolean isPaused = false;
    /** 播放进度 */
    private float videoProgress = 0f;
    /** 延迟时间, 单位 ms */
    private long autoNextDelay = -1L;

    /**
     * Receives the requests that come in from the bridges; every use of host below checks it for
     * null first.
     */
    public interface DetailHost {
        void loadMore();
        void onScroll(int y, int scrollY);
        NewsVideoHolder getDetailView();
        String getDetailUrl();
        boolean isVideoDetail();
        boolean isShareEnabled();
        void playNext();
        void requestRefresh();
        String getDetailSource();
        String getDetailTitle();
        boolean isDetailLoaded();
    }

    private DetailHost host;

    public DetailCommentPresenter(Context context, DetailHost host) {
        this.context = context;
        this.host = host;
    }

    /**
     * Returns the instance built by the latest setFeedItem, or null before the first bindWebView.
     */
    public MarkCommitInput getCommitInput() {
        return commitInput;
    }

    public CommentJsInterface getCommentAuth() {
        return commentAuthJs;
    }
    private TopicNewsJsInterface.TopicNewsCallback topicNewsCallback = new TopicNewsJsInterface.TopicNewsCallback() {
        @Override
        public void onLoadComplete() {
        }

        @Override
        public int getStatusBarHeight() {
            // Converts the status bar height from pixels to dp, rounding to nearest: 73 px at
            // density 2.75 gives 26.55 + 0.5, which truncates to 27.
            float density = context.getResources().getDisplayMetrics().density;
            return  (int)((StatusBarUtils.getStatusBarHeight()) / density + 0.5f);
        }

        @Override
        public void onBackClick2() {
            // Finishes the screen only when the presenter was built with an Activity context.
            if (context instanceof Activity) {
                ((Activity)context).finish();
            }
        }

        @Override
        public void onShowMoreClick2() {
            if (host != null) {
                host.loadMore();
            }
        }

        @Override
        public void openArticle(String url, Bundle extras, FeedsVideoItem data) {
            IHybridService hybridService = ARouter.getInstance().navigation(IHybridService.class);
            // Hybrid URLs close the read stamp for the host's source and open in the hybrid
            // container; any other URL, including an empty one, records a new read stamp and opens
            // the detail page route.
            if (!TextUtils.isEmpty(url) && hybridService.isHybridUrl(url)) {
                //单独开启hybrid页面
                if (host != null) {
                    String source = host.getDetailSource();
                    HotNewsDetailReadReportManager.getInstance().endStamp(source);
                }
                HybridUtils.openHybridUrl(url, "news_hotspot_tab");
            } else {
                HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                // The stamp is filled from default parameters only, with no article-specific
                // values.
                Bundle params = stamp.buildBundleParams(
                        null, 0, false, null, false);
                stamp.extractParams(params);
                HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                ARouter.getInstance().build("/home/detailpage")
                        .withString("hot_news_url", url)
                        .withParcelable("hot_news_detail",
                                HotNewsDetailItem.fromArticle(data, false, 995))
                        .withBundle("hot_news_extras", extras)
                        .navigation();
            }
        }

        @Override
        public String isNewsMode2() {
            // Returned as the string "true", not a boolean, so the page receives text.
            return "true";
        }
    };
    /**
     * Shared by CommentJavaScript, VideoAutoPlayJsInterface and CommentJsInterface. When host is
     * null, getters fall back to an empty string, false or 0.
     */
    private CommentJavaScript.Host commentCallback = new CommentJavaScript.Host() {

        @Override
        public String getStickyCommentId() {
            return host != null ? host.getDetailUrl() : "";
        }

        @Override
        public void showLikeAnimation(int x, int y) {
            if (host != null) {
                host.onScroll(x, y);
            }
        }

        @Override
        public boolean isSmallVideo() {
            return false;
        }

        @Override
        public String getLastCommentId() {
            return host != null ? host.getDetailTitle() : "";
        }

        @Override
        public void openCommentDialog() {
            // Posts an event instead of opening the dialog here; any DetailEvent subscriber
            // handles it.
            EventBus.getDefault().post(new DetailEvent(DetailEvent.EventType.SHOW_COMMENT_DIALOG));
        }

        @Override
        public void setCommentBarVisible(boolean visible) {
            // no ops
        }

        @Override
        public int getDeleteSuccessMsg() {
            return R.string.deleteSuccessfully;
        }

        @Override
        public int getDeleteFailMsg() {
            return R.string.deleteFailed;
        }

        @Override
        public void refreshComments() {
            // The event is posted before the activity check, so subscribers hear it even when the
            // dialog below cannot be shown.
            EventBus.getDefault().post(new DetailEvent(DetailEvent.EventType.SHOW_REALNAME_DIALOG));
            if (!(getActivity() instanceof FragmentActivity) || getActivity().isFinishing()) {
                return;
            }
            // 提醒用户实名认证
            final FragmentActivity activity = (FragmentActivity) getActivity();
            HotNewsDialog dialog = HotNewsDialog.newInstance();
            dialog.setShowTitle(false);
            dialog.setConfirmBackground(R.drawable.hotnews_dialog_cancel_bg_selector);
            dialog.setConfirmTextColor(R.color.hotnews_app_theme_color);
            dialog.setContent(ResourceUtils.getString4(R.string.news_account_real_name_authenticate_info));
            dialog.setBoldContent(true);
            dialog.setListener(new HotNewsDialog.DialogClickListener() {
                @Override
                public void onConfirm() {
                    // Posted to the main handler so the activity start and the dismiss run on the
                    // UI thread, in that order.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activity, NewsRealNameAuthenticateActivity.class);
                            activity.startActivity(intent);
                            dialog.dismissAllowingStateLoss();
                        }
                    });
                }

                @Override
                public void onCancel() {
                    dialog.dismissAllowingStateLoss();
                }
            });
            // The state-loss variant lets the dialog show even after the activity has saved its
            // state.
            dialog.showAllowingStateLoss(activity.getSupportFragmentManager(), "SHOW_REAL_NAME_DIALOG");
        }

        @Override
        public void closeDetail() {
            if (host != null) {
                host.requestRefresh();
            }
        }

        @Override
        public boolean supportsComment() {
            // Evaluated on each call, so it follows whatever feedItem setFeedItem last stored.
            return TabItemUtils.isFeedTabItem(feedItem);
        }

        @Override
        public WebView getWebView() {
            return webView;
        }

        @Override
        public View getContentView() {
            // Both this and getActivity cast context to Activity, so these calls need the
            // presenter to be built with an Activity context.
            return ((Activity)context).findViewById(R.id.comment_bottom_bar);
        }

        @Override
        public Activity getActivity() {
            return (Activity) context;
        }

        @Override
        public TabNewsItem getAdData() {
            // Hands out the copy of the previous article kept by setFeedItem, not the current one.
            return lastFeedItem;
        }

        @NonNull
        @Override
        public TabNewsItem getFeedItem() {
            return feedItem;
        }

        @Override
        public void setTitleBarVisible(boolean visible) {
            // Sends the visibility flag as the payload of a DELETE_COMMENT event.
            EventBus.getDefault().post(new DetailEvent(DetailEvent.EventType.DELETE_COMMENT, visible));
        }

        @Override
        public int getToolbarOffset() {
            // Uses the measured height of the video container, or 0 when there is no host or
            // holder; before the view has been measured the height is also 0.
            if (host != null) {
                NewsVideoHolder holder = host.getDetailView();
                if (holder != null) {
                    return holder.getVideoContainer().getMeasuredHeight();
                }
            }
            return 0;
        }

        @Override
        public void onReadingComplete() {
            if (host != null) {
                // Same source check scheduleAutoNext uses, so items with source 1 never advance on
                // their own from either path.
                if (isHotspotSource()) {
                    // 如果是小微热点源，不主动调用浏览下一个
                    return;
                }
                host.playNext();
            }
        }

        @Override
        public boolean shouldNotifyListReady() {
            return (host != null) && host.isDetailLoaded();
        }

        @Override
        public MarkCommitInput getHotPostInfo() {
            return commitInput;
        }

        @Override
        public boolean isHotPost() {
            return (host != null) && host.isVideoDetail();
        }

        @Override
        public boolean isHotPostAreaClick() {
            return (host != null) && host.isShareEnabled();
        }
    };

    /**
     * Opens the detail page route with the bottom bar hidden, marked as not coming from the H5
     * tab, and with an item built from a null article.
     */
    private void openDetailPage(String url) {
        Bundle extras = new Bundle();
        extras.putBoolean("is_pure_h5_page_hide_bottom_bar", true);
        extras.putBoolean("is_from_h5_tab", false);
        ARouter.getInstance().build("/home/detailpage")
                .withString("hot_news_url", url)
                .withParcelable("hot_news_detail",
                        HotNewsDetailItem.fromArticle((FeedsVideoItem) null, false, 994))
                .withBundle("hot_news_extras", extras)
                .navigation();
    }

    private ArticleJsBridge.JsHost detailCallback = new ArticleJsBridge.JsHost() {

        @Override
        public TabNewsItem getDetailItem() {
            return feedItem;
        }

        @Override
        public void onBodyDistance(int height) {
            // no ops
        }

        @Override
        public WebView getWebView() {
            return webView;
        }

        @Override
        public void openPage(String url, Bundle extras, final FeedsVideoItem data) {
            // The page acts only when extras carries isHotspotListDetailPage; any other non-empty
            // URL is ignored. For a non-empty URL, extras must be non-null.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            boolean isHotspotListDetailPage = extras.getBoolean("isHotspotListDetailPage");
            if (isHotspotListDetailPage) {
                HotSpotListDataBean hotSpotBean = new HotSpotListDataBean();
                hotSpotBean.name = extras.getString("hotspotListDetailPageTitle");
                hotSpotBean.detailUrl = url;
                hotSpotBean.vivoId = extras.getString("hotspotId");
                // topNum -1 sets no rank, and the stamp records the hotspot name wrapped in #
                // signs before the search page opens.
                hotSpotBean.topNum = -1;
                HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                stamp.extractParams(2, "#" + hotSpotBean.name + "#", 8).setToSearchResultPage(true);
                HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                Bundle bundle = new Bundle();
                bundle.putInt("search_open_from", 4);
                ARouter.getInstance().build("/home/search_page")
                        .withBundle("search_page_intent", bundle)
                        .withParcelable("search_hot_spot_bean", hotSpotBean)
                        .withTransition(R.anim.global_search_activity_fade_in, 0)
                        .navigation();
            }
        }
    };
    private OnlineEducateJsInterface.PageOpener onlineEduCallback = new OnlineEducateJsInterface.PageOpener() {
        @Override
        public void openPage(final String url) {
            // Runs on the ThreadManager, and the empty-URL check happens inside the task. Hybrid
            // URLs get the "news_cycle_tab" source only when the current item comes from the H5
            // tab.
            ThreadManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    if (HybridUtils.isHybridUrl(url)) {
                        if (TabBundleHelper.isFromH5Tab(feedItem)) {
                            HybridUtils.openHybridUrl(url, "news_cycle_tab");
                        } else {
                            HybridUtils.openHybridUrl(url, null);
                        }
                    } else {
                        openDetailPage(url);
                    }
                }
            });
        }
    };

    public void bindWebView(CommonWebView webView, TabNewsItem item) {
        this.webView = webView;
        // setFeedItem runs before the bridges are created so that commitInput exists when
        // ArticleJsBridge is built with it. On the first bind its resets find null bridges and do
        // nothing.
        setFeedItem(item, false, true);
        VideoPlayManager.getInstance().addListener(this);
        // The online-education bridge is registered only for items from the H5 tab.
        if (TabBundleHelper.isFromH5Tab(item)) {
            onlineEduJs = new OnlineEducateJsInterface(onlineEduCallback);
            this.webView.addJavascriptInterface(onlineEduJs, "onlineEduJs");
        }
        // URL-driven injection is skipped for a null item or an item with no URL.
        if (item != null && !TextUtils.isEmpty(item.getUrl())) {
            JsInjectionController controller = new JsInjectionController(new JsInterfaceBinder(this.webView));
            controller.injectJsInterfaces(item.getUrl(), this.webView);
        }
        newsJsBridge = new NewsBridgeJsInterface(webView);
        webView.addJavascriptInterface(newsJsBridge, newsJsBridge.getInterfaceName());

        detailJs = new ArticleJsBridge(context, detailCallback, commitInput);
        webView.addJavascriptInterface(detailJs, "vivoNewsDetailPage");
        // vivoCommentAuth is registered only for sources the feed config marks as comment-only;
        // getCommentPanel prefers it when present.
        if (item != null && FeedConfigManager.getInstance().isCommentOnly(TabItemUtils.getSource(item))) {
            commentAuthJs = new CommentJsInterface(item.getUrl(), webView, item, commentCallback);
            webView.addJavascriptInterface(commentAuthJs, "vivoCommentAuth");
        }
        commentJs = new CommentJavaScript(commentCallback);
        webView.addJavascriptInterface(commentJs, "vivoComment");
        videoPlayJs = new VideoAutoPlayJsInterface(commentCallback);
        webView.addJavascriptInterface(videoPlayJs, "vivoVideoPlay");
        hotlistTopicsJs = new HotListTopicsJsInterface(context,
                new HotListTopicsJsInterface.HotListTopicsPageHost() {
            @Override
            public void openPage(OpenData data) {
                ARouter.getInstance().build("/home/detailpage")
                        .withString("hot_news_url", data.url)
                        .withParcelable("hot_news_detail",
                                HotNewsDetailItem.fromArticle((FeedsVideoItem) null, false, 6))
                        .withBundle("hot_news_extras", (Bundle) data.getData())
                        .navigation();
            }

            @Override
            public WebView getWebView() {
                return DetailCommentPresenter.this.webView;
            }
        });
        this.webView.addJavascriptInterface(hotlistTopicsJs, "hotlistTopicsPage");
        // topicJs and reportJs are reused if a previous bind created them, while the other bridges
        // are built anew on each bind.
        if (topicJs == null) {
            topicJs = new TopicNewsJsInterface(context, topicNewsCallback);
        }
        this.webView.addJavascriptInterface(topicJs, "topicNews");
        if (reportJs == null) {
            reportJs = new PublicParamsJsInterface(CoreContextHolder.getContext());
        }
        this.webView.addJavascriptInterface(reportJs, "vivoReportPublicParams");
    }

    /**
     * item must be non-null, because fillCommitInput dereferences it. isDetailGone true leaves
     * lastFeedItem as it was; readCache decides whether docId, author and images come from the
     * item.
     */
    public void setFeedItem(TabNewsItem item, boolean isDetailGone, boolean readCache) {
        if (!isDetailGone) {
            //保存上一次详情页的数据内容
            lastFeedItem = TabNewsItem.copy(feedItem);
        }
        feedItem = item;
        fillCommitInput(item, readCache);
        if (commentAuthJs != null) {
            commentAuthJs.resetState();
        }
        if (commentJs != null) {
            commentJs.reset();
        }
        if (detailJs != null) {
            detailJs.setMarkCommitInput(commitInput);
            detailJs.resetState();
        }
        if (videoPlayJs != null) {
            videoPlayJs.resetVideoLoaded();
        }

        // 重置自动播放
        autoNextDelay = PromoteCommentHelper.getInstance().getIntConfig(
                "3", TabBundleHelper.getInt(feedItem, "source", -1));
        videoProgress = 0f;
        isPaused = false;
        scheduleAutoNext();
    }

    /**
     * Removes one trailing comma only: "a.jpg,b.jpg," becomes "a.jpg,b.jpg", and "a,," becomes
     * "a,". Null and empty strings are returned unchanged.
     */
    private String trimTrailingComma(String string) {
        if (!TextUtils.isEmpty(string)) {
            int index = string.lastIndexOf(",");
            if (index == string.length() - 1) {
                string = string.substring(0, string.length() - 1);
            }
        }
        return string;
    }

    private void fillCommitInput(TabNewsItem feedItem, boolean readCache) {
        commitInput = new MarkCommitInput();
        commitInput.url = feedItem.getUrl();
        // channelId, channelName, source and newsType are read on every call, whatever readCache
        // is.
        commitInput.serverType = "1";
        commitInput.channelId = TabBundleHelper.getString(feedItem,
                "channelId");
        commitInput.channelName = TabBundleHelper.getString(feedItem,
                "channel");
        commitInput.source = TabBundleHelper.getInt(feedItem,
                "source", -1);
        commitInput.newsType = TabBundleHelper.getInt(feedItem,
                "newsType", -1);
        if (readCache) {
            commitInput.docId = TabBundleHelper.getId(feedItem);
            commitInput.authorNickName = TabBundleHelper.getString(feedItem,
                    "article_from");
            commitInput.images = TabBundleHelper.getString(feedItem,
                    "images");
            commitInput.images = trimTrailingComma(commitInput.images);
        } else {
            commitInput.docId = "";
            commitInput.authorNickName = "";
            commitInput.images = "";
        }
        // An attached article marks the input as a video (type 2) and copies its id, URLs, parsed
        // duration and watch count.
        if (feedItem.getArticle() != null) {
            commitInput.isVideo = true;
            commitInput.videoType = 2;
            commitInput.videoId = feedItem.getArticle().getVideoId();
            commitInput.videoDetailUrl = feedItem.getArticle().getVideoDetailUrl();
            commitInput.videoDuration = DetailUtils.parseDuration(feedItem.getArticle()
                    .getSource()); // the "mm:ss" text FeedsVideoItem keeps under "source"
            try {
                commitInput.videoWatchCount = Integer.parseInt(feedItem.getArticle().getWatchCount());
            } catch (Exception e) {
                // not a number: the watch count stays unset
            }
            commitInput.userBehaviorReportUrl = feedItem.getArticle().getUserBehaviorReportUrl();
        } else {
            // Non-video items get explicit empty or zero video fields.
            commitInput.isVideo = false;
            commitInput.videoId = "";
            commitInput.videoDetailUrl = "";
            commitInput.videoDuration = 0;
            commitInput.videoWatchCount = 0;
            commitInput.userBehaviorReportUrl = "";
        }
        // The share URL is the item's display URL, which can differ from the url stored above.
        commitInput.shareUrl = feedItem.getDisplayUrl();
    }

    public CommentParams getCommentPanel() {
        // Returns null when neither comment bridge has been created, for example before
        // bindWebView or after destroy.
        if (commentAuthJs != null) {
            return commentAuthJs.getCommentManager();
        } else if (commentJs != null) {
            return commentJs.getComment();
        } else {
            return null;
        }
    }

    public void destroy() {
        // The listener is removed first so no progress callback can call playNext while bridges
        // are torn down. The handler clear drops both a pending auto-next and a queued activity
        // launch.
        VideoPlayManager.getInstance().removeListener(this);
        mainHandler.removeCallbacksAndMessages(null);
        // Each bridge is released and then set to null, so a second destroy skips them.
        if (newsJsBridge != null) {
            newsJsBridge.releaseWebView();
            newsJsBridge = null;
        }
        if (commentAuthJs != null) {
            commentAuthJs.clearResultCallback();
            commentAuthJs = null;
        }
        if (commentJs != null) {
            commentJs.unregister();
            commentJs = null;
        }
        if (detailJs != null) {
            detailJs.destroy();
            detailJs = null;
        }
        if (videoPlayJs != null) {
            videoPlayJs.unregister();
            videoPlayJs = null;
        }
        if (hotlistTopicsJs != null) {
            hotlistTopicsJs.destroy();
            hotlistTopicsJs = null;
        }
        if (topicJs != null) {
            topicJs.clear();
            topicJs = null;
        }
        if (onlineEduJs != null) {
            onlineEduJs.clearPageOpener();
            onlineEduJs = null;
        }
        if (commentTracker != null) {
            commentTracker.release();
            commentTracker = null;
        }
    }

    /**
     * Needs a prior bindWebView and no destroy since, because commentJs and videoPlayJs are used
     * without null checks.
     */
    public void onResume() {
        commentJs.setVisible(true);
        videoPlayJs.setActive(true);
        scheduleAutoNext();
    }

    public void onPause() {
        commentJs.setVisible(false);
        videoPlayJs.setActive(false);
        // isPaused is left as it is, so an ordinary pause and resume restarts a full delay, while
        // a pauseAutoNext stays in force.
        autoNextPending = false;
        mainHandler.removeCallbacks(autoNextRunnable);
    }

    private void scheduleAutoNext() {
        // Cancelling first keeps at most one auto-next runnable queued and clears any pending
        // wait.
        mainHandler.removeCallbacks(autoNextRunnable);
        autoNextPending = false;
        if (isHotspotSource()) {
            return;
        }
        if(!hasFeed()) {
            return;
        }
        // Scheduling is skipped for hotspot-source items, items without an article, a negative
        // delay, or a paused state.
        if (autoNextDelay < 0) {
            return;
        }
        if (isPaused) {
            return;
        }
        // The delay is in milliseconds: 5000 runs the check five seconds after the item is set or
        // resumed.
        mainHandler.postDelayed(autoNextRunnable, autoNextDelay);
    }

    /**
     * At the deadline it plays the next item if progress is past half. Otherwise it waits: at 0.3
     * it sets the flag, and a later report of 62000 of 120000 ms (0.517) triggers playNext.
     */
    private Runnable autoNextRunnable = new Runnable() {
        @Override
        public void run() {
            float progress = getVideoProgress();
            if (progress > 0.5f) {
                // 插入下一篇
                if (host != null) {
                    host.playNext();
                }
            } else {
                autoNextPending = true;
            }
        }
    };

    @Override
    public void onPlayStateChanged(VideoData videoData, int state) {
        // no ops
    }

    @Override
    public void onProgressChanged(VideoData videoData, long pos, long duration) {
        // A zero or negative duration leaves the last progress value in place and avoids dividing
        // by zero. Progress is taken from every VideoPlayManager callback, whatever videoData it
        // carries.
        if (duration > 0) {
            videoProgress = ((float) pos) / ((float) duration);
        }
        if (autoNextPending && videoProgress > 0.5f) {
            // The flag is cleared before playNext, so one delay produces at most one advance.
            autoNextPending = false;
            if (host != null) {
                host.playNext();
            }
        }
    }

    private float getVideoProgress() {
        return videoProgress;
    }

    private boolean hasFeed() {
        // An attached article is the same condition fillCommitInput uses to mark the item as a
        // video.
        return feedItem != null && feedItem.getArticle() != null;
    }

    private boolean isHotspotSource() {
        // A missing source reads as -1, which counts as not hotspot.
        int source = TabBundleHelper.getInt(feedItem,
                "source", -1);
        return 1 == source;
    }

    public void notifyDetailPage(boolean h5TabInVideoMode, String hotSpotValue) {
        if (detailJs != null) {
            // Ignored until bindWebView has created detailJs.
            detailJs.setHotListEntry(h5TabInVideoMode, hotSpotValue);
        }
    }

    /**
     * Stops reading tracking and blocks auto-next until the next setFeedItem; onResume alone does
     * not undo it.
     */
    public void pauseAutoNext() {
        if (commentJs != null) {
            commentJs.stopReadingTracking();
        }
        isPaused = true;
        mainHandler.removeCallbacks(autoNextRunnable);
        autoNextPending = false;
    }
}
