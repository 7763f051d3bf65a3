/* Stand-in for the com.vivo.v5.webkit SDK class DownloadListener: only the members its callers use. */
package com.vivo.v5.webkit;

public class DownloadListener {
    public void onDownloadStart(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, long a4) {  }
}
