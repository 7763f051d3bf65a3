/*
 * Builds the exposure trace event for each video shown in the immersive feed. Every event carries
 * the channel, channel position and topic given at construction, plus the item's list position,
 * video id, report start time, duration and video type.
 */
package com.vivo.video.online.shortvideo.immersive.commonimmersive;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.online.report.ExposeReportSource;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;

public class CommonImmersiveReporter implements ExposeReportSource<OnlineVideo> {

    private int fromChannelPos;
    private String fromChannel;
    private String topicId;

    public CommonImmersiveReporter( String fromChannel, int fromChannelPos, String topicId) {
        this.fromChannel = fromChannel;
        this.fromChannelPos = fromChannelPos;
        this.topicId = topicId;
    }


    @Override
    public TraceEvent buildEvent(BaseVideo item, int i) {
        // The cast assumes every item is an OnlineVideo. A null item produces no event.
        OnlineVideo onlineVideo = (OnlineVideo) item;
        if (onlineVideo == null) {
            return null;
        }
        CommonImmersiveBean bean = new CommonImmersiveBean(
                fromChannel,
                fromChannelPos,
                topicId,
                i,
                onlineVideo.getVideoId(),
                onlineVideo.getStartReportTime(),
                onlineVideo.getDuration(),
                String.valueOf(onlineVideo.videoType)
        );
        // The event id comes from getEventId, so both build and lookup use the same id.
        return ReportHelper.createTraceEvent(getEventId(onlineVideo, i), bean);
    }

    @Override
    public String getEventId(BaseVideo item, int i) {
        OnlineVideo onlineVideo = (OnlineVideo) item;
        // The item and position are ignored: every video gets the same event id after
        // ReportFacade.changeEventId.
        return ReportFacade.changeEventId("154|002|02|051");
    }


    @Override
    public boolean shouldReport(BaseVideo item, int i) {
        OnlineVideo onlineVideo = (OnlineVideo) item;
        // No filtering: every item is reported.
        return true;
    }
}
