/*
 * Body that UgcVideoPlayReporter posts to increment a video's played count; @Keep stops shrinking
 * tools from renaming or removing its fields.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.player;

import android.support.annotation.Keep;

@Keep
public class SmallPlayCountReportBean {
    public String source;
    /**
     * 视频ID
     */
    public String videoId;

    public SmallPlayCountReportBean(String source, String videoId) {
        this.source = source;
        this.videoId = videoId;
    }
}
