/* Stand-in for the download manager's listener: each event of a download; the base ignores them. */
package com.vivo.ic.dm.impl;

import com.vivo.ic.dm.DownloadInfo;

public class SimpleDownloadLifeListener {
    public void onBeforeDownload(DownloadInfo info) {
    }

    public void onBeforeRequest(DownloadInfo info) {
    }

    public void onDownloadSizeChange(DownloadInfo info, long currentBytes, long totalBytes, long speed) {
    }

    public void onDownloadStatusChanged(DownloadInfo info, int status) {
    }

    public void onDownloadPaused(DownloadInfo info, int status) {
    }

    public void onDownloadFailed(DownloadInfo info, int status) {
    }

    public void onDownloadSucceed(DownloadInfo info, int status) {
    }

    public void onDownloadPausedByNetChange(long[] ids) {
    }

    public void onDownloadStartByNetChange(long[] ids) {
    }
}
