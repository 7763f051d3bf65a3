/*
 * Shows a full-screen list of videos that plays them one after another, starting from one chosen
 * video and appending more as the list loads further pages. bindChannelData must run before
 * onCreate, because onCreate builds the presenter from the bound channel and item, and
 * onCreateView puts that item into the adapter as the first row. onCreateView also joins every
 * scroll listener into one CompositeScrollListener on the list. Loaded pages come in through
 * onArticleLoadFinished, and handleArticleList appends them and tells the player which video is
 * next. A VideoPlayManager listener moves playback to the next row. Row clicks build an extras
 * Bundle and send the URL to the interceptor first, then to the home presenter listener. onDestroy
 * unregisters listeners and releases shared player state.
 */
package com.vivo.browser.feeds.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.AppComponents;
import com.vivo.browser.accuse.AccuseSourceConfig;
import com.vivo.browser.comment.CommentUrlHelper;
import com.vivo.browser.dataanalytics.articledetail.ReadDetailReporter;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.event.MoreVideoSelectEvent;
import com.vivo.browser.event.AutoPlayPageDestroyedEvent;
import com.vivo.browser.event.UrlList;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.ArticleBundle;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.TopArticleData;
import com.vivo.browser.feeds.article.VideoItemFactory;
import com.vivo.browser.feeds.article.ad.AdFeedItem;
import com.vivo.browser.feeds.article.ad.AfterAdVideoItem;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.ImmersiveVideoItem;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.database.BrowserArticleDb;
import com.vivo.browser.feeds.common.placeholder.Placeholder;
import com.vivo.browser.feeds.module.autoplay.model.ArticleHolder;
import com.vivo.browser.feeds.module.autoplay.model.AutoPlayFlag;
import com.vivo.browser.feeds.module.autoplay.model.AutoPlayPlaceholder;
import com.vivo.browser.feeds.module.autoplay.widget.ImmersiveLoadMoreListView;
import com.vivo.browser.feeds.presenter.AutoPlayVideoPresenter;
import com.vivo.browser.feeds.presenter.FeedPresenter;
import com.vivo.browser.feeds.ui.adapter.FeedAdapterWrapper;
import com.vivo.browser.feeds.ui.adapter.FeedItemAdapter;
import com.vivo.browser.feeds.ui.adapter.IFeedItemViewType;
import com.vivo.browser.feeds.ui.callback.FeedsActionCallback;
import com.vivo.browser.feeds.ui.footer.ImmersiveAutoPlayListFooterLayout;
import com.vivo.browser.feeds.ui.listener.AbsFeedsScrollListener;
import com.vivo.browser.feeds.ui.listener.CompositeScrollListener;
import com.vivo.browser.feeds.ui.listener.DislikeClickedListener;
import com.vivo.browser.feeds.ui.listener.ExposureListener;
import com.vivo.browser.feeds.ui.listener.FeedsItemExposureListener;
import com.vivo.browser.feeds.ui.listener.FeedsScrollListener;
import com.vivo.browser.feeds.ui.listener.VideoImmersiveExposureListener;
import com.vivo.browser.feeds.ui.listener.ListScrollCallback;
import com.vivo.browser.feeds.ui.listener.RecyclerListenerDispatcher;
import com.vivo.browser.feeds.ui.listener.ReportableListener;
import com.vivo.browser.feeds.ui.listener.VideoExposureScrollListener;
import com.vivo.browser.feeds.ui.listener.VideoImmersiveAutoPlayScrollListener;
import com.vivo.browser.feeds.ui.viewholder.FeedViewHolder;
import com.vivo.browser.feeds.ui.widget.PullRefreshController;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedsWorkerHandler;
import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.browser.feeds.util.NewsPrefsHelper;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.browser.subscribe.prefs.SubscribePrefs;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.usage.ImmersiveTimeRecorder;
import com.vivo.browser.ui.module.usage.PendantImmersiveTimeRecorder;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.utils.ClickUtils;
import com.vivo.browser.utils.preload.PreloadItemManager;
import com.vivo.browser.utils.preload.PreloadPlayerManager;
import com.vivo.browser.utils.network.PeriodicTaskScheduler;
import com.vivo.content.base.imageloader.ImageLoaderProxy;
import com.vivo.content.base.utils.ScreenConfigManager;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.baseutils.NavigationBarUtils;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.uibridge.Ui;
import com.vivo.content.common.uibridge.UiBridge;
import com.vivo.content.common.uibridge.UiParams;
import com.vivo.content.common.uibridge.fragment.AbstractImmersiveFragment;
import com.vivo.support.browser.common.EventManager;
import com.vivo.support.browser.ui.permission.PermissionUtils;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.content.base.utils.ContextUtils;
import com.vivo.support.browser.utils.StatusBarUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自动连播沉浸视频页
 *
 */
public class AutoPlayVideoFragment extends AbstractImmersiveFragment implements AutoPlayHost, FeedView<ArticleFeed>, FeedFragment2, ListScrollCallback, UpsFollowedModel.UpsChangeListener {
    private static final String TAG = "Feeds.AutoPlayVideoFragment";
    /**
     * Delay used both for the deferred visible-item report in handleArticleList and for the
     * channel-selected event posted from onShow.
     */
    protected static final long SHOW_DELAY = 500L;
    /**
     * Area key passed through openOrClosePage to UiBridge.openArea when the title is tapped.
     */
    protected static final String MORE_VIDEO = "open.erea.more.video";
    /**
     * Area key sent when the footer's more-video button is tapped; it takes the same
     * openOrClosePage path as MORE_VIDEO.
     */
    protected static final String SHOW_MORE = "open.erea.show.more";// 载入更多
    /**
     * Wait after a page loads before onArticleLoadFinished checks whether a video is playing and,
     * if none is, selects row 0.
     */
    protected static final long SELECTVIDEO_DELAY = 500L;
    private ImmersiveLoadMoreListView mListView;
    /**
     * Set to null in onDestroy after recycle, so every later use must check for null.
     */
    private FeedAdapterWrapper mAdapter;
    private EventManager.EventListener mEventListener;
    public ICallHomePresenterListener mPresenterListener;
    /**
     * When setDataSource was not called before onCreate, createDataSource fills this with a
     * default provider; getSourceType reads from it without a null check.
     */
    public FeedFragment mDataSource;
    /**
     * Created once in onCreate and destroyed in onDestroy; its loadArticles results come back
     * through onArticleLoadFinished.
     */
    private FeedPresenter mArticleLoader;
    /**
     * Holds the current play position that next-video logic reads; it is created in onCreateView,
     * so the methods that use it without a check need the view to exist.
     */
    private VideoImmersiveAutoPlayScrollListener mPlayController;
    private FeedsActionCallback mInterceptor;
    private ChannelItem mChannelItem;
    private Context mContext;
    private TextView mTitleView;
    private TextView mNextVideoView;
    /**
     * Main-looper handler created lazily by getMainHandler.
     */
    private Handler mainHandler;
    /**
     * Bound to the looper of the thread that constructs the fragment; it runs footer sizing,
     * delayed reports and the deferred clearEventListeners.
     */
    protected Handler mHandler = new Handler();
    /**
     * The item returned by clone() in bindChannelData; it becomes the first row and its source is
     * used for every load-more request.
     */
    private ImmersiveVideoItem mOpenFromItemTemp;
    private DislikeClickedListener mAnimationHelper;
    private VideoExposureScrollListener mPreLoader;
    /**
     * True until the end of the first onResume, so onShow starts the first page load once and
     * later resumes only refresh rows.
     */
    private boolean mIsFirstResume = true;
    private FeedsScrollListener mListScrollListener;
    private ExposureListener mVisibilityListener;
    /**
     * Created in initListView; every other scroll listener is added after that, so initListView
     * must run before initFeedListener and the listener setup in onCreateView.
     */
    protected CompositeScrollListener mCompositeScrollListener;
    protected RecyclerListenerDispatcher mRecycleListener;
    protected ReportableListener mReportListener;
    /**
     * Checked by delayed runnables and load callbacks so they do nothing once onDestroy has run.
     */
    protected boolean mIsDestroyed = false;
    private boolean mIsPaused = false;
    /**
     * Minimum footer height read in initAdapter; the footer grows past it so the last row can fill
     * the screen.
     */
    private int mFooterHeight;
    private ImageView mBackView;
    private Space mStatusbarSpace;


    /**
     * Recomputes follow state for every loaded article from the full followed list. A uid in the
     * list gives FOLLOW_SUC and any other uid gives INIT. Articles with no UpInfo or an empty uid
     * are left alone. For example, followed uids [a] and articles with uids a, b and none give
     * FOLLOW_SUC, INIT and no change. Rows are refreshed once at the end.
     */
    @Override
    public void onUpsChanged(List<UpInfo> followAuthorInfoList, UpInfo upInfo) {
        List<String> uids = new ArrayList<>();
        for (UpInfo item : followAuthorInfoList) {
            uids.add(item.uid);
        }
        if (mAdapter != null) {
            List<ArticleFeed> articles = mAdapter.getArticles();
            if (articles != null) {
                for (ArticleFeed feedItem : articles) {
                    String feedUid = null;
                    if (feedItem.mUpInfo != null) {
                        feedUid = feedItem.mUpInfo.uid;
                    }
                    if (TextUtils.isEmpty(feedUid)) {
                        continue;
                    }
                    if (uids.contains(feedUid)) {
                        feedItem.mUpInfo.followState = FollowState.FOLLOW_SUC;
                    } else {
                        feedItem.mUpInfo.followState = FollowState.INIT;
                    }
                }
                mAdapter.notifyDataChanged();
            }
        }
    }

    /**
     * Marker kept only in source; it has no members and is not present at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OpenErea{

    }

    /**
     * 关闭当前页面
     */
    @Override
    public boolean closeFragment() {
        if (getActivity() != null) {
            if (AppPackageUtils.isBrowserApp()) {
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(
                                R.anim.feeds_page_in_right_to_left, R.anim.feeds_page_out_left_to_right)
                        .remove(this)
                        .commitNowAllowingStateLoss();
            } else {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this)
                        .commitNowAllowingStateLoss();
            }
        }
        return true;
    }

    /**
     * Order matters here. createDataSource runs before the presenter is built, because the
     * presenter takes mDataSource and getSourceType reads from it. mChannelItem and
     * mOpenFromItemTemp must already be set by bindChannelData.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        createDataSource();
        if (mArticleLoader == null) {
            // Only created when absent, and it keeps the application context rather than the
            // activity.
            mArticleLoader = new AutoPlayVideoPresenter(getActivity().getApplicationContext(),
                    mChannelItem, getSourceType(), mOpenFromItemTemp, mDataSource);
        }
        mIsDestroyed = false;
        // Balanced by unregister in onDestroy; the @Subscribe handlers below receive events only
        // between these two calls.
        EventBus.getDefault().register(this);
        // Paired with stop() in onDestroy.
        PeriodicTaskScheduler.getInstance().start();
        HotNewsDetailReadReportManager.getInstance().bindOnlyMark(getHotNewsKey(), false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (AppPackageUtils.isNewsApp()) {
            ImmersiveTimeRecorder.getInstance().startRecord();
        }
        LogUtils.debug(TAG, "autoplayVideoFragment_start" + System.currentTimeMillis());
        HotNewsDetailReadReportManager.getInstance().restartStamp(getHotNewsKey());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (AppPackageUtils.isNewsApp()) {
            ImmersiveTimeRecorder.getInstance().stopRecord();
        }
        LogUtils.debug(TAG, "autoplayVideoFragment_stop" + System.currentTimeMillis());
        HotNewsDetailReadReportManager.getInstance().endStamp(getHotNewsKey());
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_autoplay_video,
                container, false);
        mNextVideoView = (TextView) rootView.findViewById(R.id.auto_play_next_video);
        mStatusbarSpace = (Space) rootView.findViewById(R.id.statusbar_space);

        mNextVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playNextVideo(false);
            }
        });
        // Removed in onDestroy; it lets onUpsChanged update follow state while the page exists.
        UpsFollowedModel.getInstance().addListener(this);
        initTitleAndBack(rootView);
        updateStatusBar();
        initListView(rootView);
        initAdapter();
        initFeedListener();
        selectCurrentVideo();
        String category = mChannelItem != null ? mChannelItem.getName() : "";
        mPlayController = new VideoImmersiveAutoPlayScrollListener(category, getSourceType(), mListView, mDataSource);
        mCompositeScrollListener.addListener(mPlayController);
        mVisibilityListener = new VideoImmersiveExposureListener(mListView);
        mCompositeScrollListener.addListener(mVisibilityListener);
        // Any change in scroll state hides the next-video button.
        mCompositeScrollListener.addListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mNextVideoView.setVisibility(View.GONE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Removed again in onDestroy. In the news app it is also removed in onPause and added back
        // in onResume.
        VideoPlayManager.getInstance().addPlayListener(mVideoPlayListener);
        // Lets the presenter deliver pages to onArticleLoadFinished and load errors to
        // showRefreshResultAfterLoad.
        mArticleLoader.attachView(this);
        setupBackground(rootView);
        return rootView;
    }

    private void initFeedListener() {
        // The exposure listener is told whether the data source is a pendant, and it reports
        // through the adapter created just before.
        mListScrollListener = new FeedsItemExposureListener(this, mAdapter, mDataSource != null && mDataSource.isPendant());
        mCompositeScrollListener.addListener(mListScrollListener);
    }

    private void setupBackground(final View rootView) {
        rootView.setBackgroundColor(getResources().getColor(R.color.immersive_video_bottom_layout_bg));
    }

    /**
     * Wires the list's clicks, footer, load-more and recycler callbacks, and creates the composite
     * scroll listener that the rest of the setup relies on.
     */
    private void initListView(final View rootView) {
        mListView = (ImmersiveLoadMoreListView) rootView.findViewById(R.id.auto_play_list);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setNeedNightMode(false);
        disableScrollBar();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = parent.getAdapter();
                onItemClick2(adapter.getItem(position), position);
            }
        });
        mListView.setOnFooterClickListener(new ImmersiveAutoPlayListFooterLayout.ClickListener() {

            @Override
            public void onMoreVideoClick() {
                openOrClosePage(SHOW_MORE);
            }

            @Override
            public void onRetryClick() {
                // Retrying only when no load is running avoids firing a second concurrent request.
                if (!mListView.isLoadingMore()) {
                    mListView.loadMore();
                }
            }
        });
        // Load-more calls go to mLoadMoreListener, which asks the presenter for refresh type 3.
        mListView.setOnLoadListener(mLoadMoreListener);
        mCompositeScrollListener = new CompositeScrollListener();
        mListView.setOnScrollListener(mCompositeScrollListener);
        // Image loading pauses while scrolling only in the news app and only when no-image mode is
        // off.
        if (AppPackageUtils.isNewsApp() && !SubscribePrefs.isNoImageMode()) {
            mCompositeScrollListener.addListener(ImageLoaderProxy.getInstance().new ScrollPauseListener(
                    ImageLoader.getInstance(), false, false));
        }
        // Reads mChannelItem.getId() directly, so bindChannelData must have set the channel before
        // the view is created.
        mPreLoader = new VideoExposureScrollListener(mListView, this.mContext, mChannelItem.getId());
        mCompositeScrollListener.addListener(mPreLoader);
        // Recycled row views are sent through this dispatcher.
        mRecycleListener = new RecyclerListenerDispatcher();
        mListView.setRecyclerListener(mRecycleListener);
        mReportListener = new ReportableListener(this);
        mCompositeScrollListener.addListener(mReportListener);
    }

    /**
     * Overridable hook for row taps; it opens the item as a normal click, not as a comment click.
     */
    protected void onItemClick2(final Object o, final int position) {
        openArticle(o, position, false);
    }

    /**
     * Opens the detail page for a tapped ImmersiveVideoItem. Any other object is ignored. A fast
     * repeat tap in the news app, or a missing phone-state permission on Marshmallow and above,
     * stops it before anything happens. expandPosition removes header rows. With one header, list
     * position 1 gives 0 (isRelativeNews false) and position 2 gives 1 (isRelativeNews true).
     */
    protected void openArticle(final Object o, final int position, boolean fromComment) {
        if (AppPackageUtils.isNewsApp() && ClickUtils.isFastClick()) {
            return;
        }
        int expandPosition = position - mListView.getHeaderViewsCount();
        if (PermissionUtils.isMarshmallowOrAbove() && !PermissionUtils.checkPhoneStatePermission(getActivity())) {
            return;
        }
        if(o != null && o instanceof ImmersiveVideoItem){
            ImmersiveVideoItem item = (ImmersiveVideoItem) o;
            LogUtils.info(TAG, "onItemClick, item is = " + item);
            EventBus.getDefault().post(new AutoPlayPlaceholder());
            // Screen width in density-independent units: 1080 px at density 3.0 gives 360.0. A
            // density of 0 gives width 0 so there is no division by zero.
            float density = ScreenConfigManager.getInstance().getDensity();
            float width;
            if (density == 0) {
                width = 0;
            } else {
                width = ScreenConfigManager.getInstance().getScreenWidth() / density;
            }
            AdBase ad = item.getAdBase();
            // clientWidth is only added for items that are not app ads, do not come from the ad
            // platform, have a URL and have a valid source.
            if ((ad == null || !ad.isAppAd()) && !"vivo_advertisement_platform".equals(item.from)
                    && !TextUtils.isEmpty(item.url) && FeedsUtils.hasValidSource(item)) {
                // Writes to item.url itself, so the contains check keeps a second open of the same
                // item from adding clientWidth twice.
                if (!TextUtils.isEmpty(item.url) && !item.url.contains("clientWidth")) {
                    item.url = Uri.parse(item.url).buildUpon()
                            .appendQueryParameter("clientWidth", String.valueOf(width)).toString();
                }
            }
            SubscribePrefs.increaseNewsDetailClickCount();
            // Extras passed with the URL to the interceptor or home listener; they describe the
            // item, its channel, its ad data and its author for the detail page.
            Bundle extraData = new Bundle();
            extraData.putString("id", item.docId);
            extraData.putString("channel", mChannelItem.getName());
            extraData.putInt("source", item.source);
            extraData.putString("arithmetic_id", item.arithmeticId);
            extraData.putBoolean("isAd", isShortVideoStyle(item));
            extraData.putInt("position", position);
            extraData.putString("positionId", item.positionId);
            extraData.putString("token", item.token);
            // materialids is empty for ads where isVivoAd() is false or vivoAdItem is missing.
            if (ad != null) {
                String materialids = ad.vivoAdItem != null ? ad.vivoAdItem.materialIds : "" ;
                extraData.putString("materialids", !ad.isVivoAd() ? "" : materialids);
            }
            extraData.putInt("adSubFrom", AppComponents.getInstance().getPageHost().getAdSubFrom());
            extraData.putString("corner", item.label);
            extraData.putBoolean("isTopNews", false);
            if (mChannelItem != null) {
                extraData.putString("channelId", mChannelItem.getId());
            }
            extraData.putBoolean("isFromNewsFeeds", true);
            extraData.putString("accuse_page_url", item.accusePageUrl);
            extraData.putBoolean("isRelativeNews", expandPosition >= 1);
            extraData.putBoolean("isVideo", item.isVideo());
            extraData.putInt("displayStyle", item.getFeedItemViewType().ordinal());
            extraData.putString("cooperatorTunnel", item.tunnelInfo);
            extraData.putString("images", item.images);
            extraData.putString("tabGroupTag", "AutoPlayVideoFragment.tag");
            // Reads mOpenFromItemTemp without a check; it is set in bindChannelData.
            extraData.putParcelable("openfrom_channelitem", mOpenFromItemTemp.openFromChannel);
            extraData.putString("new_request_id", item.traceId);
            extraData.putBoolean("from_comment", fromComment);
            extraData.putString("reqId", item.requestId);
            if (ad != null && ad.vivoAdItem != null) {
                extraData.putString("dspid", String.valueOf(ad.vivoAdItem.dspId));
                extraData.putString("ad_OriginUrl", item.url);
            }

            if (item.mUpInfo != null) {
                extraData.putString("author_name", item.mUpInfo.uname);
                extraData.putString("author_id", item.mUpInfo.uid);
                extraData.putString("author_home_page", item.mUpInfo.homePage);
                extraData.putString("author_avatar_url", item.mUpInfo.avatarUrl);
                extraData.putBoolean("author_followed", UpsFollowedModel.getInstance().isFollowed(item.mUpInfo.uid));
            }
            if (AppPackageUtils.isNewsApp()) {
                extraData.putString("article_from", item.from);
                extraData.putString("hot_post_label", item.label);
                extraData.putString("host_post_channelId", item.openFromChannel != null ? item.openFromChannel.getId() : "");
                if (item.essentialComment != null && !TextUtils.isEmpty(item.essentialComment.commentId)) {
                    extraData.putString("commentId", item.essentialComment.commentId);
                    extraData.putBoolean("is_hot_post", true);
                    extraData.putBoolean("is_hot_post_area_click", false);
                }
                extraData.putInt("newsType", item.serverNewsType);
            }
            AccuseSourceConfig.getInstance().setSource(item.source);
            if (mPresenterListener != null) {
                extraData.putBoolean("isNewsMode", mPresenterListener.isNewsMode());
            }
            // Turns the list position into a child index among the visible rows: position 5 with
            // first visible 3 gives child 2. It is null when the row is off screen, and then the
            // view holder callback is skipped.
            View view = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
            if (mPresenterListener != null && view != null) {
                Object tag = view.getTag();
                if (tag != null && tag instanceof FeedViewHolder) {
                    FeedViewHolder viewHolder = (FeedViewHolder) tag;
                    viewHolder.onItemClick(expandPosition, position, mPresenterListener);
                }
            }

            // The detail page opens when the item is not an app ad, or is an ad of type 1, and
            // also is not a short-video style, or is an ad of type 1. For example, an app ad of
            // another type is skipped, and so is a plain item of style 7. Click reports go out
            // only for non-ads: pendants use the immersive report, others cast to
            // VideoArticleItem.
            boolean isVivoAdType = ad != null && ad.getAdvertisementType() == 1;
            if ((ad == null || !ad.isAppAd() || isVivoAdType) && (!isShortVideoStyle(item) || isVivoAdType)) {
                openVideoDetail(item, extraData);
                if (ad == null) {
                    if (mDataSource != null && mDataSource.isPendant()) {
                        NewsReportUtil.reportImmersiveClick(item);
                    } else {
                        NewsReportUtil.reportArticleClick((VideoArticleItem) item);
                    }
                }
            }
            // Stores the tapped list position on the video item.
            if (item.getVideoItem() != null) {
                item.getVideoItem().setListPosition(position);
            }
            if (item.getVideoItem() != null) {
                item.getVideoItem().setListPosition(position);
            }
            if (AppPackageUtils.isNewsApp()) {
                // In the news app, also records a read stamp with the item's id, source, top flag
                // and channel, always marked as video.
                HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                Bundle readDetail = new Bundle();
                readDetail.putString("id", item.docId);
                readDetail.putInt("source", item.source);
                readDetail.putBoolean("isTopNews", item.isTopNews);
                readDetail.putString("channelId", item.channelId);
                readDetail.putBoolean("isVideo", true);
                stamp.extractParams(readDetail);
                HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
            }
        } else {
            return;
        }

    }
    /**
     * Styles 2, 7 and 9 count as short-video style; the result fills the isAd extra and can block
     * opening in openArticle.
     */
    private boolean isShortVideoStyle(final ImmersiveVideoItem item) {
        return item != null && (item.style == 2
                || item.style == 7
                || item.style == 9);
    }
    /**
     * 将详情页或评论页的URL转换到评论URL
     */
    private boolean openVideoDetail(final ImmersiveVideoItem item, final Bundle bundle) {
        // Picks the URL and video item to open. If the item has a video item, a detail URL and a
        // play URL, it opens the detail URL, adding resource=101 for AdFeedItem with ad style "2",
        // or, when shouldOpenInCurrentPage is false, a comment URL with no video item. Otherwise
        // it uses item.url with no video item. Whenever no video item remains and the item is not
        // a small video, comment data is added.
        String url;
        FeedsVideoItem videoItem = item.getVideoItem();
        if (videoItem != null) {
            // The object returned by createCopy, not the list item's own video item, gets the
            // channel info and source type set below.
            videoItem = VideoItemFactory.createCopy(1, videoItem);
            videoItem.setChannelInfo("2", mChannelItem != null ? mChannelItem.getName() : "");
            videoItem.setSourceType(getSourceType());
        }
        if (videoItem != null && !TextUtils.isEmpty(item.getVideoDetailUrl()) && !TextUtils.isEmpty(videoItem.getPlayUrl())) {
            if (this.shouldOpenInCurrentPage()) {
                url = item.getVideoDetailUrl();
                if (videoItem instanceof AdFeedItem) {
                    if ("2".equalsIgnoreCase(((AdFeedItem) videoItem).getAdStyle())) {
                        url = Uri.parse(url).buildUpon().appendQueryParameter("resource", String.valueOf(101)).toString();
                    }
                }
            } else {
                url = CommentUrlHelper.appendCommentData(item.url, videoItem, item.source);
                videoItem = null;
            }
        } else {
            url = item.url;
            videoItem = null;
        }

        if (videoItem == null && !item.isSmallVideo) {
            url = CommentUrlHelper.appendCommentData(url, null, item.source);
        }
        // Opening a detail page ends the pendant's immersive timer; onResume or the Placeholder
        // event starts it again.
        if (mDataSource != null && mDataSource.isPendant()) {
            PendantImmersiveTimeRecorder.getInstance().stopRecord();
        }
        return interceptUrlOpen(item, url, bundle, videoItem);
    }

    /**
     * 先交给拦截器或首页处理URL打开
     */
    private boolean interceptUrlOpen(final ImmersiveVideoItem item, String url, Object
            extraData, FeedsVideoItem videoItem) {
        // The interceptor is asked first, then the home presenter listener. Either one that
        // handles the open reports a feed click and returns false. True means neither opened it
        // directly, and only then are read details reported. The casts require the item to be an
        // ArticleFeed.
        if (mInterceptor != null && mInterceptor.handleAction(url, extraData, videoItem)) {
            NewsReportUtil.reportFeedClick((ArticleFeed) item);
            return false;
        }

        if (mPresenterListener != null &&
                mPresenterListener.openUrl(url, extraData, videoItem, true) ==
                        ICallHomePresenterListener.UrlOpenType.DIRECTLY) {
            NewsReportUtil.reportFeedClick((ArticleFeed) item);
            return false;
        }
        ReadDetailReporter.reportReadDetails();
        return true;
    }

    /**
     * The title opens the more-video area. Back exits through the host Ui when the presenter
     * listener has a UiBridge. If the bridge exists but its Ui is null, nothing happens. With no
     * listener or no bridge, the fragment closes itself.
     */
    private void initTitleAndBack(final View rootView) {
        mTitleView = (TextView) rootView.findViewById(R.id.title);
        mTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrClosePage(MORE_VIDEO);
                ReadDetailReporter.reportReadDetails();
            }
        });
        mBackView = (ImageView) rootView.findViewById(R.id.back);
        mBackView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPresenterListener != null) {
                    UiBridge uiBridge = mPresenterListener.getUiBridge();
                    if (uiBridge != null) {
                        Ui ui = uiBridge.getUi();
                        if (ui != null) {
                            UiParams params = createUiParams();
                            ui.exit(params);
                        }
                    } else {
                        closeFragment();
                    }
                } else  {
                    closeFragment();
                }
            }
        });
    }

    /**
     * Runs only in the browser app with a presenter listener. A bridge whose Ui is null returns
     * before the status bar space is adjusted. With no bridge at all, only the height is adjusted.
     */
    private void updateStatusBar() {
        if(mPresenterListener != null && AppPackageUtils.isBrowserApp()){
            UiBridge uiBridge = mPresenterListener.getUiBridge();
            if (uiBridge != null) {
                Ui ui = uiBridge.getUi();
                if (ui == null) {
                    return;
                }
                StatusBarUtil.setupBackgroundImage(ui.getImageView(), true, false, true);
            }
            StatusBarUtil.adjustTopViewHeight(getActivity(), mStatusbarSpace);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        updateStatusBar();
    }

    @Override
    public UiParams createUiParams() {
        UiParams params = new UiParams();
        params.setFrom(2);
        return params;
    }

    /**
     * 更多视频or载入更多
     */
    @OpenErea
    protected void openOrClosePage(String erea) {
        if (AppPackageUtils.isNewsApp()) {
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this)
                        .commitNowAllowingStateLoss();
            }
            EventBus.getDefault().post(new MoreVideoSelectEvent());

        } else if ((mDataSource == null || !mDataSource.isPendant()) && mPresenterListener != null) {
            UiBridge uiBridge = mPresenterListener.getUiBridge();
            if (uiBridge != null) {
                uiBridge.openArea(erea);
            }
        }
    }

    protected void initAdapter() {
        // Touch on the list is turned off while a dislike animation runs and turned on when it
        // ends, so rows cannot be tapped mid-removal.
        mAnimationHelper = new DislikeClickedListener(this);
        mAnimationHelper.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mListView != null) {

                    mListView.setIsCanTouch(false);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mListView != null) {

                    mListView.setIsCanTouch(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mFooterHeight = getResources().getDimensionPixelSize(R.dimen.immersive_auto_play_video_list_footer_height);
        // The adapter and its listeners are created only once, even if the view is created again.
        if (mAdapter == null) {
            mAdapter = new FeedAdapterWrapper(mListView, 0, mAnimationHelper, mDataSource);
            mAdapter.setViewListener(new FeedItemAdapter.FeedItemAdapterListener() {
                @Override
                public void onDataChanged(List<IFeedItemViewType> feedItemViewTypes) {
                }

                @Override
                public void onItemViewCreated(int position, View view) {
                    // Skips views whose activity is no longer active.
                    if (view != null && !ContextUtils.isActivityActive(ContextUtils.getActivity(view.getContext()))) {
                        return;
                    }
                    // Matches the last data row: list count minus headers, minus footers, minus
                    // one. With 1 header, 1 footer and a count of 12, that is position 9.
                    if (position == mListView.getCount() - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount() - 1) {
                        // 最后一个可见的item，撑满全屏
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.info(TAG, "Last valid Item show.");
                                int listHeight = mListView.getHeight();
                                View footerView = mListView.getLoadMoreFooterLayout();
                                if (view != null && footerView != null) {
                                    ViewGroup.LayoutParams lp = footerView.getLayoutParams();
                                    if (lp != null) {
                                        lp.height = Math.max(listHeight - view.getMeasuredHeight(), mFooterHeight);
                                        footerView.setLayoutParams(lp);
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onItemRemoved(IFeedItemViewType item) {
                    if (item instanceof ImmersiveVideoItem) {
                        ImmersiveVideoItem columnItem = (ImmersiveVideoItem) item;
                        Bundle argument = new Bundle();
                        argument.putString("id", columnItem.docId);
                        EventManager.getInstance().post(EventManager.Event.AccuseArticle, argument);
                        if (columnItem.isSelectVideo) {
                            FeedsVideoItem videoItem = columnItem.getVideoItem();
                            if (videoItem != null) {
                                videoItem.setSourceType(getSourceType());
                                if (videoItem instanceof AdFeedItem) {
                                    ((AdFeedItem) videoItem).updateAdSdkState(mPlayController.getPlayPosition(), getSourceType(), 9);
                                }
                            }
                            mPlayController.selectPositionAndScroll(mPlayController.getPlayPosition(), false, true, false);
                        }
                    }
                }
            });
            mAdapter.setInteractionListener(this);
        }
    }

    /**
     * Replaces the adapter's contents with just the opening item, marked as selected and
     * auto-play, and turns on global auto-play. Pages loaded later are appended after it.
     */
    private void selectCurrentVideo() {
        List<IFeedItemViewType> newVideos = new ArrayList<>();
        mOpenFromItemTemp.isSelectVideo = true;
        mOpenFromItemTemp.isAutoPlay = true;
        VideoPlayManager.getInstance().setAutoPlay(true);
        FeedsVideoItem videoItem = mOpenFromItemTemp.getVideoItem();
        if (videoItem != null) {
            videoItem.setChannelInfo("3", mChannelItem != null ? mChannelItem.getName() : "");
            videoItem.setSourceType(getSourceType());
        }
        newVideos.add(mOpenFromItemTemp);
        mAdapter.setItems(newVideos, null);
    }

    /**
     * Needed before onCreateView, because updateStatusBar and the back button read it; the default
     * data source also reads it.
     */
    public void setPresenterListener(final ICallHomePresenterListener presenterListener) {
        this.mPresenterListener = presenterListener;
    }

    public void setInterceptor(final FeedsActionCallback interceptor) {
        mInterceptor = interceptor;
    }

    /**
     * Only has an effect before onCreate; otherwise createDataSource has already built the
     * default.
     */
    public void setDataSource(FeedFragment dataSource) {
        mDataSource = dataSource;
    }

    @Override
    protected void loadData() {
    }

    public void disableScrollBar() {
        if (mListView != null) {
            mListView.setVerticalScrollBarEnabled(false);
        }
    }

    /**
     * The default provider uses index -1 and takes its source type from FeedConfigManager. It
     * reads mPresenterListener and mInterceptor each time it is called, so setters called later
     * are still seen. It uses mContext, which onCreate sets first.
     */
    protected void createDataSource() {
        if (mDataSource == null) {
            mDataSource = new FeedFragmentStyleProvider(mContext, mChannelItem, -1) {
                @Override
                public int getSourceType() {
                    return FeedConfigManager.getInstance().getDefaultSource();
                }

                @Override
                public ICallHomePresenterListener getCallHomePresenterListener() {
                    return mPresenterListener;
                }

                @Override
                public FeedsActionCallback getArticleJumpInterceptor() {
                    return mInterceptor;
                }
            };
        }
    }

    /**
     * 开放api,使用方法
     * bindChannelData
     * setInterceptor
     * setPresenterListener
     * onCreateView
     */
    public void bindChannelData(@NonNull ChannelItem channelItem, @NonNull ChannelItem fromChannel,
                                ImmersiveVideoItem openFromItem) {
        mChannelItem = channelItem;
        mOpenFromItemTemp = openFromItem.clone();
        mOpenFromItemTemp.style = 6;
        mOpenFromItemTemp.openFromChannel = fromChannel.copy();
        mOpenFromItemTemp.channelId = "AutoPlayVideoFragment.tag";
        LogUtils.debug(TAG, "bindChannelData channelItem: " + channelItem + " openFromItem: " + openFromItem);
    }

    @Override
    public FeedFragment getDataSource() {
        return mDataSource;
    }

    @Override
    public PullRefreshController getBottomBar() {
        return null;
    }

    @Override
    public ICallHomePresenterListener getPresenterListener() {
        return mPresenterListener;
    }

    @Override
    public LoadMoreListView getListView() {
        return mListView;
    }

    @Override
    public int getSourceType() {
        return mDataSource.getSourceType();
    }

    @Override
    public String getChannelName() {
        return mChannelItem == null ? "" : mChannelItem.getName();
    }

    @Override
    public int getAdapterCount() {
        return mAdapter == null ? 0 : mAdapter.getDataCount();
    }

    @Override
    public Object getAdapterItem(int position) {
        return mAdapter == null ? null : mAdapter.getArticleAt(position);
    }

    /**
     * Results that arrive after detach or destroy are dropped. A non-empty page turns more-data
     * back on, and in the news app also passes its size to setLoadFinish. Refresh types 0 to 7 all
     * go to handleArticleList, and any other type is ignored. A preload check always follows.
     * After SELECTVIDEO_DELAY, row 0 is selected if nothing is playing yet.
     */
    @Override
    public void onArticleLoadFinished(@NonNull ArticleBundle articleBundle) {
        if (!isAdded() || isDetached() || mIsDestroyed) {
            return;
        }
        if (articleBundle.articles != null && articleBundle.articles.size() > 0
                && mListView != null) {
            mListView.setHasMoreData(true);
            if (AppPackageUtils.isNewsApp()) {
                mListView.setLoadFinish(articleBundle.articles.size());
            }
        }
        switch (articleBundle.refreshType) {
            case 0:
                // fall-through
            case 1:
                // fall-through
            case 2:
                // fall-through
            case 3:
                // fall-through
            case 4:
                // fall-through
            case 5:
                // fall-through
            case 6:
                // fall-through
            case 7:
                handleArticleList(articleBundle.refreshType, articleBundle.articles,
                        articleBundle.extra);
                break;
        }
        preLoadVideoUrl();
        ThreadManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mPlayController != null && VideoPlayManager.getInstance().getCurrentVideo() == null) {
                    mPlayController.selectPositionAndScroll(0, false, true, false);
                }
            }
        }, SELECTVIDEO_DELAY);
    }

    @Override
    public void showRefreshResultAfterLoad(int refreshType) {
        if (!isAdded() || isDetached() || mIsDestroyed) {
            return;
        }
        mListView.showLoadError();
    }


    /**
     * Appends a page and works out the next video. Refresh type 3 counts as load more and closes
     * the load-more state. The search for the next video starts one past the play position and
     * skips ads flagged by isCurrentVivoAd: if row 2 is playing and rows 3 and 4 are such ads, it
     * lands on 5. An empty page turns off more data.
     */
    private void handleArticleList(int refreshType, List<ArticleFeed> articleListData,
                                   TopArticleData topDataForUGC) {
        LogUtils.info(TAG, "articleListData: " + refreshType + " channel: " + mChannelItem);
        boolean loadMore = refreshType == 3;
        if (mChannelItem != null && NewsPrefsHelper.isTopChannelAllowed(mChannelItem.getId())) {
            SubscribePrefs.saveLastDefaultChannelRefreshTime();
        }
        if (articleListData != null && articleListData.size() > 0) {
            SubscribePrefs.saveLastSuccRefreshTime(System.currentTimeMillis());
            LogUtils.info(TAG, "ArticleListData and data return");
            if (mAdapter != null) {
                mAdapter.appendItems(articleListData);
            }
            mListView.setHasMoreData(true);
            if (loadMore) {
                mListView.finishLoadMore();
            }

            int nextPos = mPlayController.getPlayPosition() + 1;
            // 跳过vivo广告
            while(this.isCurrentVivoAd(nextPos)) {
                nextPos++;
            }
            FeedsVideoItem nextVideoItem = null;
            // Out-of-range positions and non-video rows leave the next video null, which clears
            // the next video in the player and in the preload manager.
            if (nextPos >= 0 && nextPos < mListView.getCount()) {
                Object object = mListView.getItemAtPosition(nextPos);
                if (object instanceof ImmersiveVideoItem) {
                    ImmersiveVideoItem item = (ImmersiveVideoItem) object;
                    nextVideoItem = item.getVideoItem();
                }
            }
            VideoPlayManager.getInstance().setNextVideo(nextVideoItem);
            PreloadItemManager.getInstance().setNextItem(nextVideoItem);
            // Uses getActivity() directly; onArticleLoadFinished has already checked that the
            // fragment is added.
            Context appContext = getActivity().getApplicationContext();
            forceReportByUi(appContext);
            if (mVisibilityListener != null) {
                mVisibilityListener.reportVisibleItems();
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mListScrollListener != null) {
                        mListScrollListener.reportVisibleItems();
                    }
                }
            }, SHOW_DELAY);
        } else if (mListView != null) {
            mListView.setHasMoreData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug(TAG, "autoplayVideoFragment_destroy" + System.currentTimeMillis());
        if (AppPackageUtils.isNewsApp()) {
            HotNewsDetailReadReportManager.getInstance().discardStamp(getHotNewsKey());
        }
        if (mListView != null) {
            mListView.setIsCanTouch(true);
        }
        mIsDestroyed = true;
        if (AppPackageUtils.isNewsApp()) {
            // Uses getActivity() without a null check on the news-app path.
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            EventBus.getDefault().post(new AutoPlayPageDestroyedEvent());
        }
        EventBus.getDefault().unregister(this);
        UpsFollowedModel.getInstance().removeListener(this);
        VideoPlayManager.getInstance().removePlayListener(mVideoPlayListener);
        VideoPlayManager.getInstance().setNextVideo((FeedsVideoItem) null);

        VideoPlayManager.getInstance().release();
        if (mAdapter != null) {
            mAdapter.recycle();
            mAdapter = null;
        }
        mContext = null;
        if (mArticleLoader != null) {
            mArticleLoader.destroy();
            mArticleLoader = null;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearEventListeners();
            }
        }, 200L);
        if (mVisibilityListener instanceof VideoImmersiveExposureListener) {
            ((VideoImmersiveExposureListener) mVisibilityListener).cancelDelayedReport();
        }
        PeriodicTaskScheduler.getInstance().stop();
        ReadDetailReporter.reportReadDetails();
        PreloadPlayerManager.getInstance().release();
    }

    @Override
    protected void onShow() {
        super.onShow();
        EventBus.getDefault().post(new AutoPlayFlag(true));
        if (mIsFirstResume) {
            mListView.loadMore();
        }
        preLoadVideoUrl();
        Activity activity = getActivity();
        if (activity != null) {
            StatusBarUtil.setStatusBarColor2(activity, Color.parseColor("#00000000"));
            // topview颜色
            if (AppPackageUtils.isNewsApp()) {
                ViewGroup rootGroup =
                        (ViewGroup) ((ViewGroup) activity.getWindow().getDecorView())
                                .getChildAt(0);
                if (rootGroup != null) {
                    rootGroup.setBackground(ResourceUtils.getDrawable(R.color.black));
                }
            }
        }
        mHandler.postDelayed(() ->
                EventManager.getInstance().post(EventManager.Event.HomepageNewsSeletedChannel, getChannelName()), SHOW_DELAY);
        EventManager.getInstance().post(EventManager.Event.MainActivityEnterCustomFragment, (Object) null);
        if (mVisibilityListener != null) {
            mVisibilityListener.reportVisibleItems();
        }
    }

    @Override
    protected void onHide() {
        super.onHide();
        EventBus.getDefault().post(new AutoPlayFlag(false));
        mHandler.post(() ->
                EventManager.getInstance().post(EventManager.Event.HomepageNewsUnSeletedChannel, getChannelName()));
        EventManager.getInstance().post(EventManager.Event.MainActivityExitCustomFragment, (Object) null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDataSource != null && mDataSource.isPendant()) {
            PendantImmersiveTimeRecorder.getInstance().stopRecord();
        }
        EventBus.getDefault().post(new AutoPlayFlag(false));
        if (AppPackageUtils.isNewsApp()) {
            VideoPlayManager.getInstance().removePlayListener(mVideoPlayListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppPackageUtils.isNewsApp()) {
            VideoPlayManager.getInstance().addPlayListener(mVideoPlayListener);
        }
        onShow();
        if (!mIsFirstResume && mAdapter != null) {
            mAdapter.notifyDataChanged();
        }
        mIsFirstResume = false;
        if (mDataSource != null && mDataSource.isPendant()) {
            PendantImmersiveTimeRecorder.getInstance().startRecord();
        }
    }

    /**
     * Checks preload exposure 150 ms later on the main looper, once the list has laid out. The
     * check is skipped if the fragment was destroyed in the meantime.
     */
    private void preLoadVideoUrl() {
        if (mPreLoader != null) {
            LogUtils.info("app_video", "preLoadVideoUrl begin");
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mIsDestroyed) {
                        mPreLoader.checkExposure();
                    }
                }
            }, 150L);
        }
    }
    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Returns null when the adapter is gone, there is no article at the position, or the article
     * has no video base.
     */
    private FeedsVideoItem getVideoItemAt(int position) {
        if (mAdapter == null) {
            return null;
        }
        ArticleFeed feedItem = mAdapter.getArticleAt(position);
        if (feedItem == null || feedItem.getVideoBase() == null) {
            return null;
        }
        return feedItem.getVideoBase().getVideoItem();
    }

    @Override
    public void onGroupVisible(ViewGroup parent, int position) {
        FeedsVideoItem videoItem = getVideoItemAt(position);
        if (videoItem != null) {
            videoItem.setSourceType(getSourceType());
            if (videoItem instanceof AdFeedItem) {
                ((AdFeedItem) videoItem).updateAdSdkState(position, getSourceType(), 9);
            }
        }
        mPlayController.selectPosition(position, true, false);
    }

    @Override
    public void onItemVisible(View view, int position) {
        FeedsVideoItem videoItem = getVideoItemAt(position);
        if (videoItem == null) {
            LogUtils.error(TAG, "onBottomClick, videoItem = null");
            return;
        }
        Object object = mAdapter.getArticleAt(position);
        onItemClick2(object, position);
    }

    @Override
    public void onScrollStateChanged2(int scrollState) {
        LogUtils.info(TAG, "goto uppage " + scrollState);
        ArticleFeed articleFeed = mAdapter.getArticleAt(scrollState);
        if (articleFeed == null || articleFeed.mUpInfo == null || TextUtils.isEmpty(articleFeed.mUpInfo.homePage)) {
            return;
        }
        if (null != mPresenterListener) {
            mPresenterListener.openUpPage(articleFeed);
        }
    }

    @Override
    public void onItemHidden(View view, int position) {
        FeedsVideoItem videoItem = getVideoItemAt(position);
        if (videoItem == null) {
            LogUtils.error(TAG, "onBottomClick, videoItem = null");
            return;
        }
        Object object = mAdapter.getArticleAt(position);
        openArticle(object, position, true);
    }


    /**
     * Any ArticleHolder event with a non-null item moves to the next video as a user action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNextVideoEvent(ArticleHolder object) {
        if (object == null) {
            return;
        }
        if (object.getItem() == null) {
            return;
        }
        LogUtils.debug(TAG, "Full screen next video click");
        playNextVideo(true);
    }

    /**
     * Does nothing when the next position is outside the list count. Otherwise it stops the
     * current video and hides the button. A user action skips rows flagged by isCurrentVivoAd, so
     * playing 4 with an ad at 5 selects 6. An automatic advance selects the very next row with
     * different flags.
     */
    private void playNextVideo(boolean userTrigger) {
        int currentPosition = mPlayController.getPlayPosition();
        int count = mListView.getCount();
        int nextPosition = currentPosition + 1;
        if (nextPosition >= 0 && nextPosition < count) {
            VideoPlayManager.getInstance().stop();
            mNextVideoView.setVisibility(View.GONE);
            if (userTrigger) {
                // 跳过vivo广告
                while(isCurrentVivoAd(nextPosition)) {
                    nextPosition++;
                }
                mPlayController.selectPosition(nextPosition, false, true);
            } else {
                mPlayController.selectPosition(nextPosition, true, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    private boolean isCurrentVivoAd(int position) {
        if (mAdapter == null) {
            return false;
        }
        ArticleFeed feedItem = mAdapter.getArticleAt(position);
        if (feedItem != null) {
            AdBase adBase = feedItem.getAdBase();
            return adBase != null && adBase.isVivoAd();
        }
        return false;
    }



    /**
     * Detaches mEventListener from the seven home and main-activity events and unregisters the
     * dislike helper; onDestroy runs this after a 200 ms delay.
     */
    private void clearEventListeners() {
        if (mEventListener != null) {
            EventManager.getInstance().removeListener(EventManager.Event.HomepageNewsDetailMode, mEventListener);
            EventManager.getInstance().removeListener(EventManager.Event.HomepageNewsSeletedChannel, mEventListener);
            EventManager.getInstance().removeListener(EventManager.Event.HomepageNewsUnSeletedChannel, mEventListener);
            EventManager.getInstance().removeListener(EventManager.Event.MainActivityOnResumed, mEventListener);
            EventManager.getInstance().removeListener(EventManager.Event.MainActivityOnPaused, mEventListener);
            EventManager.getInstance().removeListener(EventManager.Event.ChangeDayAndNightModeStart, mEventListener);
            EventManager.getInstance().removeListener(EventManager.Event.ChangeDayAndNightModeEnd, mEventListener);
            mEventListener = null;
        }
        if (mAnimationHelper != null) {
            mAnimationHelper.unregister();
        }
    }

    /**
     * Reports only while the fragment is added and not hidden. In news mode, visible items are
     * reported 800 ms later through both the report listener and the exposure listener; otherwise
     * it only logs.
     */
    public void forceReportByUi(final Context appContext) {
        if (isAdded() && !isHidden()) {
            if (mPresenterListener != null && mPresenterListener.isNewsMode()) {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        LogUtils.info(TAG, "forceReportByUi show " + mChannelItem);
                        if (mReportListener!= null) {
                            mReportListener.reportVisibleItems(appContext);
                        }
                        if (mVisibilityListener != null) {
                            mVisibilityListener.reportVisibleItems();
                        }
                    }
                }, 800);
            }
            LogUtils.info(TAG, mChannelItem + " forceReportByUi");
        } else {
            LogUtils.info(TAG, "not current index abort report mChannelName: " + mChannelItem);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void immersiveDetailBackOnresumeEvent(Placeholder object) {
        if (object == null) {
            return;
        }
        // 详情页返回恢复onResume
        PendantImmersiveTimeRecorder.getInstance().startRecord();
        if (mPlayController != null) {
            ThreadManager.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPlayController.selectPosition(mPlayController.getPlayPosition(), true, false);
                }
            }, 60);
        }
    }

    /**
     * 标记合作方曝光
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlExpouseEvent(UrlList object) {
        List<String> urls = object.getUrls();
        List<ArticleFeed> list = mAdapter != null ? mAdapter.getArticles() : null;
        if(list == null || list.size() <= 0){
            return;
        }
        final List<ArticleFeed> exposed = new ArrayList<>();
        for (ArticleFeed feedItem : list) {
            if (urls.contains(feedItem.docId)) {
                feedItem.partnerExposed = true;
                exposed.add(feedItem);
            }
        }
        if (exposed.size() < 1) {
            return;
        }
        FeedsWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                BrowserArticleDb.markBrowserPartnerExposed(exposed);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In the news app, the navigation bar is set to white again after each configuration
        // change.
        super.onConfigurationChanged(newConfig);
        if (AppPackageUtils.isNewsApp() && getActivity()!= null) {
            NavigationBarUtils.setNavigationBarWhite(getActivity());
        }

    }

    /**
     * Uses the fragment's string form so each instance gets its own key. onCreate, onStart, onStop
     * and onDestroy must all use this same key for the report manager.
     */
    private String getHotNewsKey() {
        return String.valueOf(this);
    }

    /**
     * Hook that makes playable items open their detail URL in openVideoDetail; returning false
     * sends them to the comment URL instead.
     */
    protected boolean shouldOpenInCurrentPage() {
        return true;
    }

    /**
     * Each load-more asks for refresh type 3 with the opening item's source and -1;
     * handleArticleList then appends the result.
     */
    LoadMoreListView.OnLoadListener mLoadMoreListener = new LoadMoreListView.OnLoadListener() {
        @Override
        public void onLoadMore() {
            if (mArticleLoader != null) {
                mArticleLoader.loadArticles(3, mOpenFromItemTemp.source, -1);
            }
        }
    };
    /**
     * Reacts only to network video data, and only while the list and play controller exist. On
     * play state 5 with no play config, or with config type 7 or 8, it moves to the next row if
     * one exists. In full screen it skips rows flagged by isCurrentVivoAd; otherwise it selects
     * the next row directly.
     */
    private VideoPlayManager.VideoPlayListener mVideoPlayListener = new VideoPlayManager.VideoPlayListener() {
        @Override
        public void onPlayStateChanged(VideoData videoData, int playState) {
            if (!(videoData instanceof VideoNetData)) {
                return;
            }
            if (mListView == null) {
                return;
            }
            if ((mPlayController == null)) {
                return;
            }

            if (videoData.getPlayState() == 5
                    && (VideoPlayManager.getInstance().getPlayConfig() == null
                    || VideoPlayManager.getInstance().getPlayConfig().getType() == 7 || VideoPlayManager.getInstance().getPlayConfig().getType() == 8)) {
                int position = mPlayController.getPlayPosition();
                int count = mListView.getCount();
                int nextPosition = position + 1;
                if (nextPosition < 0 || nextPosition >= count) {
                    return;
                }
                LogUtils.debug(TAG, "Completed, play next video : " + VideoPlayManager.getInstance().isFullScreen());
                if (VideoPlayManager.getInstance().isFullScreen()) {
                    // 跳过vivo广告
                    while(isCurrentVivoAd(nextPosition)) {
                        nextPosition++;
                    }
                    mPlayController.selectPosition(nextPosition, false ,true);
                } else {
                    mPlayController.selectPosition(nextPosition, true, false);
                }
            }
        }

        @Override
        public void onProgressChanged(VideoData videoData, long currentPosition, long duration) {
            if (videoData instanceof AfterAdVideoItem && !((AfterAdVideoItem) videoData).isActive()) {
                return;
            }
            if (!(videoData instanceof VideoNetData)) {
                mNextVideoView.setVisibility(View.GONE);
                return;
            }
            int nextPosition = mPlayController.getPlayPosition() + 1;
            if (nextPosition >= mListView.getCount()- mListView.getFooterViewsCount() || nextPosition < 0) {
                LogUtils.debug(TAG, "This is last video, no more.");
                mNextVideoView.setVisibility(View.GONE);
                return;
            }

            if (VideoPlayManager.getInstance().isFullScreen()) {
                return;
            }
            VideoNetData netData = (VideoNetData) videoData;
            if (!VideoPlayManager.getInstance().isCurrentVideo(netData)) {
                mNextVideoView.setVisibility(View.GONE);
                return;
            }
            if (duration > 0 && currentPosition >= 0 && currentPosition < duration) {
                return;
            }
            mNextVideoView.setVisibility(View.GONE);
        }
    };

    private com.vivo.browser.feeds.ui.callback.FeedsActionCallback actionCallback;

    public void setActionCallback(com.vivo.browser.feeds.ui.callback.FeedsActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    /** Back closes the immersive page. */
    public boolean onBackPressed() {
        if (isAdded() && getFragmentManager() != null) {
            getFragmentManager().popBackStack();
            return true;
        }
        return false;
    }
}
