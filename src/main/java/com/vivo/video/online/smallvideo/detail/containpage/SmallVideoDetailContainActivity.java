/*
 * Runs a full-screen, vertically paged feed of short videos. It reads launch parameters from the
 * intent and picks a video provider by source. It then builds the first pages from the cached or
 * provider list, starting at the launch video. Provider callbacks rebuild the page list on full
 * loads, extend it on appended batches and re-index it on refreshes. Each page change reports the
 * swipe direction and the stay time, updates the provider's current key, asks for more videos near
 * the end and may request an immersive ad that is spliced into the list. The page list handed to
 * the adapter is edited in place, and each structural edit is followed by notifyDataSetChanged.
 */
package com.vivo.video.online.smallvideo.detail.containpage;

import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.fetch.FetchObserver;
import com.vivo.video.baselibrary.fetch.FetchResponse;
import com.vivo.video.baselibrary.fetch.FetchResult;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.ui.view.VerticalViewPager;
import com.vivo.video.baselibrary.ui.view.net.NetErrorPageView;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeToLoadLayout;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.PullRefreshConfig;
import com.vivo.video.online.cache.ChannelVideoLoader;
import com.vivo.video.online.cache.SmallVideoDataLoader;
import com.vivo.video.online.cache.SmallVideoInnerStreamData;
import com.vivo.video.online.cache.SubTabVideoLoader;
import com.vivo.video.online.cache.TabVideoLoader;
import com.vivo.video.online.cache.VideoCacheManager;
import com.vivo.video.online.config.OnlineConfig;
import com.vivo.video.online.config.OnlineVideoConstants;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.InterestUpDataCache;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.net.input.QueryRecommendWordsInput;
import com.vivo.video.online.net.output.OnlineSearchRecommendWordBean;
import com.vivo.video.online.net.output.OnlineSearchWordBean;
import com.vivo.video.online.net.output.RecommendWordsOutput;
import com.vivo.video.online.report.ReportTypeMapper;
import com.vivo.video.online.report.StayDetailReporter;
import com.vivo.video.online.smallvideo.ISmallVideoConstant;
import com.vivo.video.online.smallvideo.SmallVideoLoadCallback;
import com.vivo.video.online.smallvideo.SmallVideoTabController;
import com.vivo.video.online.smallvideo.util.SmallVideoItemFactory;
import com.vivo.video.online.smallvideo.detail.detailpage.SmallPlayerViewCache;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.detail.immersiveads.ImmersiveAdsCallback;
import com.vivo.video.online.smallvideo.detail.immersiveads.ImmersiveAdsManager;
import com.vivo.video.online.smallvideo.detail.widget.seekbar.UgcSeekBarHolder;
import com.vivo.video.online.smallvideo.detail.widget.seekbar.UgcSeekBarRelativeLayout;
import com.vivo.video.online.smallvideo.detail.containpage.adapter.SmallVideoDetailFragmentAdapter;
import com.vivo.video.online.smallvideo.holder.EmptyMarker;
import com.vivo.video.online.smallvideo.holder.EmptyStub;
import com.vivo.video.online.smallvideo.holder.GestureGuideHideEvent;
import com.vivo.video.online.smallvideo.holder.PositionHolder;
import com.vivo.video.online.smallvideo.holder.SmallSelectEvent;
import com.vivo.video.online.smallvideo.holder.VideoTextState;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.viewmodel.OnlineSearchRecommendViewModel;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.config.PlayerConfig;
import com.vivo.video.player.event.PlaybackEvent;
import com.vivo.video.player.preload.PreloadPlayerManager;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportContentBean;
import com.vivo.video.sdk.report.inhouse.bean.ReportDurationBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.SmallVideoConstant;
import com.vivo.video.smallvideo.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ReportClassDescription(
        classType = ClassType.ACTIVITY,
        description = "小视频沉浸式连播页（从小视频tab列表页进入）")
public class SmallVideoDetailContainActivity extends BaseActivity implements
        SwipeToLoadLayout.OnLoadMoreListener, SmallVideoLoadCallback, PlayerBeanFilter {

    private VerticalViewPager viewPager;
    private SmallVideoDetailFragmentAdapter pagerAdapter;
    /**
     * Pages in pager order. initData builds it, onVideosLoaded rebuilds or extends it, and it is
     * edited by ad insertion and by feedback removal; onDestroy clears it.
     */
    private List<SmallVideoDetailPageItem> videoList = new ArrayList<>();
    /**
     * Id of the launch video. It is the provider's first key, it marks targetPosition after a full
     * load, and accept matches player beans against it.
     */
    private String videoId;
    private int videoWidth;
    private int videoHeight;
    /**
     * Source code from the intent. It chooses the provider and the cache seeding, whether pages
     * start muted, the adapter's selected index and the exposure source code in onStop.
     */
    private int source;
    private int categoryId;
    private String channelId;
    private String channelName;
    private String subjectId;
    private String moduleId;
    /**
     * Hot words passed to the search screen. A successful request replaces them; an empty result
     * or an error sets them to null.
     */
    private ArrayList<OnlineSearchWordBean> recommendWords = new ArrayList<>();
    /**
     * Static, so one value is shared by every instance of this activity; initData and each
     * onPageSelected set it to the current time.
     */
    public static long lastSwitchTime;
    /**
     * Chosen once in initData. Every later load, key update, callback registration and removal
     * goes through it.
     */
    private SmallVideoTabController videoProvider;
    private ImageView searchButton;
    private BroadcastReceiver networkReceiver;
    /**
     * Set when a hot-word request starts and kept after a success. It is cleared on an empty
     * result or an error, so that initData or the next connectivity broadcast can request again.
     */
    private boolean recommendWordsRequested;
    /**
     * Read in initContentView and forced off for two hosts. It gates the search button's
     * visibility, hot-word requests and multi-window toggling.
     */
    private boolean searchSourceEnabled;
    private boolean receiverRegistered;
    private UgcSeekBarRelativeLayout seekBarLayout;
    private SwipeToLoadLayout refreshLayout;
    /**
     * Index of the next immersive ad, recomputed by initStatusBar each time an insertion is
     * attempted; isImmersiveAdPosition and insertAd read its last value.
     */
    private int insertPosition;
    public boolean fromExternalLink = false;
    /**
     * Highest page index selected so far; it never decreases. Ads are requested only when the user
     * is on it and inserted only beyond it.
     */
    private int newestPosition = 0;
    /**
     * Index of the launch video in the last full load, or -1 until one is found. It is used only
     * to jump there for source 4 after load type 1.
     */
    private int targetPosition = -1;
    /**
     * Start of the current stay interval. It is reset in onStart, onResume and each stay report,
     * and a value of zero suppresses the report.
     */
    private long pageStartTime;
    /**
     * Set in onStart; onStop reports the whole visible time measured from it.
     */
    private long exposureStartTime;

    /**
     * Given to each page item. It toggles the video's selection in SelectedVideoManager, keyed by
     * the subject id when one is present and by the channel id otherwise.
     */
    private VideoSelectionListener videoActionListener = new VideoSelectionListener() {
        @Override
        public void onSelectionChanged(OnlineVideo video, boolean isSelected) {
            SelectedVideoManager.getInstance().toggleVideo(
                    TextUtils.isEmpty(subjectId) ? channelId : subjectId,
                    video,
                    isSelected);
        }
    };

    /**
     * True when the launch intent carried a data URI. Load failures and empty results then show
     * the full error page instead of only a toast.
     */
    public boolean isFromExternalLink() {
        return fromExternalLink;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.small_video_detail_container_fragment;
    }

    /**
     * Int extras default to 0, so a missing source falls through to the default provider in
     * initData. String extras may be null, and a null videoId together with VideoHelper's flag
     * makes initData release the provider.
     */
    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Intent intent = getIntent();
        videoId = intent.getStringExtra("key_video_id");
        videoWidth = intent.getIntExtra("key_width", 0);
        videoHeight = intent.getIntExtra("key_height", 0);
        source = intent.getIntExtra("key_source", 0);
        categoryId = intent.getIntExtra("key_category_id", 0);
        channelId = intent.getStringExtra("key_channel_id");
        channelName = intent.getStringExtra("key_channel_name");
        subjectId = intent.getStringExtra("key_subject_id");
        moduleId = intent.getStringExtra("key_module_id");
        if (intent.getData() != null) {
            fromExternalLink = true;
        }
    }

    /**
     * Only logs the call. The new intent is not parsed, so the page keeps its current videos and
     * source.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("SmallVideoDetailContainActivity", "onNewIntent init." + intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids a second registration, which EventBus rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        seekBarLayout = findViewById(R.id.ugc_seek_bar_layout);
        // The style is applied here and again on each window focus gain through
        // onWindowFocusChanged.
        applyStatusBarStyle();
        findViewById(R.id.refresh_layout).setBackground(ResourceUtils.getDrawableFromResource(R.drawable.lib_sm_video_black));
        viewPager = findViewById(R.id.detail_view_pager);
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        refreshLayout = findViewById(R.id.refresh_layout);
        // Footer-only layout with pull-to-refresh turned off: pulling past the last page calls
        // onLoadMore.
        refreshLayout.setOnlyFooter(true);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setFooterSwipeStyle(3);
        refreshLayout.setRefreshEnabled(false);
        // A stored value of 1 enables search; any other value, including the default 0 for a
        // missing key, disables it.
        searchSourceEnabled = (PreferenceManager.getInstance().getPreferences().getInt("SMALL_SOURCE_WITH_SEARCH", 0) == 1);
        // 资讯和开心看关键字下载开关无效
        if (HostApp.isNews() || HostApp.isKaixinkan()) {
            searchSourceEnabled = false;
        }
        searchButton = new ImageView(this);
        searchButton.setImageResource(R.drawable.online_search_small_search_btn);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.END;
        // On long screens a fixed -12dp top margin raises the button; other screens use the
        // dimension resource.
        flp.topMargin = ScreenUtils.isLongScreen() ? ResourceUtils.dpToPx(-12.0F) : (int) getResources().getDimension(R.dimen.online_search_btn_margin_top);
        flp.rightMargin = (int) getResources().getDimension(R.dimen.online_search_btn_margin_right);
        searchButton.setPadding(
                (int) getResources().getDimension(R.dimen.online_search_btn_padding),
                (int) getResources().getDimension(R.dimen.online_search_btn_padding),
                (int) getResources().getDimension(R.dimen.online_search_btn_padding_right),
                (int) getResources().getDimension(R.dimen.online_search_btn_padding));
        // For that host the button is never added to the window, yet the visibility and click
        // setup below still run on the detached view.
        if (!HostApp.isKaixinkan()) {
            addContentView(searchButton, flp);
        }
        // Hidden when search is off, or when the activity is already in multi-window mode at
        // creation; that check runs only on API 24 and up, where isInMultiWindowMode exists.
        if (!searchSourceEnabled || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode())) {
            searchButton.setVisibility(View.GONE);
        }
        // Opens the search route from source 2 with the current hot words. After a failed request
        // recommendWords is null, and that null goes into the bundle.
        searchButton.setOnClickListener(v -> {
            Bundle extras = new Bundle();
            extras.putInt(OnlineVideoConstants.onlineSearchFrom, 2);
            extras.putParcelableArrayList(OnlineVideoConstants.onlineSearchHotWords, recommendWords);
            RouteDispatcher.routeWithExtra(initErrorPage(), LinkConstants.onlineSearchUrl, extras);
            ReportFacade.onTraceDelayEvent("004|004|01|051", null);
        });
        // The flag stops a second registration if this method runs again and tells onDestroy
        // whether there is a receiver to unregister.
        if (!receiverRegistered) {
            receiverRegistered = true;
            networkReceiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkReceiver, filter);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            applyStatusBarStyle();
        }
    }

    /**
     * Long screens get an opaque black status bar. Other screens use the immersive bar below API
     * 21 and dark status icons from API 21 on. Immersive mode is applied in every case.
     */
    private void applyStatusBarStyle() {
        if (ScreenUtils.isLongScreen()) {
            StatusBarUtils.setStatusBarColor3(this, 0xff000000);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                StatusBarUtils.setImmersiveStatusBar(this);
            } else {
                StatusBarUtils.setStatusBarLightMode(this, false);
            }
        }
        ImmersiveUtils.applyImmersive(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Hot words are fetched only when search is on and no request is outstanding or has
        // succeeded.
        if (searchSourceEnabled && !recommendWordsRequested) {
            requestRecommendWords();
        }
        // Inner-stream mode or source 21 uses the inner-stream singleton, with the source as its
        // page index. Sources 1 and 6 use the tab singletons, and sources 2 to 5 build a new
        // ChannelVideoLoader. Any other value uses the default loader.
        if (VideoHelper.isInnerStreamEnabled() || source == 21) {
            videoProvider = SmallVideoInnerStreamData.getInstance();
            videoProvider.setPageIndex(source);
        } else if (source == 1) {
            videoProvider = TabVideoLoader.getInstance();
        } else if (source == 6) {
            videoProvider = SubTabVideoLoader.getInstance();
        } else if (source == 2) {
            videoProvider = new ChannelVideoLoader(categoryId, channelName, true);
        } else if (source == 3
                || source == 4
                || source == 5) {
            videoProvider = new ChannelVideoLoader(categoryId, channelId, subjectId, source, moduleId);
        } else {
            videoProvider = SmallVideoDataLoader.getInstance();
        }
        // The launch id becomes the provider's current key, and this activity is registered for
        // load callbacks before any attach below.
        videoProvider.setCategory(videoId);
        videoProvider.setLoadCallback(this);
        // With no launch id and the flag on, the provider is released before its list is read.
        if (videoId == null && VideoHelper.isFlagEnabled()) {
            videoProvider.release();
        }
        // This local list shadows the field, which is written as this.videoList below.
        List<OnlineVideo> videoList;
        if (source == 2 && videoProvider instanceof ChannelVideoLoader) {
            // Sources 2, 3 and 4 are seeded here only when they built a ChannelVideoLoader above.
            // Source 2 is seeded from the cache by category id, and sources 3 and 4 by subject id.
            videoList = VideoCacheManager.getInstance().getVideoList(String.valueOf(categoryId));
            ((ChannelVideoLoader) videoProvider).replaceVideos(videoList);
        } else if ((source == 3
                || source == 4) && videoProvider instanceof ChannelVideoLoader) {
            videoList = VideoCacheManager.getInstance().getVideoList(subjectId);
            ((ChannelVideoLoader) videoProvider).replaceVideos(videoList);
        } else {
            videoList = videoProvider.getVideos();
        }
        // A network load replaces the seed when the list is empty, when inner-stream mode has
        // fewer than two videos, or when source 4 has exactly two. Clearing the local list means
        // no pages are built here and the pager starts empty.
        if (EmptyUtils.isCollectionEmpty(videoList)
                || (VideoHelper.isInnerStreamEnabled() && videoList.size() < 2)
                || (source == 4 && videoList.size() == 2)) {
            videoProvider.attachAtPosition(this, 1);
            videoList.clear();
        }
        // Example: for source 2 with the launch video at index 5, the walk starts at 0. The pages
        // for indexes 0 to 5 are built, the page for index 5 is selected, and swiping back reaches
        // the earlier ones.
        int videoPos = videoProvider.getPageIndex();
        // 频道入口从列表头开始加载，但仍按原位置选中当前页
        int startPos = videoPos;
        if (source == 2 || source == 3) {
            startPos = 0;
        }
        this.videoList.clear();
        int pageIndex = 0;
        // A start outside the list, such as -1 or any index on an empty list, builds no pages, and
        // pageIndex stays 0.
        if (startPos >= 0 && startPos < videoList.size()) {
            int videoPosIndex;
            for (videoPosIndex = startPos; videoPosIndex < videoList.size(); videoPosIndex++) {
                OnlineVideo video = videoList.get(videoPosIndex);
                // Only extended video types become pages. Skipped videos still advance
                // videoPosIndex, so each item's index is its provider position, not its page
                // position.
                if (VideoHelper.isExtendedVideoType(video)) {
                    List<InterestUpData> upDataList = InterestUpDataCache.getInstance().getList();
                    if (!EmptyUtils.isCollectionEmpty(upDataList)) {
                        // Marks the video followed if the followed-uploader cache holds its
                        // uploader. The compared id is userId on one host and uploaderId
                        // elsewhere, and the first match ends the scan.
                        for (InterestUpData data : upDataList) {
                            // 标记已关注过的up主。
                            String videoUpdateId = (data != null) ?
                                    (HostApp.isKaixinkan() ? video.userId : video.uploaderId) : null;
                            if (data != null && TextUtils.equals(data.upId, videoUpdateId)) {
                                video.setFollowed(1);
                                break;
                            }
                        }
                    }
                    SmallVideoDetailPageItem temp = SmallVideoItemFactory.createItemWithListener(
                            video, videoPosIndex, videoActionListener);
                    // The channel sources 2, 3 and 4 start each page muted, as onVideosLoaded does
                    // for both load paths.
                    if (source == 2
                            || source == 3
                            || source == 4) {
                        temp.muted = true;
                    }
                    this.videoList.add(temp);
                }
                // When the walk reaches the launch position, the last added page takes the passed
                // size as its cover size (its width field holds the user-liked state) and liked
                // flag and becomes the page selected first.
                if (this.videoList.size() != 0 && videoPosIndex == videoPos) {
                    SmallVideoDetailPageItem pageItem = this.videoList.get(this.videoList.size() - 1);
                    pageItem.coverWidth = videoWidth;
                    pageItem.coverHeight = videoHeight;
                    pageItem.setLiked(true);
                    pageIndex = this.videoList.size() - 1;
                }
            }
        }
        pagerAdapter = new SmallVideoDetailFragmentAdapter(this, getSupportFragmentManager(), this.videoList);
        // Sources 1 and 21 pass 20 and 21, and all others pass 7. onStop uses the same mapping for
        // its exposure source code.
        if (source == 1) {
            pagerAdapter.setSelectedIndex(20);
        } else if (source == 21) {
            pagerAdapter.setSelectedIndex(21);
        } else {
            pagerAdapter.setSelectedIndex(7);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Initialised before the setCurrentPage call below. It holds the previously selected
            // page, which onPageSelected compares against for swipe direction and stay reporting.
            private int currentPage = viewPager.getCurrentItem();

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Covers the case where a scroll ends exactly on the current page with zero
                // offset: the selection event that onPageSelected deferred while scrolling is
                // posted now.
                if (viewPager.isScrolling() && currentPage == position
                        && IdUtils.isZero(positionOffset)) {
                    reportVideoPosition(position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                Logger.debug("SmallVideoDetailContainActivity", "onPageSelected" + position);
                // On the news host, the first page change turns the gesture guide off for good
                // through the preference and tells open guides to hide.
                if (HostApp.isNews()) {
                    PlayerConfig.getInstance().getPreferences().putBoolean("sp_small_show_gesture_guide_up", false);
                    EventBus.getDefault().post(new GestureGuideHideEvent());
                }
                lastSwitchTime = System.currentTimeMillis();
                // Any exception while building the direction report is logged and swallowed, so
                // the rest of the page-change handling still runs.
                try {
                    ReportContentBean bean = new ReportContentBean(SmallVideoDetailContainActivity.this.videoList.get(position).getVideo().getVideoId());
                    bean.setSrc(String.valueOf(source));
                    // Compared before currentPage is updated. A larger position means an upward
                    // swipe, a smaller one a downward swipe, and an equal one posts nothing.
                    if (currentPage < position) { // 上滑
                        ReportFacade.onTraceDelayEventAysc("011|005|50|051", bean);
                    } else if (currentPage > position) { // 下滑
                        ReportFacade.onTraceDelayEventAysc("011|006|50|051", bean);
                    }
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                if (position >= newestPosition) {
                    newestPosition = position;
                }
                setCurrentVideoAt(position);
                // With two or fewer pages left, more videos are requested, as onLoadMore does.
                // Example: 10 pages and position 8 gives 10 - 8 = 2, which triggers the request.
                if (pagerAdapter.getCount() - position <= 2) {
                    Logger.debug("SmallVideoDetailContainActivity", "Start prev load more.");
                    videoProvider.setLoadFrom(1);
                }
                // Reports the stay on the page being left, before currentPage moves;
                // reportStayDuration also restarts the timer for the new page.
                if (currentPage != position) {
                    reportStayDuration(currentPage);
                }
                currentPage = position;
                // While the pager is still scrolling, the selection event waits for onPageScrolled
                // to see the scroll settle.
                if (!viewPager.isScrolling()) {
                    reportVideoPosition(position);
                }
                if (OnlineConfig.isImmersiveAdsShow()) {
                    loadImmersiveAds(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Logger.debug("SmallVideoDetailContainActivity", "onPageScrollStateChanged , state = " + state);
                // EmptyStub is also received by onVerticalViewPagerScroll in this class, so each
                // drag hides the seek bar.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    EventBus.getDefault().post(new EmptyStub());
                }
            }
        });
        lastSwitchTime = System.currentTimeMillis();
        // The launch page is selected without animation after the listener is set.
        viewPager.setCurrentPage(pageIndex, false);
    }

    /**
     * Pages of type 6 hand the provider the key of the page before them, and at position 0 the key
     * is left unchanged. Other pages hand over their own key.
     */
    private void setCurrentVideoAt(int position) {
        if (videoList.get(position).getVideo().getType() == 6) {
            if (position < 1) {
                return;
            }
            videoProvider.setCategory(videoList.get(position - 1).getVideoKey());
        } else {
            videoProvider.setCategory(videoList.get(position).getVideoKey());
        }
    }

    /**
     * Requests ads only on positions accepted by isImmersiveAdPosition, telling the manager the
     * provider's load type first. A loaded ad is spliced in asynchronously, and a failure is
     * ignored.
     */
    private void loadImmersiveAds(int postion) {
        if (isImmersiveAdPosition(postion)) {
            ImmersiveAdsManager.getInstance().setPosition(videoProvider.getLoadType());
            ImmersiveAdsManager.getInstance().requestAds(new ImmersiveAdsCallback() {
                @Override
                public void onAdsLoaded() {
                    insertImmersiveAd();
                }

                @Override
                public void onAdsFailed(NetException exception) {
                }
            });
        }
    }

    /**
     * Recomputes the insertion index before checking it. If the manager hands back no ad, the list
     * is left unchanged.
     */
    private void insertImmersiveAd() {
        insertPosition = initStatusBar();
        if (!isInsertConditionSatisfied()) {
            return;
        }
        OnlineVideo adVideo = ImmersiveAdsManager.getInstance().pollAd();
        if (adVideo != null) {
            // The new page takes insertPosition as its index. An index equal to the list size
            // appends the ad at the end.
            videoList.add(insertPosition, SmallVideoItemFactory.createItem(adVideo, insertPosition));
            shiftPositionsAfter(insertPosition);
            pagerAdapter.notifyDataSetChanged();
        } else {
            Logger.error("SmallVideoDetailContainActivity", "immersive ads materials is null");
        }
    }

    /**
     * Starts at index + 1 so the ad page just inserted keeps its own index. Example: inserting at
     * 5 moves the former page 5 to list slot 6 and raises its index from 5 to 6.
     */
    private void shiftPositionsAfter(int index) {
        if (videoList == null || videoList.size() == 0) {
            return;
        }
        for (int i = index + 1; i < videoList.size(); ++i) {
            int position = videoList.get(i).getIndex();
            videoList.get(i).setIndex(position + 1);
        }
    }

    /**
     * Insertion needs the list to reach insertPosition, where equal means appending, and the
     * position must lie beyond newestPosition. An ad therefore never lands at or before a page the
     * user has already reached.
     */
    private boolean isInsertConditionSatisfied() {
        if (videoList == null) {
            Logger.debug("SmallVideoDetailContainActivity", "mSmallVideoList is null !");
            return false;
        }
        boolean statify = videoList != null && videoList.size() >= insertPosition && insertPosition > newestPosition;
        Logger.debug("SmallVideoDetailContainActivity", "isStatifyInsertContidion: " + statify
                + " mSmallvideoList size: " + videoList.size()
                + " mInsertPosition: " + insertPosition
                + " mNewestPosition: " + newestPosition);
        return statify;
    }

    /**
     * Computes the ad insertion index as request count × configured frequency − 1 − failure count.
     * Example: 2 requests, frequency 4 and no failures give 7; one failure gives 6.
     */
    private int initStatusBar() {
        int adsCount = ImmersiveAdsManager.getInstance().getRequestCount();
        int adsFrequency = OnlineConfig.getImmersiveAdsNCount();
        int adsFailCount = ImmersiveAdsManager.getInstance().getFailCount();
        int position = adsCount * adsFrequency - 1 - adsFailCount;
        Logger.debug("SmallVideoDetailContainActivity", "adsCount: " + adsCount + " adsFrequency: " + adsFrequency + " adsFailCount: " + adsFailCount + " insertPosition: " + position);
        return position;
    }

    /**
     * A position qualifies when (position + request count) mod frequency equals 1, the user is on
     * the newest page, and the list is longer than the last computed insertPosition. Example:
     * frequency 4 and 1 request accept position 0, 4, 8 and so on.
     */
    private boolean isImmersiveAdPosition(int position) {
        boolean isPositionStatisfy = ((position + ImmersiveAdsManager.getInstance().getRequestCount()) % OnlineConfig.getImmersiveAdsNCount()) == 1;
        boolean isUpslide = position == newestPosition;
        Logger.debug("SmallVideoDetailContainActivity", "position: " + position + " isUpslide: " + isUpslide + " isPositionStatisfy: " + isPositionStatisfy);
        boolean hasRoom = videoList.size() > insertPosition;
        return isPositionStatisfy && isUpslide && hasRoom;
    }

    /**
     * Out-of-range positions and null items or videos return silently. Otherwise the selected
     * video id is posted together with this activity's hash code, so subscribers can tell which
     * instance sent it.
     */
    private void reportVideoPosition(int position) {
        if (EmptyUtils.isCollectionEmpty(videoList)) {
            return;
        }
        if (position > videoList.size() - 1 || position < 0) {
            return;
        }
        SmallVideoDetailPageItem item = videoList.get(position);
        if (item == null) {
            return;
        }
        OnlineVideo video = item.getVideo();
        if (video == null) {
            return;
        }
        FragmentActivity activity = initErrorPage();
        int hashCode = activity.hashCode();
        SmallSelectEvent event = new SmallSelectEvent(video.getVideoId(), hashCode);
        EventBus.getDefault().post(event);
    }

    /**
     * Same request as the near-end check in onPageSelected.
     */
    @Override
    public void onLoadMore() {
        videoProvider.setLoadFrom(1);
    }

    @Override
    public void onVideosLoaded(List<OnlineVideo> videos, @ISmallVideoConstant.SmallVideoLoadType int loadType) {
        showContent();
        switch (loadType) {
            case 0:
            case 1:
                // POSITION_NONE is kept until after the notify below. In PagerAdapter terms this
                // marks the existing pages as gone, so they are recreated for the new list.
                pagerAdapter.setItemPosition(PagerAdapter.POSITION_NONE);
                videoList.clear();
                for (int i = 0; i < videos.size(); i++) {
                    OnlineVideo video = videos.get(i);
                    // targetPosition is the index within videos, counting the types skipped below.
                    // The last match wins when an id appears more than once.
                    if (!TextUtils.isEmpty(video.getVideoId()) && video.getVideoId().equals(videoId)) {
                        targetPosition = i;
                    }
                    if (VideoHelper.isExtendedVideoType(video)) {
                        SmallVideoDetailPageItem temp = SmallVideoItemFactory.createItemWithListener(video, i, videoActionListener);
                        if (source == 2
                                || source == 3
                                || source == 4) {
                            temp.muted = true;
                        }
                        videoList.add(temp);
                    }
                }

                refreshLayout.setRefreshing(false, null);
                break;
            case 2:
                if (HostApp.isKaixinkan()) {
                    VideoTextState state = new VideoTextState();
                    state.setTitle(channelId);
                    state.setUserName(subjectId);
                    state.setEnabled(true);
                    EventBus.getDefault().post(state);
                }
                // The size before the append is captured only when ads are on. insertAd then
                // inserts only when the pending insertion index falls past the old end.
                int previous = 0;
                if (OnlineConfig.isImmersiveAdsShow()) {
                    previous = videoList.size();
                }
                // The new items continue the provider's numbering. Example: 30 provider videos
                // after a batch of 10 give indexes 20 to 29.
                int offset = videoProvider.getVideos().size() - videos.size();
                for (int i = 0; i < videos.size(); i++) {
                    OnlineVideo video = videos.get(i);
                    // Appended batches keep extended types, as full loads and the initial build do.
                    if (VideoHelper.isExtendedVideoType(video)) {
                        SmallVideoDetailPageItem temp = SmallVideoItemFactory.createItemWithListener(video, offset + i, videoActionListener);
                        if (source == 2
                                || source == 3
                                || source == 4) {
                            temp.muted = true;
                        }
                        videoList.add(temp);
                    }
                }
                if (OnlineConfig.isImmersiveAdsShow()) {
                    insertAd(previous);
                }
                refreshLayout.finishLoadMore(false, getString(R.string.load_more_footer_success));
                break;
            case 3:
                // Indexes are resynced from the provider only outside inner-stream mode, but the
                // pages are rebuilt in both cases.
                if (!VideoHelper.isInnerStreamEnabled()) {
                    syncItemIndexes();
                }
                pagerAdapter.setItemPosition(PagerAdapter.POSITION_NONE);
                break;
            default:
                break;
        }

        long startOffset = System.currentTimeMillis();
        pagerAdapter.notifyDataSetChanged();
        Logger.debug("SmallVideoDetailContainActivity", "onDataChanged cost " + (System.currentTimeMillis() - startOffset) + "ms");
        pagerAdapter.setItemPosition(PagerAdapter.POSITION_UNCHANGED);
        // Only for source 4 after load type 1 does the pager jump, unanimated, to the launch video
        // found above.
        if (source == 4 && loadType == 1 && targetPosition >= 0) {
            viewPager.setCurrentPage(targetPosition, false);
        }
    }

    /**
     * Example: 12 pages before the append and insertPosition 15 lead to an insertion attempt; with
     * insertPosition 11 nothing happens.
     */
    private void insertAd(int previous) {
        if (OnlineConfig.isImmersiveAdsShow() && insertPosition > previous) {
            insertImmersiveAd();
        }
    }

    /**
     * Load types 0 and 1 show the fail toast and the refresh failure text, or the error page for
     * external links. Type 2 marks the footer load as failed.
     */
    @Override
    public void onLoadError(int loadType, NetException e) {
        switch (loadType) {
            case 0:
            case 1:
                // For external links, a failed first load shows the error page instead of the
                // failure toast.
                if (isFromExternalLink()) {
                    refreshLayout.setRefreshing(false, null);
                    showErrorPage(-1);
                    return;
                }
                ToastUtils.showCentered(ResourceUtils.getString(PullRefreshConfig.getInstance().getFailTextRes()));
                refreshLayout.setRefreshing(false, getString(PullRefreshConfig.getInstance().getFailTextRes()));
                break;
            case 2:
                refreshLayout.finishLoadMore(false, getString(R.string.load_more_footer_fail));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected2(int loadType) {
        if (HostApp.isKaixinkan()) {
            VideoTextState state = new VideoTextState();
            state.setTitle(channelId);
            state.setUserName(subjectId);
            state.setEnabled(false);
            EventBus.getDefault().post(state);
        }
        switch (loadType) {
            case 0:
            case 1:
                int textResId = HostApp.isKaixinkan() ? R.string.pull_to_refresh_header_no_data_ugc : R.string.pull_to_refresh_header_no_data;
                ToastUtils.showCenteredResource(textResId);
                refreshLayout.setRefreshing(false, ResourceUtils.getString(textResId));
                if (isFromExternalLink()) {
                    showErrorPage(-1);
                }
                break;
            case 2:
                int resId = HostApp.isKaixinkan() ? R.string.load_more_footer_no_data_ugc : R.string.load_more_footer_no_data;
                refreshLayout.finishLoadMore(false, ResourceUtils.getString(resId));
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoUpdated(OnlineVideo bean) {
        SmallVideoDetailPageItem item = findItemByVideoId(bean.videoId);
        if (item == null) {
            Logger.info("SmallVideoDetailContainActivity", "Get pos in detail page failed.");
            return;
        }
        OnlineVideo video = item.getVideo();
        video.setPlayUrlsStr(bean.getPlayUrlsStr());
        video.setPlayUrls(bean.getPlayUrls());
        video.setTimeout(bean.getTimeout());
    }

    /**
     * Linear search comparing each page's video key. It returns the first match, and null for an
     * empty id or when nothing matches.
     */
    private SmallVideoDetailPageItem findItemByVideoId(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return null;
        }
        SmallVideoDetailPageItem item = null;
        int length = videoList.size();
        for (int i = 0; i < length; ++i) {
            if (videoId.equals(videoList.get(i).getVideoKey())) {
                item = videoList.get(i);
                break;
            }
        }
        return item;
    }

    @Override
    public void onCategoryRangeChanged(String videoId, int liked, int likeCount) {
        SmallVideoDetailPageItem item = findItemByVideoId(videoId);
        if (item == null) {
            Logger.info("SmallVideoDetailContainActivity", "Get pos in detail page failed.");
            return;
        }
        OnlineVideo video = item.getVideo();
        video.setUserLiked(liked);
        video.setLikedCount(likeCount);
    }

    @Override
    public void onCategoryChanged(String videoId, int commentCount) {
        SmallVideoDetailPageItem item = findItemByVideoId(videoId);
        if (item == null) {
            Logger.info("SmallVideoDetailContainActivity", "Get pos in detail page failed.");
            return;
        }
        OnlineVideo video = item.getVideo();
        video.setCommentCount(commentCount);
    }

    @Override
    public void onPageScrolled2(int loadType) {
        if (isFromExternalLink()) {
            ToastUtils.showCentered(ResourceUtils.getString(PullRefreshConfig.getInstance().getFailTextRes()));
            showErrorPage(-1);
            return;
        }
        videoProvider.attachAtPosition(this, 1);
    }

    /**
     * Reports the time spent on the page at pos and restarts the timer. No report is sent while
     * pageStartTime is zero. Example: a start at 1000 ms and a call at 4000 ms report 3000 ms.
     */
    public void reportStayDuration(int pos) {
        if (videoList.size() <= pos || pos < 0) {
            Logger.error("SmallVideoDetailContainActivity", "report mSmallVideoList.size() <= pos || pos < 0");
            return;
        }

        SmallVideoDetailPageItem item = videoList.get(pos);
        if (item == null) {
            return;
        }
        if (pageStartTime != 0) {
            String videoId;
            if (item.getVideo() == null) {
                // Falls back to the item's own id when it has no video.
                videoId = item.getVideoId();
            } else {
                videoId = item.getVideo().getVideoId();
            }
            long detailStayDuration = System.currentTimeMillis() - pageStartTime;
            ReportFacade.onTraceDelayEventAysc("011|014|02|051"
                    , new ReportDurationBean(videoId, detailStayDuration, 0));
            StayDetailReporter.reportStayDetail(item.getVideo(), videoId, detailStayDuration);
        }
        pageStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (viewPager == null) {
            return;
        }
        // Closes the stay interval for the visible page on pause; onResume starts a new one, so
        // paused time is not counted.
        reportStayDuration(viewPager.getCurrentItem());
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageStartTime = System.currentTimeMillis();
        // Each resume points the shared seek-bar holder at this activity's layout, so the most
        // recently resumed instance owns it.
        UgcSeekBarHolder.getInstance().setUgcSeekBarLayout(seekBarLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFeedback(@NonNull FeedRemoveEvent event) {
        String videoId = event.getVideoId();
        int videoType = event.getVideoType();
        Logger.info("SmallVideoDetailContainActivity", "type = " + videoType + " , id = " + videoId + " , dbId : " + event.getDbId());
        int currentItem = viewPager.getCurrentItem();
        int count = pagerAdapter.getCount();
        SmallVideoDetailPageItem item = videoList.get(currentItem);
        if (!TextUtils.isEmpty(videoId) && videoType == item.getVideoType() && videoId.equals(item.getVideoKey())) {
            if (count == 1) {
                videoProvider.containsVideo(item.getVideo());
                onBackPressed();
            } else {
                videoList.remove(item);
                pagerAdapter.removeItem(item);
                pagerAdapter.setItemPosition(PagerAdapter.POSITION_NONE);
                pagerAdapter.notifyDataSetChanged();
                videoProvider.containsVideo(item.getVideo());
            }
        }
    }

    /**
     * 按数据源中的顺序更新各页的索引
     */
    private void syncItemIndexes() {
        List<OnlineVideo> videos = videoProvider.getVideos();
        int validPosition = 0;
        int dataSize = videoList.size();
        int videoSize = videos.size();
        for (int i = 0; i < dataSize; i++) {
            SmallVideoDetailPageItem adapterItem = videoList.get(i);
            for (int j = validPosition; j < videoSize; j++) {
                if (adapterItem.getVideoKey().equals(videos.get(j).getVideoId())) {
                    adapterItem.setIndex(j);
                    validPosition = j;
                    break;
                }
            }
        }
    }

    /**
     * 请求热词
     */
    private void requestRecommendWords() {
        // The flag is set before the request, so the receiver and initData do not start a
        // duplicate while it is in flight.
        recommendWordsRequested = true;
        QueryRecommendWordsInput queryInput = new QueryRecommendWordsInput();
        queryInput.videoType = 2;
        OnlineSearchRecommendViewModel recommendViewModel = ViewModelProviders.of(this).get(OnlineSearchRecommendViewModel.class);
        // The observer is bound to this activity's lifecycle.
        recommendViewModel.queryRecommendWordsOnly(queryInput).observe(this, new FetchObserver<FetchResult<RecommendWordsOutput, Void>>() {
            @Override
            protected void handleSuccess(FetchResult<RecommendWordsOutput, Void> response) {
                handleResult(response);
            }

            private void handleResult(FetchResult<RecommendWordsOutput, Void> response) {
                RecommendWordsOutput result = response.data;
                if (result.words != null && result.words.size() > 0) {
                    recommendWords = convertRecommendWords(result.words);
                } else {
                    recommendWords = null;
                    recommendWordsRequested = false;
                }
            }

            @Override
            public void handleError(NetException e) {
                super.handleError(e);
                recommendWords = null;
                recommendWordsRequested = false;
            }
        });
    }

    /**
     * 热词重新封装
     */
    private ArrayList<OnlineSearchWordBean> convertRecommendWords(ArrayList<OnlineSearchRecommendWordBean> serverWords) {
        ArrayList<OnlineSearchWordBean> convertedWords = new ArrayList<>();
        if (EmptyUtils.isCollectionEmpty(serverWords)) {
            return convertedWords;
        }
        ArrayList<OnlineSearchRecommendWordBean> words = new ArrayList<>();
        for (OnlineSearchRecommendWordBean recommendWord : serverWords) {
            recommendWord.jumpType = 5;
            words.add(recommendWord);
        }
        OnlineSearchWordBean hotWord = new OnlineSearchWordBean();
        hotWord.words = words;
        hotWord.title = ResourceUtils.getString(R.string.video_hot_search);
        convertedWords.add(hotWord);
        return convertedWords;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (searchSourceEnabled && searchButton != null) {
            if (isInMultiWindowMode && searchButton.getVisibility() == View.VISIBLE) {
                searchButton.setVisibility(View.GONE);
            } else if (searchButton.getVisibility() == View.GONE) {
                searchButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected boolean supportsSwipeBack() {
        return true;
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showCentered(ResourceUtils.getString(R.string.online_lib_network_error));
        } else {
            videoProvider.attachAtPosition(this, 1);
        }
    }

    @Override
    protected boolean isErrorPageEnabled() {
        return true;
    }

    @Override
    protected RefreshableView createErrorPageView() {
        return new NetErrorPageView(this);
    }

    @Override
    public boolean accept(PlayerBean bean) {
        if (bean == null || TextUtils.isEmpty(videoId)) {
            return false;
        }
        return videoId.equals(bean.videoId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerticalViewPagerScroll(EmptyStub empty) {
        // Hides the seek bar whenever a drag posts EmptyStub.
        seekBarLayout.getUgcSeekBar().setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerErrorPagerBackEvent(PlaybackEvent event) {
        // Any PlaybackEvent closes this activity.
        finish();
    }

    /**
     * Each connectivity broadcast retries the hot-word request when search is on and no request is
     * outstanding or has succeeded.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (searchSourceEnabled && !recommendWordsRequested) {
                requestRecommendWords();
            }
        }
    }

    /**
     * Returns this activity; used wherever a FragmentActivity reference is needed.
     */
    private FragmentActivity initErrorPage() {
        return this;
    }

    @Override
    public void onDestroy() {
        SmallPlayerViewCache.getInstance().release();
        // The refresh animation is cancelled only while the provider is still attached and the
        // layout is not already in the default state.
        if (videoProvider.isAttached(initErrorPage()) && !SwipeToLoadLayout.Status.isStatusDefault(refreshLayout.getStatus())) {
            Logger.debug("SmallVideoDetailContainActivity", "Cancel the refresh animate.");
            refreshLayout.cancelRefreshAnimation();
        }
        videoList.clear();
        if (pagerAdapter != null) {
            pagerAdapter.clearItems();
        }
        // Tells subscribers through PositionHolder(1) that this page is closing, after its lists
        // are cleared.
        EventBus.getDefault().post(new PositionHolder(1));
        videoProvider.removeLoadCallback(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Unregisters only what initContentView registered, since unregistering an unknown
        // receiver throws.
        if (receiverRegistered) {
            unregisterReceiver(networkReceiver);
        }
        // Resets the shared ad manager so its request and failure counts start fresh for the next
        // page.
        ImmersiveAdsManager.getInstance().reset();
        PreloadPlayerManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        pageStartTime = System.currentTimeMillis();
        exposureStartTime = pageStartTime;
    }

    @Override
    protected void onStop() {
        super.onStop();
        long detailShowTime = System.currentTimeMillis() - exposureStartTime;
        int src = ReportTypeMapper.mapSourceCode(7);
        if (source == 1) {
            src = ReportTypeMapper.mapSourceCode(20);
        } else if (source == 21) {
            src = ReportTypeMapper.mapSourceCode(21);
        }
        ReportFacade.onTraceDelayEvent(SmallVideoConstant.EVENT_DETAIL_PAGE_EXPOSURE, new ReportDurationBean(detailShowTime, src));
    }

    @Override
    public void onBackPressed() {
        // Posted before super so subscribers receive it before the activity finishes.
        EventBus.getDefault().post(new EmptyMarker());
        super.onBackPressed();
    }

    @Override
    protected void onTitleLeftButtonClicked() {
        // Posts the same EmptyMarker as onBackPressed, but after super.
        super.onTitleLeftButtonClicked();
        EventBus.getDefault().post(new EmptyMarker());
    }

    @Override
    protected boolean usesCustomStatusBar() {
        return false;
    }
}
