// p12-generated
/* Stand-in for the com.vivo.ic.dm SDK class DownloadConfig: only the members its callers use. */
package com.vivo.ic.dm;

public class DownloadConfig {
    public static class Builder {
        public Builder(java.lang.String a0) {  }
        public Builder() {  }
        public java.lang.Object setAutoStartDownload(boolean a0) { return null; }
        public com.vivo.ic.dm.DownloadConfig.Builder setConcurrentNum(int a0) { return null; }
    }
}
