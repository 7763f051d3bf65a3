/*
 * Bubble exposure reporter that differs from BubbleExposeReporter only in its event id; the bean,
 * the position handling and the always-true report check are inherited.
 */
package com.vivo.video.online.report;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;

/**
 * 气泡曝光上报
 */
public class BubbleExposeAltReporter extends BubbleExposeReporter {

    public BubbleExposeAltReporter(String sourceTag, String sourceName, int sourceType) {
        super(sourceTag, sourceName, sourceType);
    }

    @Override
    public String buildEventId(OnlineVideo item, int position) {
        // The parent's buildEvent calls buildEventId, so this id also ends up inside each built
        // TraceEvent.
        return ReportFacade.changeEventId("037|010|02|051");
    }

    @Override
    public String getEventId(BaseVideo item, int position) {
        return buildEventId((OnlineVideo) item, position);
    }
}
