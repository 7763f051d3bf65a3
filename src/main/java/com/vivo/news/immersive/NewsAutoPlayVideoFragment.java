/*
 * Runs a full-screen list of videos that auto-play one after another, starting from a single
 * article the caller passes in. bindChannelData must run before onCreate, because onCreate and
 * initContentView read the channel and the opening item; setConfig, setHomePresenterListener and
 * setInterceptor should also run first. The list starts with that one item. Its first load-more
 * call asks the presenter for articles, and onArticleLoadFinished appends them. One
 * CompositeScrollListener passes scroll events to the auto-play controller, the exposure
 * reporters, the video preloader and the image pause listener. A VideoPlayManager listener moves
 * playback to the next row and shows the "next video" button near the end of a clip. Row clicks
 * build a Bundle and send the URL to the interceptor or the home presenter listener.
 */
package com.vivo.news.immersive;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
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
import com.vivo.browser.event.UrlList;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.TopArticleData;
import com.vivo.browser.feeds.article.ArticleBundle;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.VideoItemFactory;
import com.vivo.browser.feeds.article.ad.AdFeedItem;
import com.vivo.browser.feeds.article.ad.AfterAdVideoItem;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.ImmersiveVideoItem;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.database.BrowserArticleDb;
import com.vivo.browser.feeds.event.detail.ImmersiveDetailBackEvent;
import com.vivo.browser.feeds.hotnews.HotNewsReporter;
import com.vivo.browser.feeds.module.autoplay.model.ArticleHolder;
import com.vivo.browser.feeds.module.autoplay.model.AutoPlayFlag;
import com.vivo.browser.feeds.module.autoplay.model.AutoPlayPlaceholder;
import com.vivo.browser.feeds.presenter.AutoPlayVideoPresenter;
import com.vivo.browser.feeds.presenter.FeedPresenter;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.browser.feeds.util.FeedsWorkerHandler;
import com.vivo.browser.feeds.util.NewsPrefsHelper;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.browser.feeds.module.autoplay.widget.ImmersiveLoadMoreListView;
import com.vivo.browser.feeds.ui.adapter.FeedAdapterWrapper;
import com.vivo.browser.feeds.ui.adapter.IFeedItemViewType;
import com.vivo.browser.feeds.ui.adapter.FeedItemAdapter;
import com.vivo.browser.feeds.ui.footer.ImmersiveAutoPlayListFooterLayout;
import com.vivo.browser.feeds.ui.fragment.FeedFragmentStyleProvider;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.ui.fragment.FeedFragment2;
import com.vivo.browser.feeds.ui.fragment.FeedView;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.callback.FeedsActionCallback;
import com.vivo.browser.feeds.ui.listener.VideoImmersiveAutoPlayScrollListener;
import com.vivo.browser.feeds.ui.listener.CompositeScrollListener;
import com.vivo.browser.feeds.ui.listener.ReportableListener;
import com.vivo.browser.feeds.ui.listener.FeedsItemExposureListener;
import com.vivo.browser.feeds.ui.listener.ListScrollCallback;
import com.vivo.browser.feeds.ui.listener.RecyclerListenerDispatcher;
import com.vivo.browser.feeds.ui.listener.FeedsScrollListener;
import com.vivo.browser.feeds.ui.listener.DislikeClickedListener;
import com.vivo.browser.feeds.ui.listener.ExposureListener;
import com.vivo.browser.feeds.ui.listener.VideoImmersiveExposureListener;
import com.vivo.browser.feeds.ui.listener.VideoExposureScrollListener;
import com.vivo.browser.feeds.ui.viewholder.FeedViewHolder;
import com.vivo.browser.feeds.ui.viewholder.event.AutoPlayStateEvent;
import com.vivo.browser.feeds.ui.widget.PullRefreshController;
import com.vivo.browser.subscribe.prefs.SubscribePrefs;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.usage.ImmersiveTimeRecorder;
import com.vivo.browser.ui.module.usage.PendantImmersiveTimeRecorder;
import com.vivo.browser.ui.module.video.event.FullScreenGuideEvent;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.utils.ClickUtils;
import com.vivo.browser.utils.network.PeriodicTaskScheduler;
import com.vivo.browser.utils.preload.PreloadCacheControl;
import com.vivo.content.base.imageloader.ImageLoaderProxy;
import com.vivo.content.base.utils.ScreenConfigManager;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.baseutils.SystemUiUtils;
import com.vivo.content.common.uibridge.Ui;
import com.vivo.content.common.uibridge.UiBridge;
import com.vivo.content.common.uibridge.UiParams;
import com.vivo.news.base.ui.fragment.VisibleHintFragment;
import com.vivo.news.detailpage.helper.DetailPageHelper;
import com.vivo.support.browser.common.EventManager;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;
import com.vivo.support.browser.ui.window.WindowModeUtils;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.utils.StatusBarUtil;
import com.vivo.video.swipebacklayout.fragment.SwipeBackLayoutForFg;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The overridden row callbacks such as onGroupVisible, onItemVisible and onItemHidden reach this
 * fragment because initAdapter passes it to the adapter through setInteractionListener.
 * Follow-state changes arrive through UpsFollowedModel, and swipe-back events arrive through the
 * swipe layout's left-scroll listener.
 */
public class NewsAutoPlayVideoFragment extends VisibleHintFragment
        implements FeedFragment2,
        FeedView<ArticleFeed>, ListScrollCallback, UpsFollowedModel.UpsChangeListener, SwipeBackLayoutForFg.LeftScrollListener {

    /**
     * Bound to the looper of the thread that builds the fragment. It runs the one-second ready
     * flag, the footer resizing, the delayed exposure reports and the release of listeners 200 ms
     * after onDestroy.
     */
    protected Handler uiHandler = new Handler();
    private Context context;
    private ImmersiveLoadMoreListView listView;
    private TextView titleView;
    private ImageView backButton;
    private TextView nextVideoButton;
    private FeedAdapterWrapper adapter;
    private VideoExposureScrollListener videoPreloader;
    private VideoImmersiveAutoPlayScrollListener autoPlayController;
    /**
     * The object returned by clone() in bindChannelData. It becomes the first row, the presenter
     * reads it, and openItemDetail and the load-more listener dereference it, so it must be set
     * before onCreate.
     */
    private ImmersiveVideoItem openItem;
    private FeedPresenter presenter;
    private ChannelItem channelItem;
    /**
     * Stays true until the first onResume has called onVisibleToUser. That way only the first
     * visibility starts a load, and only later resumes refresh the adapter.
     */
    private boolean isFirstResume = true;
    private DislikeClickedListener animationHelper;
    private FeedsActionCallback interceptor;
    private Handler mainHandler;
    private EventManager.EventListener eventListener;
    /**
     * Smallest height, in pixels, that the load-more footer may shrink to when the last row is
     * laid out. It is read from resources in initAdapter.
     */
    private int footerHeight;
    private ExposureListener visibilityListener;
    private FeedsScrollListener loadListener;
    /**
     * Set to false in onCreate and to true in onDestroy. Load results and the 150 ms preload task
     * check it so they do nothing once the fragment is gone.
     */
    protected boolean isDestroyed = false;
    /**
     * Filled either by setConfig or by the default provider in initConfig, so it is non-null from
     * onCreate on. getChannelType dereferences it with no null check.
     */
    public FeedFragment config;
    public ICallHomePresenterListener homePresenterListener;
    protected CompositeScrollListener scrollListener;
    protected RecyclerListenerDispatcher recyclerListener;
    protected ReportableListener reportListener;
    private View statusBarView;
    private boolean isInitialized = false;
    private DetailPageHelper detailPageHelper;

    /**
     * Stays false for the first 1000 ms after the content view is ready. Until then the swipe
     * gesture and the back action on stack removal are disabled.
     */
    private boolean isReadyToShow = false;

    /**
     * Rebuilds the follow state of each loaded article from the full list of followed uploaders.
     * An article whose uid is in the list becomes FOLLOW_SUC, and any other becomes INIT. For
     * example, with followed uids [a, b], an article by c that was FOLLOW_SUC drops to INIT. Each
     * contains check scans the whole uid list, so the cost grows with articles times followed
     * uploaders.
     */
    @Override
    public void onUpsChanged(List<UpInfo> currentUpInfoList, UpInfo changedUpInfo) {
        //取uid 列表
        List<String> uIds = new ArrayList<String>();
        for (UpInfo upInfo: currentUpInfoList){
            uIds.add(upInfo.uid);
        }
        if (adapter != null) {
            final List<ArticleFeed> datas = adapter.getArticles();
            if (datas != null) {
                for (ArticleFeed data : datas) {
                    String uId = null;
                    if (data.mUpInfo != null){
                        uId = data.mUpInfo.uid;
                    }
                    // Articles with no uploader info, or an empty uid, are skipped and keep
                    // whatever follow state they had.
                    if (TextUtils.isEmpty(uId)){
                        continue;
                    }
                    if (uIds.contains(uId)){
                        data.mUpInfo.followState = FollowState.FOLLOW_SUC;
                    }else{
                        data.mUpInfo.followState = FollowState.INIT;
                    }
                }
                // The adapter is refreshed once, after every state has been rewritten, not once
                // per article.
                adapter.notifyDataChanged();
            }
        }
    }

    /**
     * Removes this fragment at once with the slide-out animation. commitNowAllowingStateLoss runs
     * the removal synchronously and does not throw once state is saved. The method returns true in
     * every case, so the back press counts as consumed even when there is no activity.
     */
    @Override
    public boolean handleBackPressed() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().
                    setCustomAnimations(R.anim.feeds_page_in_right_to_left, R.anim.feeds_page_out_left_to_right).
                    remove(this).commitNowAllowingStateLoss();
        }
        return true;
    }

    /**
     * Returns the seek bar's visible rectangle in global screen coordinates, or null when the
     * player has no seek bar.
     */
    public Rect getSeekBarRect() {
        SeekBar seekbar = VideoPlayManager.getInstance().getSeekBar();
        if (seekbar != null) {
            Rect rect = new Rect();
            seekbar.getGlobalVisibleRect(rect);
            return rect;
        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_autoplay_video;
    }

    /**
     * initConfig has to run before the presenter is built, because the presenter receives config
     * and getChannelType reads config.getSourceType(). The presenter is built only while the field
     * is null. It uses channelItem and openItem, which bindChannelData supplies. The EventBus
     * registration here is undone in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        initConfig();
        if (presenter == null) {
            presenter = new AutoPlayVideoPresenter(getActivity()
                    .getApplicationContext(), channelItem, getChannelType(), openItem, config);
        }
        isDestroyed = false;
        EventBus.getDefault().register(this);
        // Starts the periodic scheduler that onDestroy stops.
        PeriodicTaskScheduler.getInstance().start();

        // The trace id comes from this instance, so bindOnlyMark here and the stamp calls in
        // onStart, onStop and onDestroy all use the same key.
        HotNewsDetailReadReportManager.getInstance().bindOnlyMark(getTraceId(), false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (AppPackageUtils.isNewsApp()) {
            // Immersive time is recorded only in the news app, and onStop ends it under the same
            // check.
            ImmersiveTimeRecorder.getInstance().startRecord();
        }
        LogUtils.debug("Feeds.AutoPlayVideoFragment", "autoplayVideoFragment_start" + System.currentTimeMillis());
        //记录详情页打开时间，与退出时间对应。
        HotNewsDetailReadReportManager.getInstance().restartStamp(getTraceId());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (AppPackageUtils.isNewsApp()) {
            ImmersiveTimeRecorder.getInstance().stopRecord();
        }
        // Stops the detail helper whenever the fragment leaves the screen. Window focus, the
        // full-screen guide event and onDestroy drive it as well.
        if(null != detailPageHelper){
            detailPageHelper.stop();

        }
        LogUtils.debug("Feeds.AutoPlayVideoFragment", "autoplayVideoFragment_stop" + System.currentTimeMillis());
        HotNewsDetailReadReportManager.getInstance().endStamp(getTraceId());
    }

    /**
     * The order of steps matters. initListView creates scrollListener, which every later
     * addListener call needs. initAdapter needs listView. initLoadListener needs both the adapter
     * and scrollListener. loadCurrentItem needs the adapter. The auto-play controller is built
     * from the finished listView. The presenter is attached only after all of these exist, because
     * its results go to the list and the adapter.
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        nextVideoButton = (TextView) findView(R.id.auto_play_next_video);
        statusBarView = findView(R.id.statusbar_view);
        // A tap on the next button calls setActivityGesture(false), which moves to the very next
        // row without skipping ads.
        nextVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setActivityGesture(false);
            }
        });
        // Registers for follow-state changes so onUpsChanged can update the rows; onDestroy
        // removes the listener.
        UpsFollowedModel.getInstance().addListener(this);
        initTitleAndBack();
        updateStatusBar();
        initListView();
        initAdapter();
        initLoadListener();
        loadCurrentItem();
        // The value passed as channel id is the channel name, the same value getChannelId returns.
        String channelId = (channelItem != null) ? channelItem.getChannelName() : "";
        autoPlayController = new VideoImmersiveAutoPlayScrollListener(channelId,
                getChannelType(), listView, config);
        scrollListener.addListener(autoPlayController);
        visibilityListener = new VideoImmersiveExposureListener(listView);
        scrollListener.addListener(visibilityListener);
        // Any change of scroll state hides the next button. Later progress callbacks show it again
        // if the clip is in its last four seconds.
        scrollListener.addListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                nextVideoButton.setVisibility(View.GONE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The play listener is added here. In the news app onPause removes it and onResume adds it
        // back; onDestroy removes it in every build.
        VideoPlayManager.getInstance().addListener(videoPlayListener);
        presenter.attachView(this);
        setListBackgroundColor();
        getSwipeBackLayout().setLeftScrollListener(this);
        detailPageHelper = new DetailPageHelper(getActivity());
        detailPageHelper.init();
        detailPageHelper.start();
        // Starts the detail helper when the window gains focus and stops it when focus is lost,
        // for example when a dialog or another window covers this one.
        rootView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (detailPageHelper != null) {
                    if (hasFocus) {
                        detailPageHelper.start();
                    } else {
                        detailPageHelper.stop();
                    }
                }
            }
        });
    }

    /**
     * Stops the detail helper while the full-screen guide is showing and starts it again when the
     * guide hides. This happens only while resumed, so a paused page does not restart it.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFullScreenGuideViewEvent(FullScreenGuideEvent event) {
        if (null != detailPageHelper && isResumed()) {
            if (event.isShowing()) {
                detailPageHelper.stop();
            } else {
                detailPageHelper.start();
            }
        }
    }

    /**
     * Gestures start disabled because the ready flag is reset here. scheduleReadyFlag turns them
     * on one second later.
     */
    @Override
    protected void onContentViewReady() {
        super.onContentViewReady();
        isReadyToShow = false;
        setGestureEnabled(isReadyToShow());
        scheduleReadyFlag();
    }

    /**
     * Sets the flag 1000 ms after it is posted and applies the gesture state again, so swipe-back
     * becomes usable one second after the content is ready.
     */
    private void scheduleReadyFlag() {
        uiHandler.postDelayed(() -> {
            isReadyToShow = true;
            setGestureEnabled(isReadyToShow());
        }, 1000L);
    }

    private boolean isReadyToShow() {
        return isReadyToShow;
    }

    /**
     * The left-scroll listener is removed before the fragment is removed, so the swipe layout does
     * not call back into a fragment that is being torn down. The removal itself matches
     * handleBackPressed.
     */
    @Override
    public void onSwipeBackFinished() {
        super.onSwipeBackFinished();
        getSwipeBackLayout().removeLeftScrollListener(this);
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().
                    setCustomAnimations(R.anim.feeds_page_in_right_to_left, R.anim.feeds_page_out_left_to_right).
                    remove(this).
                    commitNowAllowingStateLoss();
        }
    }

    /**
     * Back navigation is enabled only after the one-second ready delay has passed. It is applied
     * only while the fragment is attached and has a context.
     */
    @Override
    protected void onFragmentStackRemove() {
        super.onFragmentStackRemove();
        if (isPageActive()) {
            setBackEnabled(isReadyToShow());
        }
    }

    private boolean isPageActive() {
        return !isDetached() && isAdded() && getContext() != null;
    }

    /**
     * The third argument tells the exposure listener whether the config is the pendant style;
     * without a config it is false.
     */
    private void initLoadListener() {
        loadListener = new FeedsItemExposureListener(this, adapter, config != null && config.isPendant());
        scrollListener.addListener(loadListener);
    }

    private void setListBackgroundColor() {
        rootView.setBackgroundColor(getResources().getColor(R.color.immersive_video_bottom_layout_bg));
    }

    /**
     * This must run before any other listener is added, because scrollListener is created here.
     * channelItem is dereferenced without a check, so bindChannelData must already have run.
     */
    private void initListView() {
        listView = (ImmersiveLoadMoreListView) findView(R.id.auto_play_list);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setNeedNightMode(false);
        disableVerticalScrollBar();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter listAdapter = parent.getAdapter();
                handleItemClick(listAdapter.getItem(position), position);
            }
        });
        // The footer's "more videos" action closes the page with a reason string. Retry starts a
        // load only when none is in progress, so repeated taps do not stack requests.
        listView.setOnFooterClickListener(new ImmersiveAutoPlayListFooterLayout.ClickListener() {
            @Override
            public void onMoreVideoClick() {
                closeWithReason("open.erea.show.more");
            }

            @Override
            public void onRetryClick() {
                if (!listView.isLoading()) {
                    listView.startLoad();
                }
            }
        });
        listView.setOnLoadListener(loadMoreListener);
        scrollListener = new CompositeScrollListener();
        listView.setOnScrollListener(scrollListener);
        // Image loading pauses during scrolling only when no-image mode is off. In no-image mode
        // this listener is not added at all.
        if (!SubscribePrefs.isNoImageMode()) {
            scrollListener.addListener(ImageLoaderProxy.getInstance()
                    .new ScrollPauseListener(ImageLoader.getInstance(), false, false));
        }
        // The preloader checks which rows are exposed when preloadVideoUrl runs it, 150 ms after
        // each load result and on each visibility.
        videoPreloader = new VideoExposureScrollListener(listView, context, channelItem.getChannelId());
        scrollListener.addListener(videoPreloader);

        recyclerListener = new RecyclerListenerDispatcher();
        listView.setRecyclerListener(recyclerListener);
        reportListener = new ReportableListener(this);
        scrollListener.addListener(reportListener);
    }

    /**
     * Plain row taps open the detail page with fromPostComment set to false.
     */
    protected void handleItemClick(final Object item, final int position) {
        openItemDetail(item, position, false);
    }

    /**
     * Returns early, in this order, on a fast repeat click (news app only), when multi-window mode
     * does not allow opening, and when the item is not an ImmersiveVideoItem. realPos removes the
     * header rows from the position. With one header, position 1 gives realPos 0, so
     * isRelativeNews is false; position 3 gives realPos 2, so it is true.
     */
    protected void openItemDetail(final Object item, final int position,
                                  final boolean fromPostComment) {
        if (AppPackageUtils.isNewsApp() && ClickUtils.isFastClick()) {
            return;
        }
        int realPos = position - listView.getHeaderViewsCount();
        if (WindowModeUtils.isInMultiWindowMode(getActivity()) && !WindowModeUtils.canOpenInMultiWindow(getActivity())) {
            return;
        }
        if (item == null || !(item instanceof ImmersiveVideoItem)) {
            return;
        }

        ImmersiveVideoItem article = (ImmersiveVideoItem) item;
        LogUtils.info("Feeds.AutoPlayVideoFragment", "onItemClick, item is = " + article);
        EventBus.getDefault().post(new AutoPlayPlaceholder());

        // 打开文章
        float density = ScreenConfigManager.getInstance().getDensity();
        // Screen width in density-independent units. For example, 1080 px at density 3.0 gives
        // 360.0. A density of 0 gives 0, which avoids dividing by zero.
        float screenWidth = density == 0 ? 0 : ScreenConfigManager.getInstance().getScreenWidth() / ScreenConfigManager.getInstance().getDensity();

        AdBase adBase = article.getAdBase();
        // clientWidth is added only for articles that are not download ads, whose from field
        // differs from that one ad-platform value, and that have a URL and a valid source. A URL
        // that already contains "clientWidth" is left alone, so opening the same article twice
        // does not add it twice; the first time, the query simply gains clientWidth=360.0.
        if (adBase == null || !adBase.isDownloadAd()) {
            if(!"vivo_advertisement_platform".equals(article.from)) {
                if (!TextUtils.isEmpty(article.url)&& FeedsUtils.hasValidSource(article)) {
                    if (!TextUtils.isEmpty(article.url) && !article.url.contains("clientWidth")) {
                        article.url = Uri.parse(article.url).buildUpon().appendQueryParameter("clientWidth", String.valueOf(screenWidth)).toString();
                    }
                }
            }
        }

        SubscribePrefs.increaseNewsDetailClickCount();
        Bundle bundle = new Bundle();
        bundle.putString("id", article.docId);
        bundle.putInt("source", article.source);
        bundle.putString("arithmetic_id", article.arithmeticId);
        // isAd is true only for style 2, 7 or 9, which are the values isImmersiveStyle accepts.
        bundle.putBoolean("isAd", (article != null && isImmersiveStyle(article)) ? true : false);
        bundle.putInt("position", position);
        bundle.putString("positionId", article.positionId);
        bundle.putString("token", article.token);
        // The materialids key is present only when the article has an AdBase. It holds the
        // material ids only for platform ads and an empty string for other ads.
        if (adBase != null) {
            String materilids = adBase.vivoAdItem != null ? adBase.vivoAdItem.materialIds : "";
            bundle.putString("materialids", adBase.isVivoPlatformAd() ? materilids : "");
        }
        bundle.putInt("adSubFrom", AppComponents.getInstance().getPageHost().getAdSubFrom());
        bundle.putString("corner", article.label);
        bundle.putBoolean("isTopNews", false);
        if (channelItem != null) {
            bundle.putString("channel", channelItem.getChannelName());
            bundle.putString("channelId", channelItem.getChannelId());
        }
        bundle.putBoolean("isFromNewsFeeds", true);
        bundle.putString("accuse_page_url", article.accusePageUrl);
        bundle.putBoolean("isRelativeNews", realPos >= 1);
        bundle.putBoolean("isVideo", article.isVideo());
        bundle.putInt("displayStyle", article.getFeedItemViewType().ordinal());
        bundle.putString("cooperatorTunnel", article.tunnelInfo);
        bundle.putString("images", article.images);
        bundle.putString("tabGroupTag", "AutoPlayVideoFragment.tag");
        // openFromChannel on openItem is always set, because bindChannelData copies it from the
        // channel the list was opened from.
        bundle.putParcelable("openfrom_channelitem", openItem.openFromChannel);
        bundle.putString("new_request_id", article.traceId);
        bundle.putBoolean("from_comment", fromPostComment);
        bundle.putString("reqId", article.requestId);

        //百青广告的测点上报， 质量上报工具需要此字段来进行上报
        if (adBase != null && adBase.vivoAdItem != null) {
            bundle.putString("dspid", String.valueOf(adBase.vivoAdItem.dspId));
            bundle.putString("ad_OriginUrl", article.url);
        }
        if (article.mUpInfo != null) {
            bundle.putString("author_name", article.mUpInfo.uname);
            bundle.putString("author_id", article.mUpInfo.uid);
            bundle.putString("author_home_page", article.mUpInfo.homePage);
            bundle.putString("author_avatar_url", article.mUpInfo.avatarUrl);
            // The followed flag is read from the global follow model at click time, not from the
            // article's own followState field.
            bundle.putBoolean("author_followed", UpsFollowedModel.getInstance().isFollowed(article.mUpInfo.uid));
        }

        // The article source, hot-post label, comment id and news type are passed only in the news
        // app. The hot-post flags are set only when the essential comment has a comment id.
        if (AppPackageUtils.isNewsApp()) {
            bundle.putString("article_from", article.from);

            bundle.putString("hot_post_label", article.label);
            bundle.putString("host_post_channelId", article.openFromChannel != null ? article.openFromChannel.getChannelId() : "");
            if (article.essentialComment != null && !TextUtils.isEmpty(article.essentialComment.commentId)) {
                bundle.putString("commentId", article.essentialComment.commentId);
                bundle.putBoolean("is_hot_post", true);
                bundle.putBoolean("is_hot_post_area_click", false);
            }
            bundle.putInt("newsType", article.serverNewsType);
        }
        bundle.putBoolean("is_from_immersive_auto_play_page", true);
        AccuseSourceConfig.getInstance().setSourceType(article.source);
        if (homePresenterListener != null) {
            bundle.putBoolean("isNewsMode", homePresenterListener.isNewsMode());
        }

        // The row view is found by subtracting the first visible position. It is null when the row
        // is off screen, and then no click is reported through the view holder.
        View clickView = listView.getChildAt(position - listView.getFirstVisiblePosition());
        //用于点击上报
        if (homePresenterListener != null && clickView != null) {
            Object viewTag = clickView.getTag();
            if (viewTag != null && viewTag instanceof FeedViewHolder) {
                ((FeedViewHolder) viewTag).onFeedClick(realPos,
                        position,
                        homePresenterListener);
            }
        }

        // The detail opens for non-ads whose style is not 2, 7 or 9, for non-download ads of the
        // same kind, and for any ad whose advertisement type is 1. For example, a non-ad with
        // style 6 opens, a non-ad with style 2 does not, and a download ad with type 1 opens.
        int type = adBase != null ? adBase.getAdvertisementType() : 0;
        if ((adBase == null || !adBase.isDownloadAd() || type == 1)
                && (!isImmersiveStyle(article) || type == 1)) {
            openArticleDetail(article, bundle);
            // The click is reported here only for non-ads. The pendant path reports an immersive
            // click; the other path reports the item as a video article.
            if (adBase == null) {
                if (config != null && config.isPendant()) {
                    NewsReportUtil.reportImmersiveClick(article);
                } else {
                    NewsReportUtil.reportArticleClick((VideoArticleItem) article);
                }
            }
        }

        // Stores the adapter position on the article's video item.
        if (article.getVideoItem() != null) {
            article.getVideoItem().setPosition(position);
        }
        if (article.getVideoItem() != null) {
            article.getVideoItem().setPosition(position);
        }
        // In the news app a read stamp is queued for the detail page. It always carries isVideo
        // set to true, with the article's id, source, top-news flag and channel.
        if (AppPackageUtils.isNewsApp()) {
            HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
            Bundle statisticbundle = new Bundle();
            statisticbundle.putString("id", article.docId);
            statisticbundle.putInt("source", article.source);
            statisticbundle.putBoolean("isTopNews", article.isTopNews);
            statisticbundle.putString("channelId", article.channelId);
            statisticbundle.putBoolean("isVideo", true);
            stamp.extractParams(statisticbundle);

            HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
        }


    }

    /**
     * Returns true only for style values 2, 7 and 9. Null gives false. openItem is given style 6,
     * so the first row is never in this set.
     */
    private boolean isImmersiveStyle(ImmersiveVideoItem article) {
        return article != null && (article.style == 2 || article.style == 7 || article.style == 9);
    }

    /**
     * Works on the item returned by VideoItemFactory.createCopy and tags it with report origin "2"
     * and this channel type. The video detail URL is used only when the item, the detail URL and
     * the video id all exist and immersive mode is on; an AdFeedItem with ad style "2" also gets
     * resource=101. In every other case the video item is dropped and the article URL is used.
     * When there is no video item and the article is not a small video, comment data is added to
     * the URL. The boolean result comes from tryHandleUrl.
     */
    private boolean openArticleDetail(ImmersiveVideoItem article, Bundle bundle) {
        boolean result = false;
        FeedsVideoItem videoItem = article.getVideoItem();
        if (videoItem != null) {
            videoItem = VideoItemFactory.createCopy(1, videoItem);
            videoItem.setReportFrom("2", channelItem != null ? channelItem.getChannelName() : "");
            videoItem.setChannelType(getChannelType());
        }

        String url;
        if (videoItem != null && !TextUtils.isEmpty(article.getVideoDetailUrl()) && !TextUtils.isEmpty(videoItem.getVideoId())) {
            if (isImmersiveMode()) {
                url = article.getVideoDetailUrl();
                if (videoItem instanceof AdFeedItem && "2".equalsIgnoreCase(((AdFeedItem)videoItem).getAdStyle())) {
                    url = Uri.parse(article.getVideoDetailUrl()).buildUpon().appendQueryParameter("resource", String.valueOf(101)).toString();
                }
            } else {
                url = CommentUrlHelper.appendCommentData(article.url, videoItem, article.source);
                videoItem = null;
            }
        } else {
            url = article.url;
            videoItem = null;
        }

        if (videoItem == null && !article.isSmallVideo) {
            url = CommentUrlHelper.appendCommentData(url, null, article.source);
        }
        // Pendant reading time stops as the detail opens. onResume starts it again when the user
        // comes back.
        if (config != null && config.isPendant()) {
            PendantImmersiveTimeRecorder.getInstance().stopRecord();
        }
        result = tryHandleUrl(article, url, bundle, videoItem);

        return result;
    }

    /**
     * The interceptor is tried first. If it handles the URL, the click is reported and false is
     * returned. Otherwise the home presenter listener opens it; a DIRECTLY result is reported the
     * same way and also returns false. Only when neither of these happens are read details
     * reported and true returned. extra is the Bundle built in openItemDetail.
     */
    private boolean tryHandleUrl(ImmersiveVideoItem article, String url, Object extra, FeedsVideoItem videoItem) {
        if (interceptor != null && interceptor.handleAction(url, extra, videoItem)) {
            NewsReportUtil.reportRecommendNewsClick((ArticleFeed) article);
            return false;
        }
        if (homePresenterListener != null) {
            ICallHomePresenterListener.UrlOpenType urlOpenType = homePresenterListener.openUrl(url, extra, videoItem, true);
            if (urlOpenType == ICallHomePresenterListener.UrlOpenType.DIRECTLY) {
                NewsReportUtil.reportRecommendNewsClick((ArticleFeed) article);
                return false;
            }
        }
        ReadDetailReporter.reportReadDetails();
        return true;
    }

    /**
     * Tapping the title closes the page with the "more video" reason and flushes the read-detail
     * report.
     */
    private void initTitleAndBack() {
        titleView = (TextView) findView(R.id.title);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithReason("open.erea.more.video");
                ReadDetailReporter.reportReadDetails();
            }
        });
        backButton = (ImageView) findView(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a UI bridge, back applies navigation params with load page mode 2. If the
                // bridge has no Ui, the tap does nothing. With no listener or no bridge, the
                // fragment removes itself through handleBackPressed.
                if (homePresenterListener != null) {
                    UiBridge uiBridge = homePresenterListener.getUiBridge();
                    if (uiBridge != null) {
                        Ui ui = uiBridge.getUi();
                        if (ui == null) {
                            return;
                        }
                        ui.applyParams(createNavigationParams());
                    } else {
                        handleBackPressed();
                    }
                } else {
                    handleBackPressed();
                }
            }
        });
    }

    /**
     * In the browser app with a home listener, the bridge's image view gets the status-bar
     * background and the spacer takes the system top height. If the bridge has no Ui, the method
     * returns before the height is adjusted. In every other case the spacer becomes a visible
     * black bar exactly as tall as the status bar; its parent must be a LinearLayout for the cast
     * to work.
     */
    private void updateStatusBar() {
        if (homePresenterListener != null && AppPackageUtils.isBrowserApp()) {
            UiBridge uiBridge = homePresenterListener.getUiBridge();
            if (uiBridge != null) {
                Ui ui = uiBridge.getUi();
                if (ui == null) {
                    return;
                }
                StatusBarUtil.setupBackgroundImage(ui.getImageView(), true, false, true);
            }
            StatusBarUtil.adjustTopViewHeight(getActivity(), statusBarView);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            params.height = StatusBarUtils.getStatusBarHeight();
            statusBarView.setLayoutParams(params);
            if (!(statusBarView.getVisibility() == View.VISIBLE)) {
                statusBarView.setVisibility(View.VISIBLE);
            }
            statusBarView.setBackground(ResourceUtils.getDrawable(R.color.black));
        }
    }

    /**
     * Applies the status-bar sizing again whenever multi-window mode changes.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        updateStatusBar();
    }

    public UiParams createNavigationParams() {
        UiParams uiParams = new UiParams();
        uiParams.setLoadPageMode(2);
        return uiParams;
    }

    /**
     * In the news app the page is removed with no animation and a MoreVideoSelectEvent is posted;
     * the reason is not used there. In other builds the reason is passed to the bridge's setUrl,
     * but only when the config is not the pendant style and a home listener exists. Otherwise
     * nothing happens.
     */
    protected void closeWithReason(String reason) {
        if (AppPackageUtils.isNewsApp()) {
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().
                        remove(this).
                        commitNowAllowingStateLoss();
            }
            EventBus.getDefault().post(new MoreVideoSelectEvent());
        } else {
            if (config == null || !config.isPendant()) {
                if (homePresenterListener == null) {
                    return;
                }
                UiBridge uiBridge = homePresenterListener.getUiBridge();
                if (uiBridge != null) {
                    uiBridge.setUrl(reason);
                }
            }
        }
    }

    /**
     * The dislike animation blocks touches on the list from its start to its end, so rows cannot
     * be tapped while one is animating out. The adapter is built only once, and an adapter that
     * already exists is kept.
     */
    protected void initAdapter() {
        animationHelper = new DislikeClickedListener(this);
        animationHelper.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listView != null) {
                    listView.setIsCanTouch(false);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listView != null) {
                    listView.setIsCanTouch(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        footerHeight = getResources().getDimensionPixelSize(R.dimen.immersive_auto_play_video_list_footer_height);
        if (adapter == null) {
            adapter = new FeedAdapterWrapper(listView, 0, animationHelper, config);
            adapter.setViewListener(new FeedItemAdapter.FeedItemAdapterListener() {
                @Override
                public void onItemViewCreated(int position, final View itemView) {
                    if (itemView != null && !BrowserUtils.isPortrait(itemView.getContext())) {
                        return;
                    }
                    boolean islast = position == (listView.getCount() - listView.getHeaderViewsCount()
                            - listView.getFooterViewsCount() - 1);
                    if (islast) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.info("Feeds.AutoPlayVideoFragment", "Last valid Item show.");
                                int listHeight = listView.getHeight();
                                View footerView = listView.getLoadMoreFooterLayout();

                                if (itemView == null || footerView == null) {
                                    return;
                                }
                                ViewGroup.LayoutParams lp = footerView.getLayoutParams();
                                if (lp == null) {
                                    return;
                                }
                                // The footer fills whatever height the last item leaves free, but
                                // never goes below footerHeight. For example, a 2000 px list with
                                // a 700 px item gives 1300; with an 1800 px item it gives
                                // footerHeight, say 300. The resize is posted, so the sizes are
                                // read after the current callback returns.
                                lp.height = Math.max(listHeight - itemView.getMeasuredHeight(), footerHeight);
                                footerView.setLayoutParams(lp);
                            }
                        });
                    }
                }

                // Each removed row posts an AccuseArticle event with its doc id. If the removed
                // row was the one selected for playback, its ad state is updated with code 9, and
                // the current play position is selected and scrolled to again, so playback moves
                // to whatever row now sits there.
                @Override
                public void onItemRemoved(IFeedItemViewType data) {
                    if (!(data instanceof ImmersiveVideoItem)) {
                        return;
                    }
                    ImmersiveVideoItem article = (ImmersiveVideoItem) data;
                    Bundle params = new Bundle();
                    params.putString("id", article.docId);
                    EventManager.getInstance().post(EventManager.Event.AccuseArticle, params);

                    if (article.isSelectVideo) {
                        FeedsVideoItem videoItem = article.getVideoItem();
                        if (videoItem != null) {
                            videoItem.setChannelType(getChannelType());
                            if (videoItem instanceof AdFeedItem) {
                                ((AdFeedItem) videoItem).updateAdSdkState(autoPlayController.getPlayPosition(), getChannelType(), 9);
                            }
                        }
                        autoPlayController.selectPositionAndScroll(autoPlayController.getPlayPosition(),
                                false, true, false);
                    }
                }

                @Override
                public void onDataChanged(List<IFeedItemViewType> list) {
                }
            });
            adapter.setInteractionListener(this);
        }
    }

    /**
     * Seeds the list with openItem alone, marked as selected and auto-playing, with global
     * auto-play turned on and report origin "3". Later pages are appended after it by
     * handleArticleList.
     */
    private void loadCurrentItem() {
        List<ArticleFeed> currentItem = new ArrayList<>();
        openItem.isSelectVideo = true;
        openItem.isAutoPlay = true;
        VideoPlayManager.getInstance().setAutoPlay(true);
        FeedsVideoItem videoItem = openItem.getVideoItem();
        if (videoItem != null) {
            videoItem.setReportFrom("3", channelItem != null ? channelItem.getChannelName() : "");
            videoItem.setChannelType(getChannelType());
        }
        currentItem.add(openItem);
        adapter.setItems(currentItem, null);
    }

    public void setHomePresenterListener(ICallHomePresenterListener homePresenterListener) {
        this.homePresenterListener = homePresenterListener;
    }

    public void setInterceptor(FeedsActionCallback interceptor) {
        this.interceptor = interceptor;
    }

    public void setConfig(FeedFragment config) {
        this.config = config;
    }

    public void disableVerticalScrollBar() {
        if (listView != null) {
            listView.setVerticalScrollBarEnabled(false);
        }
    }

    /**
     * The default delegate is used only when setConfig was not called before onCreate. Its channel
     * type is the feed config's default source.
     */
    protected void initConfig() {
        if (config == null) {
            // The anonymous provider reads homePresenterListener and interceptor each time it is
            // asked. Setters called after onCreate are therefore still seen by this default
            // config.
            config = new FeedFragmentStyleProvider(context, channelItem, -1) {
                @Override
                public int getSourceType() {
                    return FeedConfigManager.getInstance().getDefaultSource();
                }

                @Override
                public ICallHomePresenterListener getCallHomePresenterListener() {
                    return homePresenterListener;
                }

                @Override
                public FeedsActionCallback getArticleJumpInterceptor() {
                    return interceptor;
                }
            };
        }
    }

    /**
     * Must be called before onCreate. The fields below are set on the object returned by clone().
     * It gets style 6 and the fixed channel id tag, and openFromChannel is filled from the copy of
     * the opening channel.
     */
    public void bindChannelData(@NonNull ChannelItem channelItem, @NonNull ChannelItem openFromChannelItem,
                                ImmersiveVideoItem openItem) {
        this.channelItem = channelItem;
        this.openItem = openItem.clone();
        this.openItem.style = 6;
        this.openItem.openFromChannel = openFromChannelItem.copy();
        this.openItem.channelId = "AutoPlayVideoFragment.tag";
        LogUtils.debug("Feeds.AutoPlayVideoFragment", "bindChannelData channelItem: " + channelItem + " openFromItem: " + openItem);
    }

    @Override
    public FeedFragment getFeedStyleProvider() {
        return config;
    }

    @Override
    public ICallHomePresenterListener getCallHomePresenterListener() {
        return homePresenterListener;
    }

    @Override
    public LoadMoreListView getListView() {
        return listView;
    }

    /**
     * Needs config to be set, so it is valid only from onCreate on, after initConfig has run.
     */
    @Override
    public int getChannelType() {
        return config.getSourceType();
    }

    /**
     * Returns the channel name, not the channel id, and an empty string when no channel is bound.
     */
    @Override
    public String getChannelId() {
        return channelItem == null ? "" : channelItem.getChannelName();
    }

    /**
     * Returns null because this list has no pull-down refresh.
     */
    @Override
    public PullRefreshController getPullDownRefresher() {
        return null;
    }

    @Override
    public int getDataCount() {
        return adapter == null ? 0 : adapter.getDataCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter == null ? null : adapter.getArticleAt(position);
    }

    /**
     * Each load-more asks the presenter for refresh type 3 with the opening item's source.
     * handleArticleList treats type 3 as a pull-up and then finishes the load-more state.
     */
    LoadMoreListView.OnLoadListener loadMoreListener = new LoadMoreListView.OnLoadListener() {
        @Override
        public void onLoad() {
            if (presenter != null) {
                presenter.loadArticles(3, openItem.source, -1);
            }
        }
    };

    private VideoPlayManager.VideoPlayListener videoPlayListener = new VideoPlayManager.VideoPlayListener() {
        @Override
        public void onPlayStateChanged(VideoData videoData, int playState) {
            if (!(videoData instanceof VideoNetData)) {
                return;
            }
            if (listView == null) {
                return;
            }
            if (autoPlayController == null) {
                return;
            }
            if (videoData.getIndex() == 5
                    && (VideoPlayManager.getInstance().getPlayConfig() == null
                    || VideoPlayManager.getInstance().getPlayConfig().getType() == 7
                    || VideoPlayManager.getInstance().getPlayConfig().getType() == 8)) {
                int currentPosition = autoPlayController.getPlayPosition();
                int count = listView.getCount() - listView.getFooterViewsCount();
                int nextIndex = currentPosition + 1;
                if (nextIndex < 0 || nextIndex >= count) {
                    return;
                }
                LogUtils.debug("Feeds.AutoPlayVideoFragment", "Completed, play next video : " + VideoPlayManager.getInstance().isPlayerActive());
                // While the player is active, the target skips platform-ad rows and is selected
                // with the flags false and true. Otherwise the very next row is selected with the
                // flags true and false, even if it is an ad.
                if (VideoPlayManager.getInstance().isPlayerActive()) {
                    int targetPosition = nextIndex;
                    while (isAdItem(targetPosition)) {
                        targetPosition = targetPosition + 1;
                    }
                    autoPlayController.selectPosition(targetPosition, false, true);
                } else {
                    autoPlayController.selectPosition(nextIndex, true, false);
                }
            }
        }

        @Override
        public void onProgressChanged(VideoData videoData, long currentPosition, long totalDuration) {
            if (videoData instanceof AfterAdVideoItem && !((AfterAdVideoItem) videoData).isEndCardShown()) {
                return;
            }
            if (!(videoData instanceof VideoNetData)) {
                nextVideoButton.setVisibility(View.GONE);
                return;
            }
            int nextPosition = autoPlayController.getPlayPosition() + 1;
            if (nextPosition < (listView.getCount() - listView.getFooterViewsCount())
                    && nextPosition >= 0) {
                if (VideoPlayManager.getInstance().isPlayerActive()) {
                    return;
                }
                if (!VideoPlayManager.getInstance().isCurrentVideo((VideoNetData) videoData)) {
                    nextVideoButton.setVisibility(View.GONE);
                    return;
                }
                if (totalDuration > 0
                        && currentPosition >= 0
                        && currentPosition < totalDuration) {
                    if ((totalDuration - currentPosition) <= 4000) {
                        nextVideoButton.setVisibility(View.VISIBLE);
                    } else {
                        nextVideoButton.setVisibility(View.GONE);
                    }
                } else {
                    nextVideoButton.setVisibility(View.GONE);
                }
            } else {
                LogUtils.debug("Feeds.AutoPlayVideoFragment", "This is last video, no more.");
                nextVideoButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Results that arrive after the fragment is detached or destroyed are dropped. A non-empty
     * page keeps load-more enabled and reports its size to the list. Only refresh types 0 to 7
     * reach handleArticleList; any other type is ignored. Half a second later, row 0 is selected
     * and scrolled to if nothing is playing yet.
     */
    @Override
    public void onArticleLoadFinished(@NonNull ArticleBundle result) {
        if (!isAdded() || isDetached() || isDestroyed) {
            return;
        }
        if (result.articles != null && result.articles.size() > 0 && listView != null) {
            listView.setHasMoreData(true);
            listView.setLoadFinish(result.articles.size());
        }
        switch (result.refreshType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                handleArticleList(result.refreshType, result.articles, result.extra);
                break;
            default:
                break;
        }
        preloadVideoUrl();
        ThreadManager.getInstance().runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (autoPlayController != null && VideoPlayManager.getInstance().getCurrentVideo() == null) {
                    autoPlayController.selectPositionAndScroll(0, false, true, false);
                }
            }
        }, 500);
    }

    /**
     * A failed load puts the footer into its failed state. Its retry button then calls startLoad
     * again.
     */
    @Override
    public void showRefreshResultAfterLoad(int dataType) {
        if (!isAdded() || isDetached() || isDestroyed) {
            return;
        }
        listView.onLoadFailed();
    }

    /**
     * Appends the page, keeps load-more enabled, queues the new videos for preload and passes the
     * next playable video item to VideoPlayManager. An empty or null page marks the list as having
     * no more data.
     */
    private void handleArticleList(int type, List<ArticleFeed> dataList, TopArticleData headerData) {
        LogUtils.info("Feeds.AutoPlayVideoFragment", "articleListData: " + type + " channel: " + channelItem);
        boolean isPullUp = type == 3;
        if (channelItem != null && NewsPrefsHelper.isSubscribeChannel(channelItem.getChannelId())) {
            SubscribePrefs.saveLastRefreshTime();
        }
        if (dataList != null && dataList.size() > 0) {
            SubscribePrefs.saveLastSuccRefreshTime(System.currentTimeMillis());
            LogUtils.info("Feeds.AutoPlayVideoFragment", "ArticleListData and data return");
            if (adapter != null) {
                adapter.appendItems(dataList);
            }
            listView.setHasMoreData(true);
            if (isPullUp) {
                listView.finishLoadMore();
            }
            reportArticleList(dataList);
            // The next item skips platform-ad rows. For example, while row 0 plays and rows 1 and
            // 2 are ads, row 3's video item is passed. When the index goes past the list or the
            // row is not an ImmersiveVideoItem, null is passed.
            int playPosition = autoPlayController.getPlayPosition();
            int nextPosition = playPosition + 1;
            while (isAdItem(nextPosition)) {
                nextPosition = nextPosition + 1;
            }
            FeedsVideoItem nextItem = null;
            if (nextPosition >= 0
                    && nextPosition < listView.getCount()) {
                Object nextData = listView.getItemAtPosition(nextPosition);
                if (nextData instanceof ImmersiveVideoItem) {
                    nextItem = ((ImmersiveVideoItem) nextData).getVideoItem();
                }
            }
            VideoPlayManager.getInstance().setNextItem(nextItem);
            reportByUi(
                    getActivity().getApplicationContext());

            if (visibilityListener != null) {
                visibilityListener.reportVisibleItems();
            }
            // Exposure is reported right away by the visibility listener and 500 ms later by the
            // load listener.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadListener != null) {
                        loadListener.reportVisibleItems();
                    }
                }
            }, 500);
        } else {
            if (listView != null) {
                listView.setHasMoreData(false);
            }
        }
    }

    private void reportArticleList(List<ArticleFeed> dataList) {
        List<ImmersiveVideoItem> articles = new ArrayList<>();
        for (ArticleFeed data : dataList) {
            if (data instanceof ImmersiveVideoItem) {
                articles.add((ImmersiveVideoItem) data);
            }
        }
        // Only ImmersiveVideoItem entries are queued for cache preload.
        PreloadCacheControl.getInstance().addVideoEntries(articles);
        // Starts preloading at once with a null target and false, right after the new entries are
        // queued.
        PreloadCacheControl.getInstance().triggerPreload(null, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the swipe layout that this fragment's view is gone.
        getSwipeBackLayout().notifyViewDestroyed(this);
    }

    /**
     * isDestroyed is set before the adapter and presenter are released, so late callbacks see it.
     * The player is stopped, its next item is cleared and AutoPlayStateEvent(false) is posted.
     * After the adapter is recycled and set to null, getDataCount returns 0 and isAdItem returns
     * false. The EventManager listeners are released 200 ms later through uiHandler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PreloadCacheControl.getInstance().clearCaches();
        LogUtils.debug("Feeds.AutoPlayVideoFragment", "autoplayVideoFragment_destroy" + System.currentTimeMillis());
        getSwipeBackLayout().removeLeftScrollListener(this);
        if (AppPackageUtils.isNewsApp()) {
            HotNewsDetailReadReportManager.getInstance().discardStamp(getTraceId());
        }
        if (listView != null) {
            listView.setIsCanTouch(true);
        }
        isDestroyed = true;
        EventBus.getDefault().unregister(this);
        UpsFollowedModel.getInstance().removeListener(this);
        VideoPlayManager.getInstance().removeListener(videoPlayListener);
        VideoPlayManager.getInstance().setNextItem((FeedsVideoItem) null);
        VideoPlayManager.getInstance().stopVideo();
        EventBus.getDefault().post(new AutoPlayStateEvent(false));
        if (adapter != null) {
            adapter.recycle();
            adapter = null;
        }
        context = null;
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                releaseListeners();
            }
        }, 200);
        if (visibilityListener instanceof VideoImmersiveExposureListener) {
            ((VideoImmersiveExposureListener) visibilityListener).cancelDelayedReport();
        }
        // Stops the scheduler that onCreate started. The detail helper is released, stopped and
        // set to null, so later focus or guide events skip it.
        PeriodicTaskScheduler.getInstance().stop();
        ReadDetailReporter.reportReadDetails();
        if (null != detailPageHelper) {
            detailPageHelper.release();
            detailPageHelper.stop();
            detailPageHelper = null;
        }
    }

    /**
     * Also called from every onResume. Only the first call starts a load, which triggers the
     * load-more listener and so the presenter. AutoPlayFlag(true) is posted, and the channel name
     * is posted as the selected channel 500 ms later.
     */
    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        EventBus.getDefault().post(new AutoPlayFlag(true));
        if (isFirstResume) {
            listView.startLoad();
        }
        preloadVideoUrl();
        uiHandler.postDelayed(() -> EventManager.getInstance().post(EventManager.Event.HomepageNewsSeletedChannel, getChannelId()), 500);
        EventManager.getInstance().post(EventManager.Event.MainActivityEnterCustomFragment, (Object) null);
        if (visibilityListener != null) {
            visibilityListener.reportVisibleItems();
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Mirrors onVisibleToUser. AutoPlayFlag(false) is posted, and the channel is unselected
     * through a post without delay.
     */
    @Override
    protected void onInvisibleToUser() {
        super.onInvisibleToUser();
        EventBus.getDefault().post(new AutoPlayFlag(false));
        uiHandler.post(() -> EventManager.getInstance().post(EventManager.Event.HomepageNewsUnSeletedChannel, getChannelId()));
        EventManager.getInstance().post(EventManager.Event.MainActivityExitCustomFragment, (Object) null);
    }

    /**
     * Left empty because loading starts from listView.startLoad in onVisibleToUser instead.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Pauses pendant time recording and posts AutoPlayFlag(false). In the news app it also
     * detaches the play listener, so playback does not advance while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (config != null && config.isPendant()) {
            PendantImmersiveTimeRecorder.getInstance().stopRecord();
        }
        EventBus.getDefault().post(new AutoPlayFlag(false));
        if (AppPackageUtils.isNewsApp()) {
            VideoPlayManager.getInstance().removeListener(videoPlayListener);
        }
        if (null != detailPageHelper) {
            detailPageHelper.stop();
        }
    }

    protected boolean isNightModeEnabled() {
        return false;
    }

    /**
     * The play listener is added back before onVisibleToUser runs, and isFirstResume is cleared
     * only after it, so the first resume is the one that starts the load. Later resumes refresh
     * the adapter, which picks up follow-state or other row changes made while away.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppPackageUtils.isNewsApp()) {
            VideoPlayManager.getInstance().addListener(videoPlayListener);
        }
        onVisibleToUser();
        if (!isFirstResume && adapter != null) {
            adapter.notifyDataChanged();
        }
        isFirstResume = false;
        if (config != null && config.isPendant()) {
            PendantImmersiveTimeRecorder.getInstance().startRecord();
        }
    }

    /**
     * Always true here, so the comment-URL branch of openArticleDetail runs only in a subclass
     * that returns false.
     */
    protected boolean isImmersiveMode() {
        return true;
    }

    /**
     * Runs the preloader's exposure check 150 ms later on the main looper. The check is skipped if
     * the fragment was destroyed in between.
     */
    private void preloadVideoUrl() {
        if (videoPreloader != null) {
            LogUtils.info("app_video", "preLoadVideoUrl begin");
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed) {
                        videoPreloader.checkExposure();
                    }
                }
            }, 150);
        }
    }

    private Handler getMainHandler() {
        // Built lazily on the first call, bound to the main looper whatever thread the fragment
        // was made on.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Gives the row's video item this channel type and, for ads, state code 9 at this position,
     * then selects the position with the flags true and false.
     */
    @Override
    public void onGroupVisible(ViewGroup itemView, int position) {
        FeedsVideoItem videoItem = getVideoItemAt(position);
        if (videoItem != null) {
            videoItem.setChannelType(getChannelType());
            if (videoItem instanceof AdFeedItem) {
                ((AdFeedItem) videoItem).updateAdSdkState(position, getChannelType(), 9);
            }
        }
        autoPlayController.selectPosition(position, true, false);
    }

    /**
     * Opens the detail page for the row through handleItemClick, but only when the row has a video
     * item. Otherwise it logs an error and returns.
     */
    @Override
    public void onItemVisible(View itemView, int position) {
        FeedsVideoItem videoItem = getVideoItemAt(position);
        if (videoItem == null) {
            LogUtils.error("Feeds.AutoPlayVideoFragment", "onBottomClick, videoItem = null");
            return;
        }
        handleItemClick(adapter.getArticleAt(position), position);
    }

    /**
     * Opens the uploader's page for the row. It needs an article, uploader info with a home page
     * and a home listener. The click report sends 1 when the uploader is followed, otherwise 0,
     * plus the video id, or an empty string when there is no video item.
     */
    @Override
    public void onScrollStateChanged2(int position) {
        LogUtils.info("Feeds.AutoPlayVideoFragment", "goto uppage " + position);
        ArticleFeed item  = adapter.getArticleAt(position);
        if (item == null || item.mUpInfo == null || TextUtils.isEmpty(item.mUpInfo.homePage) || homePresenterListener == null) {
            return;
        }
        FeedsVideoItem videoItem = getVideoItemAt(position);
        String readId = (videoItem != null) ? videoItem.getVideoId() : "";
        HotNewsReporter.reportUpClick(item.mUpInfo.uid,  item.mUpInfo.followState == FollowState.FOLLOW_SUC ? 1 : 0, 2, readId);
        homePresenterListener.openUpPage(item);
    }

    /**
     * Opens the detail page with fromPostComment set to true, which reaches the Bundle as
     * "from_comment". A row with no video item only logs an error.
     */
    @Override
    public void onItemHidden(View itemView, int position) {
        FeedsVideoItem videoItem = getVideoItemAt(position);
        if (videoItem == null) {
            LogUtils.error("Feeds.AutoPlayVideoFragment", "onBottomClick, videoItem = null");
            return;
        }
        openItemDetail(adapter.getArticleAt(position), position, true);
    }

    /**
     * Returns null when there is no adapter, no article at the position or no video base.
     */
    private FeedsVideoItem getVideoItemAt(int position) {
        if (adapter == null) {
            return null;
        }
        ArticleFeed data = adapter.getArticleAt(position);
        if (data != null && data.getVideoBase() != null) {
            return data.getVideoBase().getVideoItem();
        }
        return null;
    }

    /**
     * Source-retention marker annotation with no elements, so nothing reads it at runtime.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface OpenErea {
    }

    /**
     * Any ArticleHolder event with a non-null item moves playback to the next non-ad row through
     * setActivityGesture(true).
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNextVideoEvent(ArticleHolder articleHolder) {
        if (articleHolder == null) {
            return;
        }
        Object item = articleHolder.getItem();
        if (item == null) {
            return;
        }
        LogUtils.debug("Feeds.AutoPlayVideoFragment", "Full screen next video click");
        setActivityGesture(true);
    }

    /**
     * The bounds check here uses listView.getCount() with footer rows included, unlike the play
     * listener, which subtracts footers. For example, with 5 data rows and 1 footer, playing row 4
     * still gives index 5, which is less than 6. The player is reset and the next button hidden
     * before the new row is selected.
     */
    private void setActivityGesture(boolean isToNext) {
        int playPosition = autoPlayController.getPlayPosition();
        int count = listView.getCount();
        int nextIndex = playPosition + 1;
        if (nextIndex < 0 || nextIndex >= count) {
            return;
        }

        VideoPlayManager.getInstance().reset();
        nextVideoButton.setVisibility(View.GONE);
        // With true, platform-ad rows are skipped and the target is selected with the flags false
        // and true. With false, the very next row is selected with the flags true and false.
        if (isToNext) {
            int targetPosition = nextIndex;
            while (isAdItem(targetPosition)) {
                targetPosition = targetPosition + 1;
            }
            autoPlayController.selectPosition(targetPosition, false, true);
        } else {
            autoPlayController.selectPosition(nextIndex, true, false);
        }
    }

    /**
     * Only platform ads count as ad rows. A position where getArticleAt returns null counts as a
     * non-ad, which ends the skipping loops at that point.
     */
    private boolean isAdItem(int targetPosition) {
        if (adapter == null) {
            return false;
        }
        ArticleFeed item = adapter.getArticleAt(targetPosition);
        if (item != null) {
            AdBase adBase = item.getAdBase();
            return adBase != null && adBase.isVivoPlatformAd();
        }
        return false;
    }

    /**
     * Removes the one shared EventManager listener from all seven events it may be registered for
     * and sets it to null. It also unregisters the dislike animation helper.
     */
    private void releaseListeners() {
        if (eventListener != null) {
            EventManager.getInstance().removeListener(EventManager.Event.HomepageNewsDetailMode, eventListener);
            EventManager.getInstance().removeListener(EventManager.Event.HomepageNewsSeletedChannel, eventListener);
            EventManager.getInstance().removeListener(EventManager.Event.HomepageNewsUnSeletedChannel, eventListener);
            EventManager.getInstance().removeListener(EventManager.Event.MainActivityOnResumed, eventListener);
            EventManager.getInstance().removeListener(EventManager.Event.MainActivityOnPaused, eventListener);
            EventManager.getInstance().removeListener(EventManager.Event.ChangeDayAndNightModeStart, eventListener);
            EventManager.getInstance().removeListener(EventManager.Event.ChangeDayAndNightModeEnd, eventListener);
            eventListener = null;
        }
        if (animationHelper != null) {
            animationHelper.unregister();
        }
    }

    /**
     * Reports only while added and not hidden. In news mode, both the reportable listener and the
     * exposure listener report visible rows 800 ms later, once layout has settled after an append.
     */
    public void reportByUi(final Context context) {
        if (isAdded() && !isHidden()) {
            if (homePresenterListener.isNewsMode()) {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.info("Feeds.AutoPlayVideoFragment", "forceReportByUi show " + String.valueOf(channelItem));
                        if (reportListener != null) {
                            reportListener.reportVisibleItems(context);
                        }
                        if (visibilityListener != null) {
                            visibilityListener.reportVisibleItems();
                        }
                    }
                }, 800);
            }

            LogUtils.info("Feeds.AutoPlayVideoFragment", channelItem + " forceReportByUi");
        } else {
            LogUtils.info("Feeds.AutoPlayVideoFragment", "not current index abort report mChannelName: " + channelItem);
        }
    }

    /**
     * On return from an immersive detail page, the current play position is selected again 60 ms
     * later with the flags true and false.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void immersiveDetailBackOnresumeEvent(ImmersiveDetailBackEvent backEvent) {
        if (backEvent == null) {
            return;
        }

        if (autoPlayController != null) {
            ThreadManager.getInstance().runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    autoPlayController.selectPosition(autoPlayController.getPlayPosition(), true, false);
                }
            }, 60);
        }
    }

    /**
     * Runs on the main thread and matches urls against docId. The flag is set on the adapter's
     * items, and the database write is handed to the worker handler.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void handlExpouseEvent(UrlList urlList) {
        List<String> urls = urlList.getUrls();
        List<ArticleFeed> dataList = adapter.getArticles();
        if (null != dataList && dataList.size() > 0) {
            List<ArticleFeed> expoucedArticles = new ArrayList<>();
            for (ArticleFeed article : dataList) {
                if (urls.contains(article.docId)) {
                    article.partnerExposed = true;
                    expoucedArticles.add(article);
                }
            }
            // When no doc id matches, nothing is written to the database.
            if (expoucedArticles.size() < 1) {
                return;
            }
            // The database write gets the local list of matched articles and runs on the feeds
            // worker thread, off the main thread.
            FeedsWorkerHandler.post(new Runnable() {
                @Override
                public void run() {
                    BrowserArticleDb.markBrowserPartnerExposed(expoucedArticles);
                }
            });
        }
    }

    /**
     * Passes the configuration to the detail helper. When the screen goes back to portrait, the
     * system UI is restored, for example after full-screen landscape playback.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (detailPageHelper != null) {
            detailPageHelper.onConfigurationChanged(newConfig);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && getActivity() != null) {
            SystemUiUtils.restoreSystemUi(getActivity());
        }
    }

    /**
     * Built from the fragment's toString. It is the key that bindOnlyMark, restartStamp, endStamp
     * and discardStamp all receive, which ties the stamps to this instance.
     */
    private String getTraceId() {
        return String.valueOf(this);
    }
}
