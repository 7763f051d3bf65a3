/* Stand-in for the com.vivo.playersdk.report SDK class MediaLoadingInfo: only the members its callers use. */
package com.vivo.playersdk.report;

public class MediaLoadingInfo {
    public java.lang.String codecExceptionCount() { return null; }
    public int loadingCount() { return 0; }
    public int loadingInterval() { return 0; }
    public void resetMediaLoadingInfo() {  }
    public int seekCount() { return 0; }
    public java.lang.String seekInterval() { return null; }
    public void setCodecExceptionCount(java.lang.String codecExceptionCount) {  }
    public void setLoadingCount(int loadingCount) {  }
    public void setLoadingInterval(int loadingInterval) {  }
    public void setSeekCount(int seekCount) {  }
    public void setSeekInterval(java.lang.String seekInterval) {  }
}
