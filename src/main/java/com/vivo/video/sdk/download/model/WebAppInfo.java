package com.vivo.video.sdk.download.model;

/**
 * An app that an ad web page asks to download: id, name, package, link, icon and size (in KB).
 */
public class WebAppInfo {
    public String id;
    public String title;
    public String packageName;
    public String downloadUrl;
    public String iconUrl;
    public String size;
}
