/*
 * Runs the ad SDK's process-wide setup and upkeep from one lazily created singleton. setup
 * prepares storage and the environment on the calling thread. A background task then loads device
 * data, refreshes the installed-package list, prunes old ad and report rows and retries failed
 * reports. Lifecycle callbacks registered by init count started activities to detect switches
 * between foreground and background, which trigger material loads and start or stop the background
 * task. refreshConfig fetches the remote media config, with at most one request in flight, and
 * tells weakly held listeners whether it succeeded.
 */
package com.vivo.adsdk.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.adsdk.ads.api.MaterialService;
import com.vivo.adsdk.ads.config.MediaConfig;
import com.vivo.adsdk.ads.preload.BackgroundManager;
import com.vivo.adsdk.common.AdLogger;
import com.vivo.adsdk.common.net.AdRequestUrls;
import com.vivo.adsdk.common.net.request.EntityRequest;
import com.vivo.adsdk.common.parser.ConfigParser;
import com.vivo.adsdk.common.report.AdDataManager;
import com.vivo.adsdk.common.report.AdSessionManager;
import com.vivo.adsdk.common.report.AdSettingPreferences;
import com.vivo.adsdk.common.report.AdsdkLog;
import com.vivo.adsdk.common.report.AppContextHolder;
import com.vivo.adsdk.common.report.DbManager;
import com.vivo.adsdk.common.report.DeviceInfo;
import com.vivo.adsdk.common.report.ErrorReporter;
import com.vivo.adsdk.common.report.LocationHelper;
import com.vivo.adsdk.common.report.NetChangeReceiverManager;
import com.vivo.adsdk.common.report.PrefsStore;
import com.vivo.adsdk.common.report.ReportSender;
import com.vivo.adsdk.common.model.ReporterInfo;
import com.vivo.adsdk.common.threadpool.ThreadUtils;
import com.vivo.adsdk.request.AdEnvInitializer;
import com.vivo.adsdk.request.CommonHeaders;
import com.vivo.adsdk.request.ResponseListener;
import com.vivo.ic.NetUtils;
import com.vivo.ic.imei.ImeiUtil;
import com.vivo.reportsdk.ReportSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The constructor is private, so the only instance comes from getInstance2.
 */
public class AdSdkImpl extends AdLogger {

    /**
     * Set the first time retryReports finds pending reports, so later calls on this instance send
     * nothing more.
     */
    private boolean reportedOnce;
    /**
     * True while a config request is in flight; refreshConfig returns early while it is set, and
     * both response callbacks clear it.
     */
    private boolean configRefreshing;
    /**
     * Listeners are held through weak references, so being in this set does not keep them alive;
     * the copy-on-write set lets the callbacks iterate a snapshot while the set changes.
     */
    private final CopyOnWriteArraySet<WeakReference<ConfigRefreshListener>> refreshListeners;
    private boolean mediaConfigReady = false;

    /**
     * Package names of installed apps, rebuilt in place by refreshInstalledApps and handed out
     * directly by getInstalledAppNames.
     */
    private ArrayList<String> installedApps;

    private AdSdkImpl() {
        this.configRefreshing = false;
        this.refreshListeners = new CopyOnWriteArraySet<WeakReference<ConfigRefreshListener>>();
        this.mediaConfigReady = false;
        this.installedApps = new ArrayList<String>();
    }
    /**
     * volatile so that the double-checked locking in getInstance2 publishes a fully constructed
     * instance to other threads.
     */
    private static volatile AdSdkImpl sInstance = null;

    /**
     * Number of activities started but not yet stopped; it goes up in onActivityStarted and down
     * in onActivityStopped.
     */
    private int activityCount = 0;
    /**
     * Starts false, so the first activity start is treated as a cold launch rather than a return
     * from the background.
     */
    private boolean inBackground;
    /**
     * Wall-clock milliseconds of the last switch back to the foreground; backgroundTime holds the
     * same for the last switch to the background.
     */
    private long foregroundTime;
    private long backgroundTime;

    @Override
    public void init(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AdsdkLog.logError("App:", "count num::" + activityCount);
            }
            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
                // On a cold start, the first started activity loads materials once. When
                // inBackground is true this check is skipped and the branch below does the load,
                // so a return from the background loads once, not twice.
                if (!inBackground && activityCount == 1) {
                    MaterialService.triggerMaterialLoad(AppContextHolder.getContext());
                }
                // Example: after all activities have stopped, inBackground is true and the count
                // is 0. The next start makes the count 1, so this branch clears the flag, records
                // the time, loads materials and stops the background task.
                if (inBackground && activityCount >= 1) {
                    AdsdkLog.logInfo("VivoADSDKImp", "count >= 1 app is switch to foreground, stop check");
                    inBackground = false;
                    foregroundTime = System.currentTimeMillis();
                    MaterialService.triggerMaterialLoad(AppContextHolder.getContext());
                    BackgroundManager.getInstance().stopBackgroundTask();
                }
                AdsdkLog.logError("App", "onActivityStarted");
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                // Tests <= 0 rather than == 0, so the switch to the background is still taken if
                // the count has dropped below zero.
                if (activityCount <= 0) {
                    AdsdkLog.logInfo("VivoADSDKImp", "count <= 0 app is switch to background, start check!!!");
                    inBackground = true;
                    backgroundTime = System.currentTimeMillis();
                    BackgroundManager.getInstance().startBackgroundTask();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AdsdkLog.logError("App", "onActivityDestroyed");
            }
        });
        // Logged at registration time, before any callback has run.
        AdsdkLog.logError("isAppBackground", "isAppBackground:" + inBackground);
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static AdSdkImpl getInstance2() {
        if (sInstance == null) {
            synchronized (AdSdkImpl.class) {
                if (sInstance == null) {
                    sInstance = new AdSdkImpl();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void setDebug(boolean debug) {
        // Stores the passed flag in mediaConfigReady, which isMediaConfigReady later returns.
        mediaConfigReady = debug;
    }

    /**
     * Set by setFileLogEnabled and read through isPersonalAdEnabled.
     */
    private boolean personalAdEnabled = false;

    @Override
    public void setup(final Context context, final String appId) {
        AdsdkLog.logInfo("VivoADSDKImp", "*****************call vivo ad sdk init");
        // The context holder, environment, database and header setup run synchronously on the
        // calling thread, so they are done before setup returns; the rest runs later on a
        // ThreadUtils worker.
        try {
            AppContextHolder.init(context);
            AdEnvInitializer.init(context);
            DbManager.getInstance().init(context);
            CommonHeaders.getInstance().setDebug(false);

            AdSessionManager.getInstance().refreshCache(appId);

            // The surrounding try covers only scheduling this task; an exception thrown inside run
            // happens later on the worker and does not reach the catch below.
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // These steps run in this order on one worker. refreshInstalledApps and
                    // clearOldData each schedule their own task instead of running inline, while
                    // retryReports runs directly on this worker.
                    PrefsStore.getInstance().init(context);
                    DeviceInfo.init(context);
                    // 提前把IMEI的相关数据暂存
                    ImeiUtil.getUsfid(context);
                    LocationHelper.getInstance().fetchLocation(context);
                    refreshInstalledApps();
                    clearOldData();
                    ReportSDK.getInstance().clearOldRecords();
                    retryReports();
                }
            });
        } catch (Exception ex) {
            // Exceptions from the synchronous steps go to ErrorReporter and are not rethrown to
            // the caller.
            ErrorReporter.report();
        }
    }

    /**
     * 请求远程配置，并把结果通知给监听者
     */
    public void refreshConfig() {
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                // A call made while a request is in flight is dropped; it gets no result of its
                // own, only the notification that the in-flight request sends to all listeners.
                if (configRefreshing) {
                    return;
                }

                // A connection type of 0 means no network here. The refreshing flag stays unset,
                // the config receiver is registered with NetChangeReceiverManager, and no listener
                // is notified.
                if (0 == NetUtils.getConnectionType(AppContextHolder.getContext())) {
                    AdsdkLog.logWarn("VivoADSDKImp", "network is null, give up refresh config and wait the network is on");
                    NetChangeReceiverManager.getInstance().registerSdkConfigReceiver(AppContextHolder.getContext());
                    return;
                }
                // Set before the request is submitted, so a call arriving during the request
                // returns early.
                configRefreshing = true;
                EntityRequest.create().setParser(new ConfigParser()).setUrl(AdRequestUrls.configUrl).reset().
                        setListener(new ResponseListener<MediaConfig>() {
                            @Override
                            public void onSuccess(MediaConfig mediaConfig) {
                                // A null parsed config counts as a failure: it goes through
                                // onFailure with code -1 and cost 0, which clears the flag and
                                // notifies false.
                                if (null == mediaConfig) {
                                    AdsdkLog.logError("VivoADSDKImp", "query sdk config suc, but config is null");
                                    onFailure(-1, 0L);
                                } else {
                                    configRefreshing = false;
                                    AdsdkLog.logDebug("VivoADSDKImp", "tryToRefreshMediaConfig success");
                                    // Entries whose referent has been garbage collected yield null
                                    // and are skipped; they are not removed from the set.
                                    Iterator<WeakReference<ConfigRefreshListener>> it = refreshListeners.iterator();
                                    ConfigRefreshListener listener;
                                    while (it.hasNext()) {
                                        listener = it.next().get();
                                        if (listener != null) {
                                            listener.onConfigRefreshed(true);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, long costTime) {
                                configRefreshing = false;
                                AdsdkLog.logDebug("VivoADSDKImp", "query server to get config fail : " + errorCode);
                                Iterator<WeakReference<ConfigRefreshListener>> it = refreshListeners.iterator();
                                ConfigRefreshListener listener;
                                while (it.hasNext()) {
                                    listener = it.next().get();
                                    if (listener != null) {
                                        listener.onConfigRefreshed(false);
                                    }
                                }
                            }
                        }).submit();
            }
        });
    }

    /**
     * 上报数据库
     */
    public AdDataManager getReportDataStore() {
        return AdDataManager.getInstance();
    }

    public ArrayList<String> getInstalledAppNames() {
        // Returns the live list, not a copy, so while refreshInstalledApps runs a reader can see
        // it empty or only partly filled.
        return installedApps;
    }

    /**
     * 刷新内存中的安装应用list
     */
    public void refreshInstalledApps() {
        // Runs on a ThreadUtils worker, so the list is updated after this method has returned.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The list is cleared before the query, so if getInstalledPackages or the loop
                    // throws, it stays empty or holds only the names added before the failure.
                    installedApps.clear();
                    PackageManager pm = AppContextHolder.getContext().getPackageManager();
                    // Flag value 0 requests only basic PackageInfo; of each entry, only
                    // packageName is kept.
                    List<PackageInfo> packages = pm.getInstalledPackages(0);

                    for (int i = 0; i < packages.size(); i++) {
                        PackageInfo packageInfo = packages.get(i);
                        String appName = packageInfo.packageName;
                        installedApps.add(appName);
                    }
                } catch (Exception ex) {
                    AdsdkLog.logError("VivoADSDKImp", "refreshInstalledAppNameList failed: " + ex.getMessage());
                }
                AdsdkLog.logDebug("VivoADSDKImp", "local app list size : " + installedApps.size());
            }
        });
    }

    public void clearOldData() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                AdsdkLog.logInfo("VivoADSDKImp", "------------------begin clear old data!");

                // begin is the time compared with the last clear, and also the value stored when
                // the device clock has been set back.
                final long begin = System.currentTimeMillis();

                //5天
                long lastTime = AdSettingPreferences.getInstance().getLong("com.vivo.adsdk.spkey.LAST_CLEAR_DATA_TIME", 0);
                // A stored 0 means no clear has been recorded yet, so the current time is saved as
                // the starting point and nothing is deleted on this run.
                if (lastTime == 0) {
                    AdsdkLog.logInfo("VivoADSDKImp", "----no need clear old data. this is first time to use ");
                    //这里纠正一下lastTime
                    AdSettingPreferences.getInstance().putLong("com.vivo.adsdk.spkey.LAST_CLEAR_DATA_TIME", System.currentTimeMillis());
                    return;
                }

                // When the clock has been set back, the stored time is lowered to now, but the
                // local lastTime keeps the larger value. begin - lastTime is then negative, the
                // check below returns, and the next run measures from the corrected time.
                if (lastTime > begin) {
                    //说明修改了手机时间
                    AdSettingPreferences.getInstance().putLong("com.vivo.adsdk.spkey.LAST_CLEAR_DATA_TIME", begin);
                }

                // 432000000 ms is 5 × 24 × 3600 × 1000. Example: with the last clear at 1,000,000
                // and now at 400,000,000 the gap is 399,000,000, so this returns; with now at
                // 433,000,000 the gap is 432,000,000, which is not smaller, so clearing goes
                // ahead.
                if (begin - lastTime < 432000000) {
                    AdsdkLog.logInfo("VivoADSDKImp", "----no need clear old data. time since last time < 432000000");
                    return;
                }

                AdsdkLog.logWarn("VivoADSDKImp", "----begin to clear old data");

                //1.把废弃、待清空和过期的广告id合并到抛弃列表
                ArrayList<Integer> abandonADIDs = AdDataManager.getInstance().getAbandonAdRowIds();//废弃位置的广告id
                ArrayList<Integer> needClearADIDs = AdDataManager.getInstance().getNeedClearAdRowIds();//待清空的广告id


                // allAbandon is the same list object as needClearADIDs, not a copy, and the addAll
                // calls extend that list. Duplicate ids are kept. Report URLs of these ads are
                // abandoned before the ads themselves are deleted.
                ArrayList<Integer> allAbandon = needClearADIDs;
                allAbandon.addAll(abandonADIDs);


                //获取过期广告id
                ArrayList<Integer> expiredIds = AdDataManager.getInstance().getExpiredAdRowIds();
                // The list now holds ads waiting to be cleared, then ads at abandoned positions,
                // then expired ads.
                allAbandon.addAll(expiredIds);

                //抛弃掉这些广告的上报
                AdDataManager.getInstance().abandonReportUrlByAdRowIds(allAbandon);
                //按创建时间删除旧的上报数据
                AdDataManager.getInstance().delReportUrlByCreateTime();
                AdsdkLog.logDebug("VivoADSDKImp", "----abandonReportUrlByAdRowIds");

                //删除这些广告
                AdDataManager.getInstance().delAdByRowIds(allAbandon);
                AdsdkLog.logDebug("VivoADSDKImp", "----delADByRowIDs");
                //清除掉已经废弃的上报内容
                ArrayList<Integer> toDelReportIds = AdDataManager.getInstance().getNeedClearReportUrlIds();
                // Queried after abandonReportUrlByAdRowIds, so the returned ids can include the
                // report rows just abandoned for the deleted ads.
                AdDataManager.getInstance().delReportUrlByRowIds(toDelReportIds);
                AdsdkLog.logDebug("VivoADSDKImp", "----delReportUrlByRowIDs");

                // The clear time is stored only after every deletion, so a run that throws before
                // this point keeps the old time and the next run tries again.
                final long end = System.currentTimeMillis();
                //这些动作做完之后 更新一下当前时间
                AdSettingPreferences.getInstance().putLong("com.vivo.adsdk.spkey.LAST_CLEAR_DATA_TIME", end);
                AdsdkLog.logWarn("VivoADSDKImp", "----clear old data done, use time = " + (end - begin) );
            }
        });
    }

    /**
     * Runs on the caller's thread and schedules nothing itself; when called from setup it runs on
     * that worker. Without a network it registers the reporter receiver and returns before the
     * reportedOnce check, so that call does not use up the single retry.
     */
    public void retryReports() {

        if (0 == NetUtils.getConnectionType(AppContextHolder.getContext())) {
            AdsdkLog.logWarn("VivoADSDKImp", "network is null, give up retry reporter");
            NetChangeReceiverManager.getInstance().registerReporterReceiver(AppContextHolder.getContext());
            return;
        }

        ArrayList<ReporterInfo> unSuccReportInfos = AdDataManager.getInstance().getUnSuccReporterRequests();
        // With no pending reports, reportedOnce stays false and the visible reports below are not
        // sent either.
        if (unSuccReportInfos.size() > 0) {
            AdsdkLog.logWarn("VivoADSDKImp", "---- begin retry report, need report size = " + unSuccReportInfos.size());

            //只做一次的限制
            if (reportedOnce) {
                AdsdkLog.logDebug("VivoADSDKImp", "report only do once");
                return;
            }
            // Set before any report is sent, so the retry happens only once for this instance even
            // if sending fails partway.
            reportedOnce = true;

            int toReportNum = unSuccReportInfos.size();

            // On mobile data, at most 100 pending reports are sent. Example: 250 pending gives
            // toReportNum 100, and the other 150 are not sent by later calls, which stop at
            // reportedOnce. On other networks all 250 are sent.
            boolean isMobile = NetUtils.isConnectMobile(AppContextHolder.getContext());
            if (isMobile) {
                //如果是移动网
                toReportNum = Math.min(toReportNum, 100);
                AdsdkLog.logWarn("VivoADSDKImp", "---- it's mobile network, so we report at max: " + toReportNum);
            }

            for (int i = 0; i < toReportNum; i++) {
                ReportSender.sendReport(unSuccReportInfos.get(i));
            }
            //如果还有可以看见的数据，则上报之
            ArrayList<ReporterInfo> reponterInfos = AdDataManager.getInstance().getAllVisiableReports();
            // Visible reports are sent only when there were pending reports to retry, and only
            // after those have been sent.
            if (reponterInfos != null) {
                ReportSender.sendVisibleReports(reponterInfos);
            }
        } else {
            AdsdkLog.logInfo("VivoADSDKImp", "---- no unsucc report, good");
        }
    }

    public boolean isMediaConfigReady() {
        // Returns the flag that setDebug stores.
        return mediaConfigReady;
    }

    @Override
    public void setFileLogEnabled(boolean personalAdEnabled) {
        // Stores the argument as personalAdEnabled, which isPersonalAdEnabled reads back.
        this.personalAdEnabled = personalAdEnabled;
    }

    public boolean isPersonalAdEnabled() {
        return personalAdEnabled;
    }

    /**
     * Receives the outcome of refreshConfig: true after a non-null config arrives, false after a
     * request failure or a null config.
     */
    public interface ConfigRefreshListener {
        public void onConfigRefreshed(boolean internalSuc);
    }
}
