/*
 * Builds short-video exposure TraceEvents for items inside a module, choosing one of three bean
 * shapes by item type. Types 1 and 5 carry a follow flag plus the module position and id; type 10
 * carries live-stream actor and channel details; all other types get a basic bean. Only items
 * whose type ReportHelper.mapAdType recognises are reported. The module fields stay null unless
 * setModuleInfo is called before events are built.
 */
package com.vivo.video.online.report;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.online.storage.LiveVideo;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportShortExtendExposeBean;

/**
 * 统计模块内 在线 短视频 上报
 */
public class ModuleShortExposeReporter implements ExposeReportSource<OnlineVideo> {

    /**
     * Source type passed into every bean, whichever branch builds it.
     */
    private int sourceType;

    /**
     * Module position and id are set by setModuleInfo and copied only into beans for types 1 and
     * 5.
     */
    private String modulePos;
    private String moduleId;

    public ModuleShortExposeReporter(int sourceType) {
        this.sourceType = sourceType;
    }

    public TraceEvent buildEvent(OnlineVideo item, int position) {
        // For ordinary videos, toReverseFlag inverts getFollowed: followed 0 is reported as 1, and
        // any other value as 0.
        if (item.getType() == 1 || item.getType() == 5) {
            ReportShortExtendExposeBean params = new ReportShortExtendExposeBean(position, ReportHelper.getReportId(item),
                    item.getStartReportTime(), item.getShowTime(), sourceType,
                    ReportHelper.mapAdType(item.type), item.getAlbumId(), item.getVideoType(),
                    ReportHelper.toReverseFlag(item.getFollowed()), 1);
            params.module_pos = modulePos;
            params.module_id = moduleId;
            return ReportHelper.createTraceEvent(buildEventId(item, position), params);
        } else if (item.getType() == 10) {
            LiveVideo liveVideo = item.getLiveVideo();
            if (liveVideo != null) {
                ReportShortExtendExposeBean params = new ReportShortExtendExposeBean(position, ReportHelper.getReportId(item),
                        item.getStartReportTime(), item.getShowTime(), sourceType,
                        ReportHelper.mapAdType(item.type), item.getAlbumId(), 1,
                        ReportHelper.toReverseFlag(liveVideo.isFollowed() ? 1 : 0), 7,
                        liveVideo.getActorId(), liveVideo.getChannelId(), "1");
                return ReportHelper.createTraceEvent(buildEventId(item, position), params);
            }
            // When there is no live data, an event is still returned, built from null params.
            return ReportHelper.createTraceEvent(buildEventId(item,position),null);
        } else {
            // Other types, such as ads of type 2 or 3, use the shorter bean without follow or
            // module fields.
            return ReportHelper.createTraceEvent(buildEventId(item, position),
                    new ReportShortExtendExposeBean(position, ReportHelper.getReportId(item),
                            item.getStartReportTime(), item.getShowTime(), sourceType,
                            ReportHelper.mapAdType(item.type), item.getAlbumId(), item.getVideoType(), 1));
        }
    }

    @Override
    public Object buildEvent(BaseVideo item, int position) {
        return buildEvent((OnlineVideo) item, position);
    }

    public String buildEventId(OnlineVideo item, int position) {
        return ReportFacade.changeEventId("003|005|02|051");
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
        // mapAdType returns -1 for unknown types such as 7, so those items are skipped; type 10
        // maps to 2 and passes.
        return ReportHelper.mapAdType(item.type) != -1;
    }

    /**
     * Later calls overwrite both values, and they apply to every event built afterwards.
     */
    public void setModuleInfo(String pos, String id) {
        modulePos = pos;
        moduleId = id;
    }
}
