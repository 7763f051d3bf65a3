/*
 * Shows the splash screen briefly, warms caches and starts configuration requests off the main
 * thread, then hands the launch intent to EntranceDispatcher. onCreate records the start time and
 * posts one worker task; that task loads the hot-spot cache, preloads the first cached item's
 * images, starts other modules, and ends with scheduleJump. scheduleJump posts the jump back to
 * the main thread with a delay chosen by platform version. The activity finishes itself when
 * stopped, and onDestroy removes pending callbacks from the handler and jumpRunnable from the
 * decor view.
 */
package com.vivo.news.entrance.splash;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.feeds.HotChannelModel;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.preload.VideoPreloader;
import com.vivo.browser.ui.module.follow.model.FollowChannelModel;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.NavigationBarUtils;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.content.common.baseutils.VivoLog;
import com.vivo.news.R;
import com.vivo.news.detailpage.utils.CommentConfigUtils;
import com.vivo.news.entrance.EntranceDispatcher;
import com.vivo.news.hotspot.data.HotSpotNewsDetailBean;
import com.vivo.news.hotspot.manager.HotSpotDataMgr;
import com.vivo.news.mainpage.startup.coldstart.ColdStartRequester;
import com.vivo.video.baselibrary.imageloader.ImageLoader;

import java.util.List;

public class SplashActivity extends FragmentActivity {

    /**
     * elapsedRealtime taken in onCreate; used for the minimum-stay delay and the logged cost time.
     */
    private long startTime;
    /**
     * Bound to the main looper so runnables posted from the worker task run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so onDestroy can remove it from the decor view.
     */
    private final Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            jumpToMain();
            VivoLog.logDebug("EntranceDispatcher", "jump to main, cost time : " + (SystemClock.elapsedRealtime() - startTime));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = SystemClock.elapsedRealtime();
        EntranceDispatcher.setNewsReady();
        // 设置状态栏沉浸效果
        StatusBarUtils.setFullscreenUi(this);
        // 设置底栏沉浸
        NavigationBarUtils.setNavigationBarBlack(this);
        //加载缓存
        ThreadUtils.postToWorker(ThreadUtils.newTask("SplashActivity", new Runnable() {
            @Override
            public void run() {
                SystemClock.elapsedRealtime();

                HotSpotDataMgr.getInstance().loadCache();
                // Must follow loadCache, since preloadHotSpotImages returns early unless the cache
                // is loaded.
                preloadHotSpotImages();

                HotNewsDetailReadReportManager.getInstance().restoreLastStamp();

                FeedConfigManager.getInstance().setAutoPlayEnabled(true);

                // 预加载视频数据
                VideoPreloader.preloadArticleData().preload();

                initDelayedModules();

                HotChannelModel.INSTANCE.initItems();

                //跳转动作
                scheduleJump();
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes anything still queued on the handler, including the outer post of the pre-API-24
        // path if it has not run yet.
        handler.removeCallbacksAndMessages(null);
        getWindow().getDecorView().removeCallbacks(jumpRunnable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means the splash is not kept in the back stack once another activity
        // covers it or the app leaves the foreground.
        finish();
    }

    private void jumpToMain() {
        // The launch intent is passed through as received.
        EntranceDispatcher.dispatch(SplashActivity.this, getIntent(), 0);
        // Above API 27 the entering activity gets no animation (0) and the splash fades out; on
        // older versions the entering activity also fades in.
        if (Build.VERSION.SDK_INT > 27) {
            overridePendingTransition(0, android.R.anim.fade_out);
        } else {
            overridePendingTransition(R.anim.main_activity_fade_in, android.R.anim.fade_out);
        }
    }

    private void scheduleJump() {
        // 启动流程最少保证400ms
        long toStayDelayTime = 400L - (SystemClock.elapsedRealtime() - startTime);
        VivoLog.logDebug("EntranceDispatcher", "Splash toStayDelayTime : " + toStayDelayTime);
        toStayDelayTime = toStayDelayTime >= 0 ? toStayDelayTime : 0;
        // The computed delay is used only on API 24 to 27. Above 27 the jump is posted with no
        // delay, and below 24 it goes through the main handler and then a fixed 50 ms decor-view
        // delay. Each path moves the jump from this worker thread to the main thread.
        if (Build.VERSION.SDK_INT > 27) {
            getWindow().getDecorView().post(jumpRunnable);
        } else if (Build.VERSION.SDK_INT < 24) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            jumpToMain();
                            VivoLog.logDebug("EntranceDispatcher", "jump to main, cost time : " + (SystemClock.elapsedRealtime() - startTime));
                        }
                    }, 50L);
                }
            });
        } else {
            getWindow().getDecorView().postDelayed(jumpRunnable, toStayDelayTime);
        }
    }

    /**
     * 初始化启动后需要的配置和数据模块.
     */
    private void initDelayedModules() {
        // Called from the worker task, so these requests start off the main thread and before
        // scheduleJump.
        ColdStartRequester.requestColdStartConfig(this);
        FeedConfigManager.getInstance().loadCommentConfig();
        CommentConfigUtils.requestShowVivoCommentConfig();

        FollowChannelModel.getInstance().refreshConfig();
        UpsFollowedModel.getInstance().reloadFollowed();
    }

    private void preloadHotSpotImages() {
        // Each guard returns quietly: no loaded cache, no cached news or no page response means
        // nothing is preloaded.
        if (!HotSpotDataMgr.getInstance().isCacheLoaded()
                || HotSpotDataMgr.getInstance().getCachedNews() == null
                || HotSpotDataMgr.getInstance().getCachedNews().hotNewsInfoPageResponse == null) {
            return;
        }

        List<HotSpotNewsDetailBean> detailList =
                HotSpotDataMgr.getInstance().getCachedNews().hotNewsInfoPageResponse.hotNewsDetailList;

        if (ListUtils.isEmpty(detailList)) {
            return;
        }

        // Only the first cached item is preloaded, and only once, since its flag is set after the
        // loop.
        HotSpotNewsDetailBean item = detailList.get(0);
        if (item == null || item.hasPreloadImages()) {
            return;
        }

        List<String> allUrls = item.getAllImageUrls();
        if (ListUtils.isEmpty(allUrls)) {
            return;
        }

        for (String url : allUrls) {
            // Null or empty URLs are skipped; the rest go to ImageLoader with this activity as
            // context.
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().preload(this, url);
            }
        }
        // Set after every URL has been handed to ImageLoader, so later calls return at the
        // hasPreloadImages check.
        item.setHasPreloadImages();
    }
}
