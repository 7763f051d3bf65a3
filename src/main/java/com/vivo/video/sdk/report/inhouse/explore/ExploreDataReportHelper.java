/*
 * Builds and sends explore-page and collection report events. Each static method creates a new
 * ExploreDataReportBean, copies its arguments into the setters that event uses (converting ints
 * and booleans to strings), and hands the bean and an ExploreEventIdConstant ID to one of four
 * ReportFacade trace methods. The methods share no state and can be called in any order. The first
 * eight return without reporting when HostApp.isNotKaixinkan() is true; the last three have no
 * such check.
 */
package com.vivo.video.sdk.report.inhouse.explore;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.alg.AlgDataManger;

public class ExploreDataReportHelper {

    /**
     * Explore exposure: sends the channel and the request ID that AlgDataManger returns for 1302,
     * through onTraceImmediateEvent.
     */
    public static void reportExploreExposure(String channelId) {

        // Host gate repeated in the first eight methods: when it is true, nothing is built or
        // sent.
        if(HostApp.isNotKaixinkan()){
            return;
        }

        ExploreDataReportBean reportBean = new ExploreDataReportBean();
        reportBean.setChannelId(channelId);
        // Module exposure and pager refresh call getReqId with the same argument, 1302.
        reportBean.setRequestId(AlgDataManger.getInstance().getReqId(1302));
        ReportFacade.onTraceImmediateEvent(ExploreEventIdConstant.EVENT_EXPLORE_EXPOSURE, reportBean);
    }

    /**
     * 合集模块：“精选合集”曝光，上报
     */
    public static void reportExploreModuleExposure(String channelId, String modulePosition){

        if(HostApp.isNotKaixinkan()){
            return;
        }

        ExploreDataReportBean reportBean = new ExploreDataReportBean();
        reportBean.setChannelId(channelId);
        reportBean.setRequestId(AlgDataManger.getInstance().getReqId(1302));
        reportBean.setModulePosition(modulePosition);
        ReportFacade.onTraceImmediateEvent(ExploreEventIdConstant.EVENT_EXPLORE_MODULE_EXPOSURE, reportBean);
    }


    /**
     * Fills all nine video fields. The request ID comes from the caller rather than AlgDataManger,
     * and the event goes through onTraceImmediateEvent.
     */
    public static void reportExploreVideoExposure(String channelId, String reqId, String algId
            , String contentId, String upId, String upSource
            , String modulePosition, String contentPosition
            , boolean isShortVideo) {


        if(HostApp.isNotKaixinkan()){
            return;
        }

        ExploreDataReportBean reportBean = new ExploreDataReportBean();
        reportBean.setChannelId(channelId);
        reportBean.setRequestId(reqId);
        reportBean.setAlgId(algId);
        reportBean.setContentId(contentId);
        reportBean.setUpId(upId);
        reportBean.setUpSource(upSource);
        reportBean.setModulePosition(modulePosition);
        reportBean.setContentPosition(contentPosition);
        // video_type becomes "1" for a short video and "0" otherwise, so isShortVideo false sends
        // "0".
        reportBean.setVideoType(isShortVideo ? "1" : "0");

        ReportFacade.onTraceImmediateEvent(ExploreEventIdConstant.EVENT_EXPLORE_VIDEO_EXPOSURE, reportBean);
    }


    /**
     * Sets exactly the same fields as reportExploreVideoExposure; only the event ID and the use of
     * onTraceJumpImmediateEvent differ, so a field added to one should be checked against the
     * other.
     */
    public static void reportExploreVideoClickExposure(String channelId, String reqId, String algId
            , String contentId, String upId, String upSource
            , String modulePosition, String contentPosition, boolean isShortVideo) {

        if(HostApp.isNotKaixinkan()){
            return;
        }

        ExploreDataReportBean reportBean = new ExploreDataReportBean();
        reportBean.setChannelId(channelId);
        reportBean.setRequestId(reqId);
        reportBean.setAlgId(algId);
        reportBean.setContentId(contentId);
        reportBean.setUpId(upId);
        reportBean.setUpSource(upSource);
        reportBean.setModulePosition(modulePosition);
        reportBean.setContentPosition(contentPosition);
        reportBean.setVideoType(isShortVideo ? "1" : "0");

        ReportFacade.onTraceJumpImmediateEvent(ExploreEventIdConstant.EVENT_EXPLORE_VIDEO_CLICK_EXPOSURE, reportBean);
    }

    /**
     * The see-more position goes into modulePosition and is sent under module_position. No request
     * ID is set.
     */
    public static void reportExploreSeeMoreExposure(String channelId, String seeMorePosition) {

        if(HostApp.isNotKaixinkan()){
            return;
        }

        ExploreDataReportBean reportBean = new ExploreDataReportBean();
        reportBean.setChannelId(channelId);
        reportBean.setModulePosition(seeMorePosition);
        ReportFacade.onTraceJumpDelayEvent(ExploreEventIdConstant.EVENT_EXPLORE_VIDEO_MORE_EXPOSURE, reportBean);
    }

    /**
     * refreshType is stored with String.valueOf, so REFRESH_TYPE_PULL (2) is sent as "2". There is
     * no range check, so any int is reported as given.
     */
    public static void reportExplorePagerRefresh(int refreshType, String channelId) {

        if(HostApp.isNotKaixinkan()){
            return;
        }

        ExploreDataReportBean reportBean = new ExploreDataReportBean();
        reportBean.setChannelId(channelId);
        reportBean.setRequestId(AlgDataManger.getInstance().getReqId(1302));
        reportBean.setRefreshType(String.valueOf(refreshType));
        ReportFacade.onTraceJumpImmediateEvent(ExploreEventIdConstant.EVENT_EXPLORE_PAGER_REFRESH, reportBean);
    }

    /**
     * Banner exposure goes through onTraceDelayEvent, while the banner click below uses
     * onTraceJumpDelayEvent. Both send position and type as decimal strings and the banner ID as
     * banner_content.
     */
    public static void reportExploreBannerExposure(int bannerPosition, int bannerType
            , String bannerId, String channelId) {

        if(HostApp.isNotKaixinkan()){
            return;
        }

        ExploreDataReportBean reportBean = new ExploreDataReportBean();
        reportBean.setChannelId(channelId);
        reportBean.setBannerPos(String.valueOf(bannerPosition));
        reportBean.setBannerType(String.valueOf(bannerType));
        reportBean.setBannerContent(bannerId);
        ReportFacade.onTraceDelayEvent(ExploreEventIdConstant.EVENT_EXPLORE_BANNER_EXPOSURE, reportBean);
    }


    public static void reportExploreBannerClick(int bannerPosition, int bannerType
            , String bannerId, String channelId) {

        if(HostApp.isNotKaixinkan()){
            return;
        }

        ExploreDataReportBean reportBean = new ExploreDataReportBean();
        reportBean.setChannelId(channelId);
        reportBean.setBannerPos(String.valueOf(bannerPosition));
        reportBean.setBannerType(String.valueOf(bannerType));
        reportBean.setBannerContent(bannerId);
        ReportFacade.onTraceJumpDelayEvent(ExploreEventIdConstant.EVENT_EXPLORE_BANNER_CLICK, reportBean);
    }

    /**
     * 合集模块：“精选合集”点击，上报
     */
    public static void reportExploreCollectClick(String collectionId, String moduleId,
                                                 int modulePosition, String channelId) {
        // This method and the two list-collection methods below have no host check, so they report
        // in every host. The int module position becomes a string, so 0 becomes "0".
        ExploreDataReportBean reportBean = new ExploreDataReportBean();
        reportBean.setCollectionId(collectionId);
        reportBean.setModuleId(moduleId);
        reportBean.setModulePosition(String.valueOf(modulePosition));
        reportBean.setChannelId(channelId);
        ReportFacade.onTraceJumpDelayEvent(ExploreEventIdConstant.EVENT_EXPLORE_COLLECT_CLICK, reportBean);
    }

    /**
     * 合集模块：“合集”页面上报
     */
    public static void reportListCollectClickExposure(String collectionId, String fromModuleId, String fromChannelId){
        // Sent under EVENT_LIST_COLLECT_CLICK, with the source module and channel in the
        // from-fields rather than in moduleId and channelId.
        ExploreDataReportBean reportBean = new ExploreDataReportBean();
        reportBean.setCollectionId(collectionId);
        reportBean.setFromModuleId(fromModuleId);
        reportBean.setFromChannelId(fromChannelId);
        ReportFacade.onTraceJumpDelayEvent(ExploreEventIdConstant.EVENT_LIST_COLLECT_CLICK, reportBean);
    }

    /**
     * 合集模块：“合集”入口曝光，上报
     */
    public static void reportListCollect(String fromModuleId, String fromChannelId){
        // Sent under EVENT_LIST_COLLECT_EXPOSURE. It carries only the from-fields and no
        // collection ID.
        ExploreDataReportBean reportBean = new ExploreDataReportBean();
        reportBean.setFromModuleId(fromModuleId);
        reportBean.setFromChannelId(fromChannelId);
        ReportFacade.onTraceJumpDelayEvent(ExploreEventIdConstant.EVENT_LIST_COLLECT_EXPOSURE, reportBean);
    }
}
