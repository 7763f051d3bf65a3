/*
 * Holds the response body of the play URL request. @Keep stops code shrinking from removing or
 * renaming this class.
 */
package com.vivo.video.player.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class OnlineVideoRetryOutput {
    /**
     * URL lifetime in seconds; OnlineVideoRetryModelImpl turns a positive value into an absolute
     * expiry time in milliseconds.
     */
    private int timeout;
    private int needRedirect;
    private List<String> urls;

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getNeedRedirect() {
        return needRedirect;
    }

    public void setNeedRedirect(int needRedirect) {
        this.needRedirect = needRedirect;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
