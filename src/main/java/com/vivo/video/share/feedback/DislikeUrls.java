/*
 * Holds signed endpoint configurations for dislike feedback on videos, on other content and on
 * authors, built once when the class loads.
 */
package com.vivo.video.share.feedback;

import com.vivo.video.netlibrary.UrlConfig;

public class DislikeUrls {

    // 视频不喜欢反馈接口
    public static final UrlConfig videoDislikeUrl = new UrlConfig("dislike/video").setSign().build();

    // 非视频不喜欢反馈接口
    public static final UrlConfig otherDislikeUrl = new UrlConfig("dislike/other").setSign().build();

    // 反馈作者
    public static final UrlConfig anchorDislikeUrl = new UrlConfig("dislike/anchor").setSign().build();
}
