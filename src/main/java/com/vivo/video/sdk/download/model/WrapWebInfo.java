package com.vivo.video.sdk.download.model;

import java.util.List;

/**
 * What an ad web page passes through the JS bridge: the app to download and its report values,
 * or a list of values (apps or package names) to query, and the page's progress callback.
 */
public class WrapWebInfo<T> {
    public WebAppInfo appInfo;
    public WebAdV2DetailReportInfo reportInfo;
    public List<T> value;
    public String passiveDownProgCallback;
}
