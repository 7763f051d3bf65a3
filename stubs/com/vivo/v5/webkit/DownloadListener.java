/* Stand-in for the com.vivo.v5.webkit SDK class DownloadListener: only the members its callers use. */
package com.vivo.v5.webkit;

public class DownloadListener {
    public void onDownloadStart(java.lang.String url, java.lang.String userAgent, java.lang.String contentDisposition, java.lang.String mimetype, long contentLength) {  }
}
