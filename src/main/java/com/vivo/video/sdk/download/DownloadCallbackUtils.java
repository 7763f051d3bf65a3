/*
 * Static notify helpers for a DownloadStateListener, covering success, an error code and progress
 * counts; each body is empty.
 */
package com.vivo.video.sdk.download;

public abstract class DownloadCallbackUtils {
    public static void notifySucceeded(DownloadStateListener listener) {

    }

    public static void notifyFailed(DownloadStateListener listener, int errorCode) {

    }
    public static void notifyProgress(DownloadStateListener listener, long current, long total){}
}
