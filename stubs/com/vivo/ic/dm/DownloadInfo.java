// p12-generated
/* Stand-in for the com.vivo.ic.dm SDK class DownloadInfo: only the members its callers use. */
package com.vivo.ic.dm;

public class DownloadInfo {
    public static java.lang.Object NetworkState;
    public com.vivo.ic.dm.DownloadInfo.NetworkState checkCanUseNetwork() { return null; }
    public java.lang.String getAppExtraTwo() { return null; }
    public java.lang.Object getCurrentBytes() { return null; }
    public java.lang.Object getFileName() { return null; }
    public java.lang.Object getId() { return null; }
    public boolean getNumFailed() { return false; }
    public java.lang.Object getRequestUri() { return null; }
    public int getStatus() { return 0; }
    public java.lang.Object getTotalBytes() { return null; }
    public static class NetworkState {
    }
}
