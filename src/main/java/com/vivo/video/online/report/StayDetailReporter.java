/*
 * Sends a third-party detail-page stay record with the given video id and duration, but only when
 * the item's backlog config allows the staydetailpage event; a null item sends nothing.
 */
package com.vivo.video.online.report;

import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.thirdparty.ThirdPartyReport;
import com.vivo.video.sdk.report.thirdparty.bean.ThirdDetailStayBean;

/**
 * 在线视频详情页停留上报
 */
public class StayDetailReporter {

    public static void reportStayDetail(OnlineVideo item, String videoId, long duration) {
        if (item == null) {
            return;
        }
        if (ThirdPartyReport.checkThirdConfig(item.backlogConfig, "staydetailpage")) {
            ThirdPartyReport.report("staydetailpage", new ThirdDetailStayBean(videoId, 0, duration));
        }
    }
}
