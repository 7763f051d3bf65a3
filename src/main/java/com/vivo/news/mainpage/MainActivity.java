/*
 * Runs the app's main screen: a view pager of tab fragments switched by a bottom bar, plus
 * app-wide setup and teardown tied to the activity lifecycle. The tabs are home feed, short video,
 * an optional H5 tab and the mine tab; onPostInit builds them from the cold-start bottom tab
 * config. Each tab switch restyles or hides the status bar strip, posts player and refresh events
 * on the EventBus, and reports the click. Stay time per tab is measured from tabStartTime, which
 * is set on resume or when a fragment reports itself checked, and reset to zero once reported.
 * Subscribed EventBus events become history records, mark-status events, tab jumps or player
 * settings.
 */
package com.vivo.news.mainpage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.event.MoreVideoSelectEvent;
import com.vivo.browser.event.NotchEvent;
import com.vivo.browser.event.SmallVideoCardClickEvent;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.bundle.BundleWrapper;
import com.vivo.browser.feeds.wrapper.ModelWrapper;
import com.vivo.browser.feeds.hotnews.event.HotNewsRefreshEvent;
import com.vivo.browser.feeds.util.FeedQuitConfirmManager;
import com.vivo.browser.feeds.hotnews.protraitvideo.ProtraitVideoStub;
import com.vivo.browser.sp.HotNewsStorageSp;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.ui.module.follow.events.MarkStatusEvent;
import com.vivo.browser.ui.module.usage.ImmersiveTimeRecorder;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.content.base.communication.emoji.EmojiConfig;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.content.common.baseutils.ToastUtils;
import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.news.R;
import com.vivo.news.base.coldstart.ColdStartConfig;
import com.vivo.news.base.coldstart.ColdStartConfigManager;
import com.vivo.news.base.privacy.PrivacyHelper;
import com.vivo.news.base.report.DataReporter;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.base.ui.activity.BaseActivity;
import com.vivo.news.base.ui.proxy.SelectionCallback;
import com.vivo.news.base.ui.fragment.BaseFragment;
import com.vivo.news.base.ui.uikit.NoScrollViewPager;
import com.vivo.news.base.utils.DeviceIdUtils;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.base.utils.PermissionUtils;
import com.vivo.news.detailpage.network.collection.PromoteCommentHelper;
import com.vivo.news.entrance.EntranceDispatcher;
import com.vivo.news.home.detail.model.ActivityStack;
import com.vivo.news.home.detail.util.DetailUtils;
import com.vivo.news.hotspot.manager.GuideDialogMgr;
import com.vivo.news.hotspot.manager.HotSpotBottomViewMgr;
import com.vivo.news.hotspot.manager.HotSpotDataMgr;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.news.hotspot.ui.HotSpotFragment;
import com.vivo.news.mainpage.customview.BottomBarItem;
import com.vivo.news.mainpage.customview.BottomBarLayout;
import com.vivo.news.mainpage.home.H5TabFragment;
import com.vivo.news.mainpage.home.HomeFragment;
import com.vivo.news.mainpage.home.ShortVideoFragment;
import com.vivo.news.mainpage.tasks.TaskManager;
import com.vivo.news.mine.MineFragment;
import com.vivo.news.mine.api.MyHistoryService;
import com.vivo.news.mine.message.hotpush.HotPushModel;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;
import com.vivo.news.networkreport.NetworkToastController;
import com.vivo.push.client.PushManager;
import com.vivo.support.browser.ui.state.SelectionIndex;
import com.vivo.turbo.core.WebTurbo;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.event.ItemMarkEvent;
import com.vivo.video.baselibrary.event.SimpleEvent;
import com.vivo.video.baselibrary.event.TabRefreshEvent;
import com.vivo.video.baselibrary.event.ToggleEvent;
import com.vivo.video.baselibrary.lifecycle.PlayerStateChangeEvent;
import com.vivo.video.baselibrary.utils.AnimationUtils2;
import com.vivo.video.online.callback.ListCallback;
import com.vivo.video.online.like.config.LikeSwitches;
import com.vivo.video.online.shortvideo.player.playback.PlayerAdsPlaceholder;
import com.vivo.video.online.storage.OnlineDbManager;
import com.vivo.video.player.PlayerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements SelectionCallback, ListCallback {
    private NoScrollViewPager viewPager;
    private BottomBarLayout bottomBarLayout;
    private MineFragment mineFragment;
    private BottomBarItem hotNewsTab;
    private BottomBarItem shortVideoTab;
    private BottomBarItem h5Tab;
    private BottomBarItem mineTab;
    private View bottomBarGuideView;
    /**
     * Wall-clock millis of the last back press that showed the exit toast. It starts at 0, so the
     * first press always lands in the "more than 2000 ms" branch of onBackPressed.
     */
    private long lastBackPressTime;
    /**
     * Pager pages in bottom-bar order, where the list index equals the pager position: 0 home, 1
     * short video, then either H5 at 2 and mine at 3, or mine at 2 when there is no H5 tab.
     */
    private List<BaseFragment> tabFragments;
    private MyHistoryService historyService;
    private MainPagerAdapter pagerAdapter;
    private HomeFragment feedFragment;
    /**
     * SystemClock.elapsedRealtime at which the current tab's stay interval began; 0 means no
     * interval is open, and every reporter checks it before reporting.
     */
    private long tabStartTime;
    /**
     * Evaluated as a field initializer during construction, before onCreate, so it reflects the
     * cold-start config available at that moment.
     */
    private List<Integer> tabFunctions = loadTabFunctions();
    private TaskManager pageLifecycleHelper = new TaskManager(this);
    /**
     * Takes the first configured function only when loadTabFunctions returned a list, which then
     * always holds exactly two entries; otherwise 0.
     */
    private int initialTabIndex = tabFunctions != null && tabFunctions.size() >= 2 ? tabFunctions.get(0) : 0;
    /**
     * Position treated as the hot news tab; it is never reassigned in this class, so it stays 0,
     * the HomeFragment's position.
     */
    private int hotNewsTabIndex = 0;
    private Drawable windowBackground;
    /**
     * Main-looper handler shared by the delayed status bar color and refreshTask, so both run on
     * the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 500 ms after each onResume and removed in onPause, so the privacy check runs only if
     * the activity stays resumed for half a second.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            PrivacyHelper.ensurePrivacyAccepted();

        }
    };

    @Override
    protected void initContent() {
        super.initContent();
        initViewPager();
    }

    /**
     * Only looks the views up; the adapter and listeners are attached later by setupViewPager from
     * onPostInit, so these fields are non-null before the tabs are built.
     */
    private void initViewPager() {
        viewPager = findViewById(R.id.vp_content);
        bottomBarLayout = findViewById(R.id.bottom_bar);
        mineTab = findViewById(R.id.hotnews_tab_mine);
        h5Tab = findViewById(R.id.hotnews_tab_h5);
        hotNewsTab = findViewById(R.id.hot_news_tab_first);
        shortVideoTab = findViewById(R.id.hotnews_tab_short_video);
        bottomBarGuideView = findViewById(R.id.bottom_bar_guide_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash is marked skipped and the launch intent dispatched before super.onCreate, so
        // both happen ahead of the base activity's own creation work.
        EntranceDispatcher.setSplashSkipped();
        EntranceDispatcher.dispatch(this, getIntent(), 1);
        super.onCreate(savedInstanceState);
        pageLifecycleHelper.dispatchCreate();
        HotPushModel.getInstance().init();
        PushManager.getInstance(getApplicationContext()).startWork();
        HotNewsSettings.reportSettingsIfNeeded();
        // From here on the subscribers below are live; onDestroy must unregister with the same
        // instance.
        registerEventBus(this);
        ImmersiveTimeRecorder.getInstance().restoreRecord();
        WebTurbo.init();

        NetworkToastController.getInstance().registerNetworkListener();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Deliberately does not call super, so no instance state is saved
        HotNewsLog.logVerbose("MainActivity", "onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only logs; because the paired save skips super, the framework has stored nothing here,
        // and the tabs are rebuilt from scratch in onPostInit.
        HotNewsLog.logVerbose("MainActivity", "onRestoreInstanceState");
    }

    @Override
    public void onPostInit() {
        // Capacity 4 matches the most pages initTabs can add. The list must exist before initTabs
        // fills it and before setupViewPager hands it to the adapter.
        tabFragments = new ArrayList<>(4);
        initTabs();
        setupViewPager();
    }

    private void setupViewPager() {
        pagerAdapter = new MainPagerAdapter(tabFragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps only the pages next to the current one alive alongside it.
        viewPager.setOffscreenPageLimit(1);
        bottomBarLayout.setViewPager(viewPager);
        // Sets the mine title from the login state before the first selection is reported, so
        // reportTabClick and the duration reports read a set title.
        updateMineTabTitle();
        bottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem itemView, int position) {
                if (itemView != null) {
                    DataReporter.setTabName(itemView.getTabTitle().getText().toString());
                }
                // Order per selection: restyle the status bar, post the player event and hide the
                // hot spot view, then report the click.
                updateBottomBarForTab(position);
                notifyTabSelected(position);
                reportTabClick(itemView, position);// 上报TAB点击
            }

            @Override
            public void onItemReselected(BottomBarItem itemView, int position) {
                onTabReselected(itemView, position);
            }
        });
        // Applies the initial status bar style for position 0, which initTabs always fills with
        // the HomeFragment.
        updateBottomBarForTab(0);
    }

    /**
     * Returns without reporting if the tabs are not built or the item is null. The mine tab is
     * always reported under the logged-in title string, whatever it currently shows. For example,
     * pager position 2 with the H5 tab present reports tabPosition 3 and tabNum 4.
     */
    private void reportTabClick(BottomBarItem itemView, int position) {
        if (tabFragments == null || itemView == null) return;
        TabConfig.TabItem2 tabItem = new TabConfig.TabItem2();

        // 处理"我的"/"登录"
        if (itemView == mineTab) {
            tabItem.tabName = getResources().getString(R.string.hotnews_tab_mine_login);
        } else {
            tabItem.tabName = itemView.getTabTitle().getText().toString();
        }

        tabItem.tabPosition = position + 1; // 位置从1开始
        tabItem.tabNum = tabFragments.size();

        DataReporter.reportTraceWithParams("201|001|01|127", tabItem);
    }

    private void notifyTabSelected(int position) {
        // Posted on every selection, whatever the new position, before any tab-specific handling.
        EventBus.getDefault().post(new PlayerStateChangeEvent(2));


        // Only landing on the hot news position hides the hot spot bottom view; other tabs leave
        // it as it is.
        if (position == hotNewsTabIndex) {
            HotSpotBottomViewMgr.getInstance().hide();
        }
    }

    /**
     * The mine tab skips the item's own reselect handling. Reselecting index 0 refreshes hot news.
     * Index 1 and the H5 tab at index 2 post tab refresh events.
     */
    private void onTabReselected(BottomBarItem itemView, int position) {
        if (itemView != mineTab) {
            itemView.startRefreshAnimation();
        }
        if (position == hotNewsTabIndex) {
            postHotNewsRefreshEvent();
        } else if (position == 1 || (position == 2 && itemView == h5Tab)) {
            postTabRefreshEvent(position);
        }
    }

    private void postHotNewsRefreshEvent() {
        // The refresh carries no payload; whichever subscriber handles HotNewsRefreshEvent
        // performs it.
        EventBus.getDefault().post(new HotNewsRefreshEvent());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreVideoSelectEvent(MoreVideoSelectEvent event) {
        // Jumps to position 1, the short video page, without smooth scrolling, then applies its
        // status bar style and posts its refresh event.
        viewPager.setCurrentItem(1, false);
        updateBottomBarForTab(1);
        postTabRefreshEvent(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmallVideoCardClickEvent(SmallVideoCardClickEvent event) {
        // Does nothing until the tabs are built. It searches by type and uses the first
        // ShortVideoFragment found; no match means no jump.
        if (tabFragments != null && tabFragments.size() > 0) {
            ShortVideoFragment shortVideoFragment = null;
            for (int i = 0; i < tabFragments.size(); i++) {
                BaseFragment tabFragment = tabFragments.get(i);
                if (tabFragment instanceof ShortVideoFragment) {
                    shortVideoFragment = (ShortVideoFragment) tabFragment;
                    break;
                }
            }

            if (shortVideoFragment != null) {
                viewPager.setCurrentItem(1, false);
                updateBottomBarForTab(1);
                postTabRefreshEvent(1);
                // The fixed discover index is set after the refresh event has been posted.
                shortVideoFragment.setDiscoverIndex(90021);
            }
        }
    }

    /**
     * Maps pager position to refresh type: 1 gives "online_short_tab" and 2 gives
     * "h5_type_refresh". Any other index leaves type null and returns without posting.
     */
    private void postTabRefreshEvent(int itemIndex) {
        String type = null;
        switch (itemIndex) {
            case 1:
                type = "online_short_tab";
                break;
            case 2:
                type = "h5_type_refresh";
                break;
        }

        if (type == null) {
            return;
        }

        EventBus.getDefault().post(new TabRefreshEvent(type, 2, 0));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCommentNumEvent(BundleWrapper event) {
        // Forwarded only once initTabs has created the feed fragment; earlier events are dropped.
        if (feedFragment != null) {
            feedFragment.forwardToNewsModule(event.getBundle());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoPlaySettingChange(ToggleEvent event) {
        PlayerConfig.setForceEnabled(event.getEnabled());
    }

    /**
     * Styles the status bar strip for the page at index. It is a no-op for an out-of-range index
     * or before the tabs exist. Home and short video get a visible, status-bar-tall strip in the
     * theme color with default icons. H5 gets light icons, and mine and hot spot hide the strip. A
     * fragment of any other type leaves the strip unchanged.
     */
    private void updateBottomBarForTab(int index) {
        if (tabFragments == null || index < 0 || index >= tabFragments.size()) {
            return;
        }
        BaseFragment currentFragment = tabFragments.get(index);
        if (currentFragment instanceof HomeFragment || currentFragment instanceof ShortVideoFragment) {
            // Assumes the strip sits in a LinearLayout; any other parent makes this cast throw
            // ClassCastException.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            linearParams.height = StatusBarUtils.getStatusBarHeight();
            statusBarView.setLayoutParams(linearParams);
            if (statusBarView.getVisibility() != View.VISIBLE) {
                statusBarView.setVisibility(View.VISIBLE);
            }
            if (currentFragment instanceof HomeFragment) {
                // For the home tab the theme color is applied 80 ms later through mainHandler,
                // while short video gets it at once.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        statusBarView.setBackgroundColor(ResourceUtils.getColor(R.color.hotnews_app_theme_color));
                    }
                }, 80);
            } else {
                statusBarView.setBackgroundColor(ResourceUtils.getColor(R.color.hotnews_app_theme_color));
            }
            StatusBarUtils.setStatusBarDefault(this);
        } else if (currentFragment instanceof H5TabFragment) {
            // Below API 23 the strip gets opaque gray; from API 23 it is fully transparent. Light
            // status bar styling is requested in both cases.
            if (Build.VERSION.SDK_INT < 23) {
                statusBarView.setBackgroundColor(Color.parseColor("#CCCCCC"));
            } else {
                statusBarView.setBackgroundColor(Color.parseColor("#00000000"));
            }
            statusBarView.setVisibility(View.VISIBLE);
            StatusBarUtils.setStatusBarLight(this);
        } else if (currentFragment instanceof MineFragment) {
            statusBarView.setVisibility(View.GONE);
            StatusBarUtils.setStatusBarLight(this);
        } else if (currentFragment instanceof HotSpotFragment) {
            statusBarView.setVisibility(View.GONE);
            StatusBarUtils.setStatusBarDefault(this);
        }
    }

    /**
     * Returns the first two tab functions, or null when the config is missing, either entry is
     * null, or both are equal. For example, functions 1 and 2 give [1, 2], while 1 and 1 give
     * null.
     */
    private List<Integer> loadTabFunctions() {
        ColdStartConfig.BottomTabConfig config = ColdStartConfigManager.getInstance().getBottomTabConfig();
        List<Integer> result = new ArrayList<>();

        if (config == null) {
            return null;
        }

        result.add(config.firstTabFunction);
        result.add(config.secondTabFunction);

        if (result.get(0) == null || result.get(1) == null || result.get(0).equals(result.get(1))) {
            return null;
        }

        return result;
    }

    /**
     * Builds the pages in fixed order and wires each fragment's listener back to this activity. It
     * reads the config again rather than using tabFunctions; only fourthTabFunction and
     * circleJumpUrl change the page set.
     */
    private void initTabs() {
        ColdStartConfig.BottomTabConfig config = ColdStartConfigManager.getInstance().getBottomTabConfig();
        feedFragment = new HomeFragment();
        feedFragment.setFragmentListener(this);
        tabFragments.add(feedFragment);
        ShortVideoFragment shortVideoFragment = new ShortVideoFragment();
        shortVideoFragment.setVisibilityListener(this);
        tabFragments.add(shortVideoFragment);
        // Hidden first and shown only after its fragment is added, so the H5 tab is visible
        // exactly when an H5 page is in tabFragments.
        h5Tab.setVisibility(View.GONE);
        if (config != null && config.fourthTabFunction == 1 && !TextUtils.isEmpty(config.circleJumpUrl)) {
            h5Tab.getTabTitle().setText(config.fourthTabName);
            H5TabFragment h5Fragment = new H5TabFragment();
            h5Fragment.setVisibilityListener(this);
            android.os.Bundle arguments = new android.os.Bundle();
            // The H5 page receives its URL through the "key_url" argument.
            arguments.putString("key_url", config.circleJumpUrl);
            h5Fragment.setArguments(arguments);
            tabFragments.add(h5Fragment);
            h5Tab.setVisibility(View.VISIBLE);
        }
        // MineFragment calls back into updateMineTabTitle, so the mine tab title can follow login
        // changes reported by that fragment.
        mineFragment = new MineFragment(() -> updateMineTabTitle());
        mineFragment.setVisibilityListener(this);
        tabFragments.add(mineFragment);
        DataReporter.setTabName(hotNewsTab.getTabTitle().getText().toString());

        // Gives the guide view, its arrow and the bottom bar to the hot spot view manager;
        // onDestroy releases it.
        HotSpotBottomViewMgr.getInstance().init(bottomBarGuideView, bottomBarGuideView.findViewById(R.id.bottom_bar_guide_view_arrow), bottomBarLayout);
        // Consume clicks on the guide view
        bottomBarGuideView.setOnClickListener(v -> {
        });
        GuideDialogMgr.getInstance().refreshShouldShow();

        // Reports the hot news tab title as the starting tab name, matching
        // DataReporter.setTabName above.
        HotSpotReporter.reportTabName(hotNewsTab.getTabTitle().getText().toString(), null);

    }

    /**
     * Called at pager setup and from the MineFragment callback; the title comes from
     * AccountManager's login state at that moment.
     */
    private void updateMineTabTitle() {
        if (AccountManager.isLoggedIn()) {
            mineTab.getTabTitle().setText(R.string.hotnews_tab_mine_login);
        } else {
            mineTab.getTabTitle().setText(R.string.hotnews_tab_me_unlogin);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VideoPlayManager.getInstance().onConfigurationChanged(newConfig);
    }


    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // The multi-window flag is passed straight on as the player's full-screen flag.
        VideoPlayManager.getInstance().setFullScreen(isInMultiWindowMode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean hasStatusBar() {
        // Always true here; the inherited statusBarView it enables is restyled throughout
        // updateBottomBarForTab.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just the first, so TaskManager is re-attached after each return
        // from the background.
        pageLifecycleHelper.dispatchAttachContext(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Captured after onPostCreate, once the decor's first child exists; NotchEvent later puts
        // this drawable back.
        saveWindowBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageLifecycleHelper.dispatchResume();
        // Loads emoji config only if it is not already loaded; onDestroy clears it, so a new
        // activity instance loads again.
        if (!EmojiConfig.getInstance().isLoaded()) {
            EmojiConfig.getInstance().load(GlobalContext.get(), null);
        }
        PromoteCommentHelper.getInstance().fetchPromoteComments();
        // Each resume opens a new stay interval, which onPause or an unchecked fragment closes and
        // reports.
        tabStartTime = SystemClock.elapsedRealtime();
        mainHandler.postDelayed(refreshTask, 500);

    }

    @Override
    protected void onStop() {
        super.onStop();
        pageLifecycleHelper.dispatchStop();
    }

    /**
     * With fragments on the back stack, fragments handle back first, then the base; the method
     * returns either way. Otherwise, presses more than 2000 ms apart refresh the current tab and
     * show a toast, and a second press within 2000 ms exits. For example, a press at 10000 shows
     * the toast; a press at 11500 (1500 apart) exits, but one at 12500 would toast again.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (!handleBackInFragments()) {
                superOnBackPressed();
            }
            return;
        }
        if (handleBackInFragments()) {
            return;
        }
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            if (bottomBarLayout != null && bottomBarLayout.getCurrentBottomItem() != null) {
                // The first press of a pair also acts as a reselect of the current tab, which
                // triggers its refresh.
                onTabReselected(bottomBarLayout.getCurrentBottomItem(), bottomBarLayout.getCurrentItem());
            }
            FeedQuitConfirmManager.getInstance().onQuitRefreshClick();
            ToastUtils.show(R.string.hotnews_click_again_exit);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            superOnBackPressed();
        }
    }

    /**
     * Returns the current bottom tab's title, or "" when the bar or its current item is missing.
     */
    public String showLoading() {
        return (bottomBarLayout != null && bottomBarLayout.getCurrentBottomItem() != null)
                ? bottomBarLayout.getCurrentBottomItem().getTabTitle().getText().toString()
                : "";
    }

    @Override
    protected void onPause() {
        super.onPause();
        pageLifecycleHelper.dispatchPause();
        // The stay duration is reported on pause; refreshTask is cancelled afterwards so a pending
        // privacy check never runs while paused.
        reportCurrentTabDuration();

        mainHandler.removeCallbacks(refreshTask);
    }

    /**
     * Reports only while an interval is open and the current tab title is readable, then resets
     * tabStartTime to 0 so a later onItemChecked(false) cannot report the same interval again. For
     * example, resumed at 5000 ms and paused at 65000 ms reports 60000 ms. The mine tab is
     * reported under the logged-in title string.
     */
    public void reportCurrentTabDuration() {
        if (tabStartTime > 0 && bottomBarLayout != null
                && bottomBarLayout.getCurrentBottomItem() != null
                && bottomBarLayout.getCurrentBottomItem().getTabTitle() != null
                && bottomBarLayout.getCurrentBottomItem().getTabTitle().getText() != null) {

            BottomBarItem item = bottomBarLayout.getCurrentBottomItem();
            String originalTabName = item.getTabTitle().getText().toString();

            String tabName;
            if (item == mineTab) {
                tabName = getResources().getString(R.string.hotnews_tab_mine_login);
            } else {
                tabName = originalTabName;
            }

            long duration = SystemClock.elapsedRealtime() - tabStartTime;
            HotSpotReporter.reportTabStayDuration(tabName, duration);
            tabStartTime = 0;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent is routed through EntranceDispatcher first, then the player state is reset
        // and the fragment back stack emptied.
        EntranceDispatcher.dispatch(this, intent, 1);
        handleNewIntent(intent);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        // Passing null means the activity's current intent is used.
        handleNewIntent(null);
    }

    private void handleNewIntent(Intent intent) {
        if (intent == null) {
            intent = getIntent();
        }
        resetPlayerState();
    }

    /**
     * Posts the player placeholder event, then empties the fragment back stack.
     */
    private void resetPlayerState() {
        EventBus.getDefault().post(new PlayerAdsPlaceholder());
        popBackStackSafely();

    }

    private void popBackStackSafely() {
        // Animations are off only around the pop. executePendingTransactions makes the pop finish
        // synchronously. Exceptions from the fragment manager are printed and swallowed, so
        // animations are re-enabled afterwards.
        AnimationUtils2.setAnimationEnabled(false);
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnimationUtils2.setAnimationEnabled(true);

    }

    @Override
    protected void onDestroy() {
        // Mirrors onCreate's setup: TaskManager is detached before it is destroyed, the EventBus
        // subscription ends, and shared singletons drop their state. All video proxy cache files
        // are deleted last.
        super.onDestroy();
        EntranceDispatcher.reset();
        pageLifecycleHelper.dispatchDetach();
        pageLifecycleHelper.dispatchDestroy();
        HotNewsDetailReadReportManager.getInstance().release();
        HotPushModel.getInstance().destroy();
        unregisterEventBus(this);
        ActivityStack.getInstance().clear();
        EmojiConfig.getInstance().clear();
        HotSpotDataMgr.getInstance().clearCache();
        HotSpotBottomViewMgr.getInstance().release();
        WebTurbo.destroy();

        NetworkToastController.getInstance().unregisterNetworkListener();

        VideoProxyCacheManager.getInstance().deleteAllCacheFiles();
    }

    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays, as the platform delivers when a request is interrupted, return early with
        // nothing stored or reported.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        // Only the first grant result is examined, and the rationale check always uses the first
        // storage permission, whatever was requested. The flag is written once, since the check
        // requires it still to be false.
        if (requestCode == 7 && grantResults[0] == PackageManager.PERMISSION_DENIED
                && PermissionUtils.isMarshmallowOrLater()
                && !shouldShowRequestPermissionRationale(PermissionUtils.STORAGE_PERMISSIONS[0])
                && !HotNewsStorageSp.hotNewsStorage.getBoolean("sp_key_storage_permission_forbid_never_ask", false)) {
            // 用户选择拒绝且不再提示
            HotNewsStorageSp.hotNewsStorage.putBoolean2("sp_key_storage_permission_forbid_never_ask", true);
        }
        reportPermissionResults(permissions, grantResults);
    }

    /**
     * Maps each permission to a report type and invoke code and skips any other permission. Only a
     * change from the previous reported type triggers a report. For example, [COARSE, FINE]
     * reports location once, using COARSE's result, while [COARSE, STORAGE, FINE] reports location
     * twice.
     */
    private void reportPermissionResults(String[] permissions, int[] grantResults) {
        // Report codes: type 3 location, 2 storage, 1 phone state; click 1 granted, 2 denied
        int permissionType, permissionClick, permissionInvoke, lastPermissionType = -1;
        for (int i = 0; i < permissions.length; i++) {
            if (android.Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i])
                    || android.Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])) {
                permissionInvoke = 2;
                permissionType = 3;
            } else if (android.Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])
                    || android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                permissionInvoke = 3;
                permissionType = 2;
            } else if (android.Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                permissionInvoke = 3;
                permissionType = 1;
            } else {
                continue;
            }
            if (lastPermissionType != permissionType) {
                // 1 when granted, 2 for any other result.
                permissionClick = (grantResults[i] == PackageManager.PERMISSION_GRANTED) ? 1 : 2;
                HashMap<String, String> params = new HashMap<>();
                // A granted location permission also lets the home feed locate its city.
                if (isPermissionAccepted(permissionType, permissionClick) && feedFragment != null) {
                    feedFragment.onLoadFailed();
                }
                params.put("invoke", String.valueOf(permissionInvoke));
                params.put("click", String.valueOf(permissionClick));
                params.put("type", String.valueOf(permissionType));
                DataReporter.reportSingleEvent("10001|127", params);
                lastPermissionType = permissionType;
            }
        }
    }

    // True when the location permission was granted
    private boolean isPermissionAccepted(int permissionType, int permissionClick) {
        return permissionClick == 1 && permissionType == 3;
    }

    private void saveWindowBackground() {
        // Takes the decor view's first child as the root whose background is saved; getChildAt
        // returns null if the decor has no children.
        ViewGroup rootView = (ViewGroup) ((ViewGroup) (getWindow().getDecorView())).getChildAt(0);
        if (rootView != null) {
            windowBackground = rootView.getBackground();
        }
    }

    private void restoreWindowBackground() {
        ViewGroup rootView = (ViewGroup) ((ViewGroup) (getWindow().getDecorView())).getChildAt(0);
        if (rootView != null) {
            rootView.setBackground(windowBackground);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(NotchEvent event) {
        restoreWindowBackground();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        updateBottomBarForTab(hotNewsTabIndex);
        if (contentView != null) {
            ViewCompat.requestApplyInsets(contentView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ItemMarkEvent itemMarkEvent) {
        // Any count above 0 means marked. The single key and the key list share that one state,
        // and duplicate keys collapse in the map. For example, count 3, key "a" and keys ["b","a"]
        // give {a=true, b=true}. The event is posted even when the map is empty.
        boolean markState = itemMarkEvent.getCount() > 0 ? true : false;
        HashMap<String, Boolean> markMap = new HashMap<String, Boolean>();
        if (itemMarkEvent.getKey() != null) {
            markMap.put(itemMarkEvent.getKey(), markState);
        }
        if (!ListUtils.isEmpty(itemMarkEvent.keys)) {
            for (String key : itemMarkEvent.keys) {
                markMap.put(key, markState);
            }
        }
        MarkStatusEvent markStatusEvent = new MarkStatusEvent(markMap);
        EventBus.getDefault().post(markStatusEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(FeedRemoveEvent event) {
        EventBus.getDefault().post(new ProtraitVideoStub());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SimpleEvent votesEvent) {
        EventBus.getDefault().post(new SelectionIndex().setIndex(1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ModelWrapper wrapper) {
        // Turns an opened video article into a history record. Null items and ads are skipped.
        VideoArticleItem videoArticleItem = wrapper.getModel();
        if (videoArticleItem == null || videoArticleItem instanceof AdBase) {
            return;
        }
        if (this.historyService == null) {
            // Resolved through ARouter only on the first event and cached for the rest of the
            // activity's life.
            this.historyService = (MyHistoryService) ARouter.getInstance().build("/mine/myhistory").navigation();
        }
        final MyHistoryInfo info = new MyHistoryInfo();
        if (videoArticleItem.openFromChannel != null) {
            info.setChannelId(videoArticleItem.openFromChannel.getChannelId());
            info.setChannelName(videoArticleItem.openFromChannel.getChannelName());
        }
        info.setUserId(DeviceIdUtils.getUserIdOrDeviceId());
        if (videoArticleItem.mUpInfo != null) {
            info.setAuthorId(videoArticleItem.mUpInfo.uid);
            info.setAuthorNickName(videoArticleItem.mUpInfo.uname);
            info.setAuthorHeadImage(videoArticleItem.mUpInfo.avatarUrl);
            info.setAuthorHomePage(videoArticleItem.mUpInfo.homePage);
        }
        info.setPublishTime(videoArticleItem.postTime);
        info.setSource(videoArticleItem.source);
        info.setServerType("1");
        info.setDocId(videoArticleItem.docId);
        info.setTitle(videoArticleItem.title);
        // Prefers the video detail URL and falls back to the article url when that is empty.
        info.setUrl(TextUtils.isEmpty(videoArticleItem.getVideoDetailUrl()) ? videoArticleItem.url : videoArticleItem.getVideoDetailUrl());
        info.setImages(DetailUtils.splitToList(videoArticleItem.images));
        info.setNewsType(videoArticleItem.serverNewsType);
        // Video type 1 when vertical-video info exists, with its comment URL and counts copied;
        // otherwise 0.
        if (videoArticleItem.getVideoVertical() != null) {
            info.setVideoType(1);
            info.setCommentUrl(videoArticleItem.getVideoVertical().getCommentUrl());
            info.setShareCounts(videoArticleItem.getVideoVertical().getShareCounts());
            info.setVideoLikeCounts(videoArticleItem.getVideoVertical().getLikeCounts());
        } else {
            info.setVideoType(0);
        }
        // Video id, watch count, duration, comment count, add time, abstract and share URL are set
        // only when a video item is present.
        // The video item keeps the watch count as its publish time and the duration text as its
        // source (see FeedsVideoItem.fromFollowBean).
        FeedsVideoItem videoItem = videoArticleItem.getVideoItem();
        if (videoItem != null) {
            info.setVideoId(videoArticleItem.videoId);
            try {
                // A non-numeric watch count string is printed and ignored; the watch count stays
                // unset and the rest of the record is still filled.
                info.setVideoWatchCount(Integer.parseInt(videoItem.getPublishTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            info.setVideoDuration(DetailUtils.parseDuration(videoItem.getSource()));
            info.setCommentCounts(videoArticleItem.commentCount);
            info.setVideo(videoArticleItem.isVideo());
            info.setAddHistoryTime(System.currentTimeMillis());
            info.setNewsAbstract(videoArticleItem.abstractContent);
            info.setShareUrl(videoItem.getReferer());
        }
        // The history write runs on a worker thread; the record is fully built on the main thread
        // before the task is posted.
        ThreadUtils.postToWorker(ThreadUtils.newTask("MainActivity", new Runnable() {
            @Override
            public void run() {
                historyService.addHistory(info);
            }
        }));
    }

    /**
     * Each getter and setter pair below shares one static LikeSwitches flag: showEmpty/onEdit use
     * A, isEmpty/setEditable use B, showError/setSelectAll use C. Being static, these values are
     * seen by every other reader of LikeSwitches.
     */
    @Override
    public boolean showEmpty() {
        return LikeSwitches.likeSwitchA;
    }

    @Override
    public void onEdit(boolean edit) {
        LikeSwitches.likeSwitchA = edit;
    }

    @Override
    public boolean isEmpty() {
        return LikeSwitches.likeSwitchB;
    }

    @Override
    public void setEditable(boolean editable) {
        LikeSwitches.likeSwitchB = editable;
    }

    @Override
    public boolean showError() {
        return LikeSwitches.likeSwitchC;
    }

    @Override
    public void setSelectAll(boolean selectAll) {
        LikeSwitches.likeSwitchC = selectAll;
    }

    @Override
    public void onSelect(Set<String> ids) {
        // Removes stored auto-refresh times only when switch A is on. The key is the fixed prefix
        // plus the id, so id "123" removes "CATEGORY_LAST_AUTO_REFRESH_TIME_123"; a null set does
        // nothing.
        if (ids != null && LikeSwitches.likeSwitchA) {
            for (String id : ids) {
                OnlineDbManager.getInstance().getStorage().remove("CATEGORY_LAST_AUTO_REFRESH_TIME_" + id);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go on only to the mine fragment, and only once initTabs has created it.
        if (mineFragment != null) {
            mineFragment.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onItemChecked(BaseFragment fragment, boolean isChecked) {
        if (isChecked) {
            tabStartTime = SystemClock.elapsedRealtime();
        } else if (tabStartTime > 0) {
            // 确保 tabFragments 不为空且有多个 tab
            if (tabFragments != null && tabFragments.size() > 1) {
                long duration = SystemClock.elapsedRealtime() - tabStartTime;
                String tabName = "";

                if (fragment instanceof HomeFragment) {
                    // 检查第一个 tab 是否是 HomeFragment
                    if (tabFragments.get(0) instanceof HomeFragment) {
                        tabName = hotNewsTab.getTabTitle().getText().toString();
                    }
                } else if (fragment instanceof ShortVideoFragment) {
                    // 短视频使用标题
                    tabName = shortVideoTab.getTabTitle().getText().toString();
                } else if (fragment instanceof H5TabFragment) {
                    tabName = h5Tab.getTabTitle().getText().toString();
                } else if (fragment instanceof MineFragment) {
                    tabName = getResources().getString(R.string.hotnews_tab_mine_login);
                }

                if (!TextUtils.isEmpty(tabName)) {
                    HotSpotReporter.reportTabStayDuration(tabName, duration);
                    tabStartTime = 0;
                }
            }
        }
    }
}
