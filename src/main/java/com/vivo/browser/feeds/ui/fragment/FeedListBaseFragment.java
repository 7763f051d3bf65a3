/*
 * Shows one channel's scrolling news feed: it inflates a pull-to-refresh layout around a load-more
 * list, wires a FeedsAdapter, a FeedPresenter and a chain of scroll, exposure and recycle
 * listeners, and turns list taps into article, video or small-video openings. Data moves in one
 * loop: pull, load-more, auto-refresh and lazy-load paths ask the presenter for articles, and
 * results come back through onArticleLoadFinished into onLoadFinish and onArticleListData, which
 * fill the adapter and close the refresh UI. onCreate must run before onCreateView, because the
 * style provider and presenter it builds are used there; bindChannelData should come first, since
 * both capture the channel item and index when they are constructed. Subclasses supply getLogTag
 * and may override the protected hooks.
 */
package com.vivo.browser.feeds.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AppComponents;
import com.vivo.browser.accuse.AccuseSourceConfig;
import com.vivo.browser.subscribe.prefs.SubscribePrefs;
import com.vivo.browser.comment.CommentApi;
import com.vivo.browser.comment.CommentCountApi;
import com.vivo.browser.comment.CommentUrlHelper;
import com.vivo.browser.comment.component.ReplyCallback;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.dataanalytics.articledetail.ReadDetailReporter;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.dislike.events.DislikeDismissEvent;
import com.vivo.browser.dislike.events.DislikeResumeEvent;
import com.vivo.browser.event.FeedsLoadFinishEvent;
import com.vivo.browser.event.PartnerExposureEvent;
import com.vivo.browser.event.SmallVideoChannelEvent;
import com.vivo.browser.event.TinyVideoClickEvent;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.ArticleBundle;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.TopArticleData;
import com.vivo.browser.feeds.article.VideoItemFactory;
import com.vivo.browser.feeds.article.ad.AdFeedItem;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.ArticleTopicCards;
import com.vivo.browser.feeds.article.model.HotNewsTopicCard;
import com.vivo.browser.feeds.article.model.InstantNoodlesVideoItem;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.city.CityItem;
import com.vivo.browser.feeds.database.BrowserArticleDb;
import com.vivo.browser.feeds.hotnews.HotNewsModuleFragment;
import com.vivo.browser.feeds.presenter.FeedPresenter;
import com.vivo.browser.feeds.presenter.FeedRecyclePresenter;
import com.vivo.browser.feeds.ui.adapter.AbsFeedsAdapter;
import com.vivo.browser.feeds.ui.adapter.FeedsAdapter;
import com.vivo.browser.feeds.ui.adapter.IFeedItemViewType;
import com.vivo.browser.feeds.ui.callback.FeedsActionCallback;
import com.vivo.browser.feeds.ui.callback.FeedsPageHost;
import com.vivo.browser.feeds.ui.callback.PanelCallback;
import com.vivo.browser.feeds.ui.dialog.UploaderFollowGuideDialog;
import com.vivo.browser.feeds.ui.header.TopNewsHeader;
import com.vivo.browser.feeds.ui.listener.CompositeScrollListener;
import com.vivo.browser.feeds.ui.listener.DislikeClickedListener;
import com.vivo.browser.feeds.ui.listener.ExposureListener;
import com.vivo.browser.feeds.ui.listener.FeedListReporter;
import com.vivo.browser.feeds.ui.listener.FeedScrollListener;
import com.vivo.browser.feeds.ui.listener.FeedsItemExposureListener;
import com.vivo.browser.feeds.ui.listener.FeedsScrollListener;
import com.vivo.browser.feeds.ui.listener.ForceReportListener;
import com.vivo.browser.feeds.ui.listener.IFeedListReporter;
import com.vivo.browser.feeds.ui.listener.LivePushNewsScrollListener;
import com.vivo.browser.feeds.ui.listener.PartnerFeedsExposureListener;
import com.vivo.browser.feeds.ui.listener.RecyclerListenerDispatcher;
import com.vivo.browser.feeds.ui.listener.VideoListRecyclerListener;
import com.vivo.browser.feeds.ui.listener.VideoRecycleListener;
import com.vivo.browser.feeds.ui.listener.VideoStopPlayScrollListener;
import com.vivo.browser.feeds.ui.livepush.LivePushNewsListManager;
import com.vivo.browser.feeds.ui.livepush.event.LivePushDismissEvent;
import com.vivo.browser.feeds.ui.viewholder.FeedViewHolder;
import com.vivo.browser.feeds.ui.viewholder.LargePictureViewHolder;
import com.vivo.browser.feeds.ui.viewholder.VideoViewHolder;
import com.vivo.browser.feeds.ui.viewholder.listitem.HotNewsVideoManager;
import com.vivo.browser.feeds.ui.viewholder.listitem.ReadEvent;
import com.vivo.browser.feeds.ui.widget.DropRefreshController;
import com.vivo.browser.feeds.ui.widget.DropRefreshView2;
import com.vivo.browser.feeds.ui.widget.OutterRefreshLayout;
import com.vivo.browser.feeds.ui.widget.PullRefreshCallback;
import com.vivo.browser.feeds.ui.widget.PullRefreshController;
import com.vivo.browser.feeds.ui.widget.RefreshStateListener;
import com.vivo.browser.feeds.ui.widget.RefreshView;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.ArticleUtils;
import com.vivo.browser.feeds.util.ChannelReadReporter;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.util.FeedsChannelUtils;
import com.vivo.browser.feeds.util.FeedsRefreshManager;
import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.browser.feeds.util.FeedsWorkerHandler;
import com.vivo.browser.feeds.util.NewsPrefsHelper;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.browser.feeds.util.WifiRefreshDialogHelper;
import com.vivo.browser.ui.module.control.WebPageStyle;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.home.HomeViewCallback;
import com.vivo.browser.ui.module.smallvideo.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.browser.ui.module.usage.ImmersiveTimeRecorder;
import com.vivo.browser.ui.module.usage.PendantImmersiveTimeRecorder;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.news.PlayStateUtils;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.browser.utils.network.PeriodicTaskScheduler;
import com.vivo.browser.utils.preload.PreloadPlayerManager;
import com.vivo.content.base.communication.emoji.theme.EmojiThemeDark;
import com.vivo.content.base.communication.emoji.theme.EmojiThemeLight;
import com.vivo.content.base.imageloader.ImageLoaderProxy;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CommonUtils;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.DeviceModelUtils;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.base.utils.ScreenConfigManager;
import com.vivo.content.common.vcard.ConnectionStateListener;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.support.browser.BrowserOpenFrom;
import com.vivo.support.browser.common.EventManager;
import com.vivo.support.browser.coldstart.ColdStartCache;
import com.vivo.support.browser.ui.base.BaseFragment;
import com.vivo.support.browser.ui.permission.PermissionUtils;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The fragment is also the view the presenter attaches to and a follow-list listener of
 * UpsFollowedModel, registered at the end of onCreateView and removed in onDestroyView.
 */
public abstract class FeedListBaseFragment extends BaseFragment implements FeedView<ArticleFeed>, FeedFragment2, UpsFollowedModel.UpsChangeListener, HomeViewCallback {
    /**
     * Index of the channel that last became visible. It is static, so every instance shares it;
     * onBecomeHidden compares its own index against it, so only the fragment that was selected
     * last posts the unselected-channel event. It starts at -1, which matches no index until a
     * channel has been shown.
     */
    private static int sSelectedChannelIndex = -1;
    /**
     * getIgnoredChannelIds returns this same array object to every caller, so a write into it
     * would be seen by all instances.
     */
    private static final String[] IGNORED_CHANNEL_IDS = {"106"};
    /**
     * Tracks the list position of the playing video: -1 for none, a row index, or
     * Integer.MAX_VALUE when a video is active but its item is not in the list (see the adapter
     * callback in initAdapter). It is also a scroll listener and the adapter's video play
     * listener.
     */
    protected VideoStopPlayScrollListener mRecyclerViewListenerDelegate;
    protected TopNewsHeader mTopNewsHeader;
    protected DislikeClickedListener mArticleListener;
    /**
     * Set in onArticleListData when the first non-empty result lands in an empty adapter while the
     * home listener is enabled; onSpringBack only logs when it is set.
     */
    private boolean mSpringbackGuideShown;
    private FeedScrollListener mNewsScrollListener;
    private FeedsScrollListener mExposureListener;
    private FeedsPageHost mCardController;
    private EventManager.EventListener mEventListener;
    /**
     * Becomes true in onReset's jump to the top and false again as soon as the user scrolls down.
     */
    private boolean mIsScrollingToTop;
    /**
     * Supplied by setExternalScrollListener and added to the composite listener inside
     * initListView, so it only takes effect when set before onCreateView.
     */
    private AbsListView.OnScrollListener mExternalScrollListener;
    private UploaderFollowGuideDialog mUpOwnerPopup;
    /**
     * First loaded article flagged needShowRelatedWords; findRelatedWordsArticle fills it once and
     * keeps it afterwards.
     */
    private ArticleFeed mRelatedWordsArticle;
    /**
     * The most recently tapped article that uses the hot-words style, stored by handleItemClick.
     */
    private ArticleFeed mHotWordsArticle;
    protected Context mContext;
    private HotNewsVideoManager mHotNewsVideoManager;
    /**
     * True between onBecomeVisible and onBecomeHidden; combined with isHotNewsEnabled it gives
     * isHotNewsVisible.
     */
    private boolean mIsSelected;
    /**
     * Mirrors the latest ReadEvent while hot news is visible, so the network listener and
     * onItemBound hold back hot-news video work while an article is being read.
     */
    private boolean mIsReading;
    protected View mRootView;
    public OutterRefreshLayout mRefreshLayout;
    protected PullRefreshController mPullDownRefresher;
    protected RefreshView mRefreshView;
    protected LoadMoreListView mRecyclerView;
    protected FeedsAdapter mFeedsAdapter;
    protected CompositeScrollListener mCompositeScrollListener;
    protected RecyclerListenerDispatcher mRecyclerListenerDispatcher;
    protected VideoRecycleListener mVideoRecycleListener;
    /**
     * Position of this channel among the feed pages, set by bindChannelData; loadDataFromDatabase
     * compares it with FeedConfigManager's selected index.
     */
    protected int mChannelIndex;
    protected int mTotalPage;
    protected ChannelItem mChannelItem;
    protected FeedPresenter mPresenter;
    public FeedFragment mStyleProvider;
    public ICallHomePresenterListener mCallHomePresenterListener;
    protected FeedsActionCallback mArticleJumpInterceptor;
    public PanelCallback mDataRefreshChecker;
    protected ForceReportListener mForceReportListener;
    protected IFeedListReporter mFeedsListReporter;
    protected ExposureListener mFeedReportListener;
    protected RefreshStateListener mRefreshStateListener;
    /**
     * Set in onDestroy; the network listener and the delayed exposure report check it so they skip
     * their work after teardown.
     */
    protected boolean mIsDestroyed = false;
    /**
     * Set by loadData when the list or refresh layout does not exist yet; a later type-1 result
     * with no articles calls loadData again.
     */
    protected boolean mPendingLazyLoad = false;
    /**
     * Timestamps of the last accepted load-more and pull refresh, used for throttling; starting at
     * 0 lets the first request through.
     */
    private long mLastLoadMoreTime = 0L;
    private long mLastRefreshTime = 0L;
    /**
     * Makes onResume skip its reload on the first resume, since onCreateView has already scheduled
     * a load.
     */
    protected boolean mFirstResumePending = true;
    /**
     * Bound to the looper of the thread that constructs the fragment; every delayed report and
     * event post in this class runs through it.
     */
    protected Handler mHandler = new Handler();
    /**
     * Becomes true with the first load result; reportAdLoadIfReady does nothing until then.
     */
    protected boolean mArticleDataCallbackDone = false;
    /**
     * Read and cleared by onSpringBack: when set, the up-owner guide is shown once the list has
     * sprung fully back to rest.
     */
    private boolean mPendingGuide = false;

    /**
     * On each connectivity change it tells the page host, lets the hot-news video manager react
     * when hot news is visible and nothing is being read, and redraws the video and large-picture
     * rows that are currently attached so they reflect the new network state.
     */
    private ConnectionStateListener mNetworkStateListener = new ConnectionStateListener() {
        @Override
        public void onConnectionChanged(boolean connected) {
            AppComponents.getInstance().getPageHost().onNetworkStateChanged();
            if (FeedListBaseFragment.this.mHotNewsVideoManager != null && FeedListBaseFragment.this.isHotNewsVisible()
                    && !FeedListBaseFragment.this.mIsReading) {
                FeedListBaseFragment.this.mHotNewsVideoManager.onNetworkChanged();
            }
            // The row walk is skipped once onDestroy has run or before the list has been created.
            if (!FeedListBaseFragment.this.mIsDestroyed && FeedListBaseFragment.this.mRecyclerView != null) {
                int childCount = FeedListBaseFragment.this.mRecyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = FeedListBaseFragment.this.mRecyclerView.getChildAt(i);
                    if (child != null) {
                        Object tag = child.getTag();
                        // Only holders that are both FeedViewHolder and one of the two picture or
                        // video kinds are refreshed; other row types are left as they are.
                        if (tag instanceof FeedViewHolder
                                && (tag instanceof VideoViewHolder || tag instanceof LargePictureViewHolder)) {
                            ((FeedViewHolder) tag).refreshView();
                        }
                    }
                }
            }
        }
    };

    /**
     * Called by the list when it reaches its end. Load-more requests refresh type 3, which
     * onArticleListData treats as appending rows rather than replacing them.
     */
    LoadMoreListView.OnLoadListener mOnLoadListener = new LoadMoreListView.OnLoadListener() {
        @Override
        public void onLoad() {
            long currentTimeMillis = System.currentTimeMillis();
            // Ignore load-more requests that come in faster than every 500 ms
            if (Math.abs(currentTimeMillis - FeedListBaseFragment.this.mLastLoadMoreTime) >= 500L) {
                // Example: a request at t=10,000 ms is accepted and stamped; one at t=10,300
                // differs by 300 and is dropped; one at t=10,600 passes. Math.abs also lets a
                // request through when the clock has moved backward by 500 ms or more.
                FeedListBaseFragment.this.mLastLoadMoreTime = currentTimeMillis;
                FeedListBaseFragment.this.requestRefresh(3, -1);
                if (FeedListBaseFragment.this.mFeedsListReporter != null) {
                    // The reporter gets code 2 for load-more; elsewhere the code passes 1 for user
                    // pulls, 0 where the fragment starts a refresh itself, and 3 to 5 for
                    // scroll-to-top sources.
                    FeedListBaseFragment.this.mFeedsListReporter.reportRefresh(2);
                }
            } else {
                // A dropped request still closes the footer so the list stops waiting for it.
                FeedListBaseFragment.this.mRecyclerView.finishLoadMore();
            }
        }
    };

    /**
     * Bridge between DropRefreshController and the list: it decides whether a pull may start,
     * moves the list with the finger, shows the guide after spring-back and turns a released pull
     * into a throttled presenter request.
     */
    PullRefreshCallback mPullRefreshCallback = new PullRefreshCallback() {
        @Override
        public boolean canPullDown() {
            // A pull is accepted only when the subclass allows it, the list is already at its top
            // (canScrollVertically(-1) is false), the home listener is enabled and the list is not
            // still offset from an earlier pull. mCallHomePresenterListener must be set, since it
            // is called without a null check.
            return FeedListBaseFragment.this.isPullDownEnabled()
                    && !FeedListBaseFragment.this.mRecyclerView.canScrollVertically(-1)
                    && FeedListBaseFragment.this.mCallHomePresenterListener.isEnabled()
                    && FeedListBaseFragment.this.mRecyclerView.getTranslationY() == 0.0F;
        }

        @Override
        public void onPull(float distance) {
            if (!FeedListBaseFragment.this.isAdded()) {
                return;
            }
            // With items, the hint shows how long ago the first item was posted, via
            // FeedsUtils.getElapsedTime; a null first item passes 0 as the post time. With no
            // items the plain release-to-refresh string is shown instead.
            if (FeedListBaseFragment.this.mFeedsAdapter != null && FeedListBaseFragment.this.mFeedsAdapter.hasItems()) {
                IFeedItemViewType firstItem = FeedListBaseFragment.this.mFeedsAdapter.getFirstItem();
                FeedListBaseFragment.this.mRefreshView.setPullHintText(
                        FeedsUtils.getElapsedTime(FeedListBaseFragment.this.getResources(),
                                firstItem != null ? firstItem.getPostTime() : 0L),
                        FeedListBaseFragment.this.getResources().getDimensionPixelSize(R.dimen.global_font_size_44),
                        FeedListBaseFragment.this.mStyleProvider.getRefreshHintColor());
            } else {
                FeedListBaseFragment.this.mRefreshView.setPullHintText(
                        FeedListBaseFragment.this.getResources().getString(R.string.release_to_refresh),
                        FeedListBaseFragment.this.getResources().getDimensionPixelSize(R.dimen.global_font_size_44),
                        FeedListBaseFragment.this.mStyleProvider.getRefreshHintColor());
            }
            // The list follows the finger only while the home listener is enabled; otherwise it is
            // pinned at 0 so the content stays still.
            if (FeedListBaseFragment.this.mCallHomePresenterListener.isEnabled()) {
                FeedListBaseFragment.this.mRecyclerView.setTranslationY(distance);
            } else {
                FeedListBaseFragment.this.mRecyclerView.setTranslationY(0.0F);
            }
        }

        @Override
        public void onSpringBack(float distance) {
            // Unlike onPull, a missing home listener is tolerated here and simply pins the list at
            // 0.
            if (FeedListBaseFragment.this.mCallHomePresenterListener != null
                    && FeedListBaseFragment.this.mCallHomePresenterListener.isEnabled()) {
                FeedListBaseFragment.this.mRecyclerView.setTranslationY(distance);
                // The guide logic runs only when the list is fully back at distance 0: with
                // mSpringbackGuideShown set it only logs; otherwise a pending guide is consumed
                // once, so it cannot show twice.
                if (distance == 0.0F && FeedListBaseFragment.this.mSpringbackGuideShown) {
                    LogUtils2.debug("FeedListBaseFragment", "guide from onSpringback.");
                } else if (distance == 0.0F && FeedListBaseFragment.this.mPendingGuide) {
                    LogUtils2.debug("FeedListBaseFragment", "guide from delay show.");
                    FeedListBaseFragment.this.mPendingGuide = false;
                    FeedListBaseFragment.this.showUpOwnerGuide();
                }
            } else {
                FeedListBaseFragment.this.mRecyclerView.setTranslationY(0.0F);
            }
        }

        @Override
        public void onRefresh(boolean byUser, @IRefreshType.RefreshType int refreshType) {
            long currentTimeMillis = System.currentTimeMillis();
            // Ignore refresh requests that come in faster than every second
            if (Math.abs(currentTimeMillis - FeedListBaseFragment.this.mLastRefreshTime) >= 1000L) {
                // Example: a pull at t=5,000 ms is accepted and stamped; another at t=5,400 falls
                // within 1,000 ms, so the spinner is just closed through finishRefresh without a
                // request.
                FeedListBaseFragment.this.mLastRefreshTime = currentTimeMillis;
                FeedListBaseFragment.this.requestRefresh(refreshType, -1);
                // Only user pulls report code 1 and restart the channel's reading timer; refreshes
                // started by code reach here with byUser false.
                if (byUser) {
                    if (FeedListBaseFragment.this.mFeedsListReporter != null) {
                        FeedListBaseFragment.this.mFeedsListReporter.reportRefresh(1);
                    }
                    NewsPrefsHelper.saveStartRecordingTime(FeedListBaseFragment.this.mContext,
                            FeedListBaseFragment.this.mChannelItem.getChannelName());
                }
                // In the recommend channel an accepted refresh hides the home screen's refresh
                // tip.
                if (NewsPrefsHelper.isRecommendChannel(FeedListBaseFragment.this.mChannelItem.getChannelId())
                        && FeedListBaseFragment.this.mCallHomePresenterListener != null) {
                    FeedListBaseFragment.this.mCallHomePresenterListener.setRefreshTipVisible(false);
                }
            } else {
                FeedListBaseFragment.this.mPullDownRefresher.finishRefresh();
            }
            // Runs for every refresh callback, whether it was accepted or dropped.
            ReadDetailReporter.reportReadDetails();
        }
    };

    /**
     * Needs to be set before onCreateView: canPullDown and onPull call it without null checks, and
     * initListView hands the current value to FeedScrollListener.
     */
    public void setCallHomePresenterListener(ICallHomePresenterListener callHomePresenterListener) {
        this.mCallHomePresenterListener = callHomePresenterListener;
    }

    /**
     * The interceptor gets the first chance to handle every article open in interceptArticleOpen;
     * the default style provider reads this field on each call, so a later change is seen.
     */
    public void setArticleJumpInterceptor(FeedsActionCallback articleJumpInterceptor) {
        this.mArticleJumpInterceptor = articleJumpInterceptor;
    }

    /**
     * Stores the FeedsPageHost that initRefreshView uses for the home refresh callback and
     * handleItemClick uses to open the immersive video channel.
     */
    public void setImmersiveVideoLauncher(FeedsPageHost cardLauncher) {
        this.mCardController = cardLauncher;
    }

    /**
     * When this checker reports expanded for the current channel, onLoadFinish exits the channel
     * and collapses it.
     */
    public void setPanelCallback(PanelCallback panelCallback) {
        this.mDataRefreshChecker = panelCallback;
    }

    public ChannelItem getChannel() {
        return this.mChannelItem;
    }

    public int getChannelIndex() {
        return this.mChannelIndex;
    }

    /**
     * Should be called before onCreate: the style provider and presenter built there receive the
     * channel item and index at construction, so a later call only changes this fragment's own
     * fields.
     */
    public void bindChannelData(int channelIndex, int totalPage, @NonNull ChannelItem channel) {
        this.mChannelIndex = channelIndex;
        this.mTotalPage = totalPage;
        this.mChannelItem = channel;
        LogUtils2.debug(getLogTag(), "bindChannelData channelIndex: " + channelIndex + " totalPager: " + totalPage + " channelItem: " + channel);
    }

    /**
     * Order matters: mContext is set before initStyleProvider passes it on, and the style provider
     * exists before createPresenter hands it to the presenter. The network listener and EventBus
     * registration made here are undone in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getActivity();
        initStyleProvider();
        // A presenter is built only if none exists yet, so an earlier one is kept.
        if (this.mPresenter == null) {
            this.mPresenter = createPresenter();
        }
        this.mIsDestroyed = false;
        NetworkStateManager.getInstance().addListener(this.mNetworkStateListener);
        EventBus.getDefault().register(this);
        PeriodicTaskScheduler.getInstance().start();
    }

    /**
     * Overridable factory; the default builds a FeedRecyclePresenter with the context from
     * CoreContextHolder rather than the activity, plus this fragment's channel, feed type and
     * style provider.
     */
    protected FeedPresenter createPresenter() {
        return new FeedRecyclePresenter(CoreContextHolder.getContext(), this.mChannelItem, getFeedType(), this.mStyleProvider);
    }

    /**
     * Builds a default style provider unless one was already set. Its feed type is the page host's
     * open-from value, or SUB_DEFAULT when there is no page host, and it reads the listener and
     * interceptor fields on every call, so setters called afterwards still take effect.
     */
    protected void initStyleProvider() {
        if (this.mStyleProvider == null) {
            this.mStyleProvider = new FeedFragmentStyleProvider(this.mContext, this.mChannelItem, this.mChannelIndex) {
                @Override
                public int getFeedType() {
                    if (AppComponents.getInstance().getPageHost() != null) {
                        return AppComponents.getInstance().getPageHost().getOpenFrom().getValue();
                    }
                    return BrowserOpenFrom.SUB_DEFAULT.getValue();
                }

                @Override
                public ICallHomePresenterListener getCallHomePresenterListener() {
                    return FeedListBaseFragment.this.mCallHomePresenterListener;
                }

                @Override
                public FeedsActionCallback getArticleJumpInterceptor() {
                    return FeedListBaseFragment.this.mArticleJumpInterceptor;
                }
            };
        }
    }

    /**
     * Builds the views in a set order: refresh controller and layout, refresh view, list, hot-news
     * video manager, reporter, adapter, list listeners, header and styles. Only then is the
     * presenter attached and data loaded, so results find a ready adapter; the exposure listener
     * comes last because it needs the adapter.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.mRootView = inflater.inflate(getLayoutId(), container, false);
        // initRefreshView and the refresh layout both use mPullDownRefresher, so it is created for
        // either app; both apps' layouts hold the DropRefreshView2 it drives.
        this.mPullDownRefresher = new DropRefreshController(CoreContextHolder.getContext(), this.mPullRefreshCallback);
        // A listener given earlier through setRefreshStateListener is handed over here;
        // setPullRefreshCallback covers the case where the controller already exists.
        if (this.mRefreshStateListener != null) {
            this.mPullDownRefresher.setRefreshStateListener(this.mRefreshStateListener);
        }
        this.mRefreshLayout = (OutterRefreshLayout) this.mRootView.findViewById(R.id.news_swipe_refresh_layout);
        this.mRefreshLayout.setPullDownRefreshProxy(this.mPullDownRefresher);
        initRefreshView();
        this.mRecyclerView = (LoadMoreListView) this.mRootView.findViewById(R.id.news_load_more_list_view);
        // Page preloading is turned on only outside pendant mode.
        if (!this.mStyleProvider.isPendantMode()) {
            this.mRecyclerView.setCurrentPageNeedPreLoad(true);
        }
        this.mRecyclerView.setNeedNightMode(this.mStyleProvider.needNightMode());
        // 2 is View.OVER_SCROLL_NEVER, so the list draws no edge glow of its own.
        this.mRecyclerView.setOverScrollMode(2);
        this.mRecyclerViewListenerDelegate = new VideoStopPlayScrollListener();
        // Must exist before initListView, which adds this manager's scroll listener to the
        // composite listener.
        this.mHotNewsVideoManager = new HotNewsVideoManager(this.mContext, this.mRecyclerView);
        this.mHotNewsVideoManager.init();
        initFeedListReporter();
        initAdapter();
        initListView((ListView) this.mRecyclerView);
        this.mRecyclerView.setOnLoadListener(this.mOnLoadListener);
        // The list may scroll only while a home listener is present and enabled.
        this.mRecyclerView.setCanScrollListener(() -> this.mCallHomePresenterListener != null && this.mCallHomePresenterListener.isEnabled());
        this.mRecyclerView.addOnScrollDirectionListener(new LoadMoreListView.OnScrollDirectionListener() {
            @Override
            public void onScrollDown() {
                FeedListBaseFragment.this.mIsScrollingToTop = false;
            }

            @Override
            public void onScrollUp() {
            }
        });
        // The browser app hides the vertical scroll bar and the news app shows it; any other
        // package keeps the layout's default.
        if (AppPackageUtils.isBrowserApp()) {
            hideVerticalScrollBar();
        } else if (AppPackageUtils.isNewsApp()) {
            showVerticalScrollBar();
        }
        initTopNewsHeader();
        initListStyle();
        setScrollbarThumbDrawable();
        // Attached only after the adapter and listeners exist, because loadDataFromDatabase right
        // below schedules the first load.
        this.mPresenter.attachView(this);
        loadDataFromDatabase();
        initExposureListener();
        UpsFollowedModel.getInstance().addListener(this);
        return this.mRootView;
    }

    /**
     * Picks the browser app's layout or the news app's; both are expected to hold the refresh
     * layout, drop refresh view and list ids looked up in onCreateView.
     */
    protected int getLayoutId() {
        return AppPackageUtils.isBrowserApp() ? R.layout.fragment_feed_list : R.layout.fragment_feed_list_news;
    }

    /**
     * Pairs with the addListener call at the end of onCreateView, so follow changes stop reaching
     * a fragment without views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UpsFollowedModel.getInstance().removeListener(this);
    }

    /**
     * Sizes the drop-refresh indicator from dimension resources and hands it to
     * mPullDownRefresher, which must already exist. The cast expects the layout's
     * drop_refresh_view to be a DropRefreshView2.
     */
    protected void initRefreshView() {
        this.mRefreshView = (DropRefreshView2) this.mRootView.findViewById(R.id.drop_refresh_view);
        this.mRefreshView.setCircleMaxRadius(getResources().getDimensionPixelOffset(R.dimen.height8));
        this.mRefreshView.setCircleMinRadius(getResources().getDimensionPixelOffset(R.dimen.height8));
        this.mRefreshView.setHomeCircleMaxRadius(getResources().getDimensionPixelOffset(R.dimen.padding19));
        this.mRefreshView.setRefreshAreaHeight(getResources().getDimensionPixelOffset(R.dimen.height50));
        this.mRefreshView.setHomeAreaHeight(getResources().getDimensionPixelOffset(R.dimen.height75));
        this.mRefreshView.setVerticalGaps(getResources().getDimensionPixelOffset(R.dimen.padding8));
        this.mRefreshView.setRefreshTextTopMargin(getResources().getDimensionPixelOffset(R.dimen.padding8));
        // The result text starts empty; showRefreshResult fills it after each load.
        this.mRefreshView.setRefreshResultText("", 33.0F, this.mStyleProvider.getColor(R.color.pendant_color_333));
        updateRefreshViewStyle();
        // The home refresh callback is attached only if a FeedsPageHost was set before
        // onCreateView.
        if (this.mCardController != null) {
            this.mPullDownRefresher.setHomeRefreshCallback(this.mCardController.getHomeRefreshCallback());
        }
        this.mPullDownRefresher.setRefreshView(this.mRefreshView);
    }

    /**
     * Applies refresh-indicator colors from the style provider; skinning is used only when a home
     * listener exists and asks for it.
     */
    protected void updateRefreshViewStyle() {
        this.mRefreshView.setNeedSkin(this.mCallHomePresenterListener != null && this.mCallHomePresenterListener.needSkin());
        this.mRefreshView.setCircleColor(this.mStyleProvider.getColor(R.color.news_refresh_circle_color));
        this.mRefreshView.setRefreshResultColor(this.mStyleProvider.getColor(R.color.news_refresh_result_color));
        this.mRefreshView.setSkinColors(this.mStyleProvider.getColor(R.color.drop_refresh_result_bg_start_color),
                this.mStyleProvider.getColor(R.color.drop_refresh_result_bg_end_color));
        ((View) this.mRefreshView).setBackgroundColor(0);
        this.mRefreshView.setProgressColor(this.mStyleProvider.getColor(R.color.news_refresh_circle_color));
        this.mRefreshView.setHomeDrawableColor(this.mStyleProvider.getColor(R.color.refresh_view_progress_color));
    }

    protected void initListStyle() {
        this.mRecyclerView.setBackgroundColor(this.mStyleProvider.getListBackgroundColor());
        this.mRecyclerView.updateFooterStyle();
        // Removing the ListView divider leaves row spacing to the rows themselves.
        this.mRecyclerView.setDivider(null);
    }

    protected void resetLoadMoreFooter() {
        if (this.mRecyclerView != null) {
            this.mRecyclerView.resetFooter();
        }
    }

    /**
     * The dislike listener is rebuilt on each call, but the adapter and its callback are created
     * only once, so a second call keeps the first adapter.
     */
    protected void initAdapter() {
        this.mArticleListener = new DislikeClickedListener(this);
        if (this.mFeedsAdapter == null) {
            this.mFeedsAdapter = createAdapter();
            this.mFeedsAdapter.setAdapterCallback(new AbsFeedsAdapter.AdapterCallback() {
                @Override
                public void onDataChanged(List<IFeedItemViewType> list) {
                    VideoData playingData = VideoPlayManager.getInstance().getVideoData();
                    if (playingData == null) {
                        return;
                    }
                    if (!PlayStateUtils.isStartedState(playingData.getPlayStatus()) && playingData.getPlayStatus() != 5
                            && playingData.getPlayStatus() != 4) {
                        return;
                    }
                    if (playingData instanceof FeedsVideoItem) {
                        FeedsVideoItem playingItem = (FeedsVideoItem) playingData;
                        if (playingItem.getListType() != 0 && playingItem.getListType() != 5) {
                            FeedListBaseFragment.this.mRecyclerViewListenerDelegate.setCurrentPlayPosition(-1);
                            return;
                        }
                        if (FeedListBaseFragment.this.mChannelItem != null
                                && FeedListBaseFragment.this.mChannelItem.getChannelId() != null
                                && !FeedListBaseFragment.this.mChannelItem.getChannelId().equals(playingItem.getChannelId())) {
                            FeedListBaseFragment.this.mRecyclerViewListenerDelegate.setCurrentPlayPosition(-1);
                            return;
                        }
                    }
                    // Scans the new list: a matching item whose own state is active stores its
                    // index; if no row matches, the position becomes Integer.MAX_VALUE. Example:
                    // the playing item sits at index 7 of 20 → 7; it was removed from the list →
                    // MAX_VALUE.
                    if (list != null && list.size() > 0) {
                        int size = list.size();
                        // Cleared before the scan so a stale index never survives; each match
                        // overwrites it, so with duplicate matches the last active one wins.
                        FeedListBaseFragment.this.mRecyclerViewListenerDelegate.setCurrentPlayPosition(-1);
                        boolean found = false;
                        for (int i = 0; i < size; i++) {
                            IFeedItemViewType type = list.get(i);
                            VideoArticleItem videoArticle;
                            if (type instanceof VideoArticleItem) {
                                videoArticle = (VideoArticleItem) type;
                            } else {
                                videoArticle = null;
                            }
                            if (videoArticle != null && videoArticle.getVideoItem() != null
                                    && videoArticle.getVideoItem().equals(VideoPlayManager.getInstance().getVideoData())) {
                                FeedsVideoItem videoItem = videoArticle.getVideoItem();
                                if (PlayStateUtils.isStartedState(videoItem.getPlayState()) || videoItem.getPlayState() == 5
                                        || videoItem.getPlayState() == 4) {
                                    FeedListBaseFragment.this.mRecyclerViewListenerDelegate.setCurrentPlayPosition(i);
                                }
                                found = true;
                            }
                        }
                        if (!found) {
                            FeedListBaseFragment.this.mRecyclerViewListenerDelegate.setCurrentPlayPosition(Integer.MAX_VALUE);
                        }
                    }
                }

                @Override
                public void onItemBound(IFeedItemViewType type) {
                    if (FeedListBaseFragment.this.isHotNewsVisible() && !FeedListBaseFragment.this.mIsReading
                            && FeedListBaseFragment.this.mHotNewsVideoManager != null) {
                        FeedListBaseFragment.this.mHotNewsVideoManager.onItemBound(type);
                    }
                }

                @Override
                public void onItemViewCreated(int position, View view) {
                }
            });
            // The adapter reports video play changes to the same delegate that listens to scrolls,
            // so playback and scrolling share one position tracker.
            this.mFeedsAdapter.setVideoPlayListener(this.mRecyclerViewListenerDelegate);
        }
    }

    protected FeedsAdapter createAdapter() {
        return new FeedsAdapter(this.mRecyclerView, this.mChannelIndex, this.mArticleListener, this.mStyleProvider);
    }

    /**
     * Built only when isTopNewsEnabled. A tap on a header item reports the click, marks it read at
     * position 0 and opens the detail through the same path as list items, with isTopNews set.
     */
    protected void initTopNewsHeader() {
        if (isTopNewsEnabled()) {
            this.mTopNewsHeader = new TopNewsHeader(this.mContext, this.mRecyclerView, this.mFeedsAdapter, this.mStyleProvider, this.mChannelItem);
            this.mTopNewsHeader.setOnNewsClickListener(new TopNewsHeader.OnNewsClickListener() {
                @Override
                public void onNewsClick(ArticleFeed item, int position) {
                    // Both position arguments are the header item's index within the header.
                    NewsReportUtil.reportNewsClick(item, FeedListBaseFragment.this.getChannelId(), position, position,
                            item.docId, FeedListBaseFragment.this.mStyleProvider.getFeedType(),
                            NewsReportUtil.getArticleStyle(item));
                    FeedListBaseFragment.this.markArticleRead(item, 0);
                    Bundle articleDetailArg = new Bundle();
                    articleDetailArg.putString("id", item.docId);
                    articleDetailArg.putString("channel", FeedListBaseFragment.this.getChannelId());
                    articleDetailArg.putInt("source", item.source);
                    articleDetailArg.putString("arithmetic_id", item.arithmeticId);
                    articleDetailArg.putBoolean("isAd", item.style == 2);
                    articleDetailArg.putInt("position", 0);
                    articleDetailArg.putString("corner", item.label);
                    articleDetailArg.putBoolean("isTopNews", true);
                    // The channel key carries getChannelId (the channel name), while channelId
                    // carries the real id, or empty when no channel is bound.
                    articleDetailArg.putString("channelId", FeedListBaseFragment.this.mChannelItem == null ? "" : FeedListBaseFragment.this.mChannelItem.getChannelId());
                    articleDetailArg.putBoolean("isRelativeNews", false);
                    articleDetailArg.putBoolean("isVideo", item.isVideo());
                    articleDetailArg.putInt("displayStyle", item.getFeedItemViewType().ordinal());
                    articleDetailArg.putString("cooperatorTunnel", item.tunnelInfo);
                    articleDetailArg.putString("images", item.images);
                    // The isTopNews key is written twice; Bundle keeps the last value, the item's
                    // own flag.
                    articleDetailArg.putBoolean("isTopNews", item.isTopNews);
                    if (item.mUpInfo != null) {
                        articleDetailArg.putString("author_name", item.mUpInfo.uname);
                        articleDetailArg.putString("author_id", item.mUpInfo.uid);
                        articleDetailArg.putString("author_home_page", item.mUpInfo.homePage);
                        articleDetailArg.putString("author_avatar_url", item.mUpInfo.avatarUrl);
                        articleDetailArg.putBoolean("author_followed", UpsFollowedModel.getInstance().isFollowed(item.mUpInfo.uid));
                    }
                    // The news app also passes hot-post keys; the comment keys are added only when
                    // the item has an essential comment with a non-empty id.
                    if (AppPackageUtils.isNewsApp()) {
                        articleDetailArg.putString("hot_post_label", item.label);
                        articleDetailArg.putString("host_post_channelId", item.channelId);
                        if (item.essentialComment != null && !TextUtils.isEmpty(item.essentialComment.commentId)) {
                            articleDetailArg.putString("commentId", item.essentialComment.commentId);
                            articleDetailArg.putBoolean("is_hot_post", true);
                            articleDetailArg.putBoolean("is_hot_post_area_click", false);
                        }
                    }
                    FeedListBaseFragment.this.openArticleDetail(item, articleDetailArg);
                    if (AppPackageUtils.isNewsApp()) {
                        // News-app read stamps are tagged with a fixed bottom-tab name.
                        HotNewsDetailReadReportManager.getInstance()
                                .addStamp(new HotNewsDetailReadStamp().extractParams(item).setBottomTabName("资讯"));
                    }
                    AccuseSourceConfig.getInstance().setSourceType(item.source);
                }
            });
        }
    }

    protected void refreshTopNewsHeader() {
        if (this.mTopNewsHeader != null) {
            this.mTopNewsHeader.refresh();
        }
    }

    /**
     * Every scroll listener goes through one CompositeScrollListener set on the list, in the order
     * added: feed scroll, optional image pause, force report, partner exposure, video delegate,
     * external, hot news, optional live push; initExposureListener adds one more afterwards.
     */
    protected void initListView(ListView listView) {
        this.mCompositeScrollListener = new CompositeScrollListener();
        listView.setOnScrollListener(this.mCompositeScrollListener);
        listView.setOverScrollMode(2);
        // setDragScrollbarEnable is looked up by reflection because it is not part of the standard
        // AbsListView API; where it does not exist getMethod throws and the exception is only
        // logged.
        try {
            Method method = AbsListView.class.getMethod("setDragScrollbarEnable", boolean.class);
            if (method != null) {
                method.invoke(listView, false);
            }
        } catch (Exception e) {
            LogUtils2.warn(getLogTag(), e.getMessage());
        }
        // Receives the home listener value present at this moment.
        this.mNewsScrollListener = new FeedScrollListener(this, this.mCallHomePresenterListener);
        this.mCompositeScrollListener.addListener(this.mNewsScrollListener);
        // Image loading is paused during scrolls except in no-image mode, where there is nothing
        // to pause.
        if (!SubscribePrefs.isNoImageMode()) {
            if (AppPackageUtils.isNewsApp()) {
                // Image loading pauses during scrolls, except in no-image mode. The pause
                // flags passed differ between the news app and the browser app.
                this.mCompositeScrollListener.addListener(ImageLoaderProxy.getInstance().new ScrollPauseListener(ImageLoader.getInstance(), false, false));
            } else if (AppPackageUtils.isBrowserApp()) {
                this.mCompositeScrollListener.addListener(ImageLoaderProxy.getInstance().new ScrollPauseListener(ImageLoader.getInstance(), true, true));
            }
        }
        // Clicks inside CommonUtils' frequency window are dropped. The position counts header
        // rows; handleItemClick subtracts the header count where it needs a data index.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!CommonUtils.isCalledTooFrequently()) {
                    Adapter adapter = parent.getAdapter();
                    FeedListBaseFragment.this.onListItemClick(adapter.getItem(position), position);
                }
            }
        });
        // Kept in fields because onEnter triggers forced reports and onBecomeVisible,
        // onArticleListData and onEnter ask the partner listener to report visible items.
        this.mForceReportListener = new ForceReportListener(this);
        this.mCompositeScrollListener.addListener(this.mForceReportListener);
        this.mFeedReportListener = new PartnerFeedsExposureListener(this, this.mStyleProvider);
        this.mCompositeScrollListener.addListener(this.mFeedReportListener);
        this.mCompositeScrollListener.addListener(this.mRecyclerViewListenerDelegate);
        // Rows leaving the screen go through the dispatcher, whose video recycle listener can
        // update the shared play-position delegate.
        this.mRecyclerListenerDispatcher = new RecyclerListenerDispatcher();
        this.mRecyclerView.setRecyclerListener(this.mRecyclerListenerDispatcher);
        this.mVideoRecycleListener = new VideoRecycleListener(this.mRecyclerView, this.mRecyclerViewListenerDelegate);
        this.mRecyclerListenerDispatcher.addListener(this.mVideoRecycleListener);
        this.mCompositeScrollListener.addListener(this.mExternalScrollListener);
        this.mCompositeScrollListener.addListener(this.mHotNewsVideoManager.getScrollListener());
        // Live-push channels also track scroll position; isLivePushChannel is a type check on this
        // fragment.
        if (isLivePushChannel()) {
            this.mCompositeScrollListener.addListener(new LivePushNewsScrollListener(this.mRecyclerView, this.mFeedsAdapter));
        }
        // Upward scrolls tell the enabled home listener the feed has been scrolled; live-push
        // channels get direction 1 for up and 2 for down.
        this.mRecyclerView.addOnScrollDirectionListener(new LoadMoreListView.OnScrollDirectionListener() {
            @Override
            public void onScrollUp() {
                if (FeedListBaseFragment.this.mCallHomePresenterListener != null
                        && FeedListBaseFragment.this.mCallHomePresenterListener.isEnabled()) {
                    FeedListBaseFragment.this.mCallHomePresenterListener.setFeedsScrolled(true);
                }
                if (FeedListBaseFragment.this.isLivePushChannel()) {
                    LivePushNewsListManager.INSTANCE.updateDirection(1);
                }
            }

            @Override
            public void onScrollDown() {
                if (FeedListBaseFragment.this.isLivePushChannel()) {
                    LivePushNewsListManager.INSTANCE.updateDirection(2);
                }
            }
        });
        this.mRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }
        });
        this.mCompositeScrollListener.addListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
    }

    /**
     * Called in onCreateView before initAdapter, so the reporter exists when load-more and pull
     * paths report.
     */
    private void initFeedListReporter() {
        this.mFeedsListReporter = createFeedListReporter(this);
    }

    /**
     * Needs the adapter, so it runs at the end of onCreateView after initAdapter and initListView.
     */
    private void initExposureListener() {
        this.mExposureListener = createExposureListener(this, this.mFeedsAdapter);
        this.mCompositeScrollListener.addListener(this.mExposureListener);
    }

    protected IFeedListReporter createFeedListReporter(FeedFragment2 fragment) {
        return new FeedListReporter(fragment);
    }

    /**
     * The exposure listener learns whether the page is in pendant mode; a missing style provider
     * counts as not pendant.
     */
    protected FeedsScrollListener createExposureListener(FeedFragment2 fragment, FeedsAdapter feedsAdapter) {
        return new FeedsItemExposureListener(fragment, feedsAdapter, this.mStyleProvider != null && this.mStyleProvider.isPendantMode());
    }

    /**
     * On the first load, channels other than the selected one wait 500 ms, while the selected one
     * clears its adapter and waits 300 ms, so the visible channel loads first; after the first
     * load every channel loads at once. Example: selected index 2 on first load → fragment 2 waits
     * 300 ms, fragment 3 waits 500 ms.
     */
    protected void loadDataFromDatabase() {
        LogUtils2.info("FeedListBaseFragment", "loadDataFromDatabases mChannel :  " + this.mChannelItem);
        if (FeedConfigManager.getInstance().getSelectedChannelIndex() != this.mChannelIndex && FeedConfigManager.getInstance().isFirstLoad()) {
            scheduleNewsRequest(500L);
        } else if (FeedConfigManager.getInstance().isFirstLoad()) {
            this.mFeedsAdapter.setData(null, null);
            scheduleNewsRequest(300L);
        } else {
            scheduleNewsRequest(0L);
        }
    }

    /**
     * Always requests refresh type 1, whose result onLoadFinish handles by replacing the adapter
     * data.
     */
    private void scheduleNewsRequest(long delay) {
        this.mPresenter.loadArticlesWithDelay(1, delay);
    }

    protected void onListItemClick(Object object, int position) {
        handleItemClick(object, position, false);
    }

    /**
     * Opens a tapped feed item. Gates come first: the phone-state permission on Marshmallow and
     * up, non-article objects, topic cards, divider rows (style 4), style 10 and style 16 rows. A
     * normal article then gets a clientWidth query, a detail bundle and one of three openings: the
     * small-video page, the immersive video channel, or the article detail.
     */
    protected void handleItemClick(Object object, int position, boolean fromComment) {
        // Example: with 2 header rows, list position 5 is data index 3.
        int dataPosition = position - this.mRecyclerView.getHeaderViewsCount();
        if (PermissionUtils.isMarshmallowOrAbove() && !PermissionUtils.checkPhoneStatePermission(getActivity())) {
            return;
        }
        if (!(object instanceof ArticleFeed)) {
            return;
        }
        ArticleFeed item = (ArticleFeed) object;
        if (item instanceof ArticleTopicCards) {
            return;
        }
        // Style 4 is the divider row onArticleListData inserts; tapping it scrolls to the top with
        // refresh type 7 and reporter source 5 instead of opening anything.
        if (item.style == 4) {
            onScrollChanged(5, 7);
            return;
        }
        // In the browser app a style 10 tap marks the item read and reports it; in other apps it
        // posts SmallVideoChannelEvent. Neither opens a detail page.
        if (item.style == 10) {
            if (AppPackageUtils.isBrowserApp()) {
                markArticleRead(item, position);
                reportTinyVideoClick(item);
            } else {
                showUpOwnerGuideSafe();
            }
            return;
        }
        if (item.style == 16) {
            return;
        }
        LogUtils2.info(getLogTag(), "onItemClick, item is = " + item);
        if (item.mUpInfo != null) {
            UpsFollowedModel.getInstance().clearNewFlag(item.mUpInfo, item.postTime / 1000L);
        }
        // clientWidth is the app width in density-independent units; a zero density leaves it 0 so
        // there is no division by zero. Example: 1080 px at density 3.0 gives 360.0, sent as
        // clientWidth=360.0.
        float screenDensity = ScreenConfigManager.getInstance().getScreenDensity();
        float clientWidth = 0.0F;
        if (screenDensity != 0.0F) {
            clientWidth = ScreenConfigManager.getInstance().getAppScreenWidth() / ScreenConfigManager.getInstance().getScreenDensity();
        }
        AdBase adBase = item.getAdBase();
        // The query is added only for non-download, non-platform-ad items with a URL and a valid
        // source, and only once, because a URL already containing clientWidth is left as is.
        if ((adBase == null || !adBase.isDownloadAd()) && !"vivo_advertisement_platform".equals(item.from) && !TextUtils.isEmpty(item.url) && FeedsUtils.hasValidSource(item) && !TextUtils.isEmpty(item.url) && !item.url.contains("clientWidth")) {
            item.url = Uri.parse(item.url).buildUpon().appendQueryParameter("clientWidth", String.valueOf(clientWidth)).toString();
        }
        SubscribePrefs.increaseNewsDetailClickCount();
        Bundle articleDetailArg = new Bundle();
        articleDetailArg.putString("id", item.docId);
        articleDetailArg.putString("channel", this.mChannelItem.getChannelName());
        articleDetailArg.putInt("source", item.source);
        articleDetailArg.putString("arithmetic_id", item.arithmeticId);
        articleDetailArg.putBoolean("isAd", item.style == 2);
        articleDetailArg.putInt("position", position);
        articleDetailArg.putString("positionId", item.positionId);
        articleDetailArg.putString("token", item.token);
        // materialids is non-empty only for vivo platform ads that carry a vivoAdItem; other ads
        // get an empty string.
        if (adBase != null) {
            String materialIds = adBase.vivoAdItem != null ? adBase.vivoAdItem.materialIds : "";
            articleDetailArg.putString("materialids", !adBase.isVivoPlatformAd() ? "" : materialIds);
        }
        // Requires the page host to be set, since getPageHost() is called without a null check.
        articleDetailArg.putInt("adSubFrom", AppComponents.getInstance().getPageHost().getAdSubFrom());
        articleDetailArg.putString("corner", item.label);
        articleDetailArg.putBoolean("isTopNews", false);
        articleDetailArg.putString("channelId", this.mChannelItem.getChannelId());
        articleDetailArg.putBoolean("isFromNewsFeeds", true);
        articleDetailArg.putString("accuse_page_url", item.accusePageUrl);
        articleDetailArg.putBoolean("isRelativeNews", false);
        articleDetailArg.putBoolean("isVideo", item.isVideo());
        articleDetailArg.putInt("displayStyle", item.getFeedItemViewType().ordinal());
        articleDetailArg.putString("cooperatorTunnel", item.tunnelInfo);
        articleDetailArg.putString("images", item.images);
        articleDetailArg.putString("new_request_id", item.traceId);
        articleDetailArg.putBoolean("from_comment", fromComment);
        articleDetailArg.putString("reqId", item.requestId);
        articleDetailArg.putLong("time", item.postTime);
        if (adBase != null && adBase.vivoAdItem != null) {
            articleDetailArg.putString("ad_OriginUrl", item.url);
            articleDetailArg.putString("dspid", String.valueOf(adBase.vivoAdItem.dspId));
        }
        if (item.mUpInfo != null) {
            articleDetailArg.putString("author_name", item.mUpInfo.uname);
            articleDetailArg.putString("author_id", item.mUpInfo.uid);
            articleDetailArg.putString("author_home_page", item.mUpInfo.homePage);
            articleDetailArg.putString("author_avatar_url", item.mUpInfo.avatarUrl);
            articleDetailArg.putBoolean("author_followed", UpsFollowedModel.getInstance().isFollowed(item.mUpInfo.uid));
        }
        if (item.isAnswerDetail()) {
            articleDetailArg.putInt("page_type", 1);
        }
        if (AppPackageUtils.isNewsApp()) {
            articleDetailArg.putString("article_from", item.from);
            articleDetailArg.putString("hot_post_label", item.label);
            articleDetailArg.putString("host_post_channelId", item.channelId);
            if (item.essentialComment != null && !TextUtils.isEmpty(item.essentialComment.commentId)) {
                articleDetailArg.putString("commentId", item.essentialComment.commentId);
                articleDetailArg.putBoolean("is_hot_post", true);
                articleDetailArg.putBoolean("is_hot_post_area_click", false);
            }
            articleDetailArg.putInt("newsType", item.serverNewsType);
        }
        if (item instanceof HotNewsTopicCard) {
            articleDetailArg.putBoolean("is_hot_news_topic_card", true);
        }
        AccuseSourceConfig.getInstance().setSourceType(item.source);
        // isNewsMode is added only when a home listener exists and records whether it is enabled.
        if (this.mCallHomePresenterListener != null) {
            articleDetailArg.putBoolean("isNewsMode", this.mCallHomePresenterListener.isEnabled());
        }
        // Non-video pages get a white overlay status bar unless the URL is a vivo topic.
        if (!item.isVideo() && !CommentUrlHelper.isVivoTopic(item.url)) {
            articleDetailArg.putInt("webpageSpecificStatusBar", WebPageStyle.StatusBar.WHITE_OVERLAY.ordinal());
        }
        // getChildAt takes an index among attached children, so the first visible position is
        // subtracted; a row that has scrolled off returns null and is skipped.
        View selectedChild = this.mRecyclerView.getChildAt(position - this.mRecyclerView.getFirstVisiblePosition());
        if (this.mCallHomePresenterListener != null && selectedChild != null) {
            Object tag = selectedChild.getTag();
            if (tag instanceof FeedViewHolder) {
                ((FeedViewHolder) tag).onItemClick(dataPosition, position, this.mCallHomePresenterListener);
            }
        }
        // The item is marked read and its ad click reported before any page opens.
        markArticleRead(item, position);
        AdBase clickedAdBase = item.getAdBase();
        if (clickedAdBase != null) {
            clickedAdBase.reportClick();
        }
        InstantNoodlesVideoItem videoInstantNoodle = item.getVideoInstantNoodle();
        // Small videos open their own detail page unless disabled; the detail item is built from
        // the instant-noodle data and its video item, and nothing opens without a home listener.
        if (videoInstantNoodle != null && videoInstantNoodle.isSmallVideo && !videoInstantNoodle.disableDetailPage) {
            FeedsVideoItem videoItem = videoInstantNoodle.getVideoItem();
            if (videoItem != null && this.mCallHomePresenterListener != null) {
                SmallVideoDetailPageItem detailItem = new SmallVideoDetailPageItem();
                detailItem.setDocId(videoInstantNoodle.docId);
                detailItem.setVideoUrl(videoItem.getVideoUrl());
                detailItem.setCoverUrl(videoItem.getCoverUrl());
                detailItem.setDuration(videoInstantNoodle.videoDuration);
                detailItem.setTitle(videoItem.getTitle());
                detailItem.setUrl(videoInstantNoodle.url);
                detailItem.setVideoId(videoItem.getVideoId());
                detailItem.setChannelId(videoInstantNoodle.channelId);
                detailItem.setChannelName(getChannelId());
                detailItem.setAuthorName(videoInstantNoodle.authorName);
                detailItem.setAuthorAvatar(videoInstantNoodle.authorAvatar);
                detailItem.setAuthorId(videoInstantNoodle.authorId);
                detailItem.setSource(String.valueOf(videoInstantNoodle.source));
                this.mCallHomePresenterListener.onSmallVideoSelected(detailItem);
            }
        } else if (item.getVideoImmersive() != null && item.getVideoImmersive().immersivePlay && item.isVideo()) {
            if (this.mStyleProvider != null && this.mStyleProvider.isPendantMode()) {
                PendantImmersiveTimeRecorder.getInstance().setSource(item.source);
            } else {
                ImmersiveTimeRecorder.getInstance().setSource(item.source);
            }
            EventBus.getDefault().post(new ReadEvent(true));
            if (this.mCardController != null) {
                ChannelItem channelItem = new ChannelItem();
                channelItem.setChannelId("AutoPlayVideoFragment.tag");
                channelItem.setChannelName("沉浸式连播");
                this.mCardController.onChannelSelected(this.mStyleProvider, channelItem, this.mChannelItem, item.getVideoImmersive(), "auto_play_video_fragment_tag");
            } else if (this.mCallHomePresenterListener != null && this.mCallHomePresenterListener.getUiBridge() != null) {
                AutoPlayVideoFragment autoPlayVideoFragment = new AutoPlayVideoFragment();
                autoPlayVideoFragment.setPresenterListener(this.mCallHomePresenterListener);
                autoPlayVideoFragment.setActionCallback(this.mArticleJumpInterceptor);
                autoPlayVideoFragment.setDataSource(this.mStyleProvider);
                ChannelItem channelItem = new ChannelItem();
                channelItem.setChannelId("AutoPlayVideoFragment.tag");
                channelItem.setChannelName("沉浸式连播");
                autoPlayVideoFragment.bindChannelData(channelItem, this.mChannelItem, item.getVideoImmersive());
                PreloadPlayerManager.setMode(0);
                this.mCallHomePresenterListener.onVideoFragmentChanged(autoPlayVideoFragment, 1);
            }
            if (AppPackageUtils.isNewsApp()) {
                HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                Bundle stampArgs = new Bundle();
                stampArgs.putString("id", item.docId);
                stampArgs.putInt("source", item.source);
                stampArgs.putBoolean("isTopNews", item.isTopNews);
                stampArgs.putString("channelId", "AutoPlayVideoFragment.tag");
                stampArgs.putBoolean("isVideo", item.isVideo());
                stamp.extractParams(stampArgs);
                HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
            }
        } else {
            // Everything else opens the article detail; NPS and interactive ads get first_open
            // flags, and hot-words items are remembered in mHotWordsArticle.
            if (item instanceof AdBase) {
                putFirstOpenArgs(articleDetailArg, (AdBase) item, "1");
            }
            if (item.isShowHotWordsStyle()) {
                this.mHotWordsArticle = item;
                articleDetailArg.putInt("source", item.source);
                articleDetailArg.putBoolean("is_need_show_hotwords_style", true);
            }
            EventBus.getDefault().post(new ReadEvent(true));
            openArticleDetail(item, articleDetailArg);
            if (AppPackageUtils.isNewsApp()) {
                HotNewsDetailReadReportManager.getInstance().addStamp(new HotNewsDetailReadStamp().extractParams(item).setBottomTabName("资讯"));
            }
        }
        // Records the tapped list position on the item's video, when it has one.
        if (item.getVideoBase() != null && item.getVideoBase().getVideoItem() != null) {
            item.getVideoBase().getVideoItem().setListIndex(position);
        }
        // Posted after every click that reaches the end of the method, whichever opening was
        // chosen.
        EventBus.getDefault().post(new LivePushDismissEvent());
    }

    /**
     * Marks an item read once: the no-trace toolbar setting blocks marking except for style-2
     * items, and an already read item returns at once, so repeated taps do not reach the presenter
     * again. Only a row on screen is redrawn right away.
     */
    protected void markArticleRead(ArticleFeed feedItem, int position) {
        if (BrowserPrefsHolder.getInstance().getBoolean("com.vivo.browser.key_toolbar_notrace", false) && feedItem.style != 2) {
            return;
        }
        if (feedItem.hasRead) {
            return;
        }
        feedItem.hasRead = true;
        int firstVisiblePosition = this.mRecyclerView.getFirstVisiblePosition();
        int lastVisiblePosition = this.mRecyclerView.getLastVisiblePosition();
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            // Example: first visible position 10 and position 12 → child index 2.
            Object itemViewTag = this.mRecyclerView.getChildAt(position - firstVisiblePosition).getTag();
            if (itemViewTag instanceof FeedViewHolder) {
                ((FeedViewHolder) itemViewTag).refreshView();
            }
        }
        this.mPresenter.setArticleRead(feedItem);
    }

    /**
     * Picks the URL and the video item to hand on, then gives both to interceptArticleOpen. For
     * video articles the item returned by VideoItemFactory.createCopy is what gets tagged with
     * origin "2", the channel name and the feed type.
     */
    private boolean openArticleDetail(ArticleFeed feedItem, Bundle args) {
        if (this.mCallHomePresenterListener != null) {
            this.mCallHomePresenterListener.onArticleOpen();
        }
        VideoArticleItem videoArticle;
        FeedsVideoItem articleVideoItem;
        if (feedItem instanceof VideoArticleItem) {
            videoArticle = (VideoArticleItem) feedItem;
            articleVideoItem = videoArticle.getVideoItem();
        } else {
            videoArticle = null;
            articleVideoItem = null;
        }
        if (articleVideoItem != null) {
            LogUtils2.debug(getLogTag(), "articleVideoItem = " + articleVideoItem);
            articleVideoItem = VideoItemFactory.createCopy(1, articleVideoItem);
            articleVideoItem.setOriginAndSource("2", this.mChannelItem != null ? this.mChannelItem.getChannelName() : "");
            articleVideoItem.setDisplayType(getFeedType());
        }
        String url;
        // With a detail URL and a titled video item: if detail URLs are enabled, the detail URL is
        // used (ad style "2" adds resource=101) and the video item is passed on; otherwise the
        // article URL with comment data is used and no video item. Any other case uses the feed
        // URL with no video item.
        if (videoArticle != null && articleVideoItem != null && !TextUtils.isEmpty(videoArticle.getVideoDetailUrl())
                && !TextUtils.isEmpty(articleVideoItem.getTitle())) {
            if (isDetailUrlEnabled()) {
                url = videoArticle.getVideoDetailUrl();
                if (articleVideoItem instanceof AdFeedItem && "2".equalsIgnoreCase(((AdFeedItem) articleVideoItem).getAdStyle())) {
                    url = Uri.parse(url).buildUpon().appendQueryParameter("resource", String.valueOf(101)).toString();
                }
            } else {
                url = CommentUrlHelper.appendCommentData(videoArticle.url, articleVideoItem, feedItem.source);
                articleVideoItem = null;
            }
        } else {
            url = feedItem.url;
            articleVideoItem = null;
        }
        // Comment data is appended unless a video item is passed along or the item is a small
        // video.
        String openUrl = articleVideoItem == null && !feedItem.isSmallVideo
                ? CommentUrlHelper.appendCommentData(url, null, feedItem.source) : url;
        args.putInt("article_function", 0);
        args.putInt("article_function_from", 0);
        return interceptArticleOpen(feedItem, openUrl, args, articleVideoItem);
    }

    /**
     * Only NPS or interactive-display ads get first_open and src; a null ad adds nothing.
     */
    private void putFirstOpenArgs(Bundle args, AdBase adBase, String srcStr) {
        if (adBase != null && (adBase.isNpsAd() || adBase.isInteractiveDisplay())) {
            args.putBoolean("first_open", true);
            args.putString("src", srcStr);
        }
    }

    /**
     * The jump interceptor gets the first chance, then the home listener, which counts only when
     * it returns DIRECTLY. When either takes the URL the click is reported and false returned;
     * only when neither does are read details reported and true returned.
     */
    private boolean interceptArticleOpen(ArticleFeed item, String url, Object extra, FeedsVideoItem videoItem) {
        if (this.mArticleJumpInterceptor != null && this.mArticleJumpInterceptor.handleAction(url, extra, videoItem)) {
            NewsReportUtil.reportRecommendNewsClick(item, this.mStyleProvider != null && this.mStyleProvider.isPendantMode());
            return false;
        }
        if (this.mCallHomePresenterListener != null && this.mCallHomePresenterListener.openUrl(url, extra, videoItem, true) == ICallHomePresenterListener.UrlOpenType.DIRECTLY) {
            NewsReportUtil.reportRecommendNewsClick(item, this.mStyleProvider != null && this.mStyleProvider.isPendantMode());
            return false;
        }
        ReadDetailReporter.reportReadDetails();
        return true;
    }

    /**
     * Refresh types 2, 5, 6 and 7 first run the Wi-Fi auto-refresh check outside pendant mode.
     * Without the phone-state permission on Marshmallow and up the spinner is closed and nothing
     * loads; the browser app also asks for fine location before the presenter loads with the
     * default source.
     */
    protected void requestRefresh(@IRefreshType.RefreshType int refreshType, @IRefreshType.RefreshPosition int issueReason) {
        switch (refreshType) {
            case 2:
            case 5:
            case 6:
            case 7:
                if (!this.mStyleProvider.isPendantMode()) {
                    WifiRefreshDialogHelper.getInstance().checkAutoRefresh(this.mContext);
                }
                break;
            default:
                break;
        }
        if (PermissionUtils.isMarshmallowOrAbove()) {
            if (!PermissionUtils.checkPhoneStatePermission(getActivity())) {
                this.mPullDownRefresher.finishRefresh();
                return;
            }
            if (AppPackageUtils.isBrowserApp()) {
                PermissionUtils.requestFineLocation(getActivity());
            }
        }
        LogUtils2.debug("FeedListBaseFragment", "requestNewsList");
        this.mPresenter.loadArticles(refreshType, FeedConfigManager.getInstance().getDefaultSource(), issueReason);
    }

    /**
     * Lazy load: with views in place it reattaches and asks the presenter for refresh type 0;
     * otherwise it sets mPendingLazyLoad, which a later empty type-1 result uses to call back in
     * here.
     */
    @Override
    protected void loadData() {
        LogUtils2.info(getLogTag(), " lazyLoad mChannel: " + this.mChannelItem);
        if (this.mRecyclerView != null && this.mRefreshLayout != null) {
            this.mPresenter.attachView(this);
            this.mPresenter.refreshByType(0);
        } else {
            this.mPendingLazyLoad = true;
        }
    }

    /**
     * Marks the fragment selected, publishes its channel id and index, checks the ad-load report
     * and re-reports visible partner items. The selected-channel event goes out 500 ms later.
     */
    @Override
    protected void onBecomeVisible() {
        super.onBecomeVisible();
        this.mIsSelected = true;
        if (this.mChannelItem != null) {
            com.vivo.browser.feeds.FeedsChannelHelper.setChannelId(this.mChannelItem.getChannelId());
        }
        sSelectedChannelIndex = getChannelIndex();
        reportAdLoadIfReady();
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventManager.getInstance().post(EventManager.Event.HomepageNewsSeletedChannel, FeedListBaseFragment.this.getChannelId());
            }
        }, 500L);
        if (this.mFeedReportListener != null) {
            this.mFeedReportListener.reportVisibleItems();
        }
        // If the hot-news manager is not there yet, the resume is retried once after 500 ms.
        if (isHotNewsEnabled()) {
            if (this.mHotNewsVideoManager != null) {
                this.mHotNewsVideoManager.onResume();
            } else {
                this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (FeedListBaseFragment.this.mHotNewsVideoManager != null) {
                            FeedListBaseFragment.this.mHotNewsVideoManager.onResume();
                        }
                    }
                }, 500L);
            }
        }
    }

    /**
     * Delivered on the main thread; while hot news is visible, hot-news video pauses while an
     * article is read and resumes afterwards. When hot news is not visible the event is ignored
     * and mIsReading keeps its old value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ReadEvent event) {
        if (!isHotNewsVisible()) {
            return;
        }
        this.mIsReading = event.isReading;
        if (event.isReading) {
            if (this.mHotNewsVideoManager != null) {
                this.mHotNewsVideoManager.onPause();
            }
        } else if (this.mHotNewsVideoManager != null) {
            this.mHotNewsVideoManager.onResume();
        }
    }

    /**
     * Sets each article's follow state from the followed list: FOLLOW_SUC for a followed uploader,
     * INIT otherwise. With no followed uploaders it returns early and leaves every state as it
     * was; articles without an uploader id are skipped.
     */
    protected void updateFollowState(List<? extends IFeedItemViewType> articles) {
        List<UpInfo> followedList = UpsFollowedModel.getInstance().getFollowedUps();
        if (followedList == null || followedList.size() == 0) {
            return;
        }
        List<String> followedIds = new ArrayList<>();
        for (UpInfo followed : followedList) {
            followedIds.add(followed.uid);
        }
        if (articles != null) {
            for (IFeedItemViewType type : articles) {
                if (!(type instanceof ArticleFeed)) {
                    continue;
                }
                ArticleFeed article = (ArticleFeed) type;
                String uid = null;
                if (article.mUpInfo != null) {
                    uid = article.mUpInfo.uid;
                }
                if (TextUtils.isEmpty(uid)) {
                    continue;
                }
                if (followedIds.contains(uid)) {
                    article.mUpInfo.followState = FollowState.FOLLOW_SUC;
                } else {
                    article.mUpInfo.followState = FollowState.INIT;
                }
            }
        }
    }

    /**
     * FeedsLoadFinishEvent is posted 100 ms after onLoadFinish, so subscribers run after the
     * adapter update.
     */
    @Override
    public void onArticleLoadFinished(@NonNull ArticleBundle articleBundle) {
        onLoadFinish(articleBundle.refreshType, articleBundle.articles, articleBundle.extra);
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new FeedsLoadFinishEvent());
            }
        }, 100L);
    }

    /**
     * Common entry for every load result: updates follow states, shares the articles when this is
     * the current channel, sets the first-result flag, keeps the footer ready for more, collapses
     * an expanded panel, and then branches on the refresh type.
     */
    protected void onLoadFinish(int refreshType, List<? extends IFeedItemViewType> articles, TopArticleData data) {
        LogUtils2.info("FeedListBaseFragment", "onLoadFinish mChannel:  " + this.mChannelItem);
        updateFollowState(articles);
        if (isCurrentIndex()) {
            FeedConfigManager.getInstance().setCurrentArticles(articles);
        }
        this.mArticleDataCallbackDone = true;
        // In the news app the footer also learns how many articles arrived.
        if (articles != null && articles.size() > 0 && this.mRecyclerView != null) {
            this.mRecyclerView.setHasMoreData(true);
            if (AppPackageUtils.isNewsApp()) {
                this.mRecyclerView.setLoadFinish(articles.size());
            }
        }
        if (this.mDataRefreshChecker != null && this.mDataRefreshChecker.isExpanded() && isCurrentIndex()) {
            onExit();
            this.mDataRefreshChecker.collapse();
        }
        switch (refreshType) {
            case 0:
                // Type 0 (the lazy load) stops here when the home listener is disabled, so no
                // header, adapter or ad update happens.
                if (this.mCallHomePresenterListener != null && !this.mCallHomePresenterListener.isEnabled()) {
                    return;
                }
                if (this.mTopNewsHeader != null) {
                    this.mTopNewsHeader.bindData(data, refreshType);
                }
                // Type 0 fills the adapter only if it is still empty, so a lazy load never
                // replaces rows already shown.
                if (!this.mFeedsAdapter.hasItems()) {
                    this.mFeedsAdapter.setData(articles, data != null ? data.getTopArticles() : null);
                }
                reportAdLoadIfReady();
                // With articles the refresh manager decides on an auto refresh; with none, the
                // current channel starts a refresh at once and reports code 0.
                if (articles != null && articles.size() > 0) {
                    attemptAutoRefresh();
                } else if (isCurrentIndex()) {
                    String channelName = this.mChannelItem.getChannelName();
                    FeedsChannelUtils.markNotFirstEnter(channelName);
                    this.mPullDownRefresher.startRefresh(4);
                    if (this.mFeedsListReporter != null) {
                        this.mFeedsListReporter.reportRefresh(0);
                    }
                    NewsPrefsHelper.saveStartRecordingTime(this.mContext, channelName);
                    LogUtils2.info(getLogTag(), " lazyLoad  forceRefresh mChannelID: " + channelName);
                }
                break;
            case 1:
                if (this.mTopNewsHeader != null) {
                    this.mTopNewsHeader.bindData(data, refreshType);
                }
                // Type 1 (the scheduled load) always replaces the adapter data.
                this.mFeedsAdapter.setData(articles, data != null ? data.getTopArticles() : null);
                if (articles != null && articles.size() > 0) {
                    if (this.mCallHomePresenterListener != null && this.mCallHomePresenterListener.isEnabled()) {
                        attemptAutoRefresh();
                    }
                } else if (this.mPendingLazyLoad) {
                    loadData();
                }
                reportAdLoadIfReady();
                findRelatedWordsArticle(articles);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // Types 2 to 7 are network results merged by onArticleListData; the load-complete
                // report counts 0 for a null list.
                onArticleListData(refreshType, articles, data);
                NewsReportUtil.reportFeedLoadComplete(FeedConfigManager.getInstance().getDefaultSource(), articles != null ? articles.size() : 0, this.mStyleProvider != null && this.mStyleProvider.isPendantMode());
                break;
            default:
                break;
        }
    }

    /**
     * Searches only while nothing has been found yet, so the first flagged article stays until the
     * fragment goes away.
     */
    private void findRelatedWordsArticle(List<? extends IFeedItemViewType> articles) {
        if (this.mRelatedWordsArticle == null) {
            if (CommonUtils.isListEmpty(articles)) {
                return;
            }
            for (IFeedItemViewType type : articles) {
                if (!(type instanceof ArticleFeed)) {
                    continue;
                }
                ArticleFeed article = (ArticleFeed) type;
                if (article.needShowRelatedWords) {
                    this.mRelatedWordsArticle = article;
                    return;
                }
            }
        }
    }

    /**
     * Closes the refresh UI with the empty-message result and, for issue reason 3 (load-more),
     * shows the footer's failure state.
     */
    @Override
    public void showRefreshResultAfterLoad(int issueReason) {
        EventBus.getDefault().post(new FeedsLoadFinishEvent());
        showRefreshResult("", issueReason);
        if (issueReason == 3) {
            this.mRecyclerView.onLoadMoreFailed();
        }
    }

    /**
     * Merges network results. Load-more (type 3) appends; other types replace or prepend depending
     * on the caching strategy. Invalid ads are removed first, in either case.
     */
    protected void onArticleListData(@IRefreshType.RefreshType int issueFrom, List<? extends IFeedItemViewType> articles, TopArticleData data) {
        LogUtils2.info(getLogTag(), "articleListData: " + issueFrom + " channel: " + this.mChannelItem);
        boolean loadMore = issueFrom == 3;
        if (NewsPrefsHelper.isRecommendChannel(this.mChannelItem.getChannelId())) {
            SubscribePrefs.increaseRecommendRefreshCount();
        }
        this.mFeedsAdapter.removeInvalidAds();
        if (articles != null && articles.size() > 0) {
            SubscribePrefs.saveLastSuccRefreshTime(System.currentTimeMillis());
            if (TextUtils.equals(this.mChannelItem.getChannelId(), BrowserSettings.getInstance().getDefaultChannel())) {
                SubscribePrefs.saveLastDefaultChannelRefreshTime();
            }
            if (!this.mFeedsAdapter.hasItems() && this.mCallHomePresenterListener != null && this.mCallHomePresenterListener.isEnabled()) {
                this.mSpringbackGuideShown = true;
            }
            LogUtils2.info(getLogTag(), "ArticleListData and data return");
            if (!loadMore) {
                // A replacing refresh stops a video this list is playing and resets the
                // force-report listener so the new rows are reported fresh.
                onDestroy2();
                if (this.mForceReportListener != null) {
                    this.mForceReportListener.reset();
                }
                if (FeedsRefreshManager.getInstance().isCachingStrategyOn()) {
                    this.mFeedsAdapter.setData(articles, data != null ? data.getTopArticles() : null);
                } else {
                    // Without the caching strategy the new rows go on top of the old ones.
                    // Example: 10 new and 20 old articles → old data trimmed if needed and
                    // reloaded, then 10 new rows plus one divider (style 4) added at the top; with
                    // no old articles there is no divider.
                    if (articles.size() > 2 && this.mFeedsAdapter.hasItems()) {
                        this.mFeedsAdapter.trimData();
                    }
                    List<ArticleFeed> oldArticles = ArticleUtils.filterArticles(this.mFeedsAdapter.getData());
                    TopArticleData lastTopData = this.mPresenter.getData();
                    this.mFeedsAdapter.setData(oldArticles, lastTopData != null ? lastTopData.getTopArticles() : null);
                    List<IFeedItemViewType> newArticles = new ArrayList<>(articles);
                    if (this.mFeedsAdapter.getArticleCount() > 0) {
                        // Divider item that lets the user refresh from where the new data ends
                        ArticleFeed refreshItem = new ArticleFeed();
                        refreshItem.style = 4;
                        newArticles.add(refreshItem);
                    }
                    this.mFeedsAdapter.addToTop(newArticles);
                }
            } else {
                // Load-more results go to the end of the list.
                this.mFeedsAdapter.appendItems(articles);
            }
            if (this.mTopNewsHeader != null) {
                this.mTopNewsHeader.updateData(data, issueFrom);
            }
            if (this.mRecyclerView != null) {
                this.mRecyclerView.setHasMoreData(true);
                String count = String.valueOf(articles.size());
                // Both branches close the footer; only a refresh shows the new-count message and
                // notifies the hot-news manager.
                if (loadMore) {
                    this.mRecyclerView.finishLoadMore();
                } else {
                    this.mRecyclerView.finishLoadMore();
                    showRefreshResult(count, issueFrom);
                    if (isHotNewsVisible()) {
                        this.mHotNewsVideoManager.onRefreshFinished();
                    }
                }
            }
            // Schedules the forced exposure reports for the newly shown rows when this is the
            // current channel.
            onEnter();
            if (this.mFeedReportListener != null) {
                this.mFeedReportListener.reportVisibleItems();
            }
            // On phones, channel id "98" notifies the home listener 800 ms after data arrives.
            if (!DeviceModelUtils.isTablet() && "98".equals(this.mChannelItem.getChannelId())) {
                this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (FeedListBaseFragment.this.mCallHomePresenterListener != null) {
                            FeedListBaseFragment.this.mCallHomePresenterListener.onChannelDataLoaded();
                        }
                    }
                }, 800L);
            }
        } else {
            // An empty result still updates the header; load-more marks the footer failed, a
            // refresh shows the empty-message result.
            if (this.mTopNewsHeader != null) {
                this.mTopNewsHeader.updateData(data, issueFrom);
            }
            if (loadMore) {
                if (this.mRecyclerView != null) {
                    this.mRecyclerView.onLoadMoreFailed();
                }
            } else {
                showRefreshResult("", issueFrom);
            }
        }
    }

    /**
     * Closes the spinner and sets the result text. Without a network it shows the network error;
     * with an empty message a fixed string; otherwise the count, placed in the cold-start text
     * when one is cached, or between two fixed strings. Without an activity only the spinner is
     * closed.
     */
    protected void showRefreshResult(String msg, int issueReason) {
        if (this.mPullDownRefresher != null) {
            this.mPullDownRefresher.finishRefresh();
        }
        if (getActivity() != null) {
            Resources res = getResources();
            if (NetworkUtils.isNetworkAvailable(SkinDrawables.getContext())) {
                if (TextUtils.isEmpty(msg)) {
                    this.mRefreshView.setRefreshResultText((CharSequence) res.getString(R.string.update_count_message_3),
                            (float) getResources().getDimensionPixelSize(R.dimen.refresh_text_size),
                            this.mStyleProvider.getColor(R.color.news_refresh_result_text_color));
                } else {
                    if (AppPackageUtils.isNewsApp()) {
                        // Example: msg "8" becomes " 8 " in the news app before it is placed into
                        // the text.
                        msg = " " + msg + " ";
                    }
                    String originText = ColdStartCache.getInstance().getScrollDownText();
                    if (TextUtils.isEmpty(originText)) {
                        this.mRefreshView.setRefreshResultText((CharSequence) (res.getString(R.string.update_count_message_1) + msg
                                        + res.getString(R.string.update_count_message_2)),
                                (float) getResources().getDimensionPixelSize(R.dimen.refresh_text_size),
                                this.mStyleProvider.getColor(R.color.news_refresh_result_text_color));
                    } else {
                        // The cached text is used as a format string with the count as its only
                        // argument.
                        this.mRefreshView.setRefreshResultText((CharSequence) String.format(originText, msg),
                                (float) getResources().getDimensionPixelSize(R.dimen.refresh_text_size),
                                this.mStyleProvider.getColor(R.color.news_refresh_result_text_color));
                    }
                    // When a count is shown for the current channel, the home listener's onPause
                    // is called.
                    if (this.mCallHomePresenterListener != null && isCurrentIndex()) {
                        this.mCallHomePresenterListener.onPause();
                    }
                }
            } else {
                this.mRefreshView.setRefreshResultText((CharSequence) res.getString(R.string.pull_to_refresh_network_error),
                        (float) getResources().getDimensionPixelSize(R.dimen.refresh_text_size),
                        this.mStyleProvider.getColor(R.color.news_refresh_result_text_color));
            }
        }
    }

    /**
     * Reports an ad load at most once per channel name: it needs the fragment visible and a first
     * load result, the channel not yet recorded as clicked, and the unread-data flag set. The
     * channel is recorded before reporting, so a second call returns early.
     */
    public void reportAdLoadIfReady() {
        LogUtils2.info(getLogTag(), "mIsVisible: " + getUserVisibleHint() + " mArticleDataHadCallback: " + this.mArticleDataCallbackDone);
        if (getUserVisibleHint() && this.mArticleDataCallbackDone) {
            boolean needReport = !FeedConfigManager.getInstance().isChannelClicked(this.mChannelItem.getChannelName()) && FeedConfigManager.getInstance().hasUnreadDataFlag();
            LogUtils2.info(getLogTag(), "reportAdLoad needReportLoad: " + needReport);
            if (!needReport) {
                return;
            }
            FeedConfigManager.getInstance().addClickedChannel(this.mChannelItem.getChannelName());
            this.mPresenter.reportAdLoad(this.mFeedsAdapter.getData());
        }
    }

    /**
     * Needs a home listener and the current channel; if the listener is enabled, forced and
     * partner exposure reports run 800 ms later so the list has laid out its new rows.
     */
    @Override
    public void onEnter() {
        if (this.mCallHomePresenterListener == null) {
            LogUtils2.debug(getLogTag(), "mCallHomePresenterListener is null, return.");
            return;
        }
        if (!isCurrentIndex()) {
            LogUtils2.info(getLogTag(), "not current index abort report mChannelName: " + this.mChannelItem);
            return;
        }
        if (this.mCallHomePresenterListener.isEnabled()) {
            this.mHandler.postDelayed(() -> {
                LogUtils2.info(getLogTag(), "forceReportByUi show " + this.mChannelItem);
                if (this.mForceReportListener != null) {
                    this.mForceReportListener.forceReport(SkinDrawables.getContext());
                }
                if (this.mFeedReportListener != null) {
                    this.mFeedReportListener.reportVisibleItems();
                }
            }, 800L);
        }
        LogUtils2.info(getLogTag(), this.mChannelItem + " forceReportByUi");
    }

    /**
     * Sends the channel and this fragment's header offset to ChannelReadReporter as a channel
     * change.
     */
    public void reportChannelRead() {
        ChannelReadReporter.getInstance().onChannelChanged(new ChannelReadReporter.ChannelReadStamp(this.mChannelItem, getHeaderOffset(), "0"));
    }

    /**
     * For the current channel it always reports channel reading; with the listener enabled, the
     * exposure listener is cleared and re-reports visible items 800 ms later.
     */
    @Override
    public void onExit() {
        if (this.mCallHomePresenterListener == null) {
            return;
        }
        if (!isCurrentIndex()) {
            LogUtils2.info(getLogTag(), "not current index abort report mChannelName: " + this.mChannelItem);
            return;
        }
        reportChannelRead();
        if (this.mCallHomePresenterListener.isEnabled()) {
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.info(FeedListBaseFragment.this.getLogTag(), "reportExposure show ");
                    if (FeedListBaseFragment.this.mExposureListener != null) {
                        FeedListBaseFragment.this.mExposureListener.clearExposed();
                        FeedListBaseFragment.this.mExposureListener.reportVisibleItems();
                    }
                }
            }, 800L);
        }
    }

    /**
     * Refreshes one article's comment count after a detail page returns: the Bundle's id picks the
     * article, the count is fetched in the background and written into the first adapter article
     * with that docId, then the adapter and presenter are updated. A non-Bundle or an empty id
     * does nothing.
     */
    @Override
    public void onDataUpdate(Object data) {
        if (data instanceof Bundle) {
            Bundle arg = (Bundle) data;
            final String docId = arg.getString("id", "");
            if (TextUtils.isEmpty(docId)) {
                return;
            }
            int articleSource = arg.getInt("source", 0);
            ReplyCallback callback = new ReplyCallback() {
                @Override
                public void onReply(long code, String msg, Object result) {
                    LogUtils2.debug(FeedListBaseFragment.this.getLogTag(), "getCommentCount code=" + code + ",message=" + msg);
                    LogUtils2.info(FeedListBaseFragment.this.getLogTag(), "get news comment count " + result);
                    int count;
                    JSONObject dataObject;
                    // Example: a result of {"data":{"count":12}} sets 12; a missing data object or
                    // non-JSON result sets 0.
                    if (result instanceof JSONObject && (dataObject = ((JSONObject) result).optJSONObject("data")) != null) {
                        count = dataObject.optInt("count", 0);
                    } else {
                        count = 0;
                    }
                    if (FeedListBaseFragment.this.mFeedsAdapter != null) {
                        ArticleFeed targetArticle = null;
                        for (int i = 0; i < FeedListBaseFragment.this.mFeedsAdapter.getArticleCount(); i++) {
                            ArticleFeed article = FeedListBaseFragment.this.mFeedsAdapter.getArticle(i);
                            if (article != null && docId.equals(article.docId)) {
                                article.commentCount = count;
                                targetArticle = article;
                                break;
                            }
                        }
                        if (targetArticle != null) {
                            FeedListBaseFragment.this.mFeedsAdapter.refreshData();
                            FeedListBaseFragment.this.mPresenter.setCommentCount(targetArticle);
                        }
                    }
                }
            };
            // Pendant mode and sources with comment counting enabled use the count API; other
            // sources load the comments for the document instead.
            if (this.mStyleProvider.isPendantMode()) {
                CommentCountApi.fetchCommentCount(docId, articleSource, callback);
            } else if (FeedConfigManager.getInstance().isCommentSourceEnabled(articleSource)) {
                CommentCountApi.fetchCommentCount(docId, articleSource, callback);
            } else {
                CommentApi.loadCommentsForDoc(docId, articleSource, callback);
            }
        }
    }

    /**
     * Reports whether the adapter holds items; false when there is no adapter yet.
     */
    @Override
    public boolean isEditing() {
        if (this.mFeedsAdapter != null) {
            return this.mFeedsAdapter.hasItems();
        }
        return false;
    }

    /**
     * Switches the channel to a city and shows a refresh right away, restarting the reading timer
     * and reporting code 0. Requires a bound channel and a created refresh controller.
     */
    public void setCityChannel(CityItem cityItem) {
        LogUtils2.info(getLogTag(), "cityItem: " + cityItem + " and mChannel: " + this.mChannelItem);
        this.mChannelItem.setChannelId(cityItem.getCityId());
        this.mChannelItem.setChannelName(cityItem.getCityName());
        this.mPullDownRefresher.startRefresh(4);
        NewsPrefsHelper.saveStartRecordingTime(this.mContext, this.mChannelItem.getChannelName());
        if (this.mFeedsListReporter != null) {
            this.mFeedsListReporter.reportRefresh(0);
        }
    }

    @Override
    public void onRefresh() {
        if (this.mFeedsAdapter != null) {
            this.mFeedsAdapter.refreshData();
        }
    }

    /**
     * Jumps to the first row without animation and marks the jump, so mIsScrollingToTop stays true
     * until the next downward scroll.
     */
    @Override
    public void onReset() {
        if (this.mRecyclerView != null) {
            this.mIsScrollingToTop = true;
            this.mRecyclerView.setSelection(0);
        }
    }

    /**
     * Posts TinyVideoClickEvent, then reports the click when the item has a docId, a group style
     * and the channel an id. Group "0" maps to style "1", "1" to "2", any other group to an empty
     * style. Any exception is printed and ignored.
     */
    private void reportTinyVideoClick(ArticleFeed item) {
        try {
            EventBus.getDefault().post(new TinyVideoClickEvent());
            String docId = item.docId;
            if (TextUtils.isEmpty(docId)) {
                return;
            }
            String style = "";
            String group = item.tinyVideoGroupStyle;
            if (TextUtils.isEmpty(group)) {
                return;
            }
            if ("0".equals(group)) {
                style = "1";
            } else if ("1".equals(group)) {
                style = "2";
            }
            String channelId = this.mChannelItem.getChannelId();
            if (!TextUtils.isEmpty(channelId)) {
                NewsReportUtil.reportDocAction(channelId, docId, item.source, style, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only posts SmallVideoChannelEvent; any exception from posting is printed and ignored.
     */
    private void showUpOwnerGuideSafe() {
        try {
            EventBus.getDefault().post(new SmallVideoChannelEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scrolls to the top with animation, marking the scroll automatic for the feed listener and
     * the live-push manager. Reporter codes: source 4 → 3, 5 → 4, 6 → 5, any other → -1. Does
     * nothing until the force-report listener exists.
     */
    @Override
    public void onScrollChanged(int source, @IRefreshType.RefreshType int refreshType) {
        if (this.mForceReportListener == null) {
            return;
        }
        this.mNewsScrollListener.setAutoScroll(true);
        this.mNewsScrollListener.setRefreshType(refreshType);
        LivePushNewsListManager.INSTANCE.setAutoScroll(true);
        this.mRecyclerView.scrollToPosition(0, true);
        if (this.mFeedsListReporter != null) {
            if (source == 4) {
                this.mFeedsListReporter.reportRefresh(3);
            } else if (source == 5) {
                this.mFeedsListReporter.reportRefresh(4);
            } else if (source == 6) {
                this.mFeedsListReporter.reportRefresh(5);
            } else {
                this.mFeedsListReporter.reportRefresh(-1);
            }
        }
        NewsPrefsHelper.saveStartRecordingTime(this.mContext, this.mChannelItem.getChannelName());
    }

    public void hideVerticalScrollBar() {
        if (this.mRecyclerView != null) {
            this.mRecyclerView.setVerticalScrollBarEnabled(false);
        }
    }

    public void showVerticalScrollBar() {
        if (this.mRecyclerView != null) {
            this.mRecyclerView.setVerticalScrollBarEnabled(true);
        }
    }

    /**
     * Replaces the scroll bar thumb by reflecting into View's private mScrollCache and its
     * scrollBar. Any failure, such as a missing field or a null cache, is caught and printed, and
     * the default thumb stays.
     */
    protected void setScrollbarThumbDrawable() {
        try {
            Field scrollCacheField = View.class.getDeclaredField("mScrollCache");
            scrollCacheField.setAccessible(true);
            Object scrollCache = scrollCacheField.get(this.mRecyclerView);
            Field scrollBarField = scrollCache.getClass().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);
            Object scrollBar = scrollBarField.get(scrollCache);
            Method setVerticalThumbDrawable = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            setVerticalThumbDrawable.setAccessible(true);
            setVerticalThumbDrawable.invoke(scrollBar, this.mStyleProvider.getDrawable(R.drawable.scrollbar_vertical_track));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the fling, then builds the guide on the next list message, anchored to the up-owner
     * click area of the first attached row and sized to the list width.
     */
    private void showUpOwnerGuide() {
        this.mRecyclerView.stopScroll();
        this.mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                FeedListBaseFragment.this.mUpOwnerPopup = new UploaderFollowGuideDialog(FeedListBaseFragment.this.mContext,
                        FeedListBaseFragment.this.mRecyclerView.getChildAt(0).findViewById(R.id.up_owner_click_area),
                        FeedListBaseFragment.this.mRecyclerView.getMeasuredWidth());
                FeedListBaseFragment.this.mUpOwnerPopup.show();
            }
        });
    }

    @Override
    public LoadMoreListView getRecyclerView() {
        return this.mRecyclerView;
    }

    @Override
    public PullRefreshController getPullDownRefresher() {
        return this.mPullDownRefresher;
    }

    /**
     * Delegates to the style provider, whose default reads the page host's open-from value.
     */
    @Override
    public int getFeedType() {
        return this.mStyleProvider.getFeedType();
    }

    /**
     * Returns an empty string when there is no adapter or no article at that data position.
     */
    protected String getDocIdAt(int position) {
        if (this.mFeedsAdapter == null) {
            return "";
        }
        ArticleFeed articleFeed = this.mFeedsAdapter.getArticle(position);
        if (articleFeed == null) {
            return "";
        }
        return articleFeed.docId;
    }

    public String[] getIgnoredChannelIds() {
        return IGNORED_CHANNEL_IDS;
    }

    /**
     * Returns the channel name, the same value as getChannelName, or empty when no channel is
     * bound.
     */
    @Override
    public String getChannelId() {
        return this.mChannelItem == null ? "" : this.mChannelItem.getChannelName();
    }

    @Override
    public String getChannelName() {
        return this.mChannelItem == null ? "" : this.mChannelItem.getChannelName();
    }

    /**
     * 0 when no channel is bound.
     */
    @Override
    public int getChannelType() {
        return this.mChannelItem == null ? 0 : this.mChannelItem.getType();
    }

    /**
     * Clears the selected flag, stops a video this list is playing and pauses hot-news video. The
     * unselected-channel event is posted only if this was the last selected channel.
     */
    @Override
    protected void onBecomeHidden() {
        super.onBecomeHidden();
        this.mIsSelected = false;
        onDestroy2();
        if (getChannelIndex() == sSelectedChannelIndex) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    EventManager.getInstance().post(EventManager.Event.HomepageNewsUnSeletedChannel, FeedListBaseFragment.this.getChannelId());
                }
            });
        }
        if (this.mHotNewsVideoManager != null) {
            this.mHotNewsVideoManager.onPause();
        }
    }

    /**
     * Dismisses dislike popups and posts the dark emoji theme event when the list exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.mRecyclerView != null) {
            EventBus.getDefault().post(new DislikeDismissEvent());
            EventBus.getDefault().post(new EmojiThemeDark());
        }
    }

    /**
     * Stops playback when the player is not active and this list holds a play position of 0 or
     * more; Integer.MAX_VALUE also counts. The position is then cleared to -1.
     */
    @Override
    public void onDestroy2() {
        if (!VideoPlayManager.getInstance().isPlayerActive() && this.mRecyclerViewListenerDelegate != null && this.mRecyclerViewListenerDelegate.getCurrentPlayPosition() >= 0) {
            VideoPlayManager.getInstance().stopVideo();
            this.mRecyclerViewListenerDelegate.setCurrentPlayPosition(-1);
        }
    }

    /**
     * Waits for the next pre-draw, removes itself so it runs once, then dismisses dislike popups
     * and posts the dark emoji theme event.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        LogUtils2.info(getLogTag(), "onMultiWindowModeChanged isInMultiWindowMode: " + isInMultiWindowMode);
        if (this.mRecyclerView != null) {
            this.mRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    FeedListBaseFragment.this.mRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    EventBus.getDefault().post(new DislikeDismissEvent());
                    EventBus.getDefault().post(new EmojiThemeDark());
                    return true;
                }
            });
        }
    }

    /**
     * Every resume after the first reloads through loadData and redraws the adapter; the first is
     * skipped since onCreateView already loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!this.mFirstResumePending) {
            loadData();
            if (this.mFeedsAdapter != null) {
                this.mFeedsAdapter.refreshData();
            }
        }
        this.mFirstResumePending = false;
        EventBus.getDefault().post(new DislikeResumeEvent());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().post(new EmojiThemeLight());
    }

    /**
     * The up-owner guide does not survive onStop; it is dismissed and dropped.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (this.mUpOwnerPopup != null) {
            this.mUpOwnerPopup.dismiss();
            this.mUpOwnerPopup = null;
        }
    }

    /**
     * Releases the refresh view, adapter and presenter, sets the destroyed flag and unregisters
     * the network and EventBus listeners; the EventManager listeners and dislike listener are
     * released 200 ms later on the handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mRefreshView != null) {
            this.mRefreshView.release();
        }
        if (this.mFeedsAdapter != null) {
            this.mFeedsAdapter.release();
        }
        this.mIsDestroyed = true;
        if (this.mPresenter != null) {
            this.mPresenter.destroy();
        }
        NetworkStateManager.getInstance().removeListener(this.mNetworkStateListener);
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FeedListBaseFragment.this.releaseListeners();
            }
        }, 200L);
        EventBus.getDefault().unregister(this);
        if (this.mFeedReportListener instanceof PartnerFeedsExposureListener) {
            ((PartnerFeedsExposureListener) this.mFeedReportListener).cancelDelayedReport();
        }
        // The hot-news scroll listener is removed from the composite listener before the manager
        // is released.
        if (this.mHotNewsVideoManager != null) {
            this.mCompositeScrollListener.removeListener(this.mHotNewsVideoManager.getScrollListener());
            this.mHotNewsVideoManager.release();
        }
    }

    @Override
    public FeedFragment getFeedStyleProvider() {
        return this.mStyleProvider;
    }

    @Override
    public ICallHomePresenterListener getCallHomePresenterListener() {
        return this.mCallHomePresenterListener;
    }

    /**
     * For the current channel, asks FeedsRefreshManager whether this channel is due; if so it
     * scrolls to the top, marks the channel entered, starts a refresh and reports code 0. Without
     * a home listener or when not current it only logs.
     */
    protected void attemptAutoRefresh() {
        if (this.mCallHomePresenterListener != null && isCurrentIndex()) {
            String channelName = this.mChannelItem.getChannelName();
            boolean needRefreshing = FeedsRefreshManager.getInstance().shouldRefresh(channelName);
            if (needRefreshing) {
                scrollToTopSmooth();
                FeedsChannelUtils.markNotFirstEnter(channelName);
                this.mPullDownRefresher.startRefresh(4);
                if (this.mFeedsListReporter != null) {
                    this.mFeedsListReporter.reportRefresh(0);
                }
                NewsPrefsHelper.saveStartRecordingTime(this.mContext, channelName);
            } else if (this.mRecyclerView != null) {
                this.mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 100L);
            }
            LogUtils2.info(getLogTag(), " attemptAutoRefresh mChannelID: " + channelName + " needRefreshing: " + needRefreshing);
            return;
        }
        LogUtils2.info(getLogTag(), " attemptAutoRefresh: mCallHomePresenterListener is null or not current fragment");
    }

    /**
     * The current channel is the one the home listener accepts in handleHomeEvent; without a
     * listener nothing is current.
     */
    protected boolean isCurrentIndex() {
        return this.mCallHomePresenterListener != null && this.mCallHomePresenterListener.handleHomeEvent(this);
    }

    /**
     * Smooth scroll to the first row, marked automatic for the live-push manager.
     */
    protected void scrollToTopSmooth() {
        if (this.mRecyclerView != null) {
            LivePushNewsListManager.INSTANCE.setAutoScroll(true);
            this.mRecyclerView.scrollToPosition(0, true);
        }
    }

    /**
     * Removes the EventManager listener from each home and activity event only when one is set,
     * then clears it; the dislike listener is unregistered separately.
     */
    private void releaseListeners() {
        if (this.mEventListener != null) {
            EventManager.getInstance().removeListener(EventManager.Event.HomepageNewsMode, this.mEventListener);
            EventManager.getInstance().removeListener(EventManager.Event.HomepageNomalMode, this.mEventListener);
            EventManager.getInstance().removeListener(EventManager.Event.HomepageNewsDetailMode, this.mEventListener);
            EventManager.getInstance().removeListener(EventManager.Event.HomepageNewsSeletedChannel, this.mEventListener);
            EventManager.getInstance().removeListener(EventManager.Event.HomepageNewsUnSeletedChannel, this.mEventListener);
            EventManager.getInstance().removeListener(EventManager.Event.MainActivityOnResumed, this.mEventListener);
            EventManager.getInstance().removeListener(EventManager.Event.MainActivityOnPaused, this.mEventListener);
            EventManager.getInstance().removeListener(EventManager.Event.MainActivityCardModeExit, this.mEventListener);
            EventManager.getInstance().removeListener(EventManager.Event.MainActivityEnterWeb, this.mEventListener);
            EventManager.getInstance().removeListener(EventManager.Event.MainActivityEnterCustomFragment, this.mEventListener);
            EventManager.getInstance().removeListener(EventManager.Event.MainActivityExitCustomFragment, this.mEventListener);
            EventManager.getInstance().removeListener(EventManager.Event.ChangeDayAndNightModeStart, this.mEventListener);
            EventManager.getInstance().removeListener(EventManager.Event.ChangeDayAndNightModeEnd, this.mEventListener);
            EventManager.getInstance().removeListener(EventManager.Event.LocalPageViewSwiched, this.mEventListener);
            this.mEventListener = null;
        }
        if (this.mArticleListener != null) {
            this.mArticleListener.unregister();
        }
    }

    /**
     * Read only in initListView, so it has to be set before onCreateView.
     */
    public void setExternalScrollListener(AbsListView.OnScrollListener listener) {
        this.mExternalScrollListener = listener;
    }

    /**
     * Syncs follow states with the new followed list, like updateFollowState, but also runs when
     * the list is empty, resetting every state to INIT. The adapter redraws only when at least one
     * state actually changed.
     */
    @Override
    public void onUpsChanged(List<UpInfo> followedUps, UpInfo changedUp) {
        List<String> followedIds = new ArrayList<>();
        for (UpInfo followed : followedUps) {
            followedIds.add(followed.uid);
        }
        boolean changed = false;
        if (this.mFeedsAdapter != null) {
            List<ArticleFeed> articles = this.mFeedsAdapter.getData();
            if (articles != null) {
                for (ArticleFeed article : articles) {
                    String uid = null;
                    if (article.mUpInfo != null) {
                        uid = article.mUpInfo.uid;
                    }
                    if (TextUtils.isEmpty(uid)) {
                        continue;
                    }
                    if (followedIds.contains(uid)) {
                        if (article.mUpInfo.followState != FollowState.FOLLOW_SUC) {
                            changed = true;
                        }
                        article.mUpInfo.followState = FollowState.FOLLOW_SUC;
                        continue;
                    }
                    if (article.mUpInfo.followState != FollowState.INIT) {
                        changed = true;
                    }
                    article.mUpInfo.followState = FollowState.INIT;
                }
                if (changed) {
                    this.mFeedsAdapter.refreshData();
                }
            }
        }
    }

    /**
     * Counts header rows plus adapter articles; 0 before the list exists.
     */
    @Override
    public int getItemCount() {
        if (this.mRecyclerView == null) {
            return 0;
        }
        int count = this.mRecyclerView.getHeaderViewsCount();
        return this.mFeedsAdapter != null ? count + this.mFeedsAdapter.getArticleCount() : count;
    }

    /**
     * Positions count headers first. Example: 1 header → position 0 returns the header view's tag,
     * position 3 returns article 2; out-of-range positions return null.
     */
    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            if (position < this.mRecyclerView.getHeaderViewsCount()) {
                return this.mRecyclerView.getHeaderViewList().get(position).getTag();
            }
            return this.mFeedsAdapter.getArticle(position - this.mRecyclerView.getHeaderViewsCount());
        }
        return null;
    }

    public boolean isLivePushChannel() {
        return this instanceof LivePushFeedListFragment;
    }

    /**
     * Runs on an EventBus background thread: adapter articles whose docId is in the event are
     * flagged partnerExposed, and the database write is handed to FeedsWorkerHandler. No matches
     * means no write.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handlExpouseEvent(PartnerExposureEvent event) {
        List<String> docIds = event.getDocIds();
        List<ArticleFeed> articles = this.mFeedsAdapter.getData();
        if (articles != null && articles.size() > 0) {
            final List<ArticleFeed> exposedArticles = new ArrayList<>();
            for (ArticleFeed article : articles) {
                if (docIds.contains(article.docId)) {
                    article.partnerExposed = true;
                    exposedArticles.add(article);
                }
            }
            if (exposedArticles.size() < 1) {
                return;
            }
            FeedsWorkerHandler.post(new Runnable() {
                @Override
                public void run() {
                    BrowserArticleDb.markBrowserPartnerExposed(exposedArticles);
                }
            });
        }
    }

    /**
     * Skipped when the matching exposure setting, pendant or normal, is off. After 800 ms it
     * reports every top-news item and the list articles, unless the fragment has been destroyed by
     * then.
     */
    public void reportNewsExposureInMain() {
        if (this.mStyleProvider != null && this.mStyleProvider.isPendantMode()) {
            if (!FeedConfigManager.getInstance().isPendantExposureReportEnabled()) {
                return;
            }
        } else if (!FeedConfigManager.getInstance().isExposureReportEnabled()) {
            return;
        }
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FeedListBaseFragment.this.mIsDestroyed) {
                    return;
                }
                boolean isPendant = FeedListBaseFragment.this.mStyleProvider != null && FeedListBaseFragment.this.mStyleProvider.isPendantMode();
                if (FeedListBaseFragment.this.mTopNewsHeader != null) {
                    List<ArticleFeed> topNewsList = FeedListBaseFragment.this.mTopNewsHeader.getTopNewsList();
                    if (topNewsList != null) {
                        for (ArticleFeed topNews : topNewsList) {
                            NewsReportUtil.reportNewsExposure(topNews, isPendant);
                        }
                    }
                }
                int headerViewsCount = FeedListBaseFragment.this.mRecyclerView.getHeaderViewsCount();
                int lastVisible = FeedListBaseFragment.this.mRecyclerView.getLastVisiblePosition() - headerViewsCount;
                LogUtils2.info("FeedListBaseFragment", "reportNewsExposureInMain firstVisible: " + headerViewsCount + " lastVisible: " + lastVisible);
                // Reports data indices from 0 up to, not including, lastVisible. Example: 1 header
                // and last visible position 6 → lastVisible 5 → articles 0 to 4.
                for (int i = 0; i < lastVisible; i++) {
                    NewsReportUtil.reportNewsExposure(FeedListBaseFragment.this.mFeedsAdapter.getArticle(i), isPendant);
                }
            }
        }, 800L);
    }

    /**
     * Resumes hot-news video when visible and pauses it otherwise; nothing happens without a
     * manager.
     */
    public void setAdvertisementVisible(boolean visible) {
        if (visible) {
            if (this.mHotNewsVideoManager != null) {
                this.mHotNewsVideoManager.onResume();
            }
        } else if (this.mHotNewsVideoManager != null) {
            this.mHotNewsVideoManager.onPause();
        }
    }

    private boolean isHotNewsEnabled() {
        return HotNewsModuleFragment.isVisibleToUser();
    }

    /**
     * Hot news counts as visible only when its module is visible to the user and this channel is
     * selected.
     */
    private boolean isHotNewsVisible() {
        return isHotNewsEnabled() && this.mIsSelected;
    }

    public void setRefreshStateListener(RefreshStateListener refreshStateListener) {
        this.mRefreshStateListener = refreshStateListener;
    }

    /**
     * Hooks for subclasses: whether pulls are allowed, whether video detail URLs are used, the
     * header offset for channel reading reports, and whether the top-news header is built.
     */
    protected boolean isPullDownEnabled() {
        return true;
    }

    protected boolean isDetailUrlEnabled() {
        return true;
    }

    protected int getHeaderOffset() {
        return 0;
    }

    protected abstract String getLogTag();

    protected boolean isTopNewsEnabled() {
        return true;
    }

    /** The refresh header of the channel strip, told about pull and refresh states. */
    public void setPullRefreshCallback(RefreshStateListener listener) {
        // Stored so onCreateView hands it over when the controller is built later; if the
        // controller exists, it is updated right away.
        this.mRefreshStateListener = listener;
        if (this.mPullDownRefresher != null) {
            this.mPullDownRefresher.setRefreshStateListener(listener);
        }
    }

    /**
     * Same as setArticleJumpInterceptor.
     */
    public void setActionCallback(FeedsActionCallback callback) {
        setArticleJumpInterceptor(callback);
    }

    /** Where the page's header links (such as the city header) open. */
    public void setUrlCallback(com.vivo.browser.feeds.ui.callback.UrlCallback callback) {
        this.mUrlCallback = callback;
    }

    protected com.vivo.browser.feeds.ui.callback.UrlCallback mUrlCallback;

    /** The local channel now shows another city: the channel takes its id and name and reloads. */
    public void onCityChanged(CityItem city) {
        // A null city or unbound channel leaves everything unchanged. Unlike setCityChannel, it
        // reloads through the presenter with type 1 and no delay instead of starting the
        // pull-refresh animation and reporting.
        if (city == null || this.mChannelItem == null) {
            return;
        }
        this.mChannelItem.setChannelId(city.getCityId());
        this.mChannelItem.setChannelName(city.getCityName());
        if (this.mPresenter != null) {
            this.mPresenter.loadArticlesWithDelay(1, 0);
        }
    }

    public void onAdVisibilityChanged(boolean visible) {
        // Only a change to visible redraws the adapter; hiding does nothing.
        if (visible && this.mFeedsAdapter != null) {
            this.mFeedsAdapter.refreshData();
        }
    }
}
