/*
 * Drives a download button for one download task: it observes a shared download LiveData, redraws
 * the button and sends report events as the status changes, and turns clicks into start, pause,
 * continue, launch or install actions based on the last observed status. The Builder supplies the
 * view, lifecycle owner, task and optional report item. The constructor wires the click listeners
 * and a report helper, start() subscribes and registers a connectivity receiver, and release()
 * undoes both. On mobile data, downloads go through a confirmation dialog whose confirm callback
 * re-runs the blocked action. Only the observer writes the int field state, which the UI, click
 * dispatch and reporting all read.
 */
package com.vivo.video.sdk.download.view;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.baselibrary.ui.dialog.PinkStyleDialog;
import com.vivo.video.baselibrary.utils.FastClickUtils;
import com.vivo.video.baselibrary.utils.FileUtils;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.sdk.download.DownloadTask;
import com.vivo.video.sdk.download.R;
import com.vivo.video.sdk.download.a.SilentInstaller;
import com.vivo.video.sdk.download.b.AdDownloadCallback;
import com.vivo.video.sdk.download.b.ReportListener;
import com.vivo.video.sdk.download.b.ViewProvider;
import com.vivo.video.sdk.download.c.DownloadItemRepo;
import com.vivo.video.sdk.download.livedata.DownloadLiveData2;
import com.vivo.video.sdk.download.livedata.DownloadLiveDataManager;
import com.vivo.video.sdk.download.livedata.DownloadProgress;
import com.vivo.video.sdk.download.report.AdDownloadReportHelper;
import com.vivo.video.sdk.download.report.AdReportItem;
import com.vivo.video.sdk.download.report.ReportScene;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;
import com.vivo.video.sdk.download.VideoDownloadManager;
import com.vivo.video.sdk.report.ReportFacade;

/**
 * Presenter of DownloadView.
 */
public final class AdDownloadButtonPresenter {
    /**
     * Last status seen by the observer. It is -1 until the first non-null emission, so
     * reportExposure treats "nothing observed yet" like status 0 through its state <= 0 test.
     */
    private int state = -1;
    /**
     * Set on every click and cleared when status 0 is observed. reportDelayedStatusEvent only
     * reports while it is true.
     */
    public boolean downloadRequested;
    private AdDownloadCallback interceptor;
    private ReportListener downloadListener;
    /**
     * Reset before each confirm dialog is shown and set only by the dialog's confirm path, so the
     * dismiss listener can tell a confirm from a cancel.
     */
    private boolean userConfirmed = false;
    /**
     * Guards reportExposure so the exposure event goes out at most once per presenter, even if
     * start is called again.
     */
    private boolean installEventReported = false;
    /**
     * Set after the register attempt and cleared in release. It keeps repeated start calls from
     * registering the receiver twice.
     */
    private boolean receiverRegistered = false;
    /**
     * Copied from the report item in the constructor, with a null Boolean read as false. It
     * chooses the label for states 5 and 8 and is passed to the interceptor.
     */
    private boolean supportsDeepLink = false;
    private DownloadTask downloadItem;
    private LifecycleOwner lifecycleOwner;
    private DownloadView buttonView;
    private DownloadLiveData2 downloadViewModel;
    private Observer<DownloadProgress> downloadStateObserver;
    private BaseDialogFragment confirmDialog;
    private ViewProvider netDialogProvider;
    public AdReportItem adReportItem;
    /**
     * Filled only from a builder-supplied report item, so it stays null when initAdReport loads
     * the item from storage.
     */
    private String downloadReportUrl;
    public ReportScene reportHelper;
    private boolean reportEnabled;
    /**
     * 是否使用通用的确认按钮弹框，默认使用
     */
    private boolean useCustomDialog = true;
    /**
     * Latest emission from the live data. The progress helpers read its lastUpdateTime as the
     * total size and may overwrite it with the task's total size.
     */
    private DownloadProgress downloadInfo;
    private AdDownloadReportHelper adReporter;
    private NetworkChangeReceiver networkReceiver;

    private AdDownloadButtonPresenter() {

    }

    /**
     * The LiveData comes from DownloadLiveDataManager for this task. initAdReport runs last
     * because it needs the view, task, live data and the copied report fields.
     */
    public AdDownloadButtonPresenter(Builder builder) {
        lifecycleOwner = builder.lifecycleOwner;
        buttonView = builder.buttonView;
        downloadViewModel = DownloadLiveDataManager.obtainLiveData(builder.downloadItem);
        downloadItem = builder.downloadItem;
        reportEnabled = builder.reportEnabled;
        adReportItem = builder.adReportItem;
        interceptor = builder.interceptor;
        downloadListener = builder.downloadListener;
        // The deep-link flag and report URL are copied out and then nulled on the item. The item
        // later passed to reports and setAdReportItem therefore carries neither field.
        if (adReportItem != null) {
            downloadReportUrl = adReportItem.downloadReportUrl;
            supportsDeepLink = adReportItem.isSupportDeepLink != null ? adReportItem.isSupportDeepLink : false;
            adReportItem.isSupportDeepLink = null;
            adReportItem.downloadReportUrl = null;
        }
        initAdReport();
    }

    /**
     * Requires a lifecycle owner; without one nothing is observed, registered or reported.
     */
    public void start() {
        if (lifecycleOwner == null) {
            return;
        }
        // The observer is created once and kept, so release can remove the same instance.
        if (downloadStateObserver == null) {
            downloadStateObserver = (info) -> {
                if (info == null) {
                    return;
                }
                // While state is 1, every emission passes (for example, repeated status 1 with
                // more bytes redraws the progress). Other states pass only on change, so a second
                // status-2 emission is ignored. downloadInfo is stored before updateButtonUi
                // because the progress helpers read it.
                if (state == 1 || state != info.status) {
                    state = info.status;
                    downloadInfo = info;
                    updateButtonUi();
                    onStateChanged(state);
                    reportDelayedStatusEvent(state);
                }
            };
        }

        downloadViewModel.observe(lifecycleOwner, downloadStateObserver);
        registerNetworkReceiver(GlobalContext.getContext());
        reportExposure();
    }

    private void reportExposure() {
        if (adReportItem == null || reportHelper == null) {
            return;
        }
        if (!installEventReported) {
            installEventReported = true;
            // Sends the exposure only when no status has been seen yet (-1) or the status is 0.
            if (state <= 0) {
                adReportItem.reset();
                adReportItem.scene = reportHelper.getScene();
                ReportFacade.onSingleDelayEvent("00017|051", adReportItem);
            }
        }
    }

    /**
     * The receiver is registered on the global application context and stays registered until
     * release.
     */
    private void registerNetworkReceiver(Context context) {
        if (receiverRegistered) {
            return;
        }
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            context.registerReceiver(networkReceiver, filter);
        } catch (Exception e) {
            //ignore
        }
        receiverRegistered = true;
    }

    /**
     * Runs on every connectivity broadcast. Once Wi-Fi is up, a mobile-data confirm dialog that is
     * still showing gets closed.
     */
    private void dismissConfirmDialogOnWifi() {
        if (NetworkUtils.isWifiConnected()
                && confirmDialog != null
                && confirmDialog.isShowingDialog()) {
            confirmDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Can be called more than once: the receiver is unregistered only while the flag says it is
     * registered, and observer removal needs start to have created the observer.
     */
    public void release() {
        if (downloadViewModel != null && downloadStateObserver != null) {
            downloadViewModel.removeObserver(downloadStateObserver);
        }
        if (networkReceiver != null && receiverRegistered) {
            try {
                GlobalContext.getContext().unregisterReceiver(networkReceiver);
            } catch (Exception e) {
                // ignore
            }
            receiverRegistered = false;
        }
    }

    private View clickedView;
    /**
     * Remembers the clicked view so startDownload can anchor DownloadTipView on it. Clicks that
     * FastClickUtils.isFastClick(200) flags are dropped.
     */
    private View.OnClickListener clickListener = (view) -> {
        clickedView = view;
        if (!FastClickUtils.isFastClick(200)) {
            handleClick();
        }
    };
    /**
     * Delete goes straight to the live data, with none of handleClick's state dispatch or
     * reporting.
     */
    private View.OnClickListener deleteClickListener = (v) -> {
        downloadViewModel.deleteDownload();
    };

    /**
     * Order matters: mark the request and enable the reporter, report the click for the current
     * state, then let the interceptor consume the click (by returning true) before the listener is
     * notified and the action runs.
     */
    private void handleClick() {
        downloadRequested = true;
        if (adReporter != null) {
            adReporter.setEnabled(true);
        }
        reportStatusEvent(state);
        if (interceptor != null && interceptor.onAdReport(state, supportsDeepLink, adReportItem)) {
            return;
        }
        if (downloadListener != null && downloadItem != null) {
            downloadListener.onReport(state,
                    downloadItem.getTitle(),
                    downloadItem.downloadUrl,
                    downloadItem.getDownloadId());
        }
        // Dispatches on the last observed state: 0/6/7 start, 1/10 pause, 2 continue, 5/8 launch
        // the task's package on the thread pool, 9 cancelDownload, 13 notifyInstalling. Any other
        // state does nothing.
        switch (state) {
            case 0:
            case 6:
            case 7:
                startDownload();
                break;
            case 1:
            case 10:
                pauseDownload();
                break;
            case 2:
                continueDownload();
                break;
            case 5:
            case 8:
                ThreadPools.getThreadPoolExecutor().execute(() -> SilentInstaller.launchApp(GlobalContext.getContext(), downloadItem.packageName));
                break;
            case 9:
                cancelDownload();
                break;
            case 13:
                handleInstallClick();
                break;
            default:
                break;
        }
    }

    private void initAdReport() {
        if (buttonView == null) {
            return;
        }
        buttonView.setOnClickListener(clickListener);
        buttonView.setOnDeleteClickListener(deleteClickListener);
        // With no builder item, a background task loads the stored task by download id and decodes
        // its extra JSON. It stops if the task, the extra, the decoded item or its scene is
        // missing, which leaves reportHelper null so the report methods do nothing.
        if (adReportItem == null) {
            VideoDownloadManager.getExecutor().execute(() -> {
                if (downloadItem == null) {
                    return;
                }
                DownloadTask dbItem = DownloadItemRepo.findItem(downloadItem.getDownloadId());
                if (dbItem == null || dbItem.getExtra() == null) {
                    return;
                }
                adReportItem = JsonUtils.decode(dbItem.getExtra(), AdReportItem.class);
                if (adReportItem == null || adReportItem.scene == null) {
                    return;
                }
                reportHelper = new ReportScene();
                reportHelper.setScene(adReportItem.scene);
                // downloadReportUrl is null on this path, because it is only copied from a
                // builder-supplied item.
                adReporter = downloadViewModel.addReporter(
                        new AdDownloadReportHelper(adReportItem, reportHelper, downloadReportUrl, downloadItem.packageName));
                if (downloadViewModel != null) {
                    downloadViewModel.setAdReportItem(adReportItem);
                }
            });
        } else {
            // With a builder-supplied item, the scene helper and reporter are set up
            // synchronously.
            reportHelper = new ReportScene();
            reportHelper.setScene(adReportItem.scene);
            adReporter = downloadViewModel.addReporter(
                    new AdDownloadReportHelper(adReportItem, reportHelper, downloadReportUrl, downloadItem.packageName));
            if (downloadViewModel != null) {
                downloadViewModel.setAdReportItem(adReportItem);
            }
        }
    }


    private void handleInstallClick() {
        if (downloadViewModel == null) {
            return;
        }
        downloadViewModel.notifyInstalling();
    }

    /**
     * Public, and also re-entered as the confirm callback, so every check runs again after
     * confirmation. An existing file at filePath is installed instead of downloaded again, and 50
     * or more notifications blocks the download with a toast.
     */
    public void startDownload() {
        if (downloadViewModel == null) {
            return;
        }
        if (downloadInfo != null
                && !TextUtils.isEmpty(downloadInfo.filePath)
                && FileUtils.isFileExists(downloadInfo.filePath)) {
            downloadViewModel.installApk();
            return;
        }
        if (DownloadNotificationManager.getNotificationCount() >= 50) {
            ToastUtils.showResource(R.string.download_max_notification_limit_tip);
            return;
        }
        // Zeroing downloadedSize before the network check makes the dialog show the full size.
        // With a 50 MB total and 20 MB downloaded, it shows 50 MB rather than 30 MB.
        if (downloadInfo != null) {
            downloadInfo.downloadedSize = 0;
        }
        // When a dialog is shown the check returns false, and the download then starts only
        // through the callback calling startDownload again.
        if (checkNetworkAndConfirm(() -> startDownload())) {
            downloadViewModel.startDownload(adReportItem);
            if (reportEnabled) {
                DownloadNotificationManager.showNotification(downloadItem, adReportItem);
            }
            // The tip appears only for clicks on a CommonDownLoadApkView, and only while the
            // notification count is still below 50 after the notification was shown.
            if (DownloadNotificationManager.getNotificationCount() < 50) {
                if (clickedView instanceof CommonDownLoadApkView) {
                    //是新样式的按钮
                    DownloadTipView.show(clickedView, adReportItem, 3 * 1000);
                }
            }
        }
    }

    private void pauseDownload() {
        if (downloadViewModel == null) {
            return;
        }
        downloadViewModel.pauseOrResume(true);
    }

    private void continueDownload() {
        if (downloadViewModel == null) {
            return;
        }
        // The callback repeats the same toggle after confirmation but does not show the
        // notification.
        if (checkNetworkAndConfirm(() -> downloadViewModel.toggleDownload(
                true, DownloadLiveDataManager.canAutoDownload(downloadItem.key)))) {
            downloadViewModel.toggleDownload(
                    true, DownloadLiveDataManager.canAutoDownload(downloadItem.key));
            if (reportEnabled) {
                DownloadNotificationManager.showNotification(downloadItem, adReportItem);
            }
        }
    }

    private void cancelDownload() {
        if (downloadViewModel == null) {
            return;
        }
        downloadViewModel.installApk();
    }

    /**
     * 确认弹框的确认按钮
     */
    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * 检查网络是否可用，若不可用，显示toast。
     * 若网络是流量，且视频类型是不需要自动下载，提示用户流量确认框
     *
     * @param callback 弹框确认后的回调
     * @return true 允许执行，false 不允许执行
     */
    private boolean checkNetworkAndConfirm(ConfirmCallback callback) {
        // No connection at all shows a toast and blocks the action.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showResource(R.string.download_net_exception);
            return false;
        }
        // Confirmation is needed only on mobile data when canAutoDownload rejects the task's key.
        // Every other connected case returns true.
        if (!NetworkUtils.isWifiConnected()
                && !DownloadLiveDataManager.canAutoDownload(downloadItem.key)) {
            FragmentManager manager = findFragmentManager();
            // An owner that is neither a FragmentActivity nor a Fragment yields no manager, and
            // the action then goes ahead without asking.
            if (manager == null) {
                return true;
            }
            if (downloadInfo == null) {
                return false;
            }
            // A dialog that is already showing is not stacked; this click is simply dropped.
            if (confirmDialog != null && confirmDialog.isShowingDialog()) {
                return false;
            }
            userConfirmed = false;
            // A lastUpdateTime of -1 is replaced by the task's total size. The text shows the
            // remaining size: with 50 MB total and 20 MB downloaded, 30 MB is formatted.
            if (downloadInfo.lastUpdateTime == -1) {
                downloadInfo.lastUpdateTime = downloadItem.getTotalSize();
            }
            String content = IdUtils.formatFileSize(
                    downloadInfo.lastUpdateTime - downloadInfo.downloadedSize);
            // Both branches confirm the same way: dismiss, setAdded(key, true), run the callback,
            // report, then set userConfirmed. Cancel only dismisses.
            if (useCustomDialog) {
                ConfirmNetworkDialog dialog = ConfirmNetworkDialog.newInstance(content);
                dialog.showAllowingStateLoss(manager, "download_confirm");
                dialog.setButtonListener(new PinkStyleDialog.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismissAllowingStateLoss();
                        DownloadLiveDataManager.setAdded(downloadItem.key, true);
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
            }  else {
                BaseDialogFragment dialog = netDialogProvider.getDownloadView(content);
                dialog.showAllowingStateLoss(manager, "download_confirm");
                // The provider's LiveData is observed with the dialog as its lifecycle owner, and
                // null values are ignored.
                netDialogProvider.observeDownloadState(dialog).observe(dialog, (confirmed) -> {
                    if (confirmed == null) {
                        return;
                    }
                    if (confirmed) {
                        dialog.dismissAllowingStateLoss();
                        DownloadLiveDataManager.setAdded(downloadItem.key, true);
                        if (callback != null) {
                            callback.onConfirm();
                        }
                        ReportFacade.onTraceDelayEvent("078|002|01|051");
                        userConfirmed = true;
                    } else {
                        dialog.dismissAllowingStateLoss();
                    }
                });
                confirmDialog = dialog;
            }
            // Runs on every dismissal and sends the cancel trace event unless the confirm path has
            // set userConfirmed.
            confirmDialog.setDismissListener(() -> {
                if (userConfirmed) {
                    return;
                }
                ReportFacade.onTraceDelayEvent("078|003|30|051");
            });
            ReportFacade.onTraceDelayEvent("078|001|02|051");
            // Returning false tells the caller not to act now; the action runs later through the
            // callback if the user confirms.
            return false;
        }
        return true;
    }

    /**
     * Only FragmentActivity and Fragment owners provide a manager; any other owner gets null.
     */
    private FragmentManager findFragmentManager() {
        FragmentManager manager = null;
        if (lifecycleOwner instanceof FragmentActivity) {
            manager = ((FragmentActivity)lifecycleOwner).getSupportFragmentManager();
        } else if (lifecycleOwner instanceof Fragment) {
            manager = ((Fragment)lifecycleOwner).getFragmentManager();
        }
        return manager;
    }

    /**
     * States 0, 1, 2, 3, 6, 7, 9 and 10 set the progress bar and size text. States 1 and 3 pass
     * null content, and unlisted states leave the view untouched. getProgressPercent runs for
     * every state, so it relies on the observer having set downloadInfo first.
     */
    private void updateButtonUi() {
        boolean update = true;
        int progress = getProgressPercent();
        String content = null;
        switch (state) {
            case 2:
                buttonView.setProgress(progress);
                buttonView.setShowSizeInfo(getProgressText());
                content = ResourceUtils.getString(R.string.download_continue);
                break;
            case 1:
            case 3:
                buttonView.setProgress(progress);
                buttonView.setShowSizeInfo(getProgressText());
                break;
            case 10:
                buttonView.setProgress(progress);
                buttonView.setShowSizeInfo(getProgressText());
                content = ResourceUtils.getString(R.string.download_waiting);
                break;
            case 13:
                content = ResourceUtils.getString(R.string.download_install);
                break;
            case 4:
                content = ResourceUtils.getString(R.string.download_installing);
                break;
            case 6:
            case 7:
                buttonView.setProgress(progress);
                buttonView.setShowSizeInfo(getProgressText());
                content = ResourceUtils.getString(R.string.download_reinstall);
                break;
            case 5:
            case 8:
                content = supportsDeepLink ? ResourceUtils.getString(R.string.download_open_detail) : ResourceUtils.getString(R.string.download_open_now);
                break;
            case 0:
            case 9:
                buttonView.setProgress(progress);
                buttonView.setShowSizeInfo(getProgressText());
                // The task's own buttonText is used when it is non-empty; otherwise the label is
                // the download_install_now string.
                content = downloadItem == null ? ResourceUtils.getString(R.string.download_install_now) : !TextUtils.isEmpty(downloadItem.buttonText) ? downloadItem.buttonText : ResourceUtils.getString(R.string.download_install_now);
                break;
            default:
                update = false;
        }

        if (update) {
            buttonView.setDownloadStatus(state, content);
        }
    }

    /**
     * State 1 closes a confirm dialog that is still showing. State 0 clears the click flag and
     * disables the reporter, so delayed reports stop until the next click.
     */
    private void onStateChanged(int newState) {
        if (newState == 1 && confirmDialog != null && confirmDialog.isShowingDialog()) {
            confirmDialog.dismissAllowingStateLoss();
        } else if (newState == 0) {
            downloadRequested = false;
            if (adReporter != null) {
                adReporter.setEnabled(false);
            }
        }
    }

    /**
     * 上报点击状态
     */
    public void reportStatusEvent(int status) {
        // Called from handleClick with the state before the click acts. It does nothing until both
        // the report item and the scene helper exist.
        if (adReportItem == null
                || reportHelper == null) {
            return;
        }
        switch (status) {
            case 2:
                adReportItem.reset();
                adReportItem.progress = getProgressPercent();
                adReportItem.scene = reportHelper.getScene();
                ReportFacade.onSingleDelayEvent("00021|051", adReportItem);
                break;
            case 6:
            case 7:
                adReportItem.reset();
                adReportItem.progress = getProgressPercent();
                // The live data's progress value is stored in the item's errorCode field.
                adReportItem.errorCode = downloadInfo.progress;
                adReportItem.scene = reportHelper.getScene();
                ReportFacade.onSingleDelayEvent("00023|051", adReportItem);
                break;
            case 0:
                adReportItem.errorCode = null;
                adReportItem.progress = 0;
                // The count is taken on the thread pool and the event is sent immediately. A
                // non-zero count is reported plus one (2 becomes 3), while 0 stays 0.
                ThreadPools.getThreadPoolExecutor().execute(() -> {
                    int downloadingCount = VideoDownloadManager.countDownloading("installable_ad");
                    int dispalyCount = downloadingCount > 0 ? downloadingCount + 1 : downloadingCount;
                    adReportItem.reset();
                    adReportItem.appNum = dispalyCount;
                    adReportItem.scene = reportHelper.getScene();
                    ReportFacade.onSingleImmediateEvent("00018|051", adReportItem);
                });
                break;
            default:
        }
    }

    /**
     * Driven by the observer on state changes, and only after a click in this presenter set
     * downloadRequested.
     */
    public void reportDelayedStatusEvent(int status) {
        if (adReportItem == null || !downloadRequested
                || reportHelper == null) {
            return;
        }
        switch (status) {
            case 2:
                adReportItem.reset();
                adReportItem.progress = getProgressPercent();
                adReportItem.scene = reportHelper.getScene();
                ReportFacade.onSingleDelayEvent("00020|051", adReportItem);
                break;
            case 6:
                adReportItem.reset();
                adReportItem.progress = getProgressPercent();
                adReportItem.scene = reportHelper.getScene();
                ReportFacade.onSingleDelayEvent("00022|051", adReportItem);
                break;
            // Unlike case 6, this case does not reset the item first, and it also fills errorCode
            // from the progress value.
            case 7:
                adReportItem.progress = getProgressPercent();
                adReportItem.errorCode = downloadInfo.progress;
                adReportItem.scene = reportHelper.getScene();
                ReportFacade.onSingleDelayEvent("00022|051", adReportItem);
                break;
            default:
        }
    }

    /**
     * Percent is downloaded × 100 / total, where lastUpdateTime holds the total (filled from
     * getTotalSize when -1), and a total of 0 gives 0. For 20 MB of 50 MB, 2000 / 50 = 40. The
     * 100L makes the product a long, so large byte counts don't wrap before the division.
     */
    private int getProgressPercent() {
        if (downloadInfo.lastUpdateTime == -1) {
            downloadInfo.lastUpdateTime = downloadItem.getTotalSize();
        }
        return downloadInfo == null || downloadInfo.lastUpdateTime == 0
                ? 0
                : (int) (downloadInfo.downloadedSize * 100L / downloadInfo.lastUpdateTime);
    }

    /**
     * Builds "downloaded/total", with each part formatted by IdUtils.formatFileSize. It uses the
     * same -1 fill-in as getProgressPercent.
     */
    public String getProgressText() {
        if (downloadInfo.lastUpdateTime == -1) {
            downloadInfo.lastUpdateTime = downloadItem.getTotalSize();
        }
        return IdUtils.formatFileSize(downloadInfo.downloadedSize) + "/" + IdUtils.formatFileSize(downloadInfo.lastUpdateTime);
    }

    /**
     * Registered for CONNECTIVITY_ACTION in registerNetworkReceiver. Each broadcast only rechecks
     * Wi-Fi and closes the dialog if needed.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismissConfirmDialogOnWifi();
        }
    }

    public static class Builder {
        @NonNull
        DownloadView buttonView;
        @NonNull
        LifecycleOwner lifecycleOwner;
        @NonNull
        DownloadTask downloadItem;
        boolean reportEnabled = true;
        AdDownloadCallback interceptor;
        AdReportItem adReportItem;
        ReportListener downloadListener;

        public Builder setButtonView(@NonNull DownloadView buttonView) {
            this.buttonView = buttonView;
            return this;
        }

        public Builder setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
            return this;
        }

        public Builder setDownloadItem(@NonNull DownloadTask downloadItem) {
            this.downloadItem = downloadItem;
            return this;
        }

        public Builder setInterceptor(AdDownloadCallback interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setAdReportItem(AdReportItem adReportItem) {
            this.adReportItem = adReportItem;
            return this;
        }

        /**
         * Each build creates a new presenter, whose constructor already attaches click listeners
         * and registers a reporter on the task's live data.
         */
        public AdDownloadButtonPresenter build() {
            return new AdDownloadButtonPresenter(this);
        }
    }
}
