package com.vivo.browser.feeds.article.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VivoAdItem {

    /**
     * Source retention means this annotation is dropped after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdDownloadStatus {
    }

    public String adId;
    public String packageName;
    //下载地址
    public String downloadUrl;
    // 对应前端的下载按钮的状态
    public int downloadStatus;
    // apk是否已经安装
    public boolean installed;

    /** The ad source (platform) id reported with the ad. */
    public int source;

    public String materialIds;

    public Object dspId;

    public boolean exposed;

    public String positionId;

    /** Token of the ad, sent back with its exposure and clicks. */
    public String vivoAdToken;

    /** Whether the ad's exposure has been reported. */
    public boolean vivoAdHasExposure;
}
