package com.vivo.video.sdk.download.model;

/**
 * One app's download progress (percent, as text) as it is handed back to the web page.
 */
public class WebDownloadProgressInfo {
    public String packageName;
    public String downloadProgress;
}
