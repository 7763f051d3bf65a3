/*
 * An activity that shows a news detail page in a WebView and surrounds it with a native header, a
 * comment bar, a like animation and, for selectable (video) items, an embedded player. The intent
 * is parsed into a TabNewsItem held in detailModel plus several flags; onPostInit then builds the
 * layout and presenters around that item and posts the first loadUrl. Each later history update
 * goes through doUpdateVisitedHistory, which recomputes isFirstPage from the back-forward index
 * and, on deeper pages, rebuilds the model, layout and read-duration stamp. A loading animation
 * with a 5 second timeout, the error layout and the NewsWebCallBack callbacks share the loadError
 * and isRetrying flags to decide when loading ends. Pausing is split by API level between onPause
 * and pauseMedia, and onDestroy posts results over EventBus before releasing everything.
 */
package com.vivo.news.detailpage;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.AppComponents;
import com.vivo.browser.comment.CommentFlags;
import com.vivo.browser.comment.CommentParams;
import com.vivo.browser.comment.CommentUrlHelper;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.event.NewsPageJsEvent;
import com.vivo.browser.feeds.FeedsStatisticsUtils;
import com.vivo.browser.feeds.article.ArticleApprovalModel;
import com.vivo.browser.feeds.article.ArticleItemFactory;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.autoplay.event.ImmersiveReturnEvent;
import com.vivo.browser.feeds.bundle.BundleHolder;
import com.vivo.browser.feeds.bundle.BundleWrapper;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.feeds.ui.tab.news.TabNewsItem;
import com.vivo.browser.feeds.ui.viewholder.listitem.ReadEvent;
import com.vivo.browser.sp.HotNewsStorageSp;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.browser.ui.module.video.fullscreen.AutoPlayFlag;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.common.baseutils.DeviceInfo;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.content.common.baseutils.ToastUtils;
import com.vivo.content.common.baseutils.UriUtils;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.WebCallBack;
import com.vivo.news.base.privacy.PrivacyHelper;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.base.ui.activity.BaseActivity;
import com.vivo.news.base.ui.util.SuspendedDialogFactory;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.ui.uikit.HotNewsWebView;
import com.vivo.news.base.ui.uikit.LoadingAnimView;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.base.utils.HybridUtils;
import com.vivo.news.base.utils.PermissionUtils;
import com.vivo.news.detailpage.comment.javascript.CommentJsInterface;
import com.vivo.news.detailpage.comment.presenter.CommentBottomBarPresenter;
import com.vivo.news.detailpage.comment.presenter.DetailCommentPresenter;
import com.vivo.news.detailpage.comment.ui.CommentDetailFragment;
import com.vivo.news.detailpage.comment.ui.view.ParticleAnimation.LikeView;
import com.vivo.news.detailpage.event.DetailEvent;
import com.vivo.news.detailpage.header.DetailPageHeaderPresenter;
import com.vivo.news.detailpage.network.bean.MarkCommitInput;
import com.vivo.news.detailpage.playback.NewsVideoHolder;
import com.vivo.news.detailpage.playback.ScreenOrientationHelper;
import com.vivo.news.detailpage.utils.H5LoadReporter;
import com.vivo.news.detailpage.utils.TabBundleHelper;
import com.vivo.news.home.R;
import com.vivo.news.home.detail.model.ActivityStack;
import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.picturemode.PictureModeEvent;
import com.vivo.support.browser.BrowserOpenFrom;
import com.vivo.turbo.core.WebTurbo;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.webview.LibWebViewClient;
import com.vivo.video.share.ShareManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/home/detailpage")
public class DetailPageActivity extends BaseActivity {

    private static final java.lang.String TAG = "DetailPageActivity";

    public static final String KEY_HOT_NEWS_URL = "hot_news_url";
    public static final String KEY_HOT_NEWS_EXTRAS = "hot_news_extras";
    public static final String KEY_NEED_DURATION_RECORD = "need_duration_record";
    /**
     * Name of the parcelable HotNewsDetailItem extra; when it is absent, parseIntent leaves
     * fromType, the comment flags and the article as they were.
     */
    private static final String KEY_HOT_NEWS_DETAIL = "hot_news_detail";
    /**
     * Extra holding the package name of the app that deeplinked here; parseIntent copies it into
     * deeplinkFrom, which decides whether onResume shows the return banner.
     */
    public static final String DEEPLINK_FROM = "deeplink_from";

    /**
     * Set in showLoading from createWebViewClient, which subclasses may override.
     */
    protected HtmlWebViewClient webViewClient;
    protected RelativeLayout webViewContainer;
    /**
     * Not inflated from the layout: initContent creates it through WebTurbo, and onDestroy
     * destroys it and sets the field to null, which is why callbacks check it for null.
     */
    protected HotNewsWebView webView;

    private ViewGroup rootView;
    private View headerView;
    private View statusBarView2;

    private View webViewLayout;
    /**
     * Error layout shown by the load timeout or a WebView error; its button retries the load.
     */
    private LinearLayout networkErrorLayout2;
    private TextView networkErrorButton;
    private LoadingAnimView loadingView;

    /**
     * Translucent full-window mask created lazily by showMenu and reused; it is attached to the
     * decor view only while the popup menu is showing.
     */
    private View menuMask;
    /**
     * True while the WebView's back-forward index is 0, the page opened from the intent;
     * recomputed in doUpdateVisitedHistory and used to tell that page from pages reached by
     * navigating inside it.
     */
    private boolean isFirstPage = true;
    /**
     * The isReload flag of the last doUpdateVisitedHistory call; reportPageLoaded skips its
     * analytics for reloads.
     */
    private boolean isReload;

    private ViewGroup deeplinkContainer;

    /**
     * Copy of only the id and source extras, created only when both keys exist; onDestroy posts it
     * as a BundleWrapper.
     */
    private Bundle sourceBundle;

    private DetailCommentPresenter commentPresenter;
    /**
     * Model of the page currently shown. parseIntent replaces it with a fresh item and
     * loadNewsData rewrites it on each deeper navigation; its isSelectable() chooses the video
     * layout over the article layout throughout the class.
     */
    private TabNewsItem detailModel;
    private HotNewsDetailItem detailItem;
    private FeedsVideoItem article;
    private String hotNewsUrl;
    /**
     * Set from detailItem.isPreview or forced true by the hot-post area click; reportPageLoaded
     * consumes it once to call onPreviewImage, and the comment host returns it from
     * isDetailLoaded.
     */
    private boolean autoFocusComment;
    private boolean showCommentBar;
    private String hotNewsSource;
    private ScreenOrientationHelper fullScreenHelper;
    private DetailPageHeaderPresenter headerPresenter;
    /**
     * This field and the four below come from the first page's extras; updateAfterNavigation
     * clears them once the user navigates to a deeper page.
     */
    private String commentId;
    private boolean isHotPost;
    private boolean fromImmersiveAutoPlay;
    private boolean isHotPostAreaClick;
    private boolean isResumed;
    private String newsId;
    private String hotspotId;
    private boolean showHotspotEntry;

    /**
     * Last point passed to onScroll; the next call builds its hit box around this point before
     * overwriting it.
     */
    private int likeX;
    private int likeY;

    private LikeView likeView;

    /**
     * Reused by every onScroll call instead of allocating a Rect per event.
     */
    Rect hitRect = new Rect();

    /**
     * Black full-screen container the chrome client hands out for custom views; it is added to
     * decorView on demand and removed when the custom view hides.
     */
    private FrameLayout customViewContainer;
    private FrameLayout decorView;
    /**
     * Makes pauseMedia do its work once per visible period: pauseMedia sets it and onResume clears
     * it, so onStop and a PictureModeEvent do not pause twice.
     */
    private boolean stopHandled;

    private NewsVideoHolder videoHolder;
    private CommentBottomBarPresenter commentBarPresenter;
    /**
     * Set by onReceiverdError and cleared by onPageStarted; while it is set, onPageFinished
     * returns early and leaves the error layout showing.
     */
    private boolean loadError;
    /**
     * Set by the retry button. The next onPageFinished clears it and returns early, skipping
     * reportPageLoaded for that load, so the loading animation is then stopped by
     * onProgressChanged reaching 100 or by the timeout.
     */
    private boolean isRetrying = false;
    /**
     * Copied from detailItem.openFrom; it keeps its previous value, 0 at first, when an intent
     * carries no detail item. onDestroy posts a ReadEvent for 0, and loadNewsData rebuilds the
     * article from the URL for 995.
     */
    private int fromType;
    /**
     * From the isVideo extra; the header presenter receives it through setHideAuthor.
     */
    private boolean isVideo;
    private FrameLayout smallVideoContainer;
    private ImageView shortVideoBack;
    private String deeplinkFrom = "";

    /**
     * Collects load timing marks: the click in onCreate, the start time from the intent, WebView
     * ready after loadUrl and reload on retry; it reports them when JS event type 10 arrives.
     */
    private H5LoadReporter loadReporter = new H5LoadReporter();

    private boolean needDurationRecord = true;

    /**
     * Hook for subclasses: returning false hides the copy-link item and its divider in showMenu.
     */
    protected boolean isCopyMenuEnabled() {
        return true;
    }

    /**
     * Hook for subclasses: the open-in-browser item and its divider stay hidden unless a subclass
     * returns true.
     */
    protected boolean isOpenInBrowserEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_page_webview;
    }

    @Override
    protected void initContent() {
        super.initContent();

        if (HotNewsSettings.isAutoPlayOverride()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // The window resizes when the soft keyboard opens, and the keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        rootView = (ViewGroup) findViewById(R.id.detail_page_root);
        statusBarView2 = findViewById(R.id.custom_status_bar);
        headerView = findViewById(R.id.news_detail_header_view);
        shortVideoBack = (ImageView) findViewById(R.id.detail_short_video_back);
        smallVideoContainer = (FrameLayout) findViewById(R.id.small_screen_video_container);
        webViewContainer = (RelativeLayout) findViewById(R.id.webview_container_rl);
        // Created in code through WebTurbo; inserting it at index 0 makes it the first child of
        // the container, so the container's other children are drawn over it.
        webView = (HotNewsWebView) WebTurbo.createWebView(this);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webViewContainer.addView(webView, 0, layoutParams);
        webViewLayout = findViewById(R.id.webview_layout);
        networkErrorLayout2 = (LinearLayout) findViewById(R.id.network_error_ll);
        networkErrorButton = (TextView) findViewById(R.id.network_error_btn);
        // Retries only when a network is reachable: it marks the retry for onPageFinished and the
        // load reporter, reloads, swaps the error layout for the loading animation and rearms the
        // 5 second timeout. Without a network it shows a no-network dialog and leaves the error
        // layout in place.
        networkErrorButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (NetworkUtilities.isNetworkAvailable(DetailPageActivity.this)) {
                    isRetrying = true;
                    loadReporter.markReload();
                    webView.reload();
                    networkErrorLayout2.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.updateAnimation(true, "hot_news_refresh.json");
                    mainHandler.postDelayed(loadTimeoutTask, 5000);
                } else {
                    SuspendedDialogFactory.create(DetailPageActivity.this).show(getSupportFragmentManager(), "NO_NETWORK_DIALOG");
                }
            }
        });
        loadingView = (LoadingAnimView) findViewById(R.id.web_loading_view);
        // The loading animation and its 5 second timeout start before any URL is loaded; if
        // neither onPageFinished, onProgressChanged(100), an error nor JS event type 9 cancels it,
        // loadTimeoutTask shows the error layout.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.updateAnimation(true, "hot_news_refresh.json");
        mainHandler.postDelayed(loadTimeoutTask, 5000);
        // showLoading configures the WebView clients and settings; it does not touch the loading
        // view.
        showLoading();
        initLikeView();

        // The video back arrow first closes an open comment detail fragment and finishes the
        // activity only when none is open.
        shortVideoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dismissCommentFragment()) {
                    finish();
                }
            }
        });
        deeplinkContainer = (ViewGroup) findViewById(R.id.return_to_deeplink_source_container);
    }

    private void initLikeView() {
        likeView = (LikeView) findViewById(R.id.webview_likeview);
        // The like view starts with its icon hidden; onScroll later moves it and plays bursts.
        likeView.hideLikeIcon();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Marked before super.onCreate so the click time precedes all creation work done by the
        // base class.
        loadReporter.markClick();
        super.onCreate(savedInstanceState);
        // Registered in ActivityStack and EventBus for the activity's whole life; onDestroy undoes
        // both along with the account listener.
        ActivityStack.getInstance().push(this);
        EventBus.getDefault().register(this);
        ArticleApprovalModel.getInstance().registerAccountListener();
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
        // Binds the read-duration mark for the current page key; onStart restarts and onStop ends
        // the stamp under the same key.
        HotNewsDetailReadReportManager.getInstance().bindOnlyMark(getPageKey(), false);
        // Builds the layout from detailModel, so parseIntent must already have filled it.
        updateVideoOrDetailLayout();
        fullScreenHelper = new ScreenOrientationHelper(this);
        // The orientation listener is enabled only for selectable items; onWindowFocusChanged and
        // AutoPlayFlag events toggle it afterwards.
        if (detailModel.isSelectable()) {
            fullScreenHelper.enableOrientationListener();
        }
        // Each host getter returns the activity field shown in its body, e.g. isDetailLoaded
        // returns autoFocusComment, getDetailUrl returns commentId and isShareEnabled returns
        // isHotPostAreaClick.
        commentPresenter = new DetailCommentPresenter(this, new DetailCommentPresenter.DetailHost() {
            @Override
            public NewsVideoHolder getDetailView() {
                return videoHolder;
            }

            @Override
            public void requestRefresh() {
                // The bar presenter is created after this host, so a call before that point does
                // nothing.
                if (commentBarPresenter != null) {
                    commentBarPresenter.showHeadlinesCommentDialog();
                }
            }

            @Override
            public void onScroll(int x, int y) {
                // The hit box is built around the previous point before likeX and likeY are
                // overwritten. With a previous point (100, 200) the box spans 75..125 by 175..225;
                // a new point (110, 210) falls inside and keeps the like state, while (200, 200)
                // lies outside and resets it.
                int areaX = likeX - 25;
                int areaX2 = likeX + 25;
                int areaY = likeY - 25;
                int areaY2 = likeY + 25;
                likeX = x;
                likeY = y;
                hitRect.set(areaX, areaY, areaX2, areaY2);
                if (!hitRect.contains(x, y)) {
                    likeView.resetState();
                }
                // The like view is placed through its margins, so its layout params must be
                // MarginLayoutParams; the overlay and burst are posted to run on a later
                // main-thread turn, after the margin change has been requested.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) likeView.getLayoutParams();
                layoutParams.leftMargin = x;
                layoutParams.topMargin = y;
                likeView.requestLayout();
                likeView.post(new Runnable() {
                    @Override
                    public void run() {
                        likeView.attachOverlay();
                        likeView.playEmojiBurst();
                    }
                });
            }

            @Override
            public boolean isDetailLoaded() {
                return autoFocusComment;
            }

            @Override
            public String getDetailUrl() {
                return commentId;
            }

            @Override
            public boolean isVideoDetail() {
                return isHotPost;
            }

            @Override
            public boolean isShareEnabled() {
                return isHotPostAreaClick;
            }

            @Override
            public void playNext() {
                if (commentBarPresenter != null) {
                    commentBarPresenter.showPromoteAnimation();
                }
            }

            @Override
            public void loadMore() {
                String authorId = TabBundleHelper.getString(detailModel, "author_id");
                boolean hasAuthorId = authorId != null && !TextUtils.isEmpty(authorId);
                // Pages outside the H5 tab with a non-empty author id get the native popup menu;
                // all others share directly. The share text falls back to the title when title2 is
                // empty, and the URL gets a trailing '?' when it has no query.
                if (!TabBundleHelper.isFromH5Tab(detailModel) && hasAuthorId) {
                    showMenu();
                } else {
                    ShareManager.getInstance().share(DetailPageActivity.this, 101,
                            detailModel.getTitle(), (TextUtils.isEmpty(detailModel.getTitle2())) ?
                                    detailModel.getTitle() : detailModel.getTitle2(),
                            withQueryMark(detailModel.getDisplayUrl()), null,
                            FeedUtils.getSquareIcon(detailModel.getLargeIcon()), false);
                }
            }

            @Override
            public String getDetailTitle() {
                // Returns the id extra, or an empty string instead of null.
                return (TextUtils.isEmpty(newsId)) ? "" : newsId;
            }

            @Override
            public String getDetailSource() {
                return getPageKey();
            }
        });
        // The WebView and model are bound before the comment bar exists, so the bar's callbacks
        // below can reach the presenter's panel, auth and commit input.
        commentPresenter.bindWebView(webView, detailModel);
        commentPresenter.notifyDetailPage(showHotspotEntry, hotspotId);

        // Each callback that needs commentPresenter returns null or does nothing while it is null,
        // as it is after onDestroy releases it.
        commentBarPresenter = new CommentBottomBarPresenter(findViewById(R.id.comment_bottom_bar), this, fromType,
                new CommentBottomBarPresenter.CommentCallback() {
                    @Override
                    public CommentParams getCommentContext() {
                        if (commentPresenter == null) {
                            return null;
                        }
                        return commentPresenter.getCommentPanel();
                    }

                    @Override
                    public WebView getWebView() {
                        return webView;
                    }

                    @Override
                    public CommentJsInterface getCommentController() {
                        if (commentPresenter == null) {
                            return null;
                        }
                        return commentPresenter.getCommentAuth();
                    }

                    @Override
                    public TabNewsItem getItem() {
                        return detailModel;
                    }

                    @Override
                    public MarkCommitInput getCommitInput() {
                        if (commentPresenter == null) {
                            return null;
                        }
                        return commentPresenter.getCommitInput();
                    }

                    @Override
                    public void onBeforeComment() {
                        if (commentPresenter != null) {
                            commentPresenter.pauseAutoNext();
                        }
                    }
                }, new CommentBottomBarPresenter.ActionListener() {
            @Override
            public void onActionClick() {
                // Without icon URLs the cached large icon is shared at once. Otherwise the first
                // comma-separated URL, e.g. "a.jpg" from "a.jpg,b.jpg", is loaded synchronously on
                // a worker thread and the share is posted back to the main thread, where it is
                // dropped if the activity is finishing or destroyed.
                if (TextUtils.isEmpty(detailModel.getIconUrls())) {
                    ShareManager.getInstance().share(DetailPageActivity.this, 101,
                            detailModel.getTitle(), (TextUtils.isEmpty(detailModel.getTitle2())) ?
                                    detailModel.getTitle() : detailModel.getTitle2(),
                            withQueryMark(detailModel.getDisplayUrl()), null,
                            FeedUtils.getSquareIcon(detailModel.getLargeIcon()), false);
                } else {
                    ThreadUtils.postToWorker(ThreadUtils.newTask(TAG, new Runnable() {
                        @Override
                        public void run() {
                            String shareUrl = detailModel.getIconUrls();
                            String icon = (TextUtils.isEmpty(shareUrl)) ? shareUrl : shareUrl.split(",")[0];
                            Bitmap bitmap = ImageLoader.getInstance().loadBitmapSync(icon);
                            ThreadUtils.postToMain(ThreadUtils.newTask(TAG, new Runnable() {
                                @Override
                                public void run() {
                                    if (isDestroyed() || isFinishing()) {
                                        return;
                                    }
                                    ShareManager.getInstance().share(DetailPageActivity.this, 101,
                                            detailModel.getTitle(), (TextUtils.isEmpty(detailModel.getTitle2())) ? detailModel.getTitle() : detailModel.getTitle2(),
                                            withQueryMark(detailModel.getDisplayUrl()), null, FeedUtils.getSquareIcon(bitmap), false);
                                }
                            }));
                        }
                    }));
                }
            }
        });

        // Passes the reply flag and comment JSON from the detail item to the bar; setQueryEnabled
        // receives isFirstPage, which is true here for the opening page.
        commentBarPresenter.setPendingCommit(showCommentBar, hotNewsSource);
        commentBarPresenter.setQueryEnabled(isFirstPage);
        // Binding the page's item builds the bar's views and queries its mark status.
        commentBarPresenter.onVideoChanged(detailModel);
        commentBarPresenter.applyToolbarStyle(detailModel);

        // Posted rather than called directly, so the first load starts after onPostInit returns;
        // the ready mark is taken right after loadUrl is issued.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(hotNewsUrl);
                loadReporter.markWebviewReady();
            }
        });
        // When the header is visible, its right padding follows the WebView's and its bottom
        // padding is cleared.
        if (headerView.getVisibility() != View.GONE) {
            headerView.setPadding(headerView.getPaddingLeft(), headerView.getPaddingTop(),
                    webView.getPaddingRight(), 0);
        }
    }

    @Override
    protected boolean hasNestedContent() {
        // Reports nested content unless a video holder exists and its video is playable, so
        // article pages without a holder return true.
        if (videoHolder != null) {
            return !videoHolder.isVideoPlayable();
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Rebuilds detailModel and the intent fields from the new intent; the layout and
        // presenters built in onPostInit are not rebound here.
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        parseIntent(null);
    }

    protected void parseIntent(Intent intent) {
        // A null argument means the launch intent: onInitViews passes null and onNewIntent passes
        // the new intent.
        if (intent == null) {
            intent = getIntent();
        }
        // A fresh model on each parse; fields not reassigned below, such as fromType and the
        // comment flags when there is no detail item, keep their earlier values.
        detailModel = new TabNewsItem();
        hotNewsUrl = intent.getStringExtra(KEY_HOT_NEWS_URL);
        needDurationRecord = intent.getBooleanExtra(KEY_NEED_DURATION_RECORD, true);

        detailItem = intent.getParcelableExtra(KEY_HOT_NEWS_DETAIL);
        deeplinkFrom = intent.getStringExtra(DEEPLINK_FROM);
        // Time of the user's click supplied by the caller, or 0 when absent.
        loadReporter.setLoadStartTime(intent.getLongExtra("user_click_to_start", 0));
        // 不要忘记设置捆绑数据
        Bundle hotNewsExtras = intent.getBundleExtra(KEY_HOT_NEWS_EXTRAS);
        // Only a detail item supplies fromType, the comment flags and the article, and the extras
        // bundle is attached to detailModel only in this branch; the lookups below all read
        // through detailModel.
        if (detailItem != null) {
            fromType = detailItem.openFrom;
            HotNewsLog.logInfo(TAG, "---from:" + fromType);
            autoFocusComment = detailItem.isPreview;
            showCommentBar = detailItem.isReply;
            hotNewsSource = detailItem.commentJson;
            article = HotNewsDetailItem.toArticle(detailItem);
            detailModel.setExtra(hotNewsExtras);
        }
        showHotspotEntry = TabBundleHelper.getBoolean(detailModel, "showHotspotListDetailPageEntry", false);
        hotspotId = TabBundleHelper.getString(detailModel, "hotspotId");
        commentId = TabBundleHelper.getString(detailModel, "commentId");
        isHotPost = TabBundleHelper.getBoolean(detailModel, "is_hot_post", false);
        fromImmersiveAutoPlay = TabBundleHelper.getBoolean(detailModel, "is_from_immersive_auto_play_page", false);
        isHotPostAreaClick = TabBundleHelper.getBoolean(detailModel, "is_hot_post_area_click", false);
        newsId = TabBundleHelper.getString(detailModel, "id");
        // A click in the hot-post area also asks for the comment preview once the page has loaded.
        if (isHotPostAreaClick) {
            autoFocusComment = true;
        }
        saveBundleExtras(hotNewsExtras);

        // article stays null when no intent so far carried a detail item; loadNewsData may still
        // replace it for fromType 995.
        detailModel.setArticle(article);
        loadNewsData(hotNewsUrl, isFirstPage);
    }

    /**
     * 保存 优先往EventBus发送的 item
     */
    private void saveBundleExtras(Bundle bundle) {
        // Keeps only id and source, and only when both keys exist; a bundle missing either leaves
        // sourceBundle and isVideo as they were.
        if (bundle != null && bundle.containsKey("id") &&
                bundle.containsKey("source")) {
            sourceBundle = new Bundle();
            sourceBundle.putString("id", bundle.getString("id"));
            sourceBundle.putInt("source", bundle.getInt("source"));
            isVideo = bundle.getBoolean("isVideo");
        }
    }

    /**
     * 获取详情页数据
     */
    private void loadNewsData(String url, boolean isFirstPage) {
        // Rewrites detailModel for url: it is marked selected, its large icon is cleared and its
        // custom data is set from its own extra. Pages after the first get comment flags with all
        // three set to true, and the images extra, empty by default, becomes the list of share
        // icon URLs.
        detailModel.setUrl(url);
        detailModel.setSelected(true);
        detailModel.setLargeIcon((Bitmap) null);
        detailModel.setCustomData(detailModel.getExtra());
        if (!isFirstPage) {
            detailModel.setCommentCategory(new CommentFlags(true, true, true));
        }
        if (detailModel.getExtra() instanceof Bundle) {
            detailModel.setIconUrls(((Bundle) detailModel.getExtra()).getString("images", ""));
        }
        detailModel.setFloating(false);
        detailModel.setLocked(false);
        // For fromType 995 the article is rebuilt from the URL, replacing the one from the detail
        // item; the second argument is true for pages after the first.
        if (fromType == 995) {
            detailModel.setArticle(ArticleItemFactory.createFromUrl(url, !isFirstPage));
        }
    }

    @Override
    protected boolean handleBackInFragments() {
        return super.handleBackInFragments();
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The orientation listener runs only while the window has focus, and on regaining focus
        // only for selectable items; nothing happens before onPostInit creates fullScreenHelper.
        super.onWindowFocusChanged(hasFocus);
        if (fullScreenHelper != null) {
            if (hasFocus) {
                if (detailModel != null && detailModel.isSelectable()) {
                    fullScreenHelper.enableOrientationListener();
                }
            } else {
                fullScreenHelper.disableOrientationListener();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFullScreenGuideViewEvent(AutoPlayFlag event) {
        // Ignored while paused or before onPostInit; an enabled flag suspends the orientation
        // listener and a disabled one restores it.
        if (fullScreenHelper == null || !isResumed) {
            return;
        }
        if (event.isEnabled()) {
            fullScreenHelper.disableOrientationListener();
        } else {
            fullScreenHelper.enableOrientationListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared so the next onStop or PictureModeEvent pauses media again.
        isResumed = true;
        stopHandled = false;
        if (fullScreenHelper != null) {
            fullScreenHelper.registerDisplayListener();
        }
        // The approval list is force-refreshed 500 ms after resuming.
        ThreadUtils.postToMainDelayed(ThreadUtils.newTask(TAG, new Runnable() {
            @Override
            public void run() {
                ArticleApprovalModel.getInstance().forceUpdateApprovalList();
            }
        }), 500);
        if (detailModel.isSelectable()) {
            VideoPlayManager.getInstance().onResume();
        }
        if (commentPresenter != null) {
            commentPresenter.onResume();
        }
        if (headerPresenter != null) {
            headerPresenter.onResume();
        }
        // The video holder and comment bar restart here, balancing the onReset calls made in
        // onPause or pauseMedia.
        if (videoHolder != null) {
            videoHolder.onPlayStart();
        }
        if (commentBarPresenter != null) {
            commentBarPresenter.onPlayStart();
        }
        // Timers are resumed on every resume because onPause pauses them on every API level;
        // pauseTimers affects all WebViews in the process.
        if (webView != null) {
            webView.resumeTimers();
            webView.onResume();
        }

        // The return banner appears only when the deeplink source equals the one package name
        // compared here and has not been cleared by dismissing the banner, pausing or leaving the
        // first page.
        if (TextUtils.equals(deeplinkFrom, "com.vivo.browser")) {
            showDeeplinkBack();
        }
    }

    private void showDeeplinkBack() {
        // Both listeners clear deeplinkFrom, so the banner does not return on the next onResume;
        // tapping the banner itself also launches the source package's launch intent.
        deeplinkContainer.setVisibility(View.VISIBLE);
        findViewById(R.id.return_deeplink_source_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deeplinkContainer.setVisibility(View.GONE);
                deeplinkFrom = null;
            }
        });
        deeplinkContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deeplinkContainer.setVisibility(View.GONE);
                deeplinkFrom = null;
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.vivo.browser");
                startActivity(intent);
            }
        });
    }

    private void hideDeeplinkBack() {
        // Returns early when already hidden, keeping deeplinkFrom; otherwise hiding also clears
        // deeplinkFrom, so a pause or leaving the first page removes the banner for the rest of
        // this visit.
        if (deeplinkContainer.getVisibility() == View.GONE) {
            return;
        }
        deeplinkContainer.setVisibility(View.GONE);
        deeplinkFrom = null;
    }

    private void updateVideoOrDetailLayout() {
        // Selectable items get the video layout: a black custom status bar, the back arrow and the
        // small video container replace the header. The holder is inflated into the container only
        // once and rebound on every call.
        if (detailModel.isSelectable()) {
            ViewUtils.setVisible(statusBarView, false);
            ViewUtils.setVisible(statusBarView2, true);
            statusBarView2.setBackgroundColor(Color.BLACK);
            StatusBarUtils.setStatusBarDefault(this);
            headerView.setVisibility(View.GONE);
            shortVideoBack.setVisibility(View.VISIBLE);
            smallVideoContainer.setVisibility(View.VISIBLE);
            if (videoHolder == null) {
                View view = LayoutInflater.from(this).inflate(R.layout.main_video, smallVideoContainer);
                videoHolder = new NewsVideoHolder(view);
            }

            FeedsVideoItem item = detailModel.getArticle();
            videoHolder.bind(item);
            if (item != null) {
                // Playback restarts only when this item is not the current video or the manager's
                // container is not this holder's; any current video is stopped first. The source
                // argument is 3 for small videos and 4 otherwise.
                if (!VideoPlayManager.getInstance().isCurrentVideo((VideoNetData) item)
                        || !VideoPlayManager.getInstance().getVideoContainer().equals(videoHolder.getVideoContainer())) {
                    if (VideoPlayManager.getInstance().getCurrentVideo() != null) {
                        VideoPlayManager.getInstance().stopVideo();
                    }
                    int source = (item.isSmallVideo()) ? 3 : 4;
                    VideoPlayManager.getInstance().playVideoWithType(this, videoHolder.getVideoContainer(), item,
                            source);
                }
            }
        } else {
            ViewUtils.setVisible(statusBarView2, false);
            // Host list topic pages and the hot news topic card hide the header and status bar
            // with light styling, pure H5 pages without a bottom bar hide them with default
            // styling, and all other pages show both.
            if (TabBundleHelper.isHostlistTopicsPage(detailModel) || TabBundleHelper.isHotNewsTopicCard(detailModel)
                    || TabBundleHelper.isHostlistOneTopicPage(detailModel)) {
                statusBarView.setVisibility(View.GONE);
                headerView.setVisibility(View.GONE);
                StatusBarUtils.setStatusBarLight(this);
            } else if (TabBundleHelper.isPureH5PageHideBottomBar(detailModel)) {
                statusBarView.setVisibility(View.GONE);
                headerView.setVisibility(View.GONE);
                StatusBarUtils.setStatusBarDefault(this);
            } else {
                statusBarView.setVisibility(View.VISIBLE);
                headerView.setVisibility(View.VISIBLE);
                StatusBarUtils.setStatusBarLight(this);
            }
            smallVideoContainer.setVisibility(View.GONE);
            shortVideoBack.setVisibility(View.GONE);
            // Created on the first article layout only; later calls just refresh its item, source
            // and author visibility.
            if (headerPresenter == null) {
                headerPresenter = new DetailPageHeaderPresenter(headerView, this, new DetailPageHeaderPresenter.HeaderListener() {
                    @Override
                    public void onMoreClick() {
                        // Reports the click, then shares the same way as the comment bar's action
                        // button, loading the first icon URL on a worker thread when there is one.
                        DataReporter.reportTraceDelayed("009|002|01|006", 1, null);
                        if (TextUtils.isEmpty(detailModel.getIconUrls())) {
                            ShareManager.getInstance().share(DetailPageActivity.this, 101,
                                    detailModel.getTitle(), (TextUtils.isEmpty(detailModel.getTitle2())) ?
                                            detailModel.getTitle() : detailModel.getTitle2(),
                                    withQueryMark(detailModel.getDisplayUrl()), null, FeedUtils.getSquareIcon(detailModel.getLargeIcon()), false);
                        } else {
                            ThreadUtils.postToWorker(ThreadUtils.newTask(TAG, new Runnable() {
                                @Override
                                public void run() {
                                    String shareUrl = detailModel.getIconUrls();
                                    String icon = (TextUtils.isEmpty(shareUrl)) ? shareUrl : shareUrl.split(",")[0];
                                    Bitmap bitmap = ImageLoader.getInstance().loadBitmapSync(icon);
                                    ThreadUtils.postToMain(ThreadUtils.newTask(TAG, new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isDestroyed() || isFinishing()) {
                                                return;
                                            }
                                            ShareManager.getInstance().share(DetailPageActivity.this, 101,
                                                    detailModel.getTitle(), (TextUtils.isEmpty(detailModel.getTitle2())) ? detailModel.getTitle() : detailModel.getTitle2(),
                                                    withQueryMark(detailModel.getDisplayUrl()), null, FeedUtils.getSquareIcon(bitmap), false);
                                        }
                                    }));
                                }
                            }));
                        }
                    }

                    @Override
                    public void onBackClick() {
                        finish();
                    }
                });
            }
            headerPresenter.setTabItem(detailModel);
            headerPresenter.setSource(fromType);
            headerPresenter.setHideAuthor(isVideo);
            headerPresenter.refreshAuthorState();
        }
    }

    /**
     * Appends '?' when the URL has none, e.g. "a/p" becomes "a/p?" while "a/p?x=1" is returned
     * unchanged; null or empty URLs pass through as given.
     */
    private static String ensureQueryMark(String url) {
        if (TextUtils.isEmpty(url) || url.contains("?")) {
            return url;
        } else {
            return url + "?";
        }
    }

    /**
     * Package-private entry to ensureQueryMark, used for each URL handed to ShareManager here.
     */
    static String withQueryMark(String url) {
        return ensureQueryMark(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void showLoading() {
        // Configures the WebView rather than the loading view: the client from
        // createWebViewClient, a chrome client for custom views, the callback bridge and the
        // settings.
        webViewClient = createWebViewClient();
        customViewContainer = new FrameLayout(this);
        customViewContainer.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        customViewContainer.setBackgroundColor(Color.parseColor("#000000"));

        decorView = (FrameLayout) getWindow().getDecorView();
        // getCustomView attaches the black container to the window's decor view only when it has
        // no parent, so repeated requests reuse one attachment; onHideCustomView detaches it only
        // while its parent is still that decor view.
        HtmlWebChromeClient htmlWebChromeClient = new HtmlWebChromeClient(this) {
            @Override
            protected FrameLayout getCustomView() {
                if (customViewContainer.getParent() == null) {
                    DetailPageActivity.this.decorView.addView(customViewContainer);
                }
                return customViewContainer;
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (customViewContainer.getParent() == DetailPageActivity.this.decorView) {
                    DetailPageActivity.this.decorView.removeView(customViewContainer);
                }
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(true);
        webView.setWebChromeClient(htmlWebChromeClient);
        webView.setWebCallBack(new NewsWebCallBack());
        // Hardware layer with the drawing cache off; focusable in touch mode so page inputs can
        // take focus.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setDrawingCacheBackgroundColor(0xFFFFFFFF);
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setDrawingCacheEnabled(false);
        webView.setWillNotCacheDrawing(true);
        WebSettings settings = webView.getSettings();
        appendUserAgent(settings);
        // File access from pages is disabled in all three forms; bundled fonts are served from
        // assets through shouldInterceptRequest instead.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowFileAccess(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // The app cache lives in the app's private webcache directory.
        settings.setAppCachePath(getDir("webcache", MODE_PRIVATE).getPath());
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    private void appendUserAgent(WebSettings settings) {
        // Appends the app's version name and a fixed browser token to the default user agent; an
        // empty default is left as it is.
        String userAgent = settings.getUserAgentString();
        if (!TextUtils.isEmpty(userAgent)) {
            settings.setUserAgentString(new StringBuilder(userAgent)
                    .append(" VivoNews/").append(DeviceInfo.getInstance().getVersionName())
                    .append(" VivoBrowser/7.1.0.0")
                    .toString());
        }
    }

    protected LibWebViewClient createWebViewClient() {
        // Subclasses may return their own client; this one adds navigation tracking and request
        // interception on top of LibWebViewClient.
        return new LibWebViewClient(this, webView, webView) {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // isFirstPage is recomputed on every history update, so going back to the opening
                // page sets it true again; reaching any other index hides the deeplink banner for
                // good.
                DetailPageActivity.this.isReload = isReload;
                DetailPageActivity.this.isFirstPage =
                        DetailPageActivity.this.webView.copyBackForwardList().getCurrentIndex() == 0;

                if (!DetailPageActivity.this.isFirstPage) {
                    hideDeeplinkBack();
                }

                // Must follow the isFirstPage update, because updateAfterNavigation rebuilds page
                // state only when it is false.
                updateAfterNavigation(url, DetailPageActivity.this.isFirstPage);
                HotNewsLog.logInfo(TAG, "--doUpdateVisitedHistory--"
                        + "isFirstPage:" + DetailPageActivity.this.isFirstPage + "  isReload:" + isReload
                        + "  index:" + DetailPageActivity.this.webView.copyBackForwardList().getCurrentIndex());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // WebView calls this off the main thread. Requests to the two offline-package
                // hosts are first offered to WebTurbo and fall through when it returns null.
                String urlStr = request.getUrl().toString();
                // 离线包
                if (!TextUtils.isEmpty(urlStr)
                        && (urlStr.contains("browserpage.example") || urlStr.contains("browserpagestatic.example"))) {
                    WebResourceResponse resourceResponse = WebTurbo.interceptRequest(view, request);
                    if (resourceResponse != null) {
                        return resourceResponse;
                    }
                }
                // 拦截离线字体，从 assets 读取
                if (!TextUtils.isEmpty(urlStr) && urlStr.contains("/android_asset_font/")) {
                    // The part after the marker is opened from assets, e.g. a URL ending in
                    // "/android_asset_font/fonts/a.ttf" opens "fonts/a.ttf". A path rejected by
                    // isRelativeAssetPath, or one that fails to open, falls through to the default
                    // handling, the failure after being logged.
                    try {
                        String lastPath = urlStr.substring(urlStr.indexOf("/android_asset_font/")
                                + "/android_asset_font/".length());
                        if (isRelativeAssetPath(lastPath)) {
                            return new WebResourceResponse("application/x-font-ttf",
                                    "UTF8", view.getContext().getAssets().open(lastPath));
                        }
                    } catch (Exception e) {
                        HotNewsLog.logErrorWithThrowable(TAG, "intercept request exception", e);
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

        };
    }

    /**
     * Accepts only relative paths built from plain segments, with '/' and '\' both separating
     * segments. "fonts/a.ttf" passes; "/a", "fonts/../a", "./a" and "a//b" fail through a leading
     * separator, a dot segment or an empty segment.
     */
    private static boolean isRelativeAssetPath(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("/") || path.startsWith("\\")) {
            return false;
        }
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment) || ".".equals(segment) || segment.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first hides an active player, then closes an open comment detail fragment, and only
        // then finishes; the WebView's own history is not walked back here.
        if (VideoPlayManager.getInstance().isPlayerActive()) {
            VideoPlayManager.getInstance().isPlayerShowing(false);
            return;
        }
        if (dismissCommentFragment()) {
            return;
        }
        finish();
    }

    private Fragment findCommentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("news_comment_detail_fragment");
        // A fragment already being removed counts as absent, so back presses and the back arrow do
        // not dismiss it twice.
        if (fragment instanceof CommentDetailFragment && !fragment.isRemoving()) {
            return fragment;
        }
        return null;
    }

    private boolean dismissCommentFragment() {
        Fragment fragment = findCommentFragment();
        if (fragment instanceof CommentDetailFragment) {
            CommentDetailFragment detailFragment = (CommentDetailFragment) fragment;
            // The comment event is posted before the fragment is dismissed.
            detailFragment.postCommentEvent();
            detailFragment.dismiss();
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        HotNewsLog.logInfo(TAG, "onPause");
        isResumed = false;
        // Hiding the banner here also clears deeplinkFrom, so the banner shows at most once per
        // deeplink.
        hideDeeplinkBack();
        if (detailModel.isSelectable()) {
            VideoPlayManager.getInstance().onPause();
        }
        // On API 27 and below presenters, video and the WebView are paused here; above 27 the same
        // steps run in pauseMedia from onStop, so they keep running while the activity is paused
        // but still visible, as in multi-window mode.
        if (Build.VERSION.SDK_INT <= 27) {
            if (fullScreenHelper != null) {
                fullScreenHelper.unregisterDisplayListener();
                fullScreenHelper.disableOrientationListener();
            }
            if (commentPresenter != null) {
                commentPresenter.onPause();
            }
            if (headerPresenter != null) {
                headerPresenter.onPause();
            }
            if (videoHolder != null) {
                videoHolder.onReset();
            }
            if (commentBarPresenter != null) {
                commentBarPresenter.onReset();
            }
            if (webView != null) {
                webView.onPause();
            }
        }

        // WebView timers are paused on every API level; onResume resumes them.
        if (webView != null) {
            webView.pauseTimers();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        HotNewsLog.logInfo(TAG, "detail_page_start" + System.currentTimeMillis());
        // Restarts the read-duration stamp bound to the current page key.
        HotNewsDetailReadReportManager.getInstance().restartStamp(getPageKey());
    }

    @Override
    protected void onStop() {
        super.onStop();
        HotNewsLog.logInfo(TAG, "detail_page_stop" + System.currentTimeMillis());
        HotNewsLog.logInfo(TAG, "onStop");
        // pauseMedia does its work once per visible period and only above API 27.
        pauseMedia();
        HotNewsDetailReadReportManager.getInstance().endStamp(getPageKey());
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        HotNewsLog.logInfo(TAG, "onMultiWindowModeChanged : " + isInMultiWindowMode);
        // The player's full-screen mode follows the multi-window state, and the holder is told of
        // the change.
        VideoPlayManager.getInstance().setFullScreen(isInMultiWindowMode);
        if (videoHolder != null) {
            videoHolder.dispatchMultiWindowChanged(isInMultiWindowMode);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HotNewsLog.logInfo(TAG, "onConfigurationChanged : " + newConfig.toString());
        // Any open comment detail fragment is closed first; the change is then forwarded to the
        // player, orientation helper, video holder and bar.
        dismissCommentFragment();
        VideoPlayManager.getInstance().onConfigurationChanged(newConfig);
        if (fullScreenHelper != null) {
            fullScreenHelper.handleConfigurationChange(newConfig);
        }
        if (videoHolder != null) {
            videoHolder.dispatchConfigurationChanged(newConfig);
        }
        commentBarPresenter.dispatchConfigurationChanged(newConfig);
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A request that was interrupted arrives with empty arrays and is ignored.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        // Handles the storage permission set or request code 7; only the first result is checked.
        if (Arrays.equals(permissions, PermissionUtils.STORAGE_PERMISSIONS) || requestCode == 7) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // A denial on M or later for which the system will no longer show a rationale is
                // recorded once in the never-ask flag.
                if (PermissionUtils.isMarshmallowOrLater()
                        && !shouldShowRequestPermissionRationale(PermissionUtils.STORAGE_PERMISSIONS[0])
                        && !HotNewsStorageSp.hotNewsStorage.getBoolean("sp_key_storage_permission_forbid_never_ask", false)) {
                    HotNewsStorageSp.hotNewsStorage.putBoolean2("sp_key_storage_permission_forbid_never_ask", true);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        HotNewsLog.logInfo(TAG, "detail_page_destroy" + System.currentTimeMillis());
        // Discards this activity's stamp under the current key; onStop has already ended it.
        HotNewsDetailReadReportManager.getInstance().discardStamp(getPageKey());
        ActivityStack.getInstance().remove(this);
        ArticleApprovalModel.getInstance().unregisterAccountListener();
        // Posts the saved id and source, when both were present, as a BundleWrapper.
        if (sourceBundle != null) {
            Bundle bundle = sourceBundle;
            EventBus.getDefault().post(new BundleWrapper(bundle));
        }
        // The comment count is read here, before the bar is released below; without a detail item
        // an empty bundle is still posted.
        if (commentBarPresenter != null) {
            Bundle bundle = new Bundle();
            if (detailItem != null) {
                bundle.putString("id", detailModel.getItemId());
                bundle.putInt("commentCounts", commentBarPresenter.getCommentCount());
            }
            EventBus.getDefault().post(new BundleHolder(bundle));
        }
        // Unregistered before the WebView and presenters are torn down, so no event handler runs
        // against released objects.
        EventBus.getDefault().unregister(this);
        // Playback is stopped and the player stack cleared only if this page's video is still the
        // current one.
        if (videoHolder != null && videoHolder.getFeedItem() != null &&
                videoHolder.getFeedItem().equals(VideoPlayManager.getInstance().getCurrentVideo())) {
            VideoPlayManager.getInstance().stopVideo();
            VideoPlayManager.getInstance().clearStack();
        }

        if (fromImmersiveAutoPlay) {
            EventBus.getDefault().post(new ImmersiveReturnEvent());
        }
        // The read event is posted only for fromType 0 outside immersive autoplay; pages from
        // immersive autoplay get the ImmersiveReturnEvent above instead.
        if (fromType == 0 && !fromImmersiveAutoPlay) {
            //已读上报
            EventBus.getDefault().post(new ReadEvent(false));
        }

        if (webView != null) {
            // Views are removed from the root before the WebView is destroyed and the field
            // nulled; callbacks check webView for null after this point.
            rootView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        WebTurbo.restore();
        if (videoHolder != null) {
            videoHolder.onDestroy();
            videoHolder = null;
        }
        if (headerPresenter != null) {
            headerPresenter.onDestroy();
            headerPresenter = null;
        }
        if (commentPresenter != null) {
            commentPresenter.destroy();
            commentPresenter = null;
        }
        if (commentBarPresenter != null) {
            commentBarPresenter.release();
            commentBarPresenter = null;
        }
        if (fullScreenHelper != null) {
            fullScreenHelper.disableOrientationListener();
            fullScreenHelper = null;
        }
        // Drops the pending load timeout and any other posted tasks, such as the first loadUrl, so
        // they cannot run after destruction.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    protected void showMenu() {
        // Builds a fresh popup on each call, anchored at the top end of contentView below the
        // header and status bar.
        View menuView = LayoutInflater.from(this).inflate(R.layout.lib_webview_menu_view, null);
        PopupWindow popupWindow = new PopupWindow(menuView,
                getResources().getDimensionPixelSize(R.dimen.lib_webview_menu_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // Before API 23 a PopupWindow needs a background drawable for outside touches to dismiss
        // it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        popupWindow.showAtLocation(contentView, Gravity.TOP | Gravity.END,
                getResources().getDimensionPixelSize(R.dimen.lib_webview_menu_margin_end),
                getResources().getDimensionPixelSize(R.dimen.lib_webview_header_height)
                        + StatusBarUtils.getStatusBarHeight());
        // Reloads whatever page the WebView currently shows.
        menuView.findViewById(R.id.menu_refresh).setOnClickListener(v -> {
            webView.reload();
            popupWindow.dismiss();
        });
        if (!isCopyMenuEnabled()) {
            menuView.findViewById(R.id.menu_copy).setVisibility(View.GONE);
            menuView.findViewById(R.id.line).setVisibility(View.GONE);
        }
        // Copies the WebView's current URL, which can differ from hotNewsUrl after in-page
        // navigation.
        menuView.findViewById(R.id.menu_copy).setOnClickListener(v -> {
            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(webView.getUrl());
            ToastUtils.show(R.string.lib_webview_menu_copy_toast);
            popupWindow.dismiss();
        });
        if (!isOpenInBrowserEnabled()) {
            menuView.findViewById(R.id.menu_open_in_browser).setVisibility(View.GONE);
            menuView.findViewById(R.id.line2).setVisibility(View.GONE);
        }
        // Opens the current URL with an ACTION_VIEW intent; a failure, such as no matching
        // activity, is logged and the popup still closes.
        menuView.findViewById(R.id.menu_open_in_browser).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(UriUtils.parseUri(webView.getUrl()));
            try {
                startActivity(intent);
            } catch (Exception e) {
                HotNewsLog.logError(TAG, "Open in browser failed.");
            }
            popupWindow.dismiss();
        });
        // 菜单弹出时给整个窗口加半透明遮罩
        if (menuMask == null) {
            // Created once and reused; it is attached to the window decor while the popup shows
            // and removed in the dismiss listener only if still attached there.
            menuMask = new FrameLayout(activity);
            menuMask.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            menuMask.setBackgroundColor(Color.parseColor("#4d000000"));
        }
        FrameLayout windowDecor = (FrameLayout) activity.getWindow().getDecorView();
        if (menuMask.getParent() == null) {
            windowDecor.addView(menuMask);
        }
        popupWindow.setOnDismissListener(() -> {
            if (menuMask.getParent() == windowDecor) {
                windowDecor.removeView(menuMask);
            }
        });
    }

    /**
     * 加载超时控制
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted with a 5 second delay whenever loading starts. When it fires it stops the animation,
     * shows the error layout and removes any other queued copies of itself, since the retry button
     * and onPageStarted each post their own.
     */
    private Runnable loadTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (loadingView != null) {
                loadingView.updateAnimation(false, null);
                networkErrorLayout2.setVisibility(View.VISIBLE);
            }
            mainHandler.removeCallbacks(loadTimeoutTask);
            // Privacy acceptance is checked on a timeout as well as in onPageFinished.
            PrivacyHelper.ensurePrivacyAccepted();
        }
    };



    /**
     * Turns page callbacks into loading, error and reporting state: onPageFinished and
     * onProgressChanged(100) both end loading, except on hotspot list pages where JS event type 9
     * does.
     */
    private class NewsWebCallBack implements WebCallBack {
        @Override
        public void onPageStarted(String url) {
            // Ignores callbacks that arrive after onDestroy nulled the WebView.
            if (webView == null) {
                return;
            }
            HotNewsLog.logInfo(TAG, "--onPageStarted--"
                    + "index:" + webView.copyBackForwardList().getCurrentIndex());
            // Each new page clears the error flag; the animation and a timeout start only if
            // loading is not already showing, so consecutive starts share one timeout.
            loadError = false;
            if (loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.updateAnimation(true, "hot_news_refresh.json");
                mainHandler.postDelayed(loadTimeoutTask, 5000);
            }
        }

        @Override
        public void onGoBack() {

        }

        @Override
        public void onPageFinished(String s) {
            HotNewsLog.logInfo(TAG, "--onPageFinished--");
            PrivacyHelper.ensurePrivacyAccepted();
            // An error page keeps the error layout, and the first finish after a retry is consumed
            // without reporting.
            if (loadError) {
                return;
            }

            if (isRetrying) {
                isRetrying = false;
                return;
            }

            // 只有热点推送列表页 loading 动画交给列表页控制，其它 loading 关闭放在此
            if (detailModel != null && !TabBundleHelper.isHotspotListDetailPage(detailModel)) {
                // Hotspot list pages leave ending the loading to the page's JS event type 9.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.updateAnimation(false, null);
                }
                mainHandler.removeCallbacks(loadTimeoutTask);
            }
            reportPageLoaded();
        }

        @Override
        public boolean shouldHandleUrl(String s) {
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            HotNewsLog.logInfo(TAG, "--shouldOverrideUrlLoading--" + s);
            // From the H5 tab, hybrid URLs open through HybridUtils and are not loaded in this
            // WebView.
            if (detailModel != null && TabBundleHelper.isFromH5Tab(detailModel)
                    && HybridUtils.isHybridUrl(s) && !TextUtils.isEmpty(s)) {
                HybridUtils.openHybridUrl(s, "news_cycle_tab");
                return true;
            }

            return false;
        }

        @Override
        public void onBackToLastEmptyPage() {

        }

        @Override
        public void onReceiverdError(String s) {
            HotNewsLog.logInfo(TAG, "--onReceiverdError--");
            // loadError makes the following onPageFinished leave the error layout visible.
            loadError = true;
            ToastUtils.show(R.string.news_comment_dialog_no_network);
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.updateAnimation(false, null);
            }
            mainHandler.removeCallbacks(loadTimeoutTask);
            networkErrorLayout2.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgressChanged(int i) {
            HotNewsLog.logInfo(TAG, "--onProgressChanged--" + i);
            // 加载完成时隐藏 loading
            if (i == 100 && detailModel != null && !TabBundleHelper.isHotspotListDetailPage(detailModel)) {
                // Reaching 100 ends loading as onPageFinished does, which also covers a retry
                // where onPageFinished returns early.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.updateAnimation(false, null);
                }
                mainHandler.removeCallbacks(loadTimeoutTask);
            }
        }

        @Override
        public void onReceivedTitle(String title) {
            HotNewsLog.logInfo(TAG, "--onReceivedTitle--" + title);

            // Empty titles and titles that are still a URL are ignored; the header shows the title
            // only for H5 tab pages, though the model always keeps it.
            if (TextUtils.isEmpty(title) ||
                    title.startsWith("http://") || title.startsWith("https://")) {
                return;
            }
            detailModel.setTitle(title);
            if (headerPresenter != null
                    && (TabBundleHelper.isFromH5Tab(detailModel) || TabBundleHelper.isFromH5TabPage(detailModel))) {
                headerPresenter.setTitle(title);
            }
        }

        @Override
        public boolean onVideoStart(String s) {
            return false;
        }
    }

    /**
     * 页面加载完成后更新视图并上报
     */
    public void reportPageLoaded() {
        //预览评论
        if (autoFocusComment) {
            // Called from onPageFinished. A pending comment preview is triggered once and cleared,
            // so later page loads do not repeat it.
            commentBarPresenter.onPreviewImage();
            autoFocusComment = false;
        }

        // The error layout is hidden only if a network is available at this moment.
        if (NetworkUtilities.isNetworkAvailable(this)) {
            networkErrorLayout2.setVisibility(View.GONE);
            webViewLayout.setVisibility(View.VISIBLE);
        }

        // Single-topic host list pages report with the loaded URL; all other pages report without
        // parameters.
        if (TabBundleHelper.isHostlistOneTopicPage(detailModel)) {
            Map<String, String> params = new HashMap<>();
            params.put("url", hotNewsUrl);
            com.vivo.news.base.report.DataReporter.reportTraceWithParams("203|003|02|127", params);
        } else {
            DataReporter.reportTraceDelayedType1("009|023|02|127", null);
        }

        // data analytic
        if (!isFirstPage && !isReload && !detailModel.isSelectable()) {
            // Pages reached by navigating inside the first page count as article clicks, unless
            // reloaded or selectable; the feed item is built from detailModel and its extras, with
            // an empty arithmetic id when the extra is not a Bundle.
            ArticleFeed feedsDataItem = new ArticleFeed();
            feedsDataItem.setVideo(false);
            feedsDataItem.channelId = TabBundleHelper.getString(detailModel, "channelId");
            feedsDataItem.url = detailModel.getUrl();
            feedsDataItem.docId = TabBundleHelper.getId(detailModel);
            feedsDataItem.title = detailModel.getTitle();
            feedsDataItem.source = TabBundleHelper.getInt(detailModel, "source", -1);
            feedsDataItem.isTopNews = false;
            feedsDataItem.arithmeticId = detailModel.getExtra() != null && detailModel.getExtra() instanceof Bundle ?
                    ((Bundle) detailModel.getExtra()).getString("arithmetic_id") : "";

            //  用于 adb 数据上报
            int openFrom = AppComponents.getInstance().getPageHost() != null ?
                    AppComponents.getInstance().getPageHost().getOpenFrom().getValue()
                    : BrowserOpenFrom.SUB_DEFAULT.getValue();
            // openFrom comes from the page host when there is one, otherwise from the default sub
            // value.
            FeedsStatisticsUtils.reportArticleClick(feedsDataItem,
                    TabBundleHelper.getString(detailModel, "channel"), -1, -1, openFrom, 2, 1);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void handleJsEvent(NewsPageJsEvent newsPageJsEvent) {
        // Types 2, 9 and 10 are handled: 2 opens the author page, 9 ends loading on hotspot list
        // pages and 10 reports load timing on those pages; other types are ignored.
        if (newsPageJsEvent == null) {
            return;
        }

        if (newsPageJsEvent.getType() == 2) {
            // The author page source defaults to 1 when the data has none; the author's
            // new-content flag is cleared only for a non-empty uid.
            UpInfo upInfo = TabBundleHelper.parseUpInfo((Bundle) newsPageJsEvent.getData());
            int src = ((Bundle) newsPageJsEvent.getData()).getInt("authorDetailPage_src", 1);
            if (upInfo != null) {
                ARouter.getInstance().build("/home/authorDetailPage")
                        .withParcelable("authorDetailPage_upinfo", upInfo)
                        .withInt("authorDetailPage_src", src)
                        .navigation();
                UpsReportUtils.onUpPageReadStart(upInfo.uid);
                if (!TextUtils.isEmpty(upInfo.uid)) {
                    UpsFollowedModel.getInstance().clearNewFlagById(upInfo.uid);
                }
            }
        } else if (newsPageJsEvent.getType() == 9) {
            // 对热点列表详情页进行处理
            if (detailModel != null && TabBundleHelper.isHotspotListDetailPage(detailModel)) {
                mainHandler.removeCallbacks(loadTimeoutTask);
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.updateAnimation(false, null);
                }
            }
        } else if (newsPageJsEvent.getType() == 10) {
            if (detailModel != null && TabBundleHelper.isHotspotListDetailPage(detailModel)
                    && newsPageJsEvent.getData() != null && newsPageJsEvent.getData() instanceof String) {
                // The elapsed-realtime timestamp, the string sent by the page and the network type
                // name go to the load reporter.
                loadReporter.report(SystemClock.elapsedRealtime(), (String) newsPageJsEvent.getData(),
                        NetworkUtilities.getNetworkTypeName(getApplicationContext()), TAG);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePicModeEvent(PictureModeEvent event) {
        // Entering picture mode pauses media the same way onStop does, sharing its stopHandled
        // guard.
        pauseMedia();
    }

    private void pauseMedia() {
        // Runs once per visible period through stopHandled. Above API 27 it pauses orientation
        // handling, presenters, video and the WebView; on lower levels onPause has already done so
        // and the call only sets the flag.
        if (stopHandled) {
            return;
        }
        stopHandled = true;
        if (Build.VERSION.SDK_INT > 27) {
            if (fullScreenHelper != null) {
                fullScreenHelper.unregisterDisplayListener();
                fullScreenHelper.disableOrientationListener();
            }
            if (commentPresenter != null) {
                commentPresenter.onPause();
            }
            if (headerPresenter != null) {
                headerPresenter.onPause();
            }
            if (videoHolder != null) {
                videoHolder.onReset();
            }
            if (commentBarPresenter != null) {
                commentBarPresenter.onReset();
            }
            if (webView != null) {
                webView.onPause();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCommentDetailEvent(DetailEvent detailEvent) {
        // Opening comment detail finishes any text-selection action mode in the WebView.
        if (detailEvent.getType() == DetailEvent.EventType.GOTO_COMMENT_DETAIL) {
            if (webView != null && webView.getActionMode() != null) {
                webView.getActionMode().finish();
            }
        }
    }

    private String getPageKey() {
        // Key for read-duration stamps: the activity's toString plus the back-forward index
        // clamped at 0, so index 2 ends in " ,2" and an empty list's index of -1 ends in " ,0". It
        // dereferences webView, which onDestroy still holds when it calls this.
        return this + " ," + Math.max(webView.copyBackForwardList().getCurrentIndex(), 0);
    }

    private void updateAfterNavigation(String url, boolean isFirstPage) {
        // Only pages after the first are rebuilt: the model is reloaded from the URL, the layout
        // redone and the presenters rebound with querying off.
        if (!isFirstPage) {
            loadNewsData(url, isFirstPage);
            updateVideoOrDetailLayout();
            commentPresenter.setFeedItem(detailModel, isReload, isFirstPage);
            commentBarPresenter.setQueryEnabled(isFirstPage);
            commentBarPresenter.onVideoChanged(detailModel);
            commentBarPresenter.applyToolbarStyle(detailModel);

            // The channel id is read from the stamp under the current key before the previous
            // page's stamp is ended. The previous page is the index minus one, clamped at 0:
            // moving from index 0 to 1 ends the stamp for " ,0" and binds a new one to " ,1".
            String channelId = HotNewsDetailReadReportManager.getInstance().findStampByMark(getPageKey()) != null ?
                    HotNewsDetailReadReportManager.getInstance().findStampByMark(getPageKey()).getChannelId() : null;
            HotNewsDetailReadReportManager.getInstance().endStamp(this + " ,"
                    + Math.max(webView.copyBackForwardList().getCurrentIndex() - 1, 0));
            HotNewsDetailReadStamp hotNewsDetailReadStamp = new HotNewsDetailReadStamp();
            Bundle bundleExt = new Bundle();
            // The new stamp carries only the channel id; id and source are null.
            bundleExt.putString("id", null);
            bundleExt.putString("source", null);
            bundleExt.putString("channelId", channelId);
            hotNewsDetailReadStamp.extractParams(bundleExt);
            HotNewsDetailReadReportManager.getInstance().addStamp(hotNewsDetailReadStamp);
            HotNewsDetailReadReportManager.getInstance().bindOnlyMark(getPageKey(), false);
            // 二级详情页
            commentId = null;
            // First-page extras do not apply to deeper pages, so their flags and ids are cleared.
            isHotPost = false;
            isHotPostAreaClick = false;
            showHotspotEntry = false;
            hotspotId = "";
        }

        // On hotspot list pages, any URL carrying the topic flag hides the header and status bar,
        // on the first page or a deeper one.
        if (detailModel != null && TabBundleHelper.isHotspotListDetailPage(detailModel)
                && CommentUrlHelper.hasVivoTopicFlag(url)) {
            statusBarView.setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);
            StatusBarUtils.setStatusBarLight(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the WebView while it exists; after onDestroy they are dropped.
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
