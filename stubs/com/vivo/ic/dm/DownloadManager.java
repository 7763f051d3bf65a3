// p12-generated
/* Stand-in for the com.vivo.ic.dm SDK class DownloadManager: only the members its callers use. */
package com.vivo.ic.dm;

public class DownloadManager {
    public void addDownloadListener(com.vivo.ic.dm.impl.SimpleDownloadLifeListener a0) {  }
    public void cancel(java.lang.String a0, java.lang.String[] a1) {  }
    public void cancel(long a0) {  }
    private static com.vivo.ic.dm.DownloadManager sInstance4;
    public static com.vivo.ic.dm.DownloadManager getInstance() { if (sInstance4 == null) sInstance4 = new com.vivo.ic.dm.DownloadManager(); return sInstance4; }
    public void init(com.vivo.ic.dm.DownloadConfig a0) {  }
    public void pause(long a0) {  }
    public void pauseDownload(java.lang.String a0, java.lang.String[] a1) {  }
    public java.util.List<com.vivo.ic.dm.DownloadInfo> queryDownloads(java.lang.String a0, java.lang.String[] a1, java.lang.Object a2) { return null; }
    public java.util.List<com.vivo.ic.dm.DownloadInfo> queryDownloads(java.lang.String a0, java.lang.String[] a1, java.lang.String a2) { return null; }
    public void resume(long a0) {  }
    public void resumeWithNetWork(java.lang.String a0, java.lang.String a1, int a2) {  }
    public void setProxyAuth(com.vivo.ic.dm.DownloadInfo a0, java.lang.String a1) {  }
    public long start(android.content.ContentValues a0) { return 0; }
}
