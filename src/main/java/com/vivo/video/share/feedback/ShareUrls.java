/*
 * Signed endpoint configurations for sharing: a relative share-increment path, plus share-count
 * and UGC video delete paths under the UGC video host that also use setMonitor.
 */
package com.vivo.video.share.feedback;

import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.video.netlibrary.UrlConfig;

/**
 * 分享相关接口类
 **/
public class ShareUrls {

    /**
     * The host is read once when the class initializes, and the URLs built from it are fixed from
     * then on.
     */
    private static final String baseUrl = HostConfig.getUgcVideoHost();

   // 分享加1接口
   public static final UrlConfig sharedIncrUrl = new UrlConfig("/shared/incr")
           .setSign().build();

    //分享计数统计接口
    public static final UrlConfig countSharedIncrUrl = new UrlConfig(baseUrl + "/api/count/shared/incr")
            .setSign().setMonitor().build();

    public static final UrlConfig ugcVideoDeleteUrl = new UrlConfig(baseUrl + "/api/ugc/video/delete")
            .setSign().setMonitor().build();
}
