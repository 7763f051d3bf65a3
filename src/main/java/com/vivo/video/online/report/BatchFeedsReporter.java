/*
 * Builds third-party batch feed exposure records. Each item is cast to OnlineVideo, checked for
 * whether it may be reported, and turned into a ThirdFeedsBean that carries the stored feeds type.
 * It fits ReportHelper.reportThirdFeeds, which calls getEventId once with a null item and then
 * calls shouldReport and buildEvent for each item.
 */
package com.vivo.video.online.report;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.thirdparty.ThirdPartyReport;
import com.vivo.video.sdk.report.thirdparty.bean.ThirdFeedsBean;

/**
 * batch feeds上报
 */
public class BatchFeedsReporter implements ReportHelper.ReportItemCallback {

    /**
     * Feeds type copied into every bean this reporter builds.
     */
    private int feedsType;

    public BatchFeedsReporter(int feeds) {
        this.feedsType = feeds;
    }

    @Override
    public Object buildEvent(BaseVideo item, int position) {
        return buildFeedsBean((OnlineVideo) item, position);
    }

    @Override
    public String getEventId(BaseVideo item, int position) {
        return buildEventId((OnlineVideo) item, position);
    }

    @Override
    public boolean shouldReport(BaseVideo item, int position) {
        return isReportable((OnlineVideo) item, position);
    }

    public boolean isReportable(OnlineVideo item, int position) {
        // The backlog check and the enabled check both run even for items whose type is not 1.
        final boolean isBacklogOk = ThirdPartyReport.checkThirdConfig(item.getBacklogConfig(), buildEventId(item, position));
        final boolean isEnabled = ReportHelper.isThirdReportEnabled();
        // All three checks must pass: the item is type 1, its backlog config accepts the event id,
        // and third-party reporting is enabled.
        return item.getType() == 1 && isBacklogOk && isEnabled;
    }

    public String buildEventId(OnlineVideo item, int position) {
        // The id is a constant and ignores its arguments, so reportThirdFeeds can call this with a
        // null item.
        return "batchclientshow";
    }

    public ThirdFeedsBean buildFeedsBean(OnlineVideo item, final int position) {
        return new ThirdFeedsBean(item.getVideoId(), feedsType, item.getShowTime(), item.getEtraOne());
    }
}
