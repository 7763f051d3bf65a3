package com.vivo.video.sdk.download.model;

import java.util.List;

/**
 * A web page's standing request for progress updates: the packages and the page functions to call.
 */
public class WebUpdateDownloadProgressBean {
    public List<String> value;
    public String passiveDownProgCallback;
    public String callbackFunction;
}
