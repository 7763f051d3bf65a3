// p12-generated
/* Stand-in for the com.vivo.ic.dm SDK class DownloadInfo: only the members its callers use. */
package com.vivo.ic.dm;

public class DownloadInfo {
    public com.vivo.ic.dm.DownloadInfo.NetworkState checkCanUseNetwork() { return null; }
    public java.lang.String getAppExtraTwo() { return null; }
    public long getCurrentBytes() { return 0; }
    public java.lang.String getFileName() { return null; }
    public long getId() { return 0; }
    public int getNumFailed() { return 0; }
    public java.lang.String getRequestUri() { return null; }
    public int getStatus() { return 0; }
    public long getTotalBytes() { return 0; }
    public static enum NetworkState {
        BLOCKED, MOBILE, NO_CONNECTION, OK;
    }
}
