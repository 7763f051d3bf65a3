/*
 * Tracks one download task as LiveData. It mirrors the download manager's record into a single
 * DownloadProgress, drives start, pause, resume, delete and silent install, and persists the task
 * after each change. onActive looks up any existing download on the executor and seeds state from
 * it. startDownload creates a new download and registers downloadListener, whose callbacks rewrite
 * state and the stored task. Status changes are published through notifyState. The same state
 * object is changed from executor, pool and main threads, and that one instance is what gets
 * dispatched each time.
 */
package com.vivo.video.sdk.download.livedata;

import android.arch.lifecycle.LiveData;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vivo.ic.channelreader.ChannelReaderUtil;
import com.vivo.ic.channelunit.item.Result;
import com.vivo.ic.channerlwriter.V1ChannelWriterUtil;
import com.vivo.ic.channerlwriter.V2ChannelWriterUtil;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.toast.ToastHelper;
import com.vivo.video.baselibrary.utils.FileUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.sdk.ad.AdsPrefs;
import com.vivo.video.sdk.download.DownloadEventDispatcher;
import com.vivo.video.sdk.download.DownloadStateListener;
import com.vivo.video.sdk.download.DownloadTask;
import com.vivo.video.sdk.download.R;
import com.vivo.video.sdk.download.VideoDownloadManager;
import com.vivo.video.sdk.download.a.InstallRequest;
import com.vivo.video.sdk.download.a.InstallResultHandler;
import com.vivo.video.sdk.download.a.SilentInstaller;
import com.vivo.video.sdk.download.c.DownloadItemRepo;
import com.vivo.video.sdk.download.report.AdActivateAppReportItem;
import com.vivo.video.sdk.download.report.AdDownloadReportHelper;
import com.vivo.video.sdk.download.report.AdReportItem;
import com.vivo.video.sdk.download.view.DownloadNotificationManager;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.vcard.VCardManager2;
import com.vivo.video.sdk.vcard.VCardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadLiveData2 extends LiveData<DownloadProgress> {
    /**
     * Id of the download-manager entry. A value of 0 means no download is tracked, and
     * pauseOrResume and controlDownload return early on it.
     */
    public long downloadId = 0;
    /**
     * Posts the delayed pause toast. onInactive and vcardListener clear every pending callback on
     * it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadTask task;
    /**
     * Progress object reused for every dispatch. Its lastUpdateTime field carries the total byte
     * count, and totalSize carries the value from getUpdateInterval().
     */
    private DownloadProgress state;
    /**
     * Type passed to the last onPaused. It stays -1 until a pause is reported, and vcardListener
     * only auto-resumes when it is 1.
     */
    private int pauseType = -1;
    private boolean active = false;
    /**
     * When false, onActive returns before marking the data active or querying the manager.
     */
    public boolean enabled = true;
    private List<AdDownloadReportHelper> reporters;
    private AdReportItem adReportItem;

    /**
     * Resumes only a download whose state is 2 and whose pause type was 1, and only on a free
     * network. Pending toasts are dropped first so a stale pause message does not follow the
     * resume.
     */
    private VCardManager2.VCardListener vcardListener = () -> {
        if (state != null && state.status == 2 && pauseType == 1
                && VCardUtils.isCurrentFreeNetwork()) {
            mainHandler.removeCallbacksAndMessages(null);
            toggleDownload(true, true);
        }
    };

    /**
     * Routed through dispatchValue, so a call from a background thread posts instead of setting
     * directly.
     */
    @Override
    protected void setValue(DownloadProgress value) {
        dispatchValue(value);
    }

    public DownloadLiveData2(DownloadTask task) {
        this.task = task;
        this.state = new DownloadProgress();
        if(task!=null) {
            // Seeds the total-byte field from the task, so a restored task can show its size
            // before the manager is queried.
            this.state.lastUpdateTime = task.totalBytes;
        }
        this.reporters = new ArrayList<>();
    }

    /**
     * The task is replaced only while taskCreated is false. After startDownload creates a
     * download, the running download keeps its task object until resetDownload or an install
     * failure clears the flag.
     */
    public void updateTask(DownloadTask task) {
        if (!taskCreated) {
            this.task = task;
        }
    }

    protected void onActive() {
        if(!enabled) return;
        active = true;
        Logger.i("NotifyLiveData", "onActive");
        if (task == null || TextUtils.isEmpty(task.downloadUrl)) {
            return;
        }
        // Package and download lookups run on the download executor. notifyState therefore posts
        // the result rather than setting it synchronously.
        VideoDownloadManager.getExecutor().execute(() -> {
            boolean installed = SilentInstaller.isPackageInstalled(GlobalContext.getContext(),
                    task.packageName);
            DownloadInfo current = VideoDownloadManager.queryFirstDownload(task.getDownloadKey(), task.type);
            if (current != null) {
                downloadId = current.getId();
                // Manager status 192 maps to 1 with byte counts. Status 193 maps to 8 if the
                // package is installed, otherwise to 2 with byte counts. Any other manager status
                // leaves state as it was.
                if (current.getStatus() == 192) {
                    state.status = 1;
                    state.downloadedSize = current.getCurrentBytes();
                    state.lastUpdateTime = current.getTotalBytes();
                } else if (current.getStatus() == 193) {
                    if (installed) {
                        state.status = 8;
                    } else {
                        state.status = 2;
                        state.downloadedSize = current.getCurrentBytes();
                        state.lastUpdateTime = current.getTotalBytes();
                    }
                }
                // Callbacks are re-attached only for status 1. A paused record gets its listener
                // later, from pauseOrResume or controlDownload.
                if (state.status == 1) {
                    DownloadEventDispatcher.getInstance().registerCallback(downloadId, downloadListener);
                }
                state.totalSize = getUpdateInterval();
                notifyState(state);
                // The task record is synced with the mapped status and byte counts so the stored
                // item matches the manager.
                if(state!=null&&task!=null) {
                    task.status = state.status;
                    task.currentBytes = state.downloadedSize;
                    task.totalBytes = state.lastUpdateTime;
                    saveTask(task);
                }
            } else if (installed) {
                state.status = 8;
                notifyState(state);
            } else {
                // Publishes the current state even when nothing was found, so a new observer
                // always receives a value.
                notifyState(state);
            }
        });

        // Added on every activation and removed in onInactive, so card changes only act while
        // observed.
        VCardManager2.getInstance().addListener(vcardListener);
    }

    /**
     * Returns 2000 plus downloadId; for example, id 35 gives 2035 and id 0 gives 2000. The result
     * is stored in state.totalSize, and deleteDownload casts it to int as the notification id.
     */
    public long getUpdateInterval() {
        return 2000L +downloadId;
    }




    public void startDownload(Object params) {
        if (task == null || TextUtils.isEmpty(task.downloadUrl)) {
            return;
        }
        // Status 10 is published immediately, before the executor has an id, so the UI reacts at
        // once.
        state.totalSize = 0;
        changeStatus(10);
        VideoDownloadManager.getExecutor().execute(() -> {
            // Any earlier manager entry is cancelled first so this live data never tracks two
            // downloads.
            if (downloadId > 0) {
                VideoDownloadManager.cancelDownloadWithOption(downloadId, true);
                downloadId = 0;
            }
            // Uses the manager's per-key flag or, if none is set, the free-network check.
            task.autoDownload = DownloadLiveDataManager.canAutoDownload(task.key);
            if (params != null)
            {
                task.extraJson = JsonUtils.encode(params);
            }
            // The listener is attached at creation, so callbacks for the new id reach this object.
            downloadId = VideoDownloadManager.startDownload(task, downloadListener);
            // From here on, updateTask no longer swaps the task.
            taskCreated = true;
            updateTaskRecord(task.key);
            // Republishes status 10, this time with totalSize derived from the new id.
            state.totalSize = getUpdateInterval();
            changeStatus(10);
        });
    }

    /**
     * Called with task.key; the argument only gates on being empty. It resets record status to 0,
     * stamps the download time and saves the whole task synchronously on the executor thread.
     */
    private void updateTaskRecord(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        task.setRecordStatus(0);
        task.setDownloadTime(System.currentTimeMillis());
        DownloadItemRepo.save(task);
    }

    /**
     * Both branches ask the manager to pause. With pause true, status 2 is published and the
     * listener stays registered. With pause false, the listener is unregistered first, so later
     * callbacks no longer update state. The stored task is set to status 2 either way.
     */
    public void pauseOrResume(boolean pause) {
        if (downloadId == 0) {
            return;
        }
        if (!pause) {
            DownloadEventDispatcher.getInstance().unregisterCallback(downloadId);
        } else {
            changeStatus(2);
            DownloadEventDispatcher.getInstance().registerCallback(downloadId,downloadListener);
        }
        VideoDownloadManager.getExecutor().execute(()->{
            VideoDownloadManager.pauseTask(downloadId);
        });
        task.status = 2;
        task.currentBytes = state.downloadedSize;
        saveTask(task);
    }

    /**
     * With no id, status 0 is published and nothing else happens. autoResume publishes 10 up
     * front, flag decides whether callbacks keep flowing, and cancelable is passed through to
     * resumeTask. persistTask runs after the resume on the executor.
     */
    public void controlDownload(boolean flag, boolean cancelable, boolean autoResume) {
        if (downloadId == 0) {
            changeStatus(0);
            return;
        }
        if(autoResume) {
            changeStatus(10);
        }
        if (flag) {
            DownloadEventDispatcher.getInstance().registerCallback(downloadId, downloadListener);
        } else {
            DownloadEventDispatcher.getInstance().unregisterCallback(downloadId);
        }
        VideoDownloadManager.getExecutor().execute(()->{
            VideoDownloadManager.resumeTask(downloadId, cancelable);
            persistTask(task);
        });
    }

    private void persistTask(DownloadTask task) {
        if (task != null) {
            boolean installed = SilentInstaller.isPackageInstalled(GlobalContext.getContext(), task.packageName);
            DownloadTask itemDb = DownloadItemRepo.findItem(task.packageName);
            // The record is rewritten with status 0 and a new download time only when none is
            // stored, or when the stored one has record status 5 but the package is no longer
            // installed. Any other stored record is left as it is.
            if (itemDb == null || (!installed &&(itemDb != null ) && itemDb.getRecordStatus() == 5)) {
                task.setRecordStatus(0);
                task.setDownloadTime(System.currentTimeMillis());
                DownloadItemRepo.save(task);
            }
        }
    }

    /**
     * Always resumes with autoResume true. vcardListener and the package-removal receiver use this
     * path.
     */
    public void toggleDownload(boolean enableService, boolean isFree) {
        controlDownload(enableService, isFree,true);
    }

    /**
     * Only delayed toasts and the card listener are dropped. Download callbacks stay registered,
     * so state keeps changing while no observer is active.
     */
    protected void onInactive() {
        active = false;

        Logger.i("NotifyLiveData", "onInactive downloadId:" + downloadId);
        mainHandler.removeCallbacksAndMessages(null);
        VCardManager2.getInstance().removeListener(vcardListener);
    }

    /**
     * Clears the id and taskCreated, so later pause or resume calls return early and updateTask
     * can replace the task again.
     */
    private void resetDownload() {
        taskCreated = false;
        VideoDownloadManager.cancelDownload(downloadId);
        downloadId = 0;
    }

    public void notifyInstalling() {
        state.status = 4;
        notifyState(state);
    }

    /**
     * Needs the filePath set by onSucceed. installingPro sets 4, onInstallSuccess sets 5 or 7, and
     * onInstallFailure sets 7. Each of these also updates the record status, and both terminal
     * callbacks delete the package file on the thread pool.
     */
    public void installApk() {
        if (TextUtils.isEmpty(state.filePath)) {
            return;
        }
        Logger.i("NotifyLiveData", "filePath:" + state.filePath);
        InstallResultHandler resultHandler = new InstallResultHandler() {
            @Override
            public void installingPro(String s) {
                Logger.i("NotifyLiveData", "installingPro : " + s);
                state.status = 4;
                notifyState(state);
                if(task!=null) {
                    task.setRecordStatus(4);
                    task.setInstallTime(System.currentTimeMillis());
                    saveTask(task);
                }
            }

            @Override
            public void onInstallSuccess() {
                Logger.i("NotifyLiveData", "onInstallSuccess");
                if(task!=null) {
                    // Success is confirmed by a package query. If the package is not found, the
                    // outcome is handled as status 7 with the failure toast.
                    if (SilentInstaller.isPackageInstalled(GlobalContext.getContext(), task.packageName)) {
                        state.status = 5;
                        state.progress = 0;
                        notifyState(state);
                        showActivateToast(task.packageName, task.getAppName());
                        task.setRecordStatus(5);
                        saveTask(task);
                    } else {
                        state.status = 7;
                        showStringToast(R.string.download_install_fail_status_tip);
                        notifyState(state);
                        task.setRecordStatus(7);
                        saveTask(task);
                    }

                }

                // Runs even when task is null. filePath is cleared before the existence check, so
                // a second deletion job finds nothing to remove.
                ThreadPools.getThreadPoolExecutor().execute(()->{
                    // 删除安装包
                    if (!TextUtils.isEmpty(state.filePath)) {
                        File file = new File(state.filePath);
                        state.filePath = null;
                        if (!file.exists()) {
                            return;
                        }
                        FileUtils.delete(file);
                    }
                });
            }

            @Override
            public void onInstallFailure(int i) {
                Logger.i("NotifyLiveData", "onInstallFail");
                // Lets updateTask accept a replacement task after a failed install.
                taskCreated = false;
                state.status = 7;
                // The installer's error code is carried in the progress field.
                state.progress = i;
                notifyState(state);
                showStringToast(R.string.download_install_fail_status_tip);
                if (task != null) {
                    task.setRecordStatus(7);
                    saveTask(task);
                }
                ThreadPools.getThreadPoolExecutor().execute(()->{
                    // 删除安装包
                    if (!TextUtils.isEmpty(state.filePath)) {
                        File file = new File(state.filePath);
                        state.filePath = null;
                        if (!file.exists()) {
                            return;
                        }
                        FileUtils.delete(file);
                    }
                });

            }
        };
        Logger.i("NotifyLiveData", "startInstall " + task.packageName);

        // Built on the calling thread, so it captures downloadId before the onSucceed path runs
        // resetDownload and zeroes it.
        InstallRequest request = new InstallRequest();
        request.filePath = state.filePath;
        request.downloadId = downloadId;
        request.packageName = task.packageName;
        ThreadPools.getThreadPoolExecutor().execute(()->{
            // The channel is written into the APK before installing. writeChannel may publish 11
            // or 12 ahead of the installer's own callbacks.
            writeChannel(new File(request.filePath), request.packageName, task.getChannel());
            int result = SilentInstaller.getInstance().installSilently(request, resultHandler);
            // Any result other than 1 publishes 7 without updating the record or deleting the
            // file.
            if (result != 1) {
                state.status = 7;
                notifyState(state);
            }
        });

    }


    /**
     * Updates the record asynchronously on the executor. Field changes made to the same task
     * before the job runs are saved too.
     */
    private void saveTask(DownloadTask task) {
        VideoDownloadManager.getExecutor().execute(()->{
            DownloadItemRepo.update(task);
        });
    }

    @WorkerThread
    private void writeChannel(File apkFile, String packageName, String channel) {
        // A missing file or an empty package or channel returns without publishing anything.
        if (!apkFile.exists() || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(channel)) {
            return;
        }
        // Mode 1 uses the V1 writer and mode 2 the V2 writer. Any other mode leaves result null,
        // and nothing is published.
        int version = ChannelReaderUtil.getMode(apkFile, packageName);
        Result result = null;
        if (version == 1) {
            result = V1ChannelWriterUtil.writeChannel(apkFile, packageName, channel);
        } else if (version == 2) {
            result = V2ChannelWriterUtil.writeChannel(apkFile, packageName, channel);
        }
        if (result == null) return;
        if (result.mSuccess) {
            Logger.i("NotifyLiveData", "write channel success  " + result.mSuccess + "----write channel" + channel);
            state.status = 11;
            notifyState(state);
        } else {
            Logger.i("NotifyLiveData", "write channel failed " + result.toMap());
            state.status = 12;
            notifyState(state);
        }
    }

    private DownloadStateListener downloadListener = new DownloadStateListener() {
        @Override
        public void onSucceed(DownloadInfo info) {
            state.status = 3;
            // Kept for installApk and deleteDownload.
            state.filePath = info.getFileName();
            state.progress = 0;
            notifyState(state);
            // Only tasks typed "installable_ad" install automatically. installApk reads downloadId
            // synchronously, so calling it before resetDownload keeps the id in the request.
            if (TextUtils.equals(task.type, "installable_ad")) {
                installApk();
            }
            resetDownload();
        }

        @Override
        public void onFailed(int errorType) {
            // The error type is published in the progress field, and the download is cancelled and
            // cleared.
            state.status = 6;
            state.progress = errorType;
            notifyState(state);
            showStringToast(R.string.download_fail_status_tip);
            resetDownload();
            task.status = 6;
            saveTask(task);
        }

        @Override
        public void onPaused(int type) {
            // A pause arriving while state is already 2 only persists the task. Otherwise, on a
            // free network with auto-resume allowed, the download is resumed with autoResume false
            // and listener kept, so no status is published and the record is not saved.
            if (state.status != 2) {
                if (VCardUtils.isCurrentFreeNetwork() && !VCardManager2.getInstance().isAutoResumeDisabled()) {
                    controlDownload(true, true, false);
                    return;
                }
                pauseType = type;
                state.status = 2;
                notifyState(state);

                // Only type 1 shows a toast, 1500 ms later. Mobile or ethernet connectivity picks
                // the pause message, and anything else picks the connection-error message.
                if (type == 1) {
                    mainHandler.postDelayed(() -> {
                        if (NetworkUtils.isMobileOrEthernet()) {
                            showStringToast(R.string.download_pause_status_tip);
                        } else {
                            showStringToast(R.string.download_pause_connect_error_tip);
                        }
                    }, 1500);
                }
            }
            task.status = 2;
            saveTask(task);
        }

        @Override
        public void onProgress(long currentSize, long totalSize) {
            state.downloadedSize = currentSize;
            state.lastUpdateTime = totalSize;
            // Only states 10 and 1 are moved to 1 and republished. For example, a late progress
            // after a pause (state 2) updates the bytes silently and keeps showing 2.
            if (state.status == 10 || state.status == 1) {
                state.status = 1;
                notifyState(state);
            }
            task.status = 1;
            task.totalBytes = totalSize;
            task.currentBytes = currentSize;
            // Every progress callback queues a database update on the executor.
            saveTask(task);
            Logger.i("NotifyLiveData", "onDownloadSizeChange_currentSize=:" + currentSize + "===totalSize:=" + totalSize);
        }

        @Override
        public void onResumedByNetChange() {
            state.status = 10;
            notifyState(state);
            task.status = 10;
            saveTask(task);
        }
    };

    protected void dispatchValue(final DownloadProgress value) {
        // On the main thread the value is set synchronously. Elsewhere postValue is used, and
        // several posts before the main thread runs deliver only the last one, so quick
        // transitions such as 10 then 1 can reach observers as just 1.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            super.setValue(value);
        } else {
            postValue(value);
        }
    }

    /**
     * Set by startDownload. Cleared by resetDownload and by install failure.
     */
    private boolean taskCreated;

    /**
     * Reporters are called synchronously on the calling thread, even when observers receive the
     * value later through a post.
     */
    public void notifyState(DownloadProgress value) {
        Logger.i("NotifyLiveData", "notifyValue  "+value.status);
        dispatchValue(value);
        if (reporters != null) {
            for (int i = 0; i < reporters.size(); i++) {
                AdDownloadReportHelper helper = reporters.get(i);
                if (helper!=null) {
                    helper.onDownloadStatusChanged(value);
                }
            }
        }
    }

    public DownloadProgress getState() {
        return state;
    }

    public void changeStatus(int status) {
        Logger.i("NotifyLiveData", "changeStatus "+status);
        state.status = status;
        notifyState(state);
    }

    private void showStringToast(final int resId) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ToastUtils.showResource(resId);
        } else {
            ThreadPools.getMainThreadExecutor().execute(()->{
                ToastUtils.showResource(resId);
            });
        }
    }

    /**
     * Duplicates are detected with equals. The already registered instance is returned, so callers
     * should keep the returned helper rather than their argument.
     */
    public AdDownloadReportHelper addReporter(AdDownloadReportHelper reportHelper) {
        if (reporters == null) {
            reporters = new ArrayList<>();
            reporters.add(reportHelper);
            return reportHelper;
        }
        int index = reporters.indexOf(reportHelper);
        if (index >= 0) {
            return reporters.get(index);
        } else {
            reporters.add(reportHelper);
            return reportHelper;
        }
    }

    public void deleteDownload() {
        // The notification id is state.totalSize cast to int, which is the value from
        // getUpdateInterval().
        DownloadNotificationManager.cancelNotification((int)state.totalSize, task.key, false);
        ThreadPools.getThreadPoolExecutor().execute(()->{
            // The file path is re-read from the manager so a file is removed even if onSucceed
            // never ran in this instance. Afterwards the entry is cancelled, status 0 is published
            // and the record is deleted.
            DownloadInfo current = VideoDownloadManager.queryFirstDownload(task.getDownloadKey(), task.type);
            if (current != null) {
                state.filePath = current.getFileName();
            }
            if (!TextUtils.isEmpty(state.filePath)) {
                File file = new File(state.filePath);
                if (file.exists()) {
                    FileUtils.delete(file);
                }
            }
            resetDownload();
            state.status = 0;
            notifyState(state);
            DownloadItemRepo.delete(task);
        });

    }

    private void showActivateToast(String packageName, String appName) {
        if (StringUtils.isEmpty(packageName)) {
            return;
        }
        // Animation is enabled only in the foreground. In the background, any showing toast is
        // cancelled and the plain toast path follows.
        if (ActivityLifecycleTracker.getInstance().isForeground()) {
            ToastHelper.setAnimationEnabled(true);
        } else {
            ToastHelper.setAnimationEnabled(false);
            ToastHelper.cancel();
        }
        // The clickable custom toast needs toasts enabled, animation on, the install-activation
        // preference on and a network connection. Otherwise a plain success toast is shown.
        if (ToastHelper.getEnabled() && ToastHelper.getAnimationEnabled() && AdsPrefs.isAppInstallActivated() && NetworkUtils.isNetworkConnected()) {
            View toastView = LayoutInflater.from(GlobalContext.getContext()).inflate(R.layout.download_activate_app_toast_view, null);
            TextView tvMessage = toastView.findViewById(R.id.download_activate_tv_id);
            int paddingLeft = ResourceUtils.getDimensionPixelSize(R.dimen.download_activate_tv_padding_left);
            int paddingTop = ResourceUtils.getDimensionPixelSize(R.dimen.download_activate_tv_padding_top);
            int paddingRight = ResourceUtils.getDimensionPixelSize(R.dimen.download_activate_tv_padding_right);
            int paddingBottom = ResourceUtils.getDimensionPixelSize(R.dimen.download_activate_tv_padding_bottom);
            toastView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            String finalAppName = ResourceUtils.getFormattedString(R.string.download_and_install_complete, appName);
            tvMessage.setText(finalAppName);
            // A tap launches the app and reports the click event off the main thread.
            toastView.setOnClickListener((View v) -> {
                ThreadPools.getThreadPoolExecutor().execute(()-> {
                    SilentInstaller.launchApp(GlobalContext.getContext(), packageName);
                    reportActivateApp(-1, true);
                });
            });
            try {
                ToastHelper.show(toastView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reports isopen 1 when the custom toast was attempted, even if show threw.
            reportActivateApp(1, false);
        } else {
            showStringToast(R.string.download_install_success_status_tip);
            reportActivateApp(0, false);
        }
    }

    /**
     * @param isReset 是否点击激活
     */
    private void reportActivateApp(int isopen, boolean isReset) {
        // adReportItem is rebuilt from the task's report JSON on each call, replacing any value
        // given to setAdReportItem. When isReset is true the item is reset and sent as the click
        // event; otherwise isopen 0 stays 0 and any other value is sent as 1.
        if (task == null) return;
        if (task.getReportJson() == null) return;
        adReportItem = JsonUtils.decode(task.getReportJson(), AdReportItem.class);
        if (adReportItem == null) return;
        AdActivateAppReportItem activateAppReportItem = new AdActivateAppReportItem();
        activateAppReportItem.id = adReportItem.id;
        activateAppReportItem.token = adReportItem.token;
        activateAppReportItem.appId = adReportItem.appId;
        activateAppReportItem.positionid = adReportItem.positionid;
        activateAppReportItem.materialids = adReportItem.materialids;
        activateAppReportItem.adUuid = adReportItem.adUuid;
        activateAppReportItem.adtype = adReportItem.adtype;
        if (!isReset) {
            if (isopen == 0) {
                activateAppReportItem.isopen = 0;
            } else {
                activateAppReportItem.isopen = 1;
            }
            ReportFacade.onSingleDelayEvent("00041|051", activateAppReportItem);
        } else {
            activateAppReportItem.reset();
            ReportFacade.onSingleDelayEvent("00042|051", activateAppReportItem);
        }

    }

    public void setAdReportItem(AdReportItem adReportItem) {
        this.adReportItem = adReportItem;
    }

}
