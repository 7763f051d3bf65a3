/*
 * Retries reading the device id and identifiers, then triggers MessageDispatcher.reportAllApps
 * once they are usable or retries run out. retry reads both readiness flags and posts a
 * RefreshTask when either is missing and retryCount is at most 3, then decides whether to report.
 * Each RefreshTask refreshes the missing values, increments retryCount and calls retry again, so
 * delays grow with the count: 10 s, 20 s, then 30 s. The first pass never reports; it only sets
 * uploaded when the ids are already usable, which stops every later pass from reporting.
 */
package com.vivo.analytics.dispatch;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.vivo.analytics.util.CommonParams;
import com.vivo.analytics.util.LogUtil;

/**
 * 重试获取imei和identifiers，获取到或重试次数用完后上报数据
 */
public final class RetryTask {
    private static final String TAG = "RetryTask";

    public final class RefreshTask implements Runnable {
        @Override
        public final void run() {
            if (!imeiReady) {
                LogUtil.i(TAG, "run task refresh imei, retry times: " + retryCount);
                CommonParams.initDeviceId(null);
            }
            if (!idReady) {
                LogUtil.i(TAG, "run task refresh id, retry times: " + retryCount);
                CommonParams.refreshIdentifiers(1);
            }
            retryCount++;
            retry();
        }
    }

    private static final int MAX_RETRY = 3;
    private static final int RETRY_INTERVAL_MS = 10 * 1000;

    private Handler handler;
    private int retryCount; //当前重试次数
    private boolean uploaded;
    private boolean imeiReady;
    private boolean idReady;

    public RetryTask(Looper looper) {
        handler = new Handler(looper);
        retryCount = 1;
    }

    public final void retry() {
        imeiReady = CommonParams.hasDeviceId();
        idReady = CommonParams.isGaidAvailable();
        scheduleRetry();
        uploadIfReady();
    }

    /**
     * Both flags are checked even on Q, so retries go on while either is missing, although one
     * already allows reporting there.
     */
    private void scheduleRetry() {
        if (!imeiReady || !idReady) {
            if (retryCount <= MAX_RETRY) {
                //在这里进行IMEI和indentifers的读取工作
                handler.postDelayed(new RefreshTask(), RETRY_INTERVAL_MS * retryCount);
            }
        }
    }

    private void uploadIfReady() {
        // Example: ids missing at first and found by the second RefreshTask give retryCount 3, not
        // 1, with isNetworkReady true, so the report goes out then; if they are never found,
        // retryCount 4 exceeds 3 and reports anyway.
        if (retryCount == 1) {
            uploaded =
                isNetworkReady();
        } else {
            if (uploaded) {
                return;
            }
            if (retryCount > MAX_RETRY || isNetworkReady()) {
                LogUtil.i(TAG, "upload data");
                MessageDispatcher.getInstance().reportAllApps();
                uploaded = true;
            }
        }
    }

    private boolean isNetworkReady() {
        //Q及以上取到imei或identifiers之一即可
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                imeiReady || idReady :
                imeiReady;
    }

    /**
     * Becomes false once the ids are usable or retryCount passes 3.
     */
    public final boolean shouldRetry() {
        return !isNetworkReady() && retryCount <= MAX_RETRY;
    }
}
