/* Stand-in for the com.vivo.ic.dm SDK class DownloadNotifier: only the members its callers use. */
package com.vivo.ic.dm;

public class DownloadNotifier {
    protected android.content.res.Resources mRes;
    public DownloadNotifier(android.content.Context context) { mRes = context.getResources(); }
    public DownloadNotifier() {  }
    public int getIconIdDownloadFailed() { return 0; }
    public int getIconIdDownloadSuccess() { return 0; }
    public int getIconIdDownloadWarn() { return 0; }
    public int getIconIdDownloading() { return 0; }
    public int getNotiIdDownloadFinished(int a0) { return 0; }
    public int getNotiIdDownloadWarn() { return 0; }
    public int getNotiIdDownloading() { return 0; }
    public java.lang.String getNotificationChannel() { return null; }
    public java.lang.String[] getNotificationChannels() { return null; }
    public java.lang.String getStringDownloadFailed() { return null; }
    public java.lang.String getStringDownloadSuccess() { return null; }
    public java.lang.String getStringDownloadWarnContent() { return null; }
    public java.lang.String getStringDownloadWarnTitle() { return null; }
    public java.lang.String getStringMultiDownloading(int a0) { return null; }
    public java.lang.String getStringUnknownTitle() { return null; }
}
