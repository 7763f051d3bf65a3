package com.vivo.video.netlibrary;

/** Told of each finished request, with its duration in milliseconds. */
public interface NetworkMonitor {

    void reportSuccess(UrlConfig config, long duration, int code);

    void reportFailed(UrlConfig config, long duration, int code, String errorMsg);
}
