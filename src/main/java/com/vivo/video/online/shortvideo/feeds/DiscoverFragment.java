/*
 * Hosts a pager of short-video categories under a tab strip, with a collapsible search bar that
 * rotates recommended search words, an optional avatar area with a message badge, earn-gold Lottie
 * icons and activity promotions. onCreate reads preferences and registers the connectivity
 * receiver and EventBus, and initContentView finds the views and wires their listeners. initData
 * then loads the category list through a BaseModel, whose onSuccess callback builds the adapter,
 * may prepend a fixed attention tab and chooses the start page. The category list,
 * mCurrentPosition, mDefaultPosition and targetCategoryId are shared by the page listener, the app
 * bar offset listener, the channel-selection entry points and the visibility callbacks.
 * onUserVisible and onUserInvisible start and stop the word scrolling, report the time spent on
 * the tab, and forward start and finish calls to the current category page.
 */
package com.vivo.video.online.shortvideo.feeds;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.vivo.video.PlaybackState;
import com.vivo.video.TabStyleConfig;
import com.vivo.video.baselibrary.BaseConstant;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountInfo;
import com.vivo.video.baselibrary.account.AccountListeners;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.config.BaseConfigFetch;
import com.vivo.video.baselibrary.event.ChannelChangeEvent;
import com.vivo.video.baselibrary.fetch.FetchObserver;
import com.vivo.video.baselibrary.fetch.FetchResponse;
import com.vivo.video.baselibrary.fetch.FetchResult;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.lifecycle.PlayerStateChangeEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.msg.IListener;
import com.vivo.video.baselibrary.msg.MsgDispatcher;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.baselibrary.ui.dialog.PinkStyleDialog;
import com.vivo.video.baselibrary.ui.fragment.BaseTabFragment;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.AppBarManager;
import com.vivo.video.baselibrary.ui.view.CommonViewPager;
import com.vivo.video.baselibrary.ui.view.StatusBarView;
import com.vivo.video.baselibrary.ui.view.VerticalScrollTextView;
import com.vivo.video.baselibrary.ui.view.badgeview.BadgeHelper;
import com.vivo.video.baselibrary.ui.view.badgeview.QBadgeView;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.baselibrary.utils.DisplayUtils;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.IqooUtil;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.NotificationUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.baselibrary.vip.VipStatusEvent;
import com.vivo.video.baselibrary.vip.VipStatusListener;
import com.vivo.video.baselibrary.vip.VipStatusManager;
import com.vivo.video.baselibrary.vip.VipUtils;
import com.vivo.video.commonconfig.onlineswitch.OnlineSwitch;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.EarnGoldHelper;
import com.vivo.video.online.config.GrayStrategyConfigFetch;
import com.vivo.video.online.config.OnlineConfig;
import com.vivo.video.online.config.OnlineVideoConstants;
import com.vivo.video.online.interest.event.InterestEventMarker;
import com.vivo.video.online.callback.ListCallback;
import com.vivo.video.online.model.LoadCountManager;
import com.vivo.video.online.net.input.QueryRecommendWordsInput;
import com.vivo.video.online.net.output.OnlineSearchRecommendWordBean;
import com.vivo.video.online.net.output.OnlineSearchWordBean;
import com.vivo.video.online.net.output.ShortRecommendWordsOutput;
import com.vivo.video.online.service.LongVideoServiceProxy;
import com.vivo.video.online.shortvideo.adapter.CategoryPagerAdapter;
import com.vivo.video.online.shortvideo.category.source.CategoryLocalDataSource;
import com.vivo.video.online.shortvideo.category.source.CategoryRemoteDataSource;
import com.vivo.video.online.shortvideo.category.source.SmallVideoCategoryRepository;
import com.vivo.video.online.shortvideo.ui.ActiveImproveDialog;
import com.vivo.video.online.shortvideo.ui.GuideGoldDialog;
import com.vivo.video.online.shortvideo.feeds.constants.FeedConstants;
import com.vivo.video.online.shortvideo.network.ShortVideoUrls;
import com.vivo.video.online.shortvideo.network.input.LiveCastStatusInput;
import com.vivo.video.online.shortvideo.network.output.LiveCastStatusOutPut;
import com.vivo.video.online.shortvideo.personalized.JumpToShortVideoSpecialPageEvent;
import com.vivo.video.online.shortvideo.player.playback.VideoAdsParams;
import com.vivo.video.online.storage.ActiveImproveManager;
import com.vivo.video.online.storage.Category;
import com.vivo.video.online.viewmodel.OnlineSearchRecommendViewModel;
import com.vivo.video.online.viewmodel.OnlineSearchReportBean;
import com.vivo.video.online.viewmodel.SearchBarWidthEvent;
import com.vivo.video.online.widget.TabsScrollView;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportDurationBean;
import com.vivo.video.sdk.report.inhouse.onlinevideo.ReportNewMyBean;
import com.vivo.video.sdk.report.inhouse.shortvideo.ActiveImproveClickBean;
import com.vivo.video.sdk.report.inhouse.shortvideo.ActiveImproveExposeBean;
import com.vivo.video.sdk.report.inhouse.shortvideo.ChannelBean;
import com.vivo.video.shortvideo.R;
import com.vivo.video.tabmanager.HomeTabManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the category list through ModelContract.ViewCallback (onSuccess and onError),
 * message-count changes through IListener (onMessage), and VIP status through VipStatusListener.
 * It also subscribes to EventBus events for search bar width, first uploader follow, channel jumps
 * and full-screen return.
 */
@ReportClassDescription(classType = ClassType.FRAGMENT, description = "发现TAB")
public class DiscoverFragment extends BaseTabFragment implements IListener, ModelContract.ViewCallback<List<Category>>, VipStatusListener {

    /**
     * Log tag; the same value also names the newInstance cost measurement.
     */
    private static final String TAG = "DiscoverFragment";
    private static final String CATEGORY_ID = "CATEGORY_ID";
    /**
     * Argument key shared by newInstance and parseIntentData. The int it holds is matched against
     * category ids, not page indexes.
     */
    public static final String TARGET_PAGE = "TARGET_PAGE";
    private static final String CURRENT_POSITION_KEY = "CURRENT_POSITION_KEY";
    /**
     * When the attention tab is prepended at index 0, the first real category moves to index 1,
     * and that index becomes the default page.
     */
    private static final int ATTENTION_TAB_INDEX_WITH_CHANNEL = 1;
    private static final int ATTENTION_TAB_INDEX_NO_CHANNEL = 0;
    /**
     * Preference key read in onCreate with a default of 1, so the search bar is shown unless the
     * stored value is something other than 1.
     */
    private static final String SHORT_SOURCE_WITH_SEARCH = "SHORT_SOURCE_WITH_SEARCH";
    private static final int BADGE_VIEW_TEXT_SIZE = 10;

    /**
     * Read once when the class is initialized, so a later change to the configured interval does
     * not reach this value.
     */
    public static final long startTimestamp = OnlineConfig.getAutoRefreshInterval();

    /**
     * Index of the page shown when nothing else is requested. onSuccess raises it to 1 when the
     * attention tab is prepended.
     */
    private int mDefaultPosition = 0;
    private long mResumeTimestamp = 0;
    /**
     * Initialized from mDefaultPosition while that is still 0. onSuccess therefore assigns it
     * again after deciding on the attention tab.
     */
    private int mCurrentPosition = mDefaultPosition;
    /**
     * A page index restored from saved state, with -1 meaning nothing to restore. onSuccess uses
     * it once and then resets it to -1.
     */
    private int mRecoverPos = -1;
    private int targetPage;
    /**
     * Category id string taken from the arguments. It is cleared by any page selection and
     * reapplied by startCollapseAnimation while it is still set.
     */
    private String targetCategoryId;

    private ViewGroup rootLayout;
    private StatusBarView statusBarView;
    private View placeholderView;
    private TabsScrollView tabsScrollView;
    private ImageView tabsMoreIcon;
    private AppBarLayout appBarLayout;
    private CommonViewPager viewPager;
    private CategoryPagerAdapter categoryAdapter;
    private QBadgeView myBadgeView;
    private View badgeViewLayout;

    /**
     * Because the field is static, the flag outlives recreated fragment instances and is shared by
     * all of them until the process ends.
     */
    private static boolean activeImproveShown; //趣玩频道活动提升只在第一次显示, 切换频道不再显示
    /**
     * Set by checkActiveImproveTab only after the promoted channel is found in the loaded list.
     * shouldShowActiveImprove requires it.
     */
    private boolean activeImproveCandidate = false;

    private ImageView myIcon;
    private RelativeLayout searchBar;
    private RelativeLayout searchBarContent;
    private ImageView vipLogo;
    private ImageView searchBarIcon;
    private VerticalScrollTextView searchWordsView;
    private LottieAnimationView searchBarGoldAnim;
    private LottieAnimationView tabGoldAnim;
    private View newHeadArea;
    private View myHeadPicLayout;
    private ViewStub uploaderGuideStub;

    /**
     * Words from the recommendation response that prefix every rotating row. They accumulate
     * across responses through addAll.
     */
    private ArrayList<OnlineSearchRecommendWordBean> permanentWords = new ArrayList<OnlineSearchRecommendWordBean>();
    /**
     * Words split into rows for the rotating hint, and also the list that getSelectedWordIndex
     * searches.
     */
    private ArrayList<OnlineSearchRecommendWordBean> hotWords = new ArrayList<OnlineSearchRecommendWordBean>();
    private ArrayList<OnlineSearchWordBean> searchWordItems = new ArrayList<OnlineSearchWordBean>();
    /**
     * 1 when the last recommendation response had items, 0 otherwise. It is reported with the
     * search bar click.
     */
    private int isBroadcastWord = 0;

    /**
     * Width of the search bar recorded on the first click. The SearchBarWidthEvent animation
     * returns the bar to this width.
     */
    private int searchBarWidth;
    private List<Category> categories;
    private String pendingCategoryId;
    private int activeImproveTabIndex;
    private boolean userVisible;
    private boolean hasInitConfig = false;
    private ObjectAnimator translationAnimator;
    private ObjectAnimator alphaAnimator;
    private boolean animateGold = true;
    private boolean searchBarEnabled = true;
    private boolean goldEnabled = false;
    private boolean attentionTabEnabled;
    private ListCallback categoryListener;
    private BroadcastReceiver connectivityReceiver;
    /**
     * Recomputed on each formatHotWords call: 2 words per row when permanent words exist,
     * otherwise 3.
     */
    private int wordsPerRow = 2;
    private boolean searchWordsSwitch = false;
    private int selectedPosition;
    private boolean showGuideFlag = true;
    /**
     * Set when a recommendation request starts and cleared only by an empty or failed response.
     * After a non-empty response it stays true, so neither onUserVisible nor the connectivity
     * receiver requests again.
     */
    private boolean recommendWordsPending;
    /**
     * Last app bar state seen by the offset listener. It starts null, so the first offset callback
     * always enters one of the state branches.
     */
    private NowMoneyRedBagState redBagState;
    private View firstAttentionView;
    private MyGuideDialog newMyGuideDialog;
    private ImageView activeGoldView;
    /**
     * Bound to the main looper for the delayed guide dialog. onDestroy removes its pending
     * callbacks.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ListCallback) {
            categoryListener = (ListCallback) context;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.short_video_discover_fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Paused while hidden; resumed when shown again.
        if (hidden && searchBarGoldAnim != null) {
            if (searchBarGoldAnim.isAnimating()) {
                searchBarGoldAnim.pauseAnimation();
            }
        } else if (searchBarGoldAnim != null && !searchBarGoldAnim.isAnimating()) {
            searchBarGoldAnim.resumeAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchBarGoldAnim != null) {
            if (!searchBarGoldAnim.isAnimating()) {
                searchBarGoldAnim.resumeAnimation();
            }
        }
    }

    /**
     * Picks the index of the category whose id equals categoryId, which must parse as an int. The
     * loop does not stop early, so the last matching index wins, and when nothing matches
     * mCurrentPosition keeps its previous value. Nothing happens before the views exist or while
     * the category list is null or empty.
     */
    private void scrollToCategory(String categoryId) {
        if (viewPager == null || tabsScrollView == null) {
            return;
        }
        if (categories == null || categories.size() == 0) {
            return;
        }
        int targetTabId = Integer.parseInt(categoryId);
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getId() == targetTabId) {
                mCurrentPosition = i;
            }
        }
        // Waits for the next layout pass so the pager has measured its pages before switching. The
        // listener removes itself on its first call, so the switch happens once, and the tab
        // animation always starts from mDefaultPosition.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        viewPager.setCurrentItem(mCurrentPosition);
                        tabsScrollView.animateTabSwitch(mDefaultPosition, mCurrentPosition);
                    }
                });
    }

    /**
     * Returns the first index whose category id equals the parsed id, or -1. An empty string, a
     * string that does not parse, the string "-1", a null list and an empty list all give -1. For
     * example, with ids [90000, 5, 7], the input "7" returns 2. Null entries in the list are
     * skipped.
     */
    private int findCategoryIndexById(String targetType) {
        if (TextUtils.isEmpty(targetType)) {
            return -1;
        }

        int targetCategoryId = -1;
        try {
            targetCategoryId = Integer.parseInt(targetType);
        } catch (Exception e) {
            Logger.logException(e);
        }

        if (targetCategoryId == -1)
            return -1;

        if (categories == null)
            return -1;

        int size = categories.size();
        if (size < 1)
            return -1;

        for (int i = 0; i < size; i++) {
            Category category = categories.get(i);
            if (category != null) {
                if (category.getId() == targetCategoryId) {
                    return i;
                }
            }

        }

        return -1;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initContentView() {
        super.initContentView();
        rootLayout = (ViewGroup) findView(R.id.rl_root);
        statusBarView = (StatusBarView) findView(R.id.status_view);
        // News and browser hosts hide the status bar spacer. onCreate also turns off the search
        // bar and the attention tab for these hosts.
        if (HostApp.isNews() || HostApp.isBrowser()) {
            statusBarView.setVisibility(View.GONE);
        }
        placeholderView = findView(R.id.view_placeholder);
        tabsScrollView = (TabsScrollView) findView(R.id.discover_tabs_scroll_view);
        tabsScrollView.setBoldValue(1.2f);
        tabsScrollView.setTabPadding(ResourceUtils.getDimensionOffset(R.dimen.tabs_scroll_common_padding));
        tabsMoreIcon = (ImageView) findView(R.id.discovers_tabs_scroll_more);
        appBarLayout = (AppBarLayout) findView(R.id.discover_app_bar_layout);
        viewPager = (CommonViewPager) findView(R.id.discover_view_pager);
        // The stub stays uninflated until onUploaderFirstConcern inflates it.
        uploaderGuideStub = (ViewStub) rootView.findViewById(R.id.uploader_guide_view);
        // 提前加载后面的一个tab fragment
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageMargin(ResourceUtils.dpToPx(getResources().getDimension(R.dimen.online_video_tab_margin)));
        searchBar = (RelativeLayout) findView(R.id.discover_search_bar);
        myIcon = (ImageView) findView(R.id.discover_my_icon);
        newHeadArea = findView(R.id.ll_new_head_area);
        myHeadPicLayout = findView(R.id.rl_my_head_pic_with_red_dot);
        badgeViewLayout = findView(R.id.badge_view_layout);
        searchBarContent = (RelativeLayout) findView(R.id.discover_search_bar_content);
        vipLogo = (ImageView) findView(R.id.short_head_vip_logo);
        if (IqooUtil.isIqoo()) {
            searchBarContent.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.iqoo_online_search_bar_background));
        }
        searchBarIcon = (ImageView) findView(R.id.discover_search_bar_im);
        searchWordsView = (VerticalScrollTextView) findView(R.id.discover_search_bar_text);
        searchBarGoldAnim = (LottieAnimationView) findView(R.id.searn_bar_earn_gold_img);
        tabGoldAnim = (LottieAnimationView) findView(R.id.tab_scroll_earn_gold_img);
        // initTabStyle uses appBarLayout, tabsScrollView and tabsMoreIcon, so it must run after
        // those views are found above.
        if (HostApp.isNews()) {
            initTabStyle();
        }
        searchBarGoldAnim = (LottieAnimationView) findView(R.id.searn_bar_earn_gold_img);
        tabGoldAnim = (LottieAnimationView) findView(R.id.tab_scroll_earn_gold_img);

        // 先同步加载动画, 再异步加载后刷新
        LottieComposition composition = LottieComposition.Factory.fromFileSync(activity, "search_bar_earn_gold.json");
        searchBarGoldAnim.setComposition(composition);
        searchBarGoldAnim.playAnimation();
        // The asynchronous result replaces the composition that was loaded synchronously and
        // restarts playback on the same view.
        LottieCompositionFactory.fromAsset(activity, "search_bar_earn_gold.json")
                .addListener(composition1 -> {
                    searchBarGoldAnim.setComposition(composition1);
                    searchBarGoldAnim.playAnimation();
                });
        // searchBarEnabled is decided in onCreate, which runs before this method. The scroll flags
        // let the bar scroll away when the content scrolls up, reappear on any downward scroll,
        // and snap to fully shown or fully hidden.
        if (searchBarEnabled) {
            searchBar.setVisibility(View.VISIBLE);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) searchBar.getLayoutParams();
            if (params != null) {
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                        | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                        | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                searchBar.setLayoutParams(params);
            }
            AppBarManager.getInstance().setFlag(AppBarManager.defaultFlag, true);
        }
        // The click report records whether the badge currently shows a count, but only when
        // showMyHead has created the badge view. The mine page opens either way.
        newHeadArea.setOnClickListener(v -> {
            if (myBadgeView != null)
                ReportFacade.onTraceDelayEvent("161|001|01|051",
                        new ReportNewMyBean(myBadgeView.getBadgeNumber() > 0 ? 1 : 0));
            RouteDispatcher.routeWithExtra(getContext(), LinkConstants.mineActivityUrl, null);
        });
        // Clicks are throttled. The bar width is recorded on the first click for the width
        // animation in onEvent. The search page receives the first segment of the rotating text as
        // its hint, that word's index in hotWords and the full recommendation list.
        // overridePendingTransition(0, 0) turns off the activity transition animation.
        searchBar.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (getActivity() != null) {
                    if (searchBarWidth == 0) {
                        searchBarWidth = searchBar.getWidth();
                    }

                    Bundle args = new Bundle();
                    args.putString(OnlineVideoConstants.KEY_SEARCH_HINT, getBroadcastWords());
                    args.putInt(OnlineVideoConstants.KEY_SEARCH_FROM, 1);
                    args.putInt(OnlineVideoConstants.KEY_SEARCH_WORD_INDEX, getSelectedWordIndex());
                    args.putParcelableArrayList(OnlineVideoConstants.KEY_SEARCH_WORDS, searchWordItems);
                    RouteDispatcher.routeWithExtra(getActivity(), LinkConstants.onlineSearchUrl, args);
                    getActivity().overridePendingTransition(0, 0);

                    OnlineSearchReportBean reportBean = new OnlineSearchReportBean();
                    reportBean.isBroadcastWord = isBroadcastWord == 1;
                    reportBean.broadcastWord = searchWordsView.getCurrentWords();
                    ReportFacade.onTraceDelayEvent("101|001|01|051", reportBean);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Holds at most the last two selected positions after trimming, so the element before
            // the last is the previous page. For example, selecting 3 then 5 gives [3, 5] with a
            // previous page of 3. Selecting 1 next gives [3, 5, 1] with a previous page of 5, and
            // the list is then trimmed to [5, 1].
            private LinkedList<Integer> mSelectList = new LinkedList<>();

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                // A selected tab replaces the category asked for in the arguments.
                targetCategoryId = null;
                mSelectList.add(position);
                onTabSelected(position);
                EventBus.getDefault().post(new PlayerStateChangeEvent(2));

                int lastPosition;
                // On the first selection there is no previous entry, so mDefaultPosition is used
                // as the previous page.
                if (mSelectList.size() > 1) {
                    lastPosition = mSelectList.get(mSelectList.size() - 2);
                } else {
                    lastPosition = mDefaultPosition;
                }
                Logger.debug(TAG, "onPageSelected: " + position
                        + ", lastPosition:" + lastPosition
                        + ", mSelectList.size:" + mSelectList.size()
                );
                EventBus.getDefault().post(new ChannelChangeEvent(position, lastPosition));
                if (mSelectList.size() > 2) {
                    Logger.debug(TAG, "onPageSelected: removeFirst:" + mSelectList.removeFirst());
                }
                // The more icon is hidden on the last tab. On any other tab the screen type and
                // host decide, through updateMoreIconVisibility. Pages exist only after onSuccess
                // has set categories, so the list is non-null here.
                if (position == categories.size() - 1) {
                    tabsMoreIcon.setVisibility(View.GONE);
                } else {
                    updateMoreIconVisibility();
                }

                updateTabColors(position, lastPosition);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // An offset of 0 means fully expanded, and an absolute offset at or beyond the total
        // scroll range means fully collapsed. Each branch acts only when redBagState changes, so
        // the gold icon swap runs once per transition and not on every pixel of scrolling.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
            if (offset == 0) {
                AppBarManager.getInstance().setOffset(AppBarManager.defaultFlag, AppBarManager.defaultOffset);
                if (redBagState != NowMoneyRedBagState.EXPANDED) {
                    showSearchBarGold();
                    animateGold = true;
                    redBagState = NowMoneyRedBagState.EXPANDED;
                }
            } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                AppBarManager.getInstance().setOffset(AppBarManager.defaultFlag, AppBarManager.initialFlag);
                if (redBagState != NowMoneyRedBagState.COLLAPSED) {
                    // startCollapseAnimation reads animateGold before the flag is cleared below,
                    // so the slide-in can still run on this transition.
                    startCollapseAnimation();
                    redBagState = NowMoneyRedBagState.COLLAPSED;
                    animateGold = false;
                }
            } else if (redBagState != NowMoneyRedBagState.INTERNEDIATE) {
                redBagState = NowMoneyRedBagState.INTERNEDIATE;
                animateGold = true;
            }
        });
        AppBarManager.getInstance().setAppBarLayout(appBarLayout);
        // The placeholder height is 36dp plus the status bar height plus 6dp. For example, at a
        // density of 3 with a 72px status bar, this gives 108 + 72 + 18 = 198px.
        int statusHeight = StatusBarUtils.getStatusBarHeight();
        int headerHeight = ResourceUtils.dpToPx(36) + statusHeight + ResourceUtils.dpToPx(6);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                headerHeight
        );

        placeholderView.setLayoutParams(params);
        // Only the video player host sets up the gold icons. Elsewhere goldEnabled stays false, so
        // startCollapseAnimation and showSearchBarGold return without doing anything.
        if (HostApp.isVideoPlayer()) {
            initGoldAnim();
        }
        updateHeaderLayout();

        Logger.debug(TAG, "initContentView end");
        hideBottomPadding();
    }

    /**
     * A non-zero playback mode is passed to ResourceUtils.getColor as the app bar and tab
     * background color. On API 23 and below (isSmall), the tab padding is 10dp instead of 5dp and
     * the indicator padding is 15dp instead of 13dp.
     */
    private void initTabStyle() {
        int bgMode = PlaybackState.getInstance().getMode();
        if (bgMode != 0) {
            int color = ResourceUtils.getColor(bgMode);
            appBarLayout.setBackgroundColor(color);
            tabsScrollView.setBackgroundColor(color);
        }

        int shortTabUnchosen = ResourceUtils.getColor(R.color.short_tab_unchosen);
        int shortTabChosen = ResourceUtils.getColor(R.color.short_tab_chosen);
        tabsScrollView.setTabTextColors(shortTabUnchosen, shortTabChosen);

        int defaultSize = ResourceUtils.dpToPx(16.0f);
        tabsScrollView.setDefaultTextSize(defaultSize);

        int selectedSize = ResourceUtils.dpToPx(18.0f);
        tabsScrollView.setSelectedTextSize(selectedSize);

        boolean isSmall = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;
        int indicatorPadding = ResourceUtils.dpToPx(isSmall ? 10 : 5);
        tabsScrollView.setTabPadding(indicatorPadding);

        tabsScrollView.setPadding(0, 0, 0, 0);

        int bg = TabStyleConfig.getInstance().getMoreIconBackground();
        if (bg != 0) {
            tabsMoreIcon.setBackground(ResourceUtils.getDrawableFromResource(bg));
        }
        // 全选模式，只选中的bold
        tabsScrollView.setAllBold(false);
        // 显示横线
        tabsScrollView.setNeedUnderLine(true);
        // 横线是圆圈
        tabsScrollView.setUnderLineRound(true);
        tabsScrollView.setNeedUnderLineAnim(true);

        tabsScrollView.setUnderLineBottom(0);
        // 横线高度
        int lineHeight = ResourceUtils.dpToPx(3.0f);
        tabsScrollView.setUnderLineHeight(lineHeight);
        // 缩进
        int padding = ResourceUtils.dpToPx(isSmall ? 15.0f : 13.0f);
        tabsScrollView.setIndicatorPadding(padding);

        int radius = ResourceUtils.dpToPx(1);
        tabsScrollView.setUnderLineRoundRadius(radius);

        // The layout params below are changed in place without calling setLayoutParams, so the new
        // values apply when these views are next laid out.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tabsScrollView.getLayoutParams();
        layoutParams.leftMargin = ResourceUtils.dpToPx(10.0f);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)
                ((RelativeLayout) findView(R.id.discover_tabs_scroll_out)).getLayoutParams();
        params1.topMargin = ResourceUtils.dpToPx(5.0f);
        params1.height = ResourceUtils.dpToPx(39.0f);

        FrameLayout tabLayout = (FrameLayout) findView(R.id.discover_tabs_scroll);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                tabLayout.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.height = ResourceUtils.dpToPx(27.0f);
        params.bottomMargin = ResourceUtils.dpToPx(5.0f);

        // This style always hides the more icon. Page selection and configuration changes keep it
        // hidden for the news host through updateMoreIconVisibility.
        tabsMoreIcon.setVisibility(View.GONE);

        tabLayout.setPadding(0, 0, 0, 0);
    }

    /**
     * Only the video player host keeps the reserved bottom space. Every other host hides that view
     * when it exists.
     */
    private void hideBottomPadding() {
        if (HostApp.isVideoPlayer()) {
            return;
        }
        //隐藏掉底部预留的空白
        View bottomPadding = findView(R.id.discover_bottom_padding);
        if (bottomPadding != null) {
            bottomPadding.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the gold icon from the search bar to the tab strip when the app bar collapses. Nothing
     * happens unless gold is enabled and both animation views exist.
     */
    private void startCollapseAnimation() {
        if (!goldEnabled) {
            return;
        }

        if (searchBarGoldAnim == null) {
            return;
        }

        if (tabGoldAnim == null) {
            return;
        }

        searchBarGoldAnim.setVisibility(View.GONE);
        searchBarGoldAnim.cancelAnimation();

        tabGoldAnim.setVisibility(View.VISIBLE);
        if (!tabGoldAnim.isAnimating())
            tabGoldAnim.playAnimation();

        if (animateGold) {
            // The animators are created once and reused on later collapses. They slide the tab
            // icon from 0 to -50dp while fading it from 0 to 1, over the 1000ms set below.
            if (translationAnimator == null) {
                translationAnimator = ObjectAnimator.ofFloat(tabGoldAnim, "translationX",
                        0, ResourceUtils.dpToPx(-50));
            }
            if (alphaAnimator == null) {
                alphaAnimator = ObjectAnimator.ofFloat(tabGoldAnim, "alpha", 0, 1);
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(translationAnimator).with(alphaAnimator);
            animatorSet.setDuration(1000);
            if (!animatorSet.isRunning()) {
                animatorSet.start();
            }
        }

        // A category id from the arguments is applied again each time the bar collapses, until a
        // tab is selected.
        if (targetCategoryId != null)
            scrollToCategory(targetCategoryId);
    }

    /**
     * Reverse of startCollapseAnimation: when the bar expands again, the search bar icon plays and
     * the tab icon is hidden and stopped, under the same gold and null checks.
     */
    private void showSearchBarGold() {
        if (!goldEnabled) {
            return;
        }

        if (searchBarGoldAnim == null) {
            return;
        }

        if (tabGoldAnim == null) {
            return;
        }

        searchBarGoldAnim.setVisibility(View.VISIBLE);
        if (!searchBarGoldAnim.isAnimating()) {
            searchBarGoldAnim.playAnimation();
        }
        tabGoldAnim.setVisibility(View.GONE);
        tabGoldAnim.cancelAnimation();
    }

    /**
     * Called from onSuccess, so message types 2, 4 and 5 are registered only after the categories
     * load. Each of them reaches onMessage, which refreshes the badge. Type 1 is registered
     * separately in onSuccess, only when the attention tab is enabled.
     */
    private void registerEvents() {
        MsgDispatcher.register(this, new int[]{2});
        MsgDispatcher.register(this, new int[]{4});
        MsgDispatcher.register(this, new int[]{5});
        requestLiveCastStatus();
    }

    /**
     * Hosts other than the video player, and layouts that already have a mine bottom tab, hide the
     * avatar area. Otherwise the area is shown, and the badge, the login callback, the VIP logo
     * and the one-time guide are set up.
     */
    private void updateHeaderLayout() {
        if (HostApp.isNotVideoPlayer()) {
            hideMyHead();
            return;
        }
        HomeTabManager instance = new HomeTabManager(null);
        if (instance.hasMineTab()) {
            // 隐藏
            hideMyHead();
        } else {
            showMyHead();
            registerAccountChange();
            updateVipLogo();
            showNewMyGuide();
        }
    }

    private void updateVipLogo() {
        if (vipLogo == null) {
            return;
        }
        if (VipUtils.isVip()) {
            vipLogo.setVisibility(View.VISIBLE);
        } else {
            vipLogo.setVisibility(View.GONE);
        }
    }

    /**
     * Without the avatar area the search bar content starts 20dp from the left edge, compared with
     * 10dp in showMyHead.
     */
    private void hideMyHead() {
        newHeadArea.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchBarContent.getLayoutParams();
        params.setMargins(ResourceUtils.dpToPx(20), params.topMargin, params.rightMargin, params.bottomMargin);
    }

    private void showMyHead() {
        newHeadArea.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchBarContent.getLayoutParams();
        params.setMargins(ResourceUtils.dpToPx(10), params.topMargin, params.rightMargin, params.bottomMargin);

        initBadgeView();
    }

    /**
     * The badge starts at 0 with its parent view hidden. onFinish shows the parent only when the
     * fetched count is positive.
     */
    private void initBadgeView() {
        myBadgeView = new QBadgeView(getContext());
        myBadgeView.bindTarget(badgeViewLayout);
        myBadgeView.setBadgeGravity(Gravity.CENTER);
        myBadgeView.setBadgeTextSize(BADGE_VIEW_TEXT_SIZE, true);
        myBadgeView.setBadgeNumber(0);
        myBadgeView.stroke(ResourceUtils.getColor(R.color.lib_white), 1, true);
        ((View) myBadgeView.getParent()).setVisibility(View.GONE);
    }

    /**
     * Gold needs both EarnGoldHelper and OnlineSwitch enabled. When the search bar is present, the
     * search bar icon is the active one and the tab icon is also prepared for collapse. Otherwise
     * only the tab icon is used. activeGoldView has to be set before showEarnGoldGuide runs.
     */
    private void initGoldAnim() {
        goldEnabled = EarnGoldHelper.isEarnGoldEnabled() && OnlineSwitch.getInstance().isEnabled();
        if (!goldEnabled) {
            return;
        }
        if (searchBarEnabled) {
            searchBarGoldAnim.setVisibility(View.VISIBLE);
            activeGoldView = searchBarGoldAnim;
            EarnGoldHelper.showIcon(tabGoldAnim);
        } else {
            tabGoldAnim.setVisibility(View.VISIBLE);
            activeGoldView = tabGoldAnim;
        }

        EarnGoldHelper.showIcon(activeGoldView);

        // The flag is written as soon as the guide is scheduled, so the guide is attempted once
        // per stored preference, even if it never appears.
        if (!PreferenceManager.getInstance().getPrefs().getBoolean("has_show_guide_view", false)) {
            showEarnGoldGuide();
            PreferenceManager.getInstance().getPrefs().put("has_show_guide_view", true);
        }

        searchBarGoldAnim.playAnimation();
    }

    /**
     * Switching to the category with id 90020 applies that channel's colors to the tab strip, the
     * app bar, the search bar and, in the video player host, the status bar. Leaving that category
     * restores the default colors. Any other switch changes no colors, and only selectedPosition
     * is updated.
     */
    private void updateTabColors(int position, int lastPosition) {
        // 开始显示特殊频道的样式
        if (categories.get(position) != null && 90020 == categories.get(position).getId()) {
            tabsScrollView.setBackgroundColor(ResourceUtils.getColor(R.color.special_channel_selected_color));
            tabsMoreIcon.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.tabs_end_bg_special));

            tabsScrollView.setTabTextColors(ResourceUtils.getColor(R.color.special_channel_tab_color_normal),
                    ResourceUtils.getColor(R.color.special_channel_tab_color_selected));

            searchBarContent.setBackground(IqooUtil.isIqoo()
                    ? ResourceUtils.getDrawableFromResource(R.drawable.iqoo_online_search_bar_background_special)
                    : ResourceUtils.getDrawableFromResource(R.drawable.online_search_bar_background_special));
            appBarLayout.setBackgroundColor(ResourceUtils.getColor(R.color.special_channel_selected_color));
            searchBarIcon.setImageDrawable(ResourceUtils.getDrawableFromResource(R.drawable.seventy_years_title_search));
            searchWordsView.setTextColor(ResourceUtils.getColor(R.color.special_channel_search_select));
            if (getActivity() != null && HostApp.isVideoPlayer()) {
                StatusBarUtils.setStatusBarColorCompat(getActivity(),
                        ResourceUtils.getColor(R.color.special_channel_selected_color), true, false);
                statusBarView.setBackgroundColor(ResourceUtils.getColor(R.color.special_channel_selected_color));
            }
            if (tabGoldAnim != null && tabGoldAnim.getVisibility() == View.VISIBLE) {
                tabGoldAnim.setBackgroundColor(ResourceUtils.getColor(R.color.lib_special));
                tabGoldAnim.setBackgroundColor(ResourceUtils.getColor(R.color.special_channel_selected_color));
            }
            searchBarGoldAnim.setBackgroundColor(ResourceUtils.getColor(R.color.special_channel_selected_color));
            tabGoldAnim.setBackgroundColor(ResourceUtils.getColor(R.color.special_channel_selected_color));

        } else if (categories.get(lastPosition) != null && 90020 == categories.get(lastPosition).getId()) {
            searchBarGoldAnim.setBackgroundColor(ResourceUtils.getColor(R.color.color_white));
            tabGoldAnim.setBackgroundColor(ResourceUtils.getColor(R.color.color_white));
            placeholderView.setBackgroundColor(ResourceUtils.getColor(R.color.lib_white));

            tabsScrollView.setBackgroundColor(ResourceUtils.getColor(R.color.color_white));
            tabsMoreIcon.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.tabs_end_bg));

            tabsScrollView.setTabTextColors(ResourceUtils.getColor(R.color.discover_tab_start_text_color),
                    ResourceUtils.getColor(R.color.discover_tab_end_text_color));

            searchBarContent.setBackground(IqooUtil.isIqoo()
                    ? ResourceUtils.getDrawableFromResource(R.drawable.iqoo_online_search_bar_background)
                    : ResourceUtils.getDrawableFromResource(R.drawable.online_search_bar_background));
            appBarLayout.setBackgroundColor(ResourceUtils.getColor(R.color.color_white));
            searchBarIcon.setImageResource(R.drawable.title_search);
            searchWordsView.setTextColor(ResourceUtils.getColor(R.color.vertical_scroll_view_default_color));
            if (getActivity() != null && HostApp.isVideoPlayer()) {
                StatusBarUtils.setStatusBarColorCompat(getActivity(),
                        ResourceUtils.getColor(R.color.lib_white), false, false);
                statusBarView.setBackgroundColor(Color.TRANSPARENT);
            }
            if (tabGoldAnim != null && tabGoldAnim.getVisibility() == View.VISIBLE) {
                tabGoldAnim.setBackgroundColor(ResourceUtils.getColor(R.color.lib_white));
            }
        }
        selectedPosition = position;
    }

    private void onTabSelected(int position) {

        // Because the attention tab occupies index 0 when enabled, any non-zero position
        // re-asserts the stored cast status. Position 0, or having no attention tab, clears the
        // stored status and hides the tab 0 notice.
        if (position != 0 && attentionTabEnabled) {
            if (isGoldVisible()) {
                setActivityGesture(true);
            }
        } else {
            setActivityGesture(false);
            if (tabsScrollView != null) {
                tabsScrollView.showNotify(0, false, 0);
            }
        }

        // On the attention tab, a notice number of -1 is treated as unread and shown as a toast.
        // The report also records that state. After that, messages of type 1 are marked read,
        // their notice is cleared and the attention notification is cancelled.
        if (position == 0 && attentionTabEnabled) {
            boolean unreadState = tabsScrollView.getTabNotifyNumber(0) == -1;
            if (unreadState) {
                ToastUtils.showText(ResourceUtils.getString(R.string.fetch_uploader_dynamic));
            }
            ReportFacade.onTraceDelayEvent(
                    "003|002|01|051",
                    new ChannelBean(String.valueOf(90000),
                            unreadState ? 1 : 0));
            LongVideoServiceProxy.getInstance().init();
            MsgDispatcher.markRead(1);
            MsgDispatcher.clearNotify(1);
            NotificationUtils.getManager().cancel(NotificationUtils.ATTENTION_NOTIFICATION_ID);
        } else {
            // Every other tab reports its own category id with an unread flag of 0.
            ReportFacade.onTraceDelayEvent(
                    "003|002|01|051",
                    new ChannelBean(
                            String.valueOf(categories.get(position).getId()),
                            0));
        }
    }

    /**
     * Reads the cast status preference that setGoldState writes.
     */
    private boolean isGoldVisible() {
        return PreferenceManager.getInstance().getPrefs().getBoolean(FeedConstants.castStatus, false);
    }

    /**
     * Refreshes the badge first. Then, only when the cast status is not stored, the attention
     * channel is configured and tab 0 is not showing, tab 0 gets a notice number taken from
     * LongVideoServiceProxy.getStartTime, cast to int.
     */
    public void onRefreshData(boolean headerRefresh) {
        onFinish();
        if (isGoldVisible()) {
            return;
        }
        if (OnlineConfig.isUploaderChannelConfig() && viewPager.getCurrentItem() != 0) {
            long goldCoins = LongVideoServiceProxy.getInstance().getStartTime();
            if (tabsScrollView != null)
                tabsScrollView.showNotify(0, false, (int) goldCoins);
        }
    }

    private void setActivityGesture(boolean hasGesture) {
        setGoldState(hasGesture, false);
    }

    /**
     * Stores the state, then updates the tab 0 notice. The number comes from getGoldCoins, except
     * that a manual trigger (isClicked) passes 0 to remove the red dot. setActivityGesture always
     * passes false for isClicked.
     */
    private void setGoldState(boolean state, boolean isClicked) {
        PreferenceManager.getInstance().getPrefs().put(FeedConstants.castStatus, state);
        int gestureId = getGoldCoins();
        //如果手动触发的需要去除小红点
        if (isClicked) {
            gestureId = 0;
        }
        if (tabsScrollView != null)
            tabsScrollView.showNotify(0, state, gestureId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The preferences read here decide what initContentView and onUserVisible build, so this
        // method must run first. The receiver is registered on the application context, so it
        // lives until onDestroy unregisters it.
        super.onCreate(savedInstanceState);
        VipStatusManager.getInstance().register(this, this::onVipStatusChanged);
        searchBarEnabled = PreferenceManager.getInstance().getPrefs().getInt(SHORT_SOURCE_WITH_SEARCH, 1) == 1;
        attentionTabEnabled = OnlineConfig.isUploaderChannelConfig();
        if (HostApp.isNews() || HostApp.isBrowser()) {
            searchBarEnabled = false;
            attentionTabEnabled = false;
        }
        searchWordsSwitch = PreferenceManager.getInstance().getPrefs().getBoolean(
                "shortVideoSearchWordsSwitch", true);
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        GlobalContext.getContext().registerReceiver(connectivityReceiver, filter);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        targetPage = arguments.getInt(TARGET_PAGE, -1);
        targetCategoryId = arguments.getString("categoryId");
    }

    /**
     * Only runs when the attention tab is enabled. A successful response with data stores its
     * casting flag. A null response or null data leaves the state as it was, and a failure clears
     * it.
     */
    private void requestLiveCastStatus() {
        if (!attentionTabEnabled) {
            return;
        }
        LiveCastStatusInput input = new LiveCastStatusInput();
        EasyNet.startRequest(ShortVideoUrls.HAVE_UPLOADER_CASTING,
                input, new INetCallback<LiveCastStatusOutPut>() {
                    @Override
                    public void onSuccess(NetResponse<LiveCastStatusOutPut> response) {
                        if (response != null && response.getData() != null) {
                            setActivityGesture(response.getData().isHaveCasting());
                        }
                    }

                    @Override
                    public void onFailure(NetException e) {
                        setActivityGesture(false);
                    }
                });
    }

    @Override
    protected void restoreView(Bundle savedInstanceState) {
        super.restoreView(savedInstanceState);
        if (savedInstanceState == null) {
            Logger.debug(TAG, "recoveryView: bundle == null");
            return;
        }
        int pos = savedInstanceState.getInt(CURRENT_POSITION_KEY, -1);
        if (pos == -1) {
            Logger.warn(TAG, "recoveryView: pos == BaseConstant.NEGATIVE_ONE");
            return;
        }
        mRecoverPos = pos;
        Logger.debug(TAG, "recoveryView: end");
    }

    /**
     * Shows the guide only while the preference is not 1, and sets it to 1 at once. The dialog is
     * posted 100ms later on mainHandler. The field is kept so that showActiveImprove can chain its
     * dialog after this one is dismissed.
     */
    private void showNewMyGuide() {
        if (PreferenceManager.getInstance().getPrefs().getInt("has_new_my_guide_fragment_showed", 0) != 1) {
            newMyGuideDialog = MyGuideDialog.newInstance(myHeadPicLayout);
            newMyGuideDialog.setAnchorView(myHeadPicLayout);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    newMyGuideDialog.showAllowingStateLoss(getFragmentManager(), "GuideNewMyDialog");
                }
            }, 100);
            PreferenceManager.getInstance().getPrefs().put("has_new_my_guide_fragment_showed", 1);
        }
    }

    @Override
    protected void initData() {
        Logger.debug(TAG, "initData loadList");
        AccountManager.addListener(mListener);
        BaseModel<Object, List<Category>> mModel = new BaseModel<>(
                this, SmallVideoCategoryRepository.create(CategoryLocalDataSource.create(),
                CategoryRemoteDataSource.create()
        ));
        mModel.load();
    }

    // 请求发现推荐词。
    private void requestRecommendWords() {
        recommendWordsPending = true;
        QueryRecommendWordsInput input = new QueryRecommendWordsInput();
        input.videoType = 1;

        OnlineSearchRecommendViewModel model = ViewModelProviders.of(this)
                .get(OnlineSearchRecommendViewModel.class);
        model.queryRecommendWords(input).observe(this, new FetchObserver() {
            @Override
            protected void handleSuccess(FetchResponse response) {
                handleResponse((FetchResult) response);
            }

            protected void handleResponse(FetchResult<ShortRecommendWordsOutput, Void> baseFetchResult) {
                if (baseFetchResult.data.items == null ||
                        baseFetchResult.data.items.size() <= 0) {
                    isBroadcastWord = 0;
                    recommendWordsPending = false;
                    // 获取不到推荐词时不用置起 isBroadcastWord
                    return;
                }
                isBroadcastWord = 1;
                searchWordItems = baseFetchResult.data.items;
                updateSearchWords((List<OnlineSearchWordBean>) baseFetchResult.data.items);
            }

            @Override
            public void handleError(NetException e) {
                super.handleError(e);
                isBroadcastWord = 0;
                recommendWordsPending = false;
            }
        });
    }

    /**
     * Only the first bean of the response is read. If it brings permanent words but no hot words,
     * the permanent words move into hotWords and permanentWords is replaced by a new empty list,
     * so the rows carry no prefix. For example, permanent [A] with no words gives hotWords [A] and
     * the single row "A". The rotation starts only when hotWords is non-empty.
     */
    private void updateSearchWords(List<OnlineSearchWordBean> items) {
        if (!EmptyUtils.isCollectionEmpty(items)) {
            OnlineSearchWordBean bean = items.get(0);
            if (bean.permanentWordList != null && bean.permanentWordList.size() > 0) {
                permanentWords.addAll(bean.permanentWordList);
            }
            if (bean.words != null && bean.words.size() > 0) {
                hotWords.addAll(bean.words);
            }
            if (permanentWords.size() != 0 && hotWords.size() == 0) {
                hotWords.addAll(permanentWords);
                permanentWords = new ArrayList<OnlineSearchRecommendWordBean>();
            }
        }
        ArrayList<String> permanentWordsList = extractShowTexts(permanentWords);
        ArrayList<String> hotWordsList = formatHotWords(hotWords, permanentWordsList);
        if (!EmptyUtils.isCollectionEmpty(hotWords)) {
            searchWordsView.setDataSource(hotWordsList);
            searchWordsView.startScroll();
        }
    }

    @Override
    public boolean isAlive() {
        return !isDetached();
    }

    /**
     * Narrows the long start time to int; this value is used as the tab 0 notice number.
     */
    private int getGoldCoins() {
        long startTime = LongVideoServiceProxy.getInstance().getStartTime();
        return (int) startTime;
    }

    @Override
    public void onSuccess(List<Category> categories, int pageType) {
        Logger.debug(TAG, "onSuccess");
        this.categories = categories;

        // Whether to prepend the attention category (id 90000) depends on OnlineConfig directly,
        // not on attentionTabEnabled. When it is prepended, the default page moves to index 1.
        int attentionTabIndex = OnlineConfig.isUploaderChannelConfig() ? ATTENTION_TAB_INDEX_WITH_CHANNEL : ATTENTION_TAB_INDEX_NO_CHANNEL;
        if (attentionTabIndex != ATTENTION_TAB_INDEX_NO_CHANNEL) {
            tabsScrollView.showNotify(0, false, getGoldCoins());
            if (this.categories != null) {
                this.categories.add(0, new Category(90000,
                        ResourceUtils.getString(R.string.tab_attention), 1));
            }

            mDefaultPosition = attentionTabIndex;
            mCurrentPosition = mDefaultPosition;
        }

        // Without a context no adapter is built, but the category list has already been stored.
        if (getContext() == null) {
            Logger.error(TAG, "onSuccess getContext is null");
            return;
        }
        categoryAdapter = new CategoryPagerAdapter(
                getContext(), getChildFragmentManager(), this.categories, viewPager);
        viewPager.setAdapter(categoryAdapter);
        tabsScrollView.setViewPager(viewPager);
        tabsScrollView.setBackgroundResource(R.drawable.shape_bg_transparent);
        tabsScrollView.buildTabs();

        registerEvents();

        if (attentionTabEnabled) {
            MsgDispatcher.register(this, new int[]{1});
        }
        // Start page priority, where each later step overrides the earlier ones: the targetPage
        // id, then the promotion tab (checked only while still on the default page), then
        // pendingCategoryId, which replaces targetCategoryId, then the index of that category id.
        // For example, with ids [90000, 3, 8] and a category id of "8", mCurrentPosition becomes
        // 2.
        selectTargetPage();
        checkActiveImproveTab();
        if (pendingCategoryId != null) {
            targetCategoryId = pendingCategoryId;
        }
        int index = findCategoryIndexById(targetCategoryId);
        if (index != -1) {
            mCurrentPosition = index;
        }

        // Posted so that listeners hear about the initial channel only after the pager has handled
        // the adapter change queued above.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new ChannelChangeEvent(mCurrentPosition, mDefaultPosition));
            }
        });

        // A chosen page that differs from the default is applied with a tab animation from the
        // default. Otherwise a restored page is applied and consumed. Otherwise the pager opens on
        // page 1 when the attention tab is enabled and on page 0 when it is not.
        if (mCurrentPosition != mDefaultPosition) {
            viewPager.setCurrentItem(mCurrentPosition);
            tabsScrollView.animateTabSwitch(mDefaultPosition, mCurrentPosition);
        } else if (mRecoverPos != -1) {
            Logger.info(TAG, "need to recorver." +
                    "mRecoverPos:" + mRecoverPos);
            viewPager.setCurrentItem(mRecoverPos);
            mRecoverPos = -1;
        } else {
            viewPager.setCurrentItem(attentionTabEnabled ? 1 : 0);
        }
        if (!activeImproveShown) {
            showActiveImprove();
            activeImproveShown = true;
        }
        // The set holds every loaded id as a string, including 90000 when that tab was prepended,
        // and duplicate ids collapse into one entry.
        if (categories != null && categoryListener != null) {
            Set<String> ids = new HashSet<>();
            for (Category category : categories) {
                ids.add(String.valueOf(category.getId()));
            }
            categoryListener.onSelect(ids);
        }
    }

    /**
     * targetPage is treated as a category id and turned into an index. A value of -1, or an id
     * that is not in the list, leaves mCurrentPosition unchanged.
     */
    private void selectTargetPage() {
        if (targetPage == -1) {
            return;
        }
        int index = findCategoryIndex(targetPage);
        if (index == -1) {
            return;
        }
        mCurrentPosition = index;
    }

    /**
     * Acts only when a promotion is active and no other start page has been chosen. A promotion in
     * the guide state while another bottom tab is current is ended. In the guide state with
     * channel 90021 and a pending jump, the method returns without marking a candidate. A channel
     * missing from the list ends the promotion. Otherwise the promoted index is stored, the guide
     * state also makes it the start page, and the candidate flag is set.
     */
    private void checkActiveImproveTab() {
        if (ActiveImproveManager.getInstance().isActive() &&
                mCurrentPosition == mDefaultPosition) {
            // 活动已在进行中
            int id = ActiveImproveManager.getInstance().getChannelId();
            int state = ActiveImproveManager.getInstance().getState();
            HomeTabManager homeTabManager = new HomeTabManager(null);
            if (homeTabManager.getCurrentTabIndex() != homeTabManager.getTabIndex("TAB_BOTTOM_SHORT") &&
                    state == BaseConstant.ActiveImproveConstants.stateGuide) {
                // 主Tab不是趣玩Tab，且活动是引导状态，则视为已结束
                ActiveImproveManager.getInstance().setActive(false);
                return;
            }
            if (state == BaseConstant.ActiveImproveConstants.stateGuide && id == 90021) {
                if (ActiveImproveManager.getInstance().isJumpPending()) {
                    return;
                }
            }
            int index = findCategoryIndex(id);
            if (index == -1) {
                // 没找到频道，则视为活动已结束
                ActiveImproveManager.getInstance().setActive(false);
                return;
            }
            activeImproveTabIndex = index;
            if (state == BaseConstant.ActiveImproveConstants.stateGuide) {
                mCurrentPosition = activeImproveTabIndex;
            }
            activeImproveCandidate = true;
        }
    }

    /**
     * True only when the promotion is active, this load found its channel, and the current user is
     * a target.
     */
    private boolean shouldShowActiveImprove() {
        if (!ActiveImproveManager.getInstance().isActive()) {
            // 未在活动中
            return false;
        }
        if (!activeImproveCandidate) {
            return false;
        }
        if (!ActiveImproveManager.getInstance().isTargetUser()) {
            // 该用户非命中的用户
            return false;
        }
        return true;
    }

    private void showActiveImproveTip() {
        // The tip is anchored to the tab at mCurrentPosition, which in the guide state is the
        // promoted tab unless a category id in the arguments moved the start page elsewhere.
        LayoutInflater inflater = (LayoutInflater) GlobalContext.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        View contentView = inflater.inflate(R.layout.active_improve_tip_view, null);
        String name = categories.get(mCurrentPosition).getValue();
        TextView tv = (TextView) contentView.findViewById(R.id.tip_text_view);
        tv.setText(ResourceUtils.getFormattedString(R.string.short_video_active_improve_tip_text, name));
        // Measuring with 0 (unspecified) for both dimensions gives the content its natural size,
        // which is used to center the popup.
        contentView.measure(0, 0);

        final PopupWindow popupWindow = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        // Before API 23, a PopupWindow needs a background drawable before outside touches can
        // dismiss it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        popupWindow.setOutsideTouchable(true);

        tv.setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        });

        tabsScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tabsScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView currentTextView = tabsScrollView.getTabTextView(mCurrentPosition);
                // Centers the popup under the tab. For example, a 300px popup under a 100px tab
                // gives 150 - 50 = 100, so the popup is shifted 100px to the left. It is dismissed
                // after 5000ms if the text has not been tapped first.
                int offsetX = popupWindow.getContentView().getMeasuredWidth() / 2 - currentTextView.getWidth() / 2;
                popupWindow.showAsDropDown(currentTextView, -offsetX, ResourceUtils.dpToPx(3));
                tabsScrollView.postDelayed(() -> {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }, 5000);
            }
        });
    }

    /**
     * The guide state shows the tip after 500ms. The enabled state shows the dialog, chained after
     * the avatar guide's dismissal when that guide was created in this instance. Any other state
     * ends the promotion without reporting. Only the first two states are reported as shown.
     */
    private void showActiveImprove() {
        if (!shouldShowActiveImprove()) {
            return;
        }

        if (ActiveImproveManager.getInstance().getState()
                == BaseConstant.ActiveImproveConstants.stateGuide) {
            handler.postDelayed(() -> showActiveImproveTip(), 500);
        } else if (ActiveImproveManager.getInstance().getState()
                == BaseConstant.ActiveImproveConstants.stateEnabled) {
            if (newMyGuideDialog != null) {
                newMyGuideDialog.setDismissListener(new BaseDialogFragment.DismissListener() {
                    @Override
                    public void onDismissed() {
                        showActiveImproveDialog();
                    }
                });
            } else {
                showActiveImproveDialog();
            }
        } else {
            ActiveImproveManager.getInstance().setActive(false);
            return;
        }
        // 打点
        ActiveImproveManager.getInstance().reportShown();
    }

    /**
     * Highlights the text from 【 through 】 inclusive. For example, in "go 【X】 now" the span covers
     * indexes 3 to 5. If 】 is missing, the end index is 0 and the start < end check fails. If 【 is
     * missing, the start index of -1 fails the first check, and no span is set.
     */
    private void showActiveImproveDialog() {
        ActiveImproveDialog dialog = new ActiveImproveDialog();
        String name = categories.get(activeImproveTabIndex).getValue();
        String msgText = ResourceUtils.getFormattedString(R.string.short_video_active_improve_dialog_text, name);
        SpannableString spannableString = new SpannableString(msgText);
        int startIndex = msgText.indexOf("【");
        int endIndex = msgText.indexOf("】") + 1;
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#fc4545"));
        if ((startIndex >= 0 && endIndex <= spannableString.length()) &&
                startIndex < endIndex) {
            spannableString.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        dialog.setCustomContent(spannableString);
        dialog.setConfirmText(ResourceUtils.getString(R.string.short_video_active_improve_dialog_comfirm));
        dialog.setButtonListener(new PinkStyleDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                // 跳转分类
                HomeTabManager homeTabManager = new HomeTabManager(SingletonTabListener.INSTANCE);
                if (categories.get(activeImproveTabIndex).getId() == 90021 &&
                        homeTabManager.hasTab("TAB_BOTTOM_SMALL")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("home_enter_tab", homeTabManager.getTabIndex("TAB_BOTTOM_SMALL"));
                    RouteDispatcher.routeWithExtra(getContext(), LinkConstants.homePageUrl, bundle);
                } else {
                    viewPager.setCurrentItem(activeImproveTabIndex);
                }
                ReportFacade.onTraceDelayEvent(
                        "101|005|01|051",
                        new ActiveImproveClickBean(name, 1));
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onCancel() {
                ReportFacade.onTraceDelayEvent("101|005|01|051",
                        new ActiveImproveClickBean(name, 0));
                dialog.dismissAllowingStateLoss();
            }
        });
        ReportFacade.onTraceDelayEvent(
                "101|004|02|051",
                new ActiveImproveExposeBean(name));
        dialog.showAllowingStateLoss(getFragmentManager(), "activeImproveDialog");
    }

    @Override
    public void onError(int type, NetException e) {
        Logger.debug(TAG, "onFail: this can't be happended");
        requestLiveCastStatus();
    }

    /**
     * targetPage is stored under TARGET_PAGE and targetType under "categoryId", which are the two
     * keys parseIntentData reads. categoryId is stored under CATEGORY_ID.
     */
    public static Fragment newInstance(int categoryId, int targetPage, String targetType) {
        long startInNewInstance = System.currentTimeMillis();
        DiscoverFragment fragment = new DiscoverFragment();
        Bundle args = new Bundle();
        args.putInt(CATEGORY_ID, categoryId);
        args.putInt(TARGET_PAGE, targetPage);
        args.putString("categoryId", targetType);
        fragment.setArguments(args);
        DebugLog.logCost(TAG, startInNewInstance, "newInstance");
        return fragment;
    }

    private void registerAccountChange() {
        // Refreshes the avatar once the login request completes.
        AccountManager.requestLogin(request -> {
            dispatchUserVisible();
        });
    }

    /**
     * When logged in with a profile, the avatar is loaded from its URL and the badge is refreshed.
     * When logged in but the account info is null, nothing changes. When logged out, the default
     * avatar is shown.
     */
    public void dispatchUserVisible() {
        if (AccountManager.isLoggedIn()) {
            AccountInfo account = AccountManager.getAccountInfo();
            if (account == null) {
                return;
            }
            if (account.profile != null) {
                ImageLoader.getInstance().displayImage(activity,
                        account.profile.avatarUrl, myIcon, AccountManager.getLoginOptions());
                onFinish();
            }
        } else {
            if (myIcon != null) {
                myIcon.setImageResource(R.drawable.lib_icon_avatar_logout);
            }
        }
    }

    /** A count of the registered message types changed: the badge is read again. */
    @Override
    public void onMessage(int type, int count) {
        onFinish();
    }

    /**
     * Does nothing until initBadgeView has created the badge. The count is read on the serial
     * executor, away from the main thread, and the views are updated on the main thread. A
     * positive count is cast to int and shown with its parent visible, while zero or less hides
     * the parent.
     */
    public void onFinish() {
        if (badgeViewLayout == null) {
            return;
        }
        if (myBadgeView == null) {
            return;
        }
        ThreadPools.getSerialExecutor().execute(() -> {
            long mBadgeCount = LongVideoServiceProxy.getInstance().getMyBadgeCount();
            ThreadPools.getMainThreadExecutor().execute(() -> {
                final View view = (View) myBadgeView.getParent();
                if (mBadgeCount > 0) {
                    view.setVisibility(View.VISIBLE);
                    myBadgeView.setBadgeNumber((int) mBadgeCount);
                    BadgeHelper.updateBadgeLayout(mBadgeCount, badgeViewLayout);
                } else {
                    myBadgeView.setBadgeNumber(0);
                    view.setVisibility(View.GONE);
                }
            });
        });
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        userVisible = false;
        if (searchWordsView != null) {
            searchWordsView.stopScroll();
        }
        if (mResumeTimestamp != 0) {
            ReportFacade.onTraceDelayEvent("003|001|02|051",
                    new ReportDurationBean(System.currentTimeMillis() - mResumeTimestamp));
            mResumeTimestamp = 0;
        }

        // The current category page gets onFinish only when it is cached and still added and
        // attached. Index 0 with the attention tab enabled goes through instantiateItem instead.
        if (categoryAdapter == null || categoryAdapter.getCount() <= 0) {
            Logger.error(TAG, "mCategoryFragmentAdapter is empty");
            return;
        }
        if (attentionTabEnabled && viewPager.getCurrentItem() == 0) {
            Fragment item = (Fragment) categoryAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        } else {
            if (categoryAdapter.getCachedFragment(categories.get(viewPager.getCurrentItem()).getId()) instanceof Fragment) {
                Fragment item = (Fragment) categoryAdapter.getCachedFragment(categories.get(viewPager.getCurrentItem()).getId());
                if (item.isAdded() && !item.isDetached()) {
                    categoryAdapter.getCachedFragment(
                            categories.get(viewPager.getCurrentItem()).getId()).onFinish();
                }
            }
        }

    }

    @Override
    public void onVipStatusChanged(VipStatusEvent event) {
        if (vipLogo == null) {
            return;
        }
        int lastPagerId = event.vipStatus;
        int currentPagerId = event.loginStatus;
        if (lastPagerId == 1 && currentPagerId == 1) {
            vipLogo.setVisibility(View.VISIBLE);
        } else {
            vipLogo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
    }

    @Override
    public void onUserVisible() {
        onFinish();
        userVisible = true;
        if (tabsScrollView != null) {
            tabsScrollView.scrollToCurrentTabOnLayout();
        }

        if (searchWordsView != null) {
            searchWordsView.startScroll();
        }
        if (!hasInitConfig) {
            BaseConfigFetch.fetchConfig();
            GrayStrategyConfigFetch.fetchConfig();
            hasInitConfig = true;
        }
        super.onUserVisible();

        // 仅当需要显示推荐搜索词时（即searchBar可见时）请求搜索推荐词。
        if (searchBarEnabled && !recommendWordsPending && searchWordsSwitch) {
            requestRecommendWords();
        }
        mResumeTimestamp = System.currentTimeMillis();

        if (categoryAdapter == null || categoryAdapter.getCount() <= 0) {
            Logger.error(TAG, "mCategoryFragmentAdapter is empty");
            return;
        }
        // The current category page gets onStart2 when it is cached. Index 0 with the attention
        // tab enabled goes through instantiateItem instead.
        if (attentionTabEnabled && viewPager.getCurrentItem() == 0) {
            Fragment item = (Fragment) categoryAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        } else {
            if (categoryAdapter.getCachedFragment(categories.get(viewPager.getCurrentItem()).getId()) != null) {
                categoryAdapter.getCachedFragment(
                        categories.get(viewPager.getCurrentItem()).getId()).onStart2();
            }
        }
        // On API 23 and above, the video player host switches to the default transparent status
        // bar while the category with id 90020 is current.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 修改状态栏颜色
            if (90020 == categories.get(mCurrentPosition).getId() &&
                    HostApp.isVideoPlayer()) {
                StatusBarUtils.setTransparentStatusBarDefault(getActivity());
            }
        }

        reportMyBadge();
        dispatchUserVisible();

    }

    /**
     * Reports badge exposure only when the avatar area can exist (no mine bottom tab) and the
     * badge was created.
     */
    private void reportMyBadge() {
        HomeTabManager homeTabManager = new HomeTabManager(null);
        if (!homeTabManager.hasMineTab()) {
            if (myBadgeView != null) {
                ReportFacade.onTraceDelayEvent("161|001|02|051",
                        new ReportNewMyBean(myBadgeView.getBadgeNumber() > 0 ? 1 : 0));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "onDestroy: ");
        AccountManager.removeListener(mListener);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (viewPager != null) {
            if (!EmptyUtils.isCollectionEmpty(categories)) {
                Integer type = categories.get(viewPager.getCurrentItem()).getId();
                LoadCountManager.getInstance().resetLoadCount(type);
            }
        }
        AppBarManager.getInstance().setAppBarLayout(null);
        GlobalContext.getContext().unregisterReceiver(connectivityReceiver);
        EventBus.getDefault().unregister(this);
        MsgDispatcher.unregister(this);
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debug(TAG, "onSaveInstanceState: start");
        outState.putInt(CURRENT_POSITION_KEY, mCurrentPosition);
    }

    /**
     * App bar states tracked by the offset listener, so that each transition triggers its gold
     * icon change only once.
     */
    private enum NowMoneyRedBagState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Returns the first " | " segment of the current rotating text, or the default hint when that
     * text is null or empty. For example, "P | a | b" gives "P", which is the permanent word
     * whenever permanent words are present.
     */
    private String getBroadcastWords() {
        String broadcastWords = searchWordsView.getCurrentWords();
        if (broadcastWords == null) {
            return "没有喜欢的视频，搜索一下吧";
        } else {
            if (StringUtils.isEmpty(broadcastWords)) {
                return "没有喜欢的视频，搜索一下吧";
            }
            String[] commons = broadcastWords.split(" \\| ");
            return commons[0];
        }
    }

    /**
     * Copies each showText in order, including null values.
     */
    private ArrayList<String> extractShowTexts(ArrayList<OnlineSearchRecommendWordBean> wordBeans) {
        ArrayList<String> showTexts = new ArrayList<String>();
        for (int i = 0; i < wordBeans.size(); i++) {
            showTexts.add(wordBeans.get(i).showText);
        }
        return showTexts;
    }

    /**
     * Drops null beans and empty texts, then splits the remaining words into rows of wordsPerRow.
     * A short last row is filled with words from the start of the list. For example, with no
     * permanent words, [a, b, c, d, e] gives "a | b | c" and "d | e | a". With permanent words [P,
     * Q], rows of 2 give "P | a | b", "Q | c | d" and "P | e | a". Any exception returns null.
     */
    private ArrayList<String> formatHotWords(ArrayList<OnlineSearchRecommendWordBean> wordBeans, ArrayList<String> permanentWordsList) {
        try {
            ArrayList<String> listOrigin = new ArrayList<String>();
            for (int i = 0; i < wordBeans.size(); i++) {
                OnlineSearchRecommendWordBean bean = wordBeans.get(i);
                if (bean != null) {
                    String words = bean.showText;
                    if (!TextUtils.isEmpty(words)) {
                        listOrigin.add(words);
                    }
                }
            }

            List<List<String>> rowsList = new ArrayList<List<String>>();
            int itemSize = listOrigin.size();
            wordsPerRow = (permanentWordsList.size() > 0) ? 2 : 3;
            // With no more words than fit in one row, a single row is produced, even when the list
            // is empty.
            if (itemSize <= wordsPerRow) {
                rowsList.add(listOrigin);
            } else {
                int size = itemSize / wordsPerRow;
                int reduce = itemSize % wordsPerRow;
                for (int i = 0; i < size; i++) {
                    List<String> list = new ArrayList<String>();
                    for (int j = 0; j < wordsPerRow; j++) {
                        list.add(listOrigin.get(i * wordsPerRow + j));
                    }

                    rowsList.add(list);
                }
                if (reduce > 0) {
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < reduce; i++) {
                        list.add(listOrigin.get(size * wordsPerRow + i));
                    }

                    // 从开头回置
                    int need = wordsPerRow - reduce;
                    for (int i = 0; i < need; i++)
                        list.add(listOrigin.get(i));

                    rowsList.add(list);
                }
            }

            ArrayList<String> rowListReturn = new ArrayList<String>();
            for (int i = 0; i < rowsList.size(); i++) {
                String text = "";
                StringBuilder sb = new StringBuilder();
                // Permanent words are used in turn, by row index modulo their count, as each row's
                // prefix.
                if (permanentWordsList.size() > 0) {
                    sb.append(permanentWordsList.get(i % permanentWordsList.size()) + " | ");
                }
                List<String> content = rowsList.get(i);
                for (int j = 0; j < content.size(); j++) {
                    String word = content.get(j);
                    if (j == content.size() - 1) {
                        sb.append(word);
                    } else {
                        sb.append(word + " | ");
                    }
                }
                text = sb.toString();
                rowListReturn.add(text);
            }

            return rowListReturn;
        } catch (Exception e) {
            Logger.debug(TAG, "format hot words error!");
            return null;
        }
    }

    /**
     * 获取当前显示的词在推荐搜索词中的位置。
     */
    private int getSelectedWordIndex() {
        // Looks up the displayed hot word in hotWords. When both permanent and hot words exist,
        // the second segment is that word. Otherwise the first segment is used, but only when
        // there is more than one segment. For example, "P | c | d" with hotWords [a, b, c, d, e]
        // returns 2. When nothing matches, or no text is shown, the result is 0.
        String content = "";
        if (searchWordsView.getCurrentWords() != null) {
            String currentWords = searchWordsView.getCurrentWords();
            String[] commons = currentWords.split(" \\| ");
            if (permanentWords.size() > 0 && hotWords.size() > 0) {
                if (commons.length > 1) {
                    content = commons[1];
                }
            } else {
                if (commons.length > 1) {
                    content = commons[0];
                }
            }

            for (int i = 0; i < hotWords.size(); i++) {
                OnlineSearchRecommendWordBean bean = hotWords.get(i);
                if (bean != null && TextUtils.equals(content, bean.showText)) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Sets the bar to the width in the event at once, then animates it back to the recorded
     * searchBarWidth over 350ms. An event width of 0 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchBarWidthEvent event) {
        if (event.width == 0) {
            return;
        }
        final int startWidth = searchBarWidth;
        AppBarLayout.LayoutParams params =
                (AppBarLayout.LayoutParams) searchBar.getLayoutParams();
        params.width = event.width;
        searchBar.setLayoutParams(params);

        ValueAnimator va = ValueAnimator.ofInt(event.width, startWidth);
        va.addUpdateListener(animation -> {
            params.width = (int) animation.getAnimatedValue();
            searchBar.setLayoutParams(params);
        });
        va.setDuration(350);
        va.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploaderFirstConcern(InterestEventMarker interestEventMarker) {
        firstAttentionView = uploaderGuideStub.inflate();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                firstAttentionView.getLayoutParams();
        if (AppBarManager.getInstance().getOffset(AppBarManager.defaultFlag) == AppBarManager.initialFlag) {
            params.topMargin = ResourceUtils.getDimensionSize(R.dimen.first_attention_top_margin_with_search_bar_coolpase);
        } else {
            params.topMargin =
                    ResourceUtils.getDimensionSize(R.dimen.first_attention_top_margin_with_search_bar_coolpase) +
                            ResourceUtils.getDimensionSize(R.dimen.short_video_discover_fragment_header_height);
        }
        firstAttentionView.setLayoutParams(params);
        firstAttentionView.setVisibility(View.VISIBLE);
        firstAttentionView.postDelayed(() -> firstAttentionView.setVisibility(View.GONE), 5000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShortVideoChannelSelect(JumpToShortVideoSpecialPageEvent event) {
        scrollToCategory(event.getTabId());
    }

    /**
     * @param targetType 频道id
     */
    public void selectChannel(int targetType) {
        // Before the views exist, the id is kept and applied by onSuccess. Id 90001 selects the
        // default page. An id that is not loaded, including every id while the list is still null,
        // is ignored.
        if (tabsScrollView == null) {
            pendingCategoryId = String.valueOf(targetType);
            return;
        }
        if (targetType == 90001) {
            mCurrentPosition = mDefaultPosition;
        } else {

            int index = findCategoryIndexById(String.valueOf(targetType));
            if (index == -1) {
                return;
            }
            mCurrentPosition = index;
        }
        tabsScrollView.setCurrentItem(mCurrentPosition);
    }

    /**
     * Returns the first index whose id equals the given id, or -1 when the list is null, empty or
     * has no match.
     */
    private int findCategoryIndex(int id) {
        if (EmptyUtils.isCollectionEmpty(categories)) {
            return -1;
        }
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getId() == id) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Waits for a layout pass so that activeGoldView has its position. The guide is placed 160dp
     * (with a search bar) or 175dp (without one) to the left of the icon, and 10dp below its
     * bottom.
     */
    public void showEarnGoldGuide() {
        if (getActivity() == null) {
            return;
        }
        activeGoldView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                activeGoldView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int marginHorizontal = ResourceUtils.dpToPx(searchBarEnabled ? 160 : 175);
                GuideGoldDialog guideGoldDialog = new GuideGoldDialog();
                int top = activeGoldView.getBottom() + ResourceUtils.dpToPx(10);
                guideGoldDialog.setGuideMargins(activeGoldView.getLeft() - marginHorizontal, top);
                guideGoldDialog.showAllowingStateLoss(getChildFragmentManager(), "EarnGoldGuideDialog");
            }
        });
    }

    /**
     * Without a thread mode, the handler runs on the posting thread. It acts only when this
     * fragment's context is the current activity, and it makes the tab strip scroll to its current
     * tab on the next layout.
     */
    @Subscribe
    public void onFullScreenBackEvent(VideoAdsParams mEarnGoldSlideView) {
        if (!ActivityLifecycleTracker.getInstance().isCurrentActivity(getContext()))
            return;

        tabsScrollView.scrollOnLayout = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateMoreIconVisibility();
        if (null != categories && null != categories.get(selectedPosition) &&
                90020 != categories.get(selectedPosition).getId()) {
            searchBarContent.setBackground(IqooUtil.isIqoo()
                    ? ResourceUtils.getDrawableFromResource(R.drawable.iqoo_online_search_bar_background)
                    : ResourceUtils.getDrawableFromResource(R.drawable.online_search_bar_background));
        }
    }

    /**
     * Screen type 1 always hides the more icon. Other screen types show it, except in the news
     * host.
     */
    private void updateMoreIconVisibility() {
        int phoneDisplayType = DisplayUtils.getScreenType();
        if (phoneDisplayType == 1) {
            tabsMoreIcon.setVisibility(View.GONE);
        } else {
            tabsMoreIcon.setVisibility(HostApp.isNews() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Listens for connectivity broadcasts and requests recommendation words again only when the
     * search bar exists, the network is connected, the tab is visible, no request is pending and
     * the words switch is on.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!searchBarEnabled ||
                    !NetworkUtils.isNetworkConnected() ||
                    !userVisible ||
                    recommendWordsPending ||
                    !searchWordsSwitch) {
                return;
            }
            requestRecommendWords();
        }
    }

    /**
     * Loading state is not shown by this fragment.
     */
    @Override
    public void setLoading(boolean loading, int pageType) {

    }

    /**
     * Of these callbacks, only onInfoChanged refreshes the avatar and badge. onCancel adds this
     * listener to AccountListeners again, and the other callbacks only log.
     */
    private AccountManager.AccountListener mListener = new AccountManager.AccountListener() {
        @Override
        public void onLoginSuccess() {
            Logger.info(TAG, "onAccountExpired");
        }

        @Override
        public void onLogout() {
            Logger.info(TAG, "onAccountLogin");
        }

        @Override
        public void onLoginFailed() {
            Logger.info(TAG, "onAccountLogout");
        }

        @Override
        public void onInfoChanged(AccountInfo accountInfo) {
            Logger.info(TAG, "onAccountInfoChanged");
            dispatchUserVisible();
        }

        @Override
        public void onCancel() {
            AccountListeners.addListener(this);
        }
    };
}
