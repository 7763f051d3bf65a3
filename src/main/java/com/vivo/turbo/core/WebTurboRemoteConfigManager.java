/*
 * Fetches the remote acceleration config and keeps it refreshed by polling. startPolling posts one
 * reusable PollTask on the main thread: immediately for init and push, and after the stored timing
 * delay otherwise. PollTask hands a ConfigFetchTask to a background executor, which loads the
 * config from the provider or by HTTP and posts the result back to the main thread. There the
 * config is saved and applied, or the failure goes to ResPackUpdater, and the next timed poll is
 * scheduled while the turbo switch is on.
 */
package com.vivo.turbo.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.turbo.bean.RemoteConfig;
import com.vivo.turbo.bean.SourceInfo;
import com.vivo.turbo.net.RequestUtils;
import com.vivo.turbo.net.UrlParamsBuilder;
import com.vivo.turbo.core.tool.IndexPreloader;
import com.vivo.turbo.core.tool.WebViewPool;
import com.vivo.turbo.parser.RemoteConfigParser;
import com.vivo.turbo.utils.NetworkUtils2;
import com.vivo.turbo.utils.SingletonHolder;
import com.vivo.turbo.utils.TaskExecutor;
import com.vivo.turbo.utils.TurboLogger;
import com.vivo.turbo.sp.WebTurboConfigFastStore;
import com.vivo.turbo.sp.WebTurboConfigSp;

import java.util.HashMap;

public class WebTurboRemoteConfigManager {

    private static final SingletonHolder<WebTurboRemoteConfigManager> singletonHolder = new SingletonHolder<WebTurboRemoteConfigManager>() {
        protected WebTurboRemoteConfigManager createInstance() {
            return new WebTurboRemoteConfigManager();
        }
    };

    /**
     * Polls are posted here and results come back here, so saving, dispatching and rescheduling
     * all happen on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One instance serves every poll, so removeCallbacks in resetPolling cancels whichever poll is
     * pending, and startPolling never leaves two scheduled.
     */
    private final PollTask pollTask = new PollTask();

    private WebTurboRemoteConfigManager() {
    }

    public static WebTurboRemoteConfigManager getInstance() {
        return singletonHolder.get();
    }

    public void resetPolling() {
        // A fetch already handed to the executor is not stopped; its result callback may still
        // call startPolling afterwards.
        mainHandler.removeCallbacks(pollTask);
        if (WebTurboConfiguration.getInstance().debugEnabled) {
            TurboLogger.debug("WebTurboRemoteConfigManager", " reset请求任务 ");
        }
    }

    public void startPolling(RequestFrom requestFrom) {
        resetPolling();
        if (WebTurboConfiguration.getInstance().debugEnabled) {
            TurboLogger.debug("WebTurboRemoteConfigManager", "发起轮询任务 requestFrom = " + requestFrom);
        }
        // The source is overwritten on the shared task; the pending post was removed above, so the
        // new source applies to the next run.
        pollTask.setRequestFrom(requestFrom);
        if (requestFrom == RequestFrom.FROM_PUSH || requestFrom == RequestFrom.FROM_INIT) {
            mainHandler.post(pollTask);
        } else {
            // FROM_TIMING and FROM_APP_FOREGROUND wait the stored delay, taken as milliseconds by
            // postDelayed.
            long interval = WebTurboConfigSp.getInstance().getTimingDelay();
            mainHandler.postDelayed(pollTask, interval);
        }
    }

    /**
     * Stores every field of a fetched config on the main thread. printConfig runs after the
     * FastStore setters, so it logs the new values. Each Sp setter persists its value at once.
     */
    private void saveConfig(RemoteConfig config) {
        if (WebTurboConfiguration.getInstance().debugEnabled) {
            TurboLogger.debug("WebTurboRemoteConfigManager", "保存配置");
        }
        WebTurboConfigFastStore.getInstance().setUpgradePack(config.packPrepare);
        WebTurboConfigFastStore.getInstance().setItems(config.preLoadList);
        WebTurboConfigFastStore.getInstance().setH5TurboOpen(config.h5TurboOpen);
        WebTurboConfigFastStore.getInstance().setWebViewPrepare(config.webViewPrepare);
        WebTurboConfigFastStore.getInstance().setUsePreLoad(config.usePreLoad);
        WebTurboConfigFastStore.getInstance().setUseSyncLoad(config.useSyncLoad);

        // These persisted values are read elsewhere: the timing delay by startPolling, and the
        // forever-fusing limit and repeat window by CircuitBreaker.
        WebTurboConfigSp.getInstance().setTimingDelay(config.timingDelay);
        WebTurboConfigSp.getInstance().setErrorLimitCountForFusing(config.errorLimitCountForFusing);
        WebTurboConfigSp.getInstance().setErrorLimitCountForForeverFusing(config.errorLimitCountForForeverFusing);
        WebTurboConfigSp.getInstance().setTimeLimitCountForForeverFusingRepeat(config.timeLimitCountForForeverFusingRepeat);

        WebTurboConfigFastStore.getInstance().printConfig();
    }

    private void dispatchConfig(RequestFrom requestFrom) {
        // Runs after saveConfig, so the switches checked here are the ones just fetched.
        if (WebTurboConfigFastStore.getInstance().isTurboEnabled()) {
            if (WebTurboConfiguration.getInstance().debugEnabled) {
                TurboLogger.debug("WebTurboRemoteConfigManager", "总开关打开");
            }
            if (WebTurboConfigFastStore.getInstance().isH5TurboOpen()) {
                WebViewPool.getInstance().preheat();
            }
            if (WebTurboConfigFastStore.getInstance().isUpgradePack()) {
                ResPackUpdater.scheduleUpdate(requestFrom);
            }
            if (WebTurboConfigFastStore.getInstance().isUsePreLoad()) {
                // Preloading uses the item list that saveConfig has just stored.
                for (SourceInfo item : WebTurboConfigFastStore.getInstance().getItems()) {
                    preloadResource(item);
                }
            }
        } else {
            if (WebTurboConfiguration.getInstance().debugEnabled) {
                TurboLogger.debug("WebTurboRemoteConfigManager", "总开关关闭");
            }
            // With the switch off, cached packs and config are cleared through ResPackUpdater.
            ResPackUpdater.clearAllCacheAndConfig();
        }
    }

    private void preloadResource(SourceInfo item) {
        // Only valid items whose index IndexPreloader reports as stale are fetched again; the
        // others are skipped.
        if (item != null && item.isValid() && IndexPreloader.isIndexStale(item.url, item.name)) {
            IndexPreloader.preloadIndex(item.url, item.name);
        }
    }

    public enum RequestFrom {
        FROM_TIMING,
        FROM_INIT,
        FROM_APP_FOREGROUND,
        FROM_PUSH,
    }

    private class PollTask implements Runnable {

        private RequestFrom requestFrom = RequestFrom.FROM_TIMING;

        public void setRequestFrom(RequestFrom requestFrom) {
            this.requestFrom = requestFrom;
        }

        @Override
        public void run() {
            // Each run creates a new fetch task with a copy of the source, so a later startPolling
            // that changes the PollTask source does not affect a fetch in progress.
            ConfigFetchTask task = new ConfigFetchTask();
            task.setRequestFrom(requestFrom);
            TaskExecutor.execute(task);
        }
    }

    private class ConfigFetchTask implements Runnable {
        private RequestFrom requestFrom = RequestFrom.FROM_TIMING;

        public void setRequestFrom(RequestFrom requestFrom) {
            this.requestFrom = requestFrom;
        }

        @Override
        public void run() {
            RemoteConfig result = null;
            // With no network, result stays null and the main-thread callback reports an error.
            boolean isNetworkConnected = NetworkUtils2.isNetworkConnected(WebTurboConfiguration.getInstance().application);
            if (isNetworkConnected) {
                WebTurboConfiguration.ConfigProvider configProvider = WebTurboConfiguration.getInstance().configProvider;
                if (configProvider != null) {
                    result = configProvider.loadConfig();
                }
                // HTTP is used when no provider is set or the provider returned null; the query
                // string is built from an empty parameter map.
                if (result == null) {
                    String request = UrlParamsBuilder.buildQueryString(new HashMap<String, String>());
                    if (WebTurboConfiguration.getInstance().debugEnabled) {
                        TurboLogger.debug("WebTurboRemoteConfigManager", "请求远程配置 : request = " + request);
                    }
                    String response = RequestUtils.post("https://speedup.example/api/app/getConfig", request);
                    // A null or empty response leaves result null, which is handled as a failed
                    // fetch.
                    if (!TextUtils.isEmpty(response)) {
                        if (WebTurboConfiguration.getInstance().debugEnabled) {
                            TurboLogger.debug("WebTurboRemoteConfigManager", "请求远程配置 : result = " + response);
                        }
                        result = RemoteConfigParser.parse(response);
                    } else {
                        if (WebTurboConfiguration.getInstance().debugEnabled) {
                            TurboLogger.debug("WebTurboRemoteConfigManager", "请求远程配置 error");
                        }
                    }
                }
            } else {
                if (WebTurboConfiguration.getInstance().debugEnabled) {
                    TurboLogger.debug("WebTurboRemoteConfigManager", "请求远程配置 isNetConnect false");
                }
            }
            // Copied into a final local so the anonymous Runnable can capture it.
            final RemoteConfig config = result;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (config != null) {
                        saveConfig(config);
                        dispatchConfig(requestFrom);
                    } else {
                        // A failed fetch, including one with no network, is reported with its
                        // source to ResPackUpdater, and the saved config is left unchanged.
                        ResPackUpdater.handleError(requestFrom, false);
                    }
                    // Polling continues only while the switch is on, checked after any new config
                    // is saved; a config that turns it off ends the cycle until startPolling is
                    // called again.
                    if (WebTurboConfigFastStore.getInstance().isTurboEnabled()) {
                        if (requestFrom == RequestFrom.FROM_INIT) {
                            // An init fetch while starting in background schedules no timed poll,
                            // leaving in place the state set by apply: app not foreground and a
                            // poll pending.
                            if (!WebTurboConfiguration.getInstance().backgroundStart) {
                                if (WebTurboConfiguration.getInstance().debugEnabled) {
                                    TurboLogger.debug("WebTurboRemoteConfigManager", "总开关打开 启动轮询");
                                }
                                startPolling(RequestFrom.FROM_TIMING);
                            } else {
                                if (WebTurboConfiguration.getInstance().debugEnabled) {
                                    TurboLogger.debug("WebTurboRemoteConfigManager", "启动时应用处于后台 不启动轮询");
                                }
                            }
                        } else {
                            if (WebTurboConfiguration.getInstance().debugEnabled) {
                                TurboLogger.debug("WebTurboRemoteConfigManager", "总开关打开 启动轮询");
                            }
                            startPolling(RequestFrom.FROM_TIMING);
                        }
                    } else {
                        if (WebTurboConfiguration.getInstance().debugEnabled) {
                            TurboLogger.warn("WebTurboRemoteConfigManager", "总开关关闭 不启动轮询");
                        }
                    }
                }
            });
        }
    }
}
