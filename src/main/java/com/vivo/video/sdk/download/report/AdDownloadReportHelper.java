/*
 * Turns download status changes for one ad into report events. The owner supplies an AdReportItem,
 * a ReportScene, an optional tracking URL and a package name, and must call setEnabled(true)
 * before any change is reported. Each handled status clears the item's per-event fields with
 * reset, stamps the current scene and any status data, and passes the item to ReportFacade as an
 * immediate or delayed event. The first status-1 change also sends the signed tracking URL once
 * per token, guarded by a database row and a class-wide lock. Status 6 first counts active
 * downloads on a pool thread.
 */
package com.vivo.video.sdk.download.report;

import android.text.TextUtils;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.encrypt.UrlSigner;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.sdk.download.VideoDownloadManager;
import com.vivo.video.sdk.download.entity.DownloadingCache;
import com.vivo.video.sdk.download.entity.DownloadingCacheDao;
import com.vivo.video.sdk.download.db.DownloadDbManager;
import com.vivo.video.sdk.download.livedata.DownloadProgress;
import com.vivo.video.sdk.report.ReportFacade;

import org.greenrobot.greendao.query.QueryBuilder;

public class AdDownloadReportHelper {
    /**
     * Class-wide, so the check-then-insert of the token row is serialized across every helper
     * instance, not just this one.
     */
    private static final Object LOCK = new Object();
    private AdReportItem reportItem;
    private String packageName;
    private String url;
    private ReportScene scene;
    private boolean enabled;
    /**
     * Set on the first status-1 change and never cleared, so the start event and URL request
     * happen at most once per instance, even after updateReportItem.
     */
    private boolean started;

    public AdDownloadReportHelper(AdReportItem item, ReportScene scene, String url, String packageName) {
        this.reportItem = item;
        this.url = url;
        this.packageName = packageName;
        this.scene = scene;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Synchronized because one mutable reportItem is reset and refilled for every event; the
     * status-6 task takes this same monitor before touching it.
     */
    public synchronized void onDownloadStatusChanged(DownloadProgress progress) {
        if (reportItem == null || progress == null || !enabled || scene == null) {
            return;
        }
        switch (progress.status) {
            case 1:
                if (!started) {
                    started = true;
                    reportItem.reset();
                    reportItem.scene = scene.getScene();
                    ReportFacade.onSingleImmediateEvent("00019|051", reportItem);

                    if (TextUtils.isEmpty(url)) {
                        return;
                    }

                    // The database lookup, signing and request run later on a pool thread, after
                    // this method has returned.
                    ThreadPools.getThreadPoolExecutor().execute(() -> {
                        synchronized (LOCK) {
                            QueryBuilder<DownloadingCache> builder = DownloadDbManager.getInstance().getDownloadDao().
                                    getDownloadingCacheDao().queryBuilder();
                            // A row with this token means the URL was already sent. For example,
                            // if two helpers for the same ad both start, the second finds count 1
                            // and returns without a request.
                            long count = builder.where(DownloadingCacheDao.Properties.Token.eq(reportItem.token)).count();

                            // 避免重复上报
                            boolean heavyReported = (count > 0L);
                            Logger.info("AdDownloadReportHelper", "is downloading report:" + heavyReported);
                            if (heavyReported) {
                                return;
                            }

                            String s = UrlSigner.sign(url);
                            // Rewrites the field itself; started keeps this block from running
                            // twice on one instance, so the signature is appended only once.
                            url = url + "&s=" + s;

                            Logger.debug("AdDownloadReportHelper", "ad url = " + url);
                            EasyNet.startRequest(new UrlConfig(url).removeCommonParams().build(), null, null);
                            // Inserted while LOCK is still held, so the next check for the same
                            // token sees it.
                            DownloadDbManager.getInstance().getDownloadDao().getDownloadingCacheDao().insert(new DownloadingCache(reportItem.token));
                        }
                    });
                }
                break;
            case 2:
                reportItem.reset();
                reportItem.progress = calculateProgress(progress);
                reportItem.errorCode = progress.progress;
                reportItem.scene = scene.getScene();
                ReportFacade.onSingleDelayEvent("00025|051", reportItem);
                break;
            case 3:
                reportItem.reset();
                reportItem.scene = scene.getScene();
                ReportFacade.onSingleImmediateEvent("00024|051", reportItem);
                break;
            case 4:
                reportItem.reset();
                reportItem.scene = scene.getScene();
                ReportFacade.onSingleImmediateEvent("00047|051", reportItem);
                break;
            case 5:
                reportItem.reset();
                reportItem.scene = scene.getScene();
                ReportFacade.onSingleImmediateEvent("00027|051", reportItem);
                break;
            case 6:
                // The count of downloads tagged installable_ad is taken outside the monitor. Only
                // filling and sending the item holds it, so this cannot interleave with another
                // status change.
                ThreadPools.getThreadPoolExecutor().execute(() -> {
                    int downloading = VideoDownloadManager.countDownloading("installable_ad");
                    synchronized (AdDownloadReportHelper.this) {
                        reportItem.reset();
                        reportItem.scene = scene.getScene();
                        reportItem.progress = calculateProgress(progress);
                        reportItem.errorCode = progress.progress;
                        // failType 0 here; InstallableAdReporter sends the same event code with
                        // failType 1.
                        reportItem.failType = 0;
                        reportItem.appNum = downloading;
                        ReportFacade.onSingleDelayEvent("00026|051", reportItem);
                    }
                });
                break;
            case 7:
                reportItem.reset();
                reportItem.errorCode = progress.progress;
                reportItem.scene = scene.getScene();
                ReportFacade.onSingleDelayEvent("00028|051", reportItem);
                break;
            case 11:
                reportItem.reset();
                reportItem.errorCode = 0;
                // Statuses 11 and 12 are the only ones that attach the package name; reset clears
                // it for all the others.
                reportItem.packageName = packageName;
                reportItem.scene = scene.getScene();
                ReportFacade.onSingleDelayEvent("00031|051", reportItem);
                break;
            case 12:
                reportItem.reset();
                reportItem.errorCode = progress.progress;
                reportItem.scene = scene.getScene();
                reportItem.packageName = packageName;
                ReportFacade.onSingleDelayEvent("00032|051", reportItem);
                break;
            default:
                break;
        }
    }

    /**
     * Integer ratio of downloadedSize to lastUpdateTime scaled by 100, computed in long before the
     * int cast; for example, 512 and 2048 give 25. Null input or a zero lastUpdateTime gives 0
     * instead of dividing by zero.
     */
    private int calculateProgress(DownloadProgress progress) {
        return progress == null || progress.lastUpdateTime == 0 ?
                0 : (int) (progress.downloadedSize * 100L / progress.lastUpdateTime);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof AdDownloadReportHelper) {
            AdDownloadReportHelper other = (AdDownloadReportHelper) obj;
            // Helpers are equal when their items are equal by AdReportItem.equals; if the other
            // helper's item is null, identity decides.
            if (other.reportItem != null && other.reportItem.equals(reportItem)) {
                return true;
            }
            return super.equals(obj);
        }
        return false;
    }

    /**
     * Replaces the item and scene for later events. started is kept, so a new item never triggers
     * the start event or the URL request again.
     */
    public void updateReportItem(AdReportItem item, ReportScene scene) {
        this.reportItem = item;
        this.scene = scene;
    }
}
