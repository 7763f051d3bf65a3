/*
 * Sends long-video page tracking events through ReportFacade.onTraceDelayEvent and logs most of
 * them first. Module exposures, the page show and the head-image show are sent at most once per
 * reporter instance. Two HashSets record what has already been sent. Banner exposures and all
 * clicks are sent on every call. buildContentIds separately turns a content list into a bracketed
 * id string joined with %%.
 */
package com.vivo.video.online.longvideo;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.online.event.LongVideoBannerClickEvent;
import com.vivo.video.online.event.LongVideoBannerExposeEvent;
import com.vivo.video.online.event.LongVideoModuleBaseEvent;
import com.vivo.video.online.event.LongVideoModuleClickEvent;
import com.vivo.video.online.model.LVHeadImgData;
import com.vivo.video.online.model.LongVideoModuleExposeEvent;
import com.vivo.video.online.model.MediaContent;
import com.vivo.video.online.model.VideoItem;
import com.vivo.video.sdk.report.ReportFacade;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LongVideoReporter {
    /**
     * Module exposures already sent. A lookup matches through the event's equals and hashCode, so
     * what counts as a duplicate is set by the event class.
     */
    private Set<LongVideoModuleBaseEvent> exposedModuleEvents = new HashSet<>();
    /**
     * Event ids already sent by the once-only page-show and head-image reports; each id is also
     * its own dedup key.
     */
    private Set<String> reportedIds = new HashSet<>();

    /**
     * Sends each distinct module exposure once. The event is recorded only after it is sent, and
     * any later equal event is dropped without a log line.
     */
    public void reportModuleExposure(LongVideoModuleExposeEvent exposeEvent){
        if(!exposedModuleEvents.contains(exposeEvent)){
            Logger.d("LongVideoReporter", "moduleExposureEvent() called with: data = [" + exposeEvent + "]");
            ReportFacade.onTraceDelayEvent("134|005|02|051", exposeEvent);
            exposedModuleEvents.add(exposeEvent);
        }
    }

    /**
     * A null or empty list gives "[]". Null items and items without an element add nothing.
     */
    public String buildContentIds(List<MediaContent> items){
        StringBuilder idBuilder = new StringBuilder("[");
        if(items == null || items.isEmpty()){
            return idBuilder.append("]").toString();
        }

        int size = items.size();
        for(int i=0; i<size; i++){
            MediaContent item = items.get(i);
            if(item == null || item.getElement() == null){
                continue;
            }
            VideoItem videoItem = item.getElement();
            // Element type 0 contributes the drama id and any other type the item id. For example,
            // types 0 then 1 give [dramaId%%id].
            idBuilder.append(item.getElementType() == 0 ? videoItem.getDramaId() : videoItem.getId());
            // The separator depends on the index, not on how many ids were appended. A skipped
            // last item therefore leaves a trailing %%: for example, [A, null] gives [A%%].
            if(i != size - 1){
                idBuilder.append("%%");
            }
        }
        return idBuilder.append("]").toString();
    }

    /**
     * There is no dedup here: every call is sent, under the same event id as module exposure.
     */
    public void reportBannerExposure(LongVideoBannerExposeEvent exposeEvent){
        Logger.d("LongVideoReporter", "bannerExposureEvent() called with: data = [" + exposeEvent + "], this=[" + this + "]");
        ReportFacade.onTraceDelayEvent("134|005|02|051", exposeEvent);
    }

    /**
     * 报告按钮点击事件
     * */
    public void reportModuleButtonClick(String eventId, LongVideoModuleBaseEvent data){
        Logger.d("LongVideoReporter", "moduleButtonClickEvent() called with: eventId = [" + eventId + "], data = [" + data + "]");
        ReportFacade.onTraceDelayEvent(eventId, data);
    }

    /**
     * 报告模块内容点击事件
     * */
    public void reportModuleContentClick(LongVideoModuleClickEvent data){
        Logger.d("LongVideoReporter", "moduleContentClickEvent() called with: data = [" + data + "]");
        ReportFacade.onTraceDelayEvent("134|009|01|051", data);
    }

    public void reportBannerClick(LongVideoBannerClickEvent data){
        Logger.d("LongVideoReporter", "moduleBannerClickEvent() called with: data = [" + data + "]");
        ReportFacade.onTraceDelayEvent("134|009|01|051",data);
    }

    /**
     * Uses the same event id as content and banner clicks, but writes no log line.
     */
    public void reportModuleEvent(LongVideoModuleBaseEvent data){
        ReportFacade.onTraceDelayEvent("134|009|01|051", data);
    }

    /**
     * The page show is sent on the first call only, for the life of this reporter instance.
     */
    public void reportPageShow(){
        if(!reportedIds.contains("174|001|02|051")){
            ReportFacade.onTraceDelayEvent("174|001|02|051");
            reportedIds.add("174|001|02|051");
        }
    }

    /**
     * Also sent once per instance; any data passed on later calls is ignored.
     */
    public void reportHeadImgShow(LVHeadImgData data){
        if(!reportedIds.contains("134|014|02|051")){
            ReportFacade.onTraceDelayEvent("134|014|02|051", data);
            reportedIds.add("134|014|02|051");
        }
    }
}
