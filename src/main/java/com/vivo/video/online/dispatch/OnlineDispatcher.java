package com.vivo.video.online.dispatch;

import android.app.Activity;
import android.content.Context;

/**
 * 分发接口，负责事件分发
 */

public interface OnlineDispatcher {

    /**
     * 处理各种类型的分发事件
     */
    public void handleEvent(Context ctx, EventPayload eventPayload);

    /***
     * 上报视频数据
     */
    void reportVideoDetail(Activity activity, String vid, long csi, String scene,
                           String pcsid, String from, int clickTime, int pullTimes);

    /**
     * 上报事件数据
     */
    void reportVideoEvent(final Activity activity, final long csi, final long vid, int reportType, long timestamp, int pullTimes);

    /**
     * 释放
     */
    public void release();
}
