/*
 * Per-task download callbacks; DownloadEventDispatcher passes pausedType 0 for library pauses and
 * 1 for network-change pauses.
 */
package com.vivo.video.sdk.download;

import com.vivo.ic.dm.DownloadInfo;

public interface DownloadStateListener {
    void onFailed(int errorCode);

    void onPaused(int pausedType);

    void onProgress(long current, long total);

    void onResumedByNetChange();

    void onSucceed(DownloadInfo downloadInfo);
}
