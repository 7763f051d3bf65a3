/*
 * Defines the signed POST endpoints used to send reports of comments, replies, bullets and videos.
 * Both hosts are read once when the class is initialised, so every config keeps the host values
 * from that moment.
 */
package com.vivo.video.online.accusation;

import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.video.netlibrary.UrlConfig;

public class AccusationUrlConfig {

    /**
     * Shared by the comment, reply and bullet endpoints; the plain video endpoint is built from a
     * bare path with no host.
     */
    private static final String reportHost = HostConfig.getCommentHost();
    private static final String reportApiHost = HostConfig.getUgcVideoHost();

    /**
     * 举报评论
     */
    public static final UrlConfig commentReportConfig =
            new UrlConfig(reportHost + "/report/comment").usePost().setSign().build();

    /**
     * 举报回复评论
     */
    public static final UrlConfig replyReportConfig =
            new UrlConfig(reportHost + "/report/reply").usePost().setSign().build();

    /**
     * 举报弹幕
     */
    public static final UrlConfig bulletReportConfig =
            new UrlConfig(reportHost + "/report/bullet").usePost().setSign().build();


    /**
     * 举报视频
     */
    public static final UrlConfig videoReportConfig =
            new UrlConfig("report/video").usePost().setSign().build();


    /**
     * 通过api接口举报视频
     */
    public static final UrlConfig videoApiReportConfig =
            new UrlConfig(reportApiHost + "/api/report/video").usePost().setSign().build();
}
