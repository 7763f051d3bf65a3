/*
 * Drives app downloads requested from an ad detail web page and reports their state back to that
 * page by running JavaScript through the WebView. startDownload turns the page's app info into a
 * DownloadTask, binds one DownloadLiveData2 observer per package, and then branches on the current
 * status to start, pause or resume, install or launch. The query, progress and resume methods read
 * stored tasks and push status codes or JSON progress to page functions. Scripts are posted to the
 * main-thread handler, except in the installed-app branch of resumeDownloadStates, which calls
 * loadUrl on the calling thread. appInfoMap is shared between callers and the thread pool under
 * this object's lock.
 */
package com.vivo.video.sdk.download;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.WebView;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.baselibrary.ui.dialog.PinkStyleDialog;
import com.vivo.video.baselibrary.utils.FileUtils;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.InstalledAppUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.sdk.download.a.SilentInstaller;
import com.vivo.video.sdk.download.adreport.AdDownloadStrategy;
import com.vivo.video.sdk.download.adreport.AdReporter;
import com.vivo.video.sdk.download.adreport.AdStatusReporter;
import com.vivo.video.sdk.download.adreport.ReportFactory;
import com.vivo.video.sdk.download.b.AdDownloadCallback;
import com.vivo.video.sdk.download.c.AdReportFactory;
import com.vivo.video.sdk.download.c.DownloadItemRepo;
import com.vivo.video.sdk.download.livedata.DownloadLiveData2;
import com.vivo.video.sdk.download.livedata.DownloadLiveDataManager;
import com.vivo.video.sdk.download.livedata.DownloadProgress;
import com.vivo.video.sdk.download.entity.AdV2DetailBean;
import com.vivo.video.sdk.download.entity.BaseAdDetailExtraBean;
import com.vivo.video.sdk.download.entity.GameAdDetailExtraBean;
import com.vivo.video.sdk.download.model.WebAdV2DetailReportInfo;
import com.vivo.video.sdk.download.model.WebAppInfo;
import com.vivo.video.sdk.download.model.WebDownloadProgressInfo;
import com.vivo.video.sdk.download.model.WebUpdateDownloadProgressBean;
import com.vivo.video.sdk.download.model.WrapWebInfo;
import com.vivo.video.sdk.download.report.AdReportItem;
import com.vivo.video.sdk.download.report.ReportScene;
import com.vivo.video.sdk.download.view.AdDownloadButtonPresenter;
import com.vivo.video.sdk.download.view.DownloadNotificationManager;
import com.vivo.video.sdk.download.view.DownloadTipView;
import com.vivo.video.sdk.download.view.ConfirmNetworkDialog;
import com.vivo.video.sdk.report.ReportFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 下载页下载逻辑处理
 */
public class AppWebDownloadHelper {

    private static final String TAG = "AppWebDownloadHelper";

    /**
     * 配置上下文
     */
    private Context context;

    /**
     * 配置webView
     */
    private WebView webView;


    /**
     * Every app the page has asked about, keyed by package name; the first entry recorded for a
     * package is kept. It is guarded by this object's lock because the thread pool and
     * resumeDownloadStates both touch it.
     */
    private HashMap<String, WebAppInfo> appInfoMap;

    /**
     * Observers registered by startDownload, keyed by task key, which is the package name, so each
     * package is observed once. empUpdateDownloadProgress pushes a status itself only for packages
     * missing from this map.
     */
    private ArrayMap<String, Observer<DownloadProgress>> observerMap;

    /**
     * Page updates from background work are posted here, since a WebView must be used on the main
     * thread. clearAll removes any posts still pending.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    private AdDownloadStrategy deepLinkHandler;

    private AdStatusReporter observerHandler;

    private AdReporter statusHandler;

    private AdReportItem reportItem;


    private ReportScene reportHelper;

    private BaseDialogFragment confirmDialog;

    /**
     * Set when the user accepts the mobile-data dialog, so the dismiss listener reports a cancel
     * event only for dialogs closed another way. It is reset before each new dialog.
     */
    private boolean userConfirmed;

    /**
     * Lets startReport run from startDownload only on the first call, and only when deep-link
     * checking is active.
     */
    private boolean firstLoad = true;

    private int sceneType;

    /**
     * Handed to the deep-link check in startDownload; null until setWebCallback is called.
     */
    private AdDownloadCallback webCallback;

    private BaseAdDetailExtraBean detailExtra;

    private AdV2DetailBean adDetailV2;

    private GameAdDetailExtraBean gameDetailExtra;

    /**
     * Holds the last request seen by updateDownloadProgress and is overwritten on each call.
     */
    WebUpdateDownloadProgressBean progressBean;

    /**
     * With a null detail bean only the two maps are created. context, webView and all reporters
     * stay null, so the page updates that check webView do nothing.
     */
    public AppWebDownloadHelper(Context context, WebView webView, BaseAdDetailExtraBean detailInfo) {
        appInfoMap = new HashMap<>();
        observerMap = new ArrayMap<>();

        if (detailInfo == null) {
            return;
        }

        this.context = context;
        this.webView = webView;

        initDetailBean(detailInfo, detailInfo.getDetailType());
    }

    /**
     * Picks reporters by detail type. Every type gets statusHandler. Type 1 (game ad) also gets
     * observerHandler and keeps the bean if it is a GameAdDetailExtraBean. Type 2 gets the
     * deep-link checker and requires the bean to be an AdV2DetailBean, since it is cast without a
     * check. Other types get neither extra.
     */
    private void initDetailBean(BaseAdDetailExtraBean detail, int detailType) {
        if (detail == null) {
            return;
        }

        sceneType = detail.getScene();
        detailExtra = detail;
        reportHelper = new ReportScene();
        reportHelper.setScene(sceneType);

        statusHandler = ReportFactory.createReporter(this);

        // 游戏广告详情
        if (detailType == 1) {
            observerHandler = ReportFactory.createStatusReporter(this);

            if (detail instanceof GameAdDetailExtraBean) {
                gameDetailExtra = (GameAdDetailExtraBean) detail;
            }
        } else if (detailType == 2) {
            // V2广告详情，用于深链检查
            deepLinkHandler = ReportFactory.createChecker();
            adDetailV2 = (AdV2DetailBean) detail;
        }
    }

    /**
     * 开始下载任务
     */
    public void startDownload(WrapWebInfo wrapWebInfo) {
        // A null app info ends the call before any state is touched. The task key is the package
        // name, so an empty package name also stops the call below.
        final WebAppInfo webAppInfo = wrapWebInfo.appInfo;

        if (webAppInfo == null) {
            Logger.info(TAG, "web app info is null");
            return;
        }

        // 为深链检查上报信息，填入bt_type、module_id
        if (adDetailV2 != null) {
            WebAdV2DetailReportInfo reportInfo = wrapWebInfo.reportInfo;
            if (reportInfo != null) {
                adDetailV2.setModuleId(reportInfo.getModuleId());
                adDetailV2.setBtnType(reportInfo.getBtnType());
            }
        }

        final DownloadTask task = buildTask(webAppInfo);
        if (TextUtils.isEmpty(task.key)) {
            Logger.info(TAG, "download package name is null or empty");
            return;
        }

        final boolean isInstalled = SilentInstaller.isPackageInstalled(GlobalContext.getContext(), task.packageName);

        final DownloadLiveData2 liveData = DownloadLiveDataManager.obtainLiveData(task);
        DownloadProgress state = liveData.getState();

        // 本地未安装，且通过包名查找下载任务，初始化下载进度状态
        if (state != null && state.status == 0 && !isInstalled) {
            // Only a fresh state (0) for an uninstalled app is synced from the stored task. If the
            // repository holds the package at status 2, the live data takes that status and, when
            // the download manager has a record, its id. The switch below then goes to
            // startInstall instead of starting a new download.
            DownloadTask existTask = DownloadItemRepo.findItem(task.packageName);
            // 已存在对应的下载任务时，同步livedata的状态
            if (existTask != null && existTask.status == 2) {
                DownloadInfo dmDownloadInfo = VideoDownloadManager
                        .queryFirstDownload(task.packageName, task.category);
                state.status = existTask.status;
                liveData.enabled = false;
                if (dmDownloadInfo != null) {
                    liveData.downloadId = dmDownloadInfo.getId();
                    state.totalSize = liveData.getUpdateInterval();
                }
            }
        }

        // 检查深链能力
        if (deepLinkHandler != null && adDetailV2 != null) {
            // A true result from the checker means it handled the tap, so nothing is launched or
            // downloaded. Only type 2 details reach this check.
            if (deepLinkHandler.check(webCallback, state.status, adDetailV2.isSupportDeepLink(),
                    reportItem)) {
                return;
            }
        }

        // 若已安装，直接拉起
        if (isInstalled) {
            // An installed package is launched even if a download record exists, and no observer
            // is registered for it.
            SilentInstaller.launchApp(GlobalContext.getContext(), task.packageName);
            return;
        }

        // Registers one observer per key, tied to the activity's lifecycle, so context must be a
        // FragmentActivity for the cast. Each change sets the live data enabled, forwards the
        // status to the page through notifyDownloadState and, for game details, passes it to
        // observerHandler.
        if (!observerMap.containsKey(task.key)) {
            final String key = task.key;
            Observer observer = new Observer<DownloadProgress>() {
                @Override
                public void onChanged(@Nullable DownloadProgress progress) {
                    Logger.info(TAG, "video download status :" + key + " " + progress.status);
                    liveData.enabled = true;
                    notifyDownloadState(progress.status, task);

                    if (observerHandler != null) {
                        observerHandler.onDownloadEvent(progress.status, progress, task, reportItem, reportHelper);
                    }
                }
            };
            observerMap.put(key, observer);
            liveData.observe((FragmentActivity)context, observer);
        }

        // statusHandler sees the current status on each tap. startReport runs here once per helper
        // and only for type 2 details; startDownloadTask starts it for type 1 details.
        if (statusHandler != null) {
            statusHandler.onDownloadEvent(state.status, state, task, reportItem, reportHelper);
            if (firstLoad && deepLinkHandler != null) {
                statusHandler.startReport(liveData, task, reportItem, reportHelper);
                firstLoad = false;
            }
            statusHandler.updateReport(reportItem, reportHelper);
        }

        // Statuses 0, 6 and 7 start a download, either at once or from the mobile-data dialog's
        // confirm callback. Statuses 1 and 10 call pauseOrResume(true), 2 goes to startInstall, 9
        // installs the apk and 13 reports installing. Any other status does nothing.
        switch (state.status) {
            case 0:
            case 6:
            case 7:
                boolean startDownload = checkNetworkAndConfirm(task, state, new AdDownloadButtonPresenter.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        startDownloadTask(liveData, task);
                    }
                });
                // True only when no dialog was needed. When a dialog is shown, its callback starts
                // the task later, so the task is not started twice.
                if (startDownload) {
                    startDownloadTask(liveData, task);
                }
                break;
            case 1:
            case 10:
                liveData.pauseOrResume(true);
                break;
            case 2:
                startInstall(liveData, task);
                break;
            case 9:
                liveData.installApk();
                break;
            case 13:
                liveData.notifyInstalling();
                break;
        }
    }

    /**
     * 同步下载状态到下载页
     */
    private synchronized void notifyDownloadState(int status, DownloadTask task) {
        // Maps a download status to the page's status code and posts syncDownloadState(package,
        // code) to the main thread. Status 11 sends nothing. The method is synchronized because
        // the observer, the thread pool, the download executor and updateDownloadProgress all call
        // it.
        if (status == 11) {
            return;
        }

        final String pkgNameStr = task.packageName;

        // Starts at 4, which survives only for status 8, and for status 5 when the package is
        // installed.
        int curStatus = 4;

        // Mapping: 1 or 3 give 1, 2 gives 9, 4 or 12 give 2, 6 gives 6, 7 gives 5 and 10 gives 7.
        // Every other status, including 0, gives 0.
        switch (status) {
            case 1:
            case 3:
                curStatus = 1;
                break;
            case 2:
                curStatus = 9;
                break;
            case 4:
            case 12:
                curStatus = 2;
                break;
            // Status 5 with the app not installed falls through into default and becomes 0.
            // Placing default above later cases does not change which cases match.
            case 5:
                // 已安装时保持状态4，否则按默认状态处理
                if (SilentInstaller.isPackageInstalled(GlobalContext.getContext(), task.packageName)) {
                    break;
                }
            default:
                curStatus = 0;
                break;
            case 6:
                curStatus = 6;
                break;
            case 7:
                curStatus = 5;
                break;
            case 8:
                break;
            case 10:
                curStatus = 7;
                break;
        }

        final int currentStatus = curStatus;

        // A null webView at run time makes the post a no-op. For example, package a.b with code 2
        // yields javascript:syncDownloadState('a.b', '2').
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    return;
                }

                StringBuilder builder = new StringBuilder();
                builder.append("javascript:syncDownloadState(");
                builder.append("'" + toJsString(pkgNameStr) + "',");
                builder.append(" '" + currentStatus + "')");

                Logger.info(TAG, "app queryPackageStatus: syncDownloadState " + pkgNameStr + " " + currentStatus);

                webView.loadUrl(builder.toString());
            }
        });
    }

    /**
     * 查询下载应用安装状态
     */
    public void queryPackageStatus(final WrapWebInfo<WebAppInfo> wrapWebAppInfoInfo, final String callback) {
        // Records the apps and pushes installed and download states for only the given list,
        // without reporting progress.
        queryPackageStatusWithOptions(wrapWebAppInfoInfo, callback, false, false);
    }

    /**
     * Encodes the installed apps on the calling thread and passes the JSON to the named page
     * function. A callback name containing anything other than letters, digits, _, $ or . sends
     * nothing.
     */
    public void notifyPageWithApps(final String callback) {
        final String encodeResult = JsonUtils.encode(InstalledAppUtils.getInstalledApps());

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    return;
                }

                StringBuilder builder = new StringBuilder();
                if (!isCallbackName(callback)) {
                    return;
                }

                builder.append("javascript:");
                builder.append(callback + "('" + toJsString(encodeResult) + "')");

                webView.loadUrl(builder.toString());
            }
        });
    }

    /**
     * 根据参数执行对应流程
     * <p>
     * reportDownloadProgress（是否上报下载进度）
     * <p>
     * filter（是否使用合并后的应用列表）
     */
    public void queryPackageStatusWithOptions(final WrapWebInfo<WebAppInfo> wrapWebInfo,
            final String callback, final boolean reportDownloadProgress, final boolean filter) {
        // A null wrapper or list ends the call. The rest runs on the thread pool. With filter set,
        // every app recorded so far, including those from earlier calls, is checked. Without it,
        // only the given list is checked, but the list is still recorded for resumeDownloadStates.
        if (wrapWebInfo == null || wrapWebInfo.value == null) {
            return;
        }

        ThreadPools.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<WebAppInfo> appList;
                // 合并已记录的应用信息
                if (filter) {
                    appList = mergeAppInfos(wrapWebInfo.value);
                } else {
                    appList = wrapWebInfo.value;
                    mergeAppInfos(appList);
                }

                if (appList == null) {
                    Logger.error(TAG, "queryPackageStatus, parsed list is null!");
                    return;
                }

                List<WebDownloadProgressInfo> progressInfos = new ArrayList<>();

                for (final WebAppInfo app : appList) {
                    // Installed apps are reported to the page as code 4 and, when progress is
                    // wanted, with progress 0. Uninstalled apps are reported only if the
                    // repository has a task for them; apps with neither are skipped.
                    if (SilentInstaller.isPackageInstalled(GlobalContext.getContext(), app.packageName)) {
                        if (reportDownloadProgress) {
                            WebDownloadProgressInfo progressInfo = new WebDownloadProgressInfo();
                            progressInfo.packageName = app.packageName;
                            progressInfo.downloadProgress = "0";

                            progressInfos.add(progressInfo);
                        }

                        final String pkgNameStr = app.packageName;

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (webView == null) {
                                    return;
                                }

                                StringBuilder builder = new StringBuilder();
                                builder.append("javascript:syncDownloadState(");
                                builder.append("'" + toJsString(pkgNameStr) + "',");
                                builder.append(" '" + 4 + "')");

                                Logger.info(TAG, "app queryPackageStatus: syncDownloadState " + pkgNameStr + " " + 4);
                                webView.loadUrl(builder.toString());
                            }
                        });
                    } else {
                        // 通过包名查找下载任务
                        DownloadTask task = DownloadItemRepo.findItem(app.packageName);
                        if (task != null) {
                            DownloadLiveData2 liveData = DownloadLiveDataManager.findLiveData(task.packageName);

                            // Refreshes the shared reportItem for this task before observerHandler
                            // uses it.
                            buildReportItem(task);

                            notifyDownloadState(task.status, task);

                            if (observerHandler != null) {
                                observerHandler.onDownloadEvent(task.status, liveData.getState(), task, reportItem, reportHelper);
                            }

                            if (reportDownloadProgress) {
                                progressInfos.add(buildProgressInfo(app.packageName, task));
                            }
                        }
                    }
                }

                // 存在需要上报下载进度任务,则上报下载进度
                if (progressInfos.size() > 0) {
                    // Progress goes to the fixed downProgCallback function as one JSON array, so
                    // two apps give a single call with both entries. Nothing is sent if no app
                    // produced an entry.
                    if (webView == null) {
                        return;
                    }

                    if (reportDownloadProgress) {
                        final String encodeStr = JsonUtils.encode(progressInfos);
                        Logger.info(TAG, "update progress on resume " + encodeStr);

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                StringBuilder builder = new StringBuilder();
                                builder.append("javascript:downProgCallback(");
                                builder.append("'" + toJsString(encodeStr) + "')");

                                webView.loadUrl(builder.toString());
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 组装下载进度信息
     */
    private static WebDownloadProgressInfo buildProgressInfo(String key, DownloadTask task) {
        // Percent downloaded, computed in float and truncated: 512 of 2048 bytes gives 25. A total
        // of zero or less gives 0, and a result above 100 is clamped to 100. The value is sent as
        // a string.
        int progress = 0;
        if (task.totalSize > 0) {
            progress = (int) (task.downloadedSize * 100f / task.totalSize);
        }

        if (progress > 100) {
            progress = 100;
        }

        WebDownloadProgressInfo progressInfo = new WebDownloadProgressInfo();
        progressInfo.downloadProgress = progress + "";
        progressInfo.packageName = key;

        Logger.info(TAG, "getWebDownloadProgressInfo_currentSize=:"
                + task.downloadedSize + "===totalSize:=" + task.totalSize);

        return progressInfo;
    }

    /**
     * 合并应用信息，按包名去重
     */
    private synchronized ArrayList<WebAppInfo> mergeAppInfos(List<WebAppInfo> infoList) {
        // Adds each package not yet recorded, so a later entry never replaces the first one for
        // the same package. It returns a copy of every recorded app in HashMap order. A null list
        // only returns what is already recorded.
        if (appInfoMap == null) {
            appInfoMap = new HashMap<>();
        }

        if (infoList != null) {
            for (WebAppInfo item : infoList) {
                if (!appInfoMap.containsKey(item.packageName)) {
                    appInfoMap.put(item.packageName, item);
                }
            }
        }

        return new ArrayList<>(appInfoMap.values());
    }

    /**
     * 更新下载进度信息
     */
    public void updateDownloadProgress(final WrapWebInfo wrapWebInfo, final String callbackFunction) {
        // Runs on the calling thread. It collects progress for each package name in the wrapper's
        // list and sends it as one JSON array: to the given callback if it is non-empty, otherwise
        // to downProgCallback. A null wrapper or an empty list sends nothing.
        if (wrapWebInfo == null) {
            return;
        }

        progressBean = new WebUpdateDownloadProgressBean();
        progressBean.value = wrapWebInfo.value;
        progressBean.passiveDownProgCallback = wrapWebInfo.passiveDownProgCallback;

        if (!TextUtils.isEmpty(callbackFunction)) {
            progressBean.callbackFunction = callbackFunction;
        }

        List<String> appList = progressBean.value;
        if(appList == null || appList.size() == 0){
            return;
        }

        List<WebDownloadProgressInfo> progressInfos = new ArrayList<>();

        for (String app : appList) { // 遍历包名列表，逐个收集下载进度
            empUpdateDownloadProgress(progressInfos, app);
        }

        // 存在需要上报下载进度任务,则上报下载进度
        if (progressInfos.size() <= 0) {
            return;
        }

        if (webView == null) {
            return;
        }
        final String encodeStr = JsonUtils.encode(progressInfos);
        Logger.info(TAG, "update progress on resume " + encodeStr);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A non-empty callback that fails the name check sends nothing; it does not fall
                // back to downProgCallback.
                if (!TextUtils.isEmpty(callbackFunction)) {
                    if (!isCallbackName(callbackFunction)) {
                        return;
                    }
                    StringBuilder builder = new StringBuilder();
                    builder.append("javascript:");
                    builder.append(callbackFunction + "('" + toJsString(encodeStr) + "')");

                    webView.loadUrl(builder.toString());
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append("javascript:downProgCallback(");
                    builder.append("'" + toJsString(encodeStr) + "')");

                    webView.loadUrl(builder.toString());
                }
            }
        });
    }

    /**
     * 未添加到观察map的任务同步一次下载状态，并收集下载进度
     */
    private void empUpdateDownloadProgress(List<WebDownloadProgressInfo> builder, String pkgNameStr) {
        // A package with no stored task adds no entry. For packages without a startDownload
        // observer, the status is pushed once here, because no observer would push it.
        DownloadTask task = DownloadItemRepo.findItem(pkgNameStr);
        if (task != null) { // 下载任务存在
            if (!observerMap.containsKey(pkgNameStr)) {
                DownloadLiveData2 liveData = DownloadLiveDataManager.findLiveData(task.packageName);
                DownloadProgress state = liveData.getState();
                // 状态为未下载但应用已安装时，重置下载状态
                if (state != null && state.status == 0 && SilentInstaller.isPackageInstalled(GlobalContext.getContext(), task.packageName)) {
                    state.status = 5;
                }
                // The stored task status wins when shouldUseDownloadingState says so; for example,
                // live data at 0 with a task at 6 sends 6.
                boolean isDownloading = shouldUseDownloadingState(state, task);
                notifyDownloadState(isDownloading ? task.status : state.status, task);
            }

            builder.add(buildProgressInfo(pkgNameStr, task));
        }
    }


    /**
     * 确认网络后切换下载任务状态
     */
    private void startInstall(final DownloadLiveData2 liveData, final DownloadTask task) {
        // Called for status 2. After the network check, toggleDownload(true, ...) runs either at
        // once, which also shows the download notification, or from the dialog's confirm callback,
        // which does not show it.
        boolean startInstall = checkNetworkAndConfirm(task, liveData.getState(), new AdDownloadButtonPresenter.ConfirmCallback() {
            @Override
            public void onConfirm() {
                liveData.toggleDownload(true, DownloadLiveDataManager.canAutoDownload(task.key));
            }
        });

        if (startInstall) {
            liveData.toggleDownload(true, DownloadLiveDataManager.canAutoDownload(task.key));
            DownloadNotificationManager.showNotification(task, reportItem);
        }
    }

    /**
     * 开始下载任务
     */
    public void startDownloadTask(DownloadLiveData2 liveData, DownloadTask task) {
        // If a downloaded file already exists at the state's path, it is installed instead of
        // downloaded again.
        if (liveData.getState() != null && !TextUtils.isEmpty(liveData.getState().filePath) && FileUtils
                .isFileExists(liveData.getState().filePath)) {
            liveData.installApk();
            return;
        }

        // With 50 or more active download notifications the download is refused with a toast. The
        // tip is shown only if the count is still under 50 after this task's notification.
        if (DownloadNotificationManager.getActiveCount() >= 50) {
            ToastUtils.showResource(R.string.download_max_notification_limit_tip);
        } else {
            if (liveData.getState() != null) {
                // 开始下载时重置已下载大小
                liveData.getState().downloadedSize = 0;
            }

            liveData.startDownload(reportItem);

            DownloadNotificationManager.showNotification(task, reportItem);

            // startReport runs here only for game details (type 1), where observerHandler exists;
            // for type 2, startDownload starts it.
            if (observerHandler != null) {
                if (statusHandler != null) {
                    statusHandler.startReport(liveData, task, reportItem, reportHelper);
                }
            }

            if (DownloadNotificationManager.getActiveCount() < 50) {
                if (webView != null) {
                    DownloadTipView.showTip(webView, reportItem, 3000);
                }
            }
        }
    }

    /**
     * 检查网络，获取用户确认下载信息
     */
    private boolean checkNetworkAndConfirm(final DownloadTask task, DownloadProgress progress,
            final AdDownloadButtonPresenter.ConfirmCallback callback) {
        // Returns true when the caller should start now. It returns false with a toast when
        // offline, and false when the mobile-data dialog is shown or already showing; when shown,
        // the callback runs on confirm. It returns true without asking on Wi-Fi, when
        // canAutoDownload is true for the key, or when no FragmentManager is available.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showResource(R.string.download_net_exception);
            return false;
        }

        if (!NetworkUtils.isWifiConnected() && !DownloadLiveDataManager.canAutoDownload(task.key)) {
            FragmentManager manager = getFragmentManager();
            if (manager == null) {
                return true;
            }

            if (confirmDialog != null && confirmDialog.isShowingDialog()) {
                return false;
            }

            userConfirmed = false;

            // A lastUpdateTime of -1 is replaced by the task's total size before the remaining
            // size is shown. With 10485760 and 4194304 downloaded, the dialog shows 6291456
            // formatted.
            if (progress.lastUpdateTime == -1) {
                progress.lastUpdateTime = task.getTotalSize();
            }

            final ConfirmNetworkDialog dialog = ConfirmNetworkDialog
                    .newInstance(IdUtils.formatSize(progress.lastUpdateTime - progress.downloadedSize));

            dialog.showAllowingStateLoss(manager, "download_confirm");
            dialog.setButtonListener(new PinkStyleDialog.ButtonListener() {
                @Override
                public void onConfirm() {
                    dialog.dismissAllowingStateLoss();
                    // Confirming marks the key with setAdded before running the callback, then
                    // sets userConfirmed so the dismiss listener skips the cancel event.
                    DownloadLiveDataManager.setAdded(task.key, true);

                    if (callback != null) {
                        callback.onConfirm();
                    }

                    ReportFacade.onTraceDelayEvent("078|002|01|051");

                    userConfirmed = true;
                }

                @Override
                public void onCancel() {
                    dialog.dismissAllowingStateLoss();
                }
            });

            confirmDialog = dialog;

            // Every dismissal not preceded by a confirm, including a cancel, reports the cancel
            // trace event. The shown event is reported just below, when the dialog opens.
            confirmDialog.setDismissListener(new BaseDialogFragment.DismissListener() {
                @Override
                public void onDismissed() {
                    if (userConfirmed) {
                        return;
                    }
                    ReportFacade.onTraceDelayEvent("078|003|30|051");
                }
            });

            ReportFacade.onTraceDelayEvent("078|001|02|051");
            return false;
        }

        return true;
    }

    /**
     * 获取管理器
     */
    private FragmentManager getFragmentManager() {
        // Null when the context is not a FragmentActivity, including when the constructor got a
        // null detail bean.
        if (context instanceof FragmentActivity) {
            return ((FragmentActivity) context).getSupportFragmentManager();
        }
        return null;
    }

    /**
     * 构建品台下载任务
     */
    private DownloadTask buildTask(WebAppInfo webAppInfo) {
        // Copies the page info into a task keyed by package name. The page size goes through
        // parseSizeKb and is multiplied by 1024, so a return of 2048 gives a totalSize of 2097152.
        // A null id leaves appId unset. The report item built at the end is serialized into
        // reportJson.
        DownloadTask task = new DownloadTask();
        task.title = webAppInfo.title;
        task.downloadUrl = webAppInfo.downloadUrl;
        task.key = webAppInfo.packageName;
        task.totalSize = StringUtils.parseSizeKb(webAppInfo.size) * 1024;
        task.packageName = webAppInfo.packageName;
        task.iconUrl = webAppInfo.iconUrl;

        if (webAppInfo.id != null) {
            task.appId = IdUtils.parseId(webAppInfo.id);
        }

        if (detailExtra != null) {
            task.channelTicket = detailExtra.getChannelTicket();
        }

        task.category = "installable_ad";
        // The download manager category is read from type (extra_one, the installable-ad
        // queries); 3 is the task type.
        task.type = task.category;
        task.taskType = 3;
        // Downloads are saved in an installable_ad folder under the download directory.
        task.savePath = DownloadPathUtils.getDownloadDir(GlobalContext.getContext()) + "/installable_ad/";

        AdReportItem adr = buildReportItem(task);
        if (adr != null) {
            task.reportJson = JsonUtils.encode(adr);
        }

        return task;
    }

    /**
     * Rebuilds the shared reportItem for the task and returns it. Types other than 1 and 2 return
     * null and leave reportItem unchanged. detailExtra must already have been set by the
     * constructor.
     */
    private AdReportItem buildReportItem(DownloadTask task) {
        if (detailExtra.getDetailType() == 1) {
            reportItem = AdReportFactory.create(task, gameDetailExtra, detailExtra.getDetailType());
            return reportItem;
        } else if (detailExtra.getDetailType() == 2) {
            reportItem = AdReportFactory.create(task, adDetailV2, detailExtra.getDetailType());
            return reportItem;
        }

        return null;
    }

    /**
     * 恢复下载页下载状态，同步应用安装状态
     */
    public void resumeDownloadStates() {
        // Copies the recorded apps under the lock so the loop can run without it; an empty record
        // ends the call. Installed apps are sent code 4 directly on the calling thread, and a null
        // webView at that point ends the whole loop. Other apps are checked on the download
        // executor.
        final List<WebAppInfo> appList;
        synchronized (this) {
            Logger.info(TAG, "resume packageSize:" + appInfoMap.size());
            if (appInfoMap.size() == 0) {
                return;
            }

            appList = new ArrayList<>(appInfoMap.values());
        }

        for (final WebAppInfo info : appList) {
            if (SilentInstaller.isPackageInstalled(GlobalContext.getContext(), info.packageName)) {
                final String pkgNameStr = info.packageName;

                if (webView == null) {
                    return;
                }

                StringBuilder builder = new StringBuilder();
                builder.append("javascript:syncDownloadState(");
                builder.append("'" + toJsString(pkgNameStr) + "',");
                builder.append(" '" + 4 + "')");

                Logger.info(TAG, "app queryPackageStatus: syncDownloadState " + pkgNameStr + " " + 4);
                webView.loadUrl(builder.toString());
            } else {
                VideoDownloadManager.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // With a stored task, the status is pushed using the same rule as
                        // empUpdateDownloadProgress; without one, the page is told 0.
                        DownloadTask task = DownloadItemRepo.findItem(info.packageName);
                        if (task != null) {
                            DownloadProgress state = DownloadLiveDataManager.findLiveData(task.packageName)
                                    .getState();

                            buildReportItem(task);

                            boolean isDownloading = shouldUseDownloadingState(state, task);
                            notifyDownloadState(isDownloading ? task.status : state.status, task);

                            if (observerHandler != null) {
                                observerHandler.onDownloadEvent(task.status, state, task, reportItem, reportHelper);
                            }
                        } else {
                            if (mainHandler == null) {
                                return;
                            }

                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (webView != null) {
                                        if (info != null) {
                                            StringBuilder builder = new StringBuilder();
                                            builder.append("javascript:syncDownloadState(");
                                            builder.append("'" + toJsString(info.packageName) + "',");
                                            builder.append(" '" + 0 + "')");

                                            webView.loadUrl(builder.toString());
                                            Logger.info(TAG, "app queryPackageStatus: syncDownloadState " + info.packageName + " " + 0);
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * 计算下载进度
     */
    public int calcDownloadProgress(DownloadProgress state, DownloadTask task) {
        // Returns 0 for null input. A lastUpdateTime of -1 is first replaced by the task's total
        // size. The result is downloadedSize * 100 / lastUpdateTime, so 300 of 1200 gives 25, and
        // a lastUpdateTime of 0 gives 0.
        if (state == null || task == null) {
            return 0;
        }

        if (state.lastUpdateTime == -1) {
            state.lastUpdateTime = task.getTotalSize();
        }

        return state == null || state.lastUpdateTime == 0 ?
                0 : (int) (state.downloadedSize * 100 / state.lastUpdateTime);
    }

    /**
     * 清楚缓存数据
     */
    public synchronized void clearAll() {
        // Clearing observerMap lets a later startDownload register a new observer for the same
        // key. Pending page updates posted to the handler are dropped.
        appInfoMap.clear();

        observerMap.clear();

        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Serializes the V2 detail bean; startDownload refreshes its module id and button type from
     * each request's report info.
     */
    public String getAdDetailJson() {
        return JsonUtils.encode(adDetailV2);
    }

    /**
     * 转义为单引号JS字符串内容
     */
    private static String toJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '%' || c < 0x20
                    || c == '\u2028' || c == '\u2029') {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 判断是否为JS函数名
     */
    private static boolean isCallbackName(String name) {
        // Accepts only non-empty names made of letters, digits, _, $ and dots: window.app.onResult
        // passes and cb() fails.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!(Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '.')) {
                return false;
            }
        }
        return true;
    }

    public void setWebCallback(AdDownloadCallback webCallback) {
        this.webCallback = webCallback;
    }

    /**
     * 判断是否使用下载任务中记录的状态
     */
    public boolean shouldUseDownloadingState(DownloadProgress state, DownloadTask task) {
        // True means the stored task's status should be sent. That is always the case when state
        // is null and never when task is null. Otherwise it is true only when state is 0 while the
        // task is at 2, 6 or 7.
        if (state == null) {
            return true;
        }

        if (task == null) {
            return false;
        }

        return state.status == 0 && (task.status == 2 ||
                task.status == 6 ||
                task.status == 7);
    }
}
