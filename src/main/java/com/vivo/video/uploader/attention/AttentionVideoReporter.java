/*
 * Turns exposed OnlineVideo items into trace events: shouldReport accepts only videos whose type
 * is 1, buildEvent packs video id, uploader id, position and video type into a report bean, and
 * getEventId passes a fixed id through ReportFacade.changeEventId. The BaseVideo overrides cast
 * and delegate to these overloads.
 */
package com.vivo.video.uploader.attention;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.online.report.ExposeReportSource;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.uploader.AttentionDynamicsVideoReportBean;

public class AttentionVideoReporter implements ExposeReportSource<OnlineVideo> {


  /**
   * Position and video type are sent as strings; the event id comes from getEventId.
   */
  public TraceEvent buildEvent(OnlineVideo data, int index) {
    AttentionDynamicsVideoReportBean bean = new AttentionDynamicsVideoReportBean(
        data.getVideoId(),
        data.getUploaderId(),
        String.valueOf(index),
        String.valueOf(data.getVideoType()));
    return ReportHelper.createTraceEvent(getEventId(data, index), bean);
  }


  public boolean shouldReport(OnlineVideo data, int index) {
    return isNormalVideo(data, index);
  }

  public boolean isNormalVideo(OnlineVideo data, int index) {
    return data.type == 1;
  }


  public String getEventId(OnlineVideo data, int index) {
    return ReportFacade.changeEventId("066|005|02|051");
  }

    /**
     * Items must be OnlineVideo instances, or the cast throws ClassCastException.
     */
    @Override
    public Object buildEvent(BaseVideo item, int position) {
        return buildEvent((OnlineVideo) item, position);
    }

    @Override
    public String getEventId(BaseVideo item, int position) {
        return getEventId((OnlineVideo) item, position);
    }

    @Override
    public boolean shouldReport(BaseVideo item, int position) {
        return shouldReport((OnlineVideo) item, position);
    }
}
