/* Stand-in for the com.vivo.ic.dm.impl SDK class SimpleDownloadLifeListener: only the members its callers use. */
package com.vivo.ic.dm.impl;

public class SimpleDownloadLifeListener {
    public void onBeforeDownload(com.vivo.ic.dm.DownloadInfo a0) {  }
    public void onBeforeRequest(com.vivo.ic.dm.DownloadInfo a0) {  }
    public void onDownloadFailed(com.vivo.ic.dm.DownloadInfo a0, int a1) {  }
    public void onDownloadPaused(com.vivo.ic.dm.DownloadInfo a0, int a1) {  }
    public void onDownloadPausedByNetChange(long[] a0) {  }
    public void onDownloadSizeChange(com.vivo.ic.dm.DownloadInfo a0, long a1, long a2, long a3) {  }
    public void onDownloadStartByNetChange(long[] a0) {  }
    public void onDownloadStatusChanged(com.vivo.ic.dm.DownloadInfo a0, int a1) {  }
    public void onDownloadSucceed(com.vivo.ic.dm.DownloadInfo a0, int a1) {  }
}
