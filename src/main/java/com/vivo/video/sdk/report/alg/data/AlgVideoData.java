/*
 * In-memory tag for a video, holding its content id, request and trace ids, scene, slide direction
 * and page source, with no Gson key annotations.
 */
package com.vivo.video.sdk.report.alg.data;

import android.support.annotation.Keep;

/**
 * 标记类，标记视频所在的场景以及页签等
 */
@Keep
public class AlgVideoData {
    /**
     * 视频数据的内容Id
     */
    public String itemId;
    public String reqId;
    public int slideType;//是否上滑下滑
    /**
     * The constructor does not set this, so it stays 0 until a caller assigns it.
     */
    public long startTime;

    public String traceId;
    public int sceneType;//场景
    public int pageFrom;

    public AlgVideoData(String contentId, String reqId, String traceId, int sceneType, int slideType, int pageFrom) {
        this.itemId = contentId;
        this.reqId = reqId;
        this.traceId = traceId;
        this.sceneType = sceneType;
        this.slideType = slideType;
        this.pageFrom = pageFrom;
    }
}
