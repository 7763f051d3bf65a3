/* Stand-in for the com.vivo.playersdk.report SDK class MediaLoadingInfo: only the members its callers use. */
package com.vivo.playersdk.report;

public class MediaLoadingInfo {
    public java.lang.String codecExceptionCount() { return null; }
    public int loadingCount() { return 0; }
    public int loadingInterval() { return 0; }
    public void resetMediaLoadingInfo() {  }
    public int seekCount() { return 0; }
    public java.lang.String seekInterval() { return null; }
    public void setCodecExceptionCount(java.lang.String a0) {  }
    public void setLoadingCount(int a0) {  }
    public void setLoadingInterval(int a0) {  }
    public void setSeekCount(int a0) {  }
    public void setSeekInterval(java.lang.String a0) {  }
}
