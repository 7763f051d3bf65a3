/*
 * Implements the reporting entry points as a lazily created singleton. Each public report method
 * parses the ad JSON, builds an event map with a cfrom code plus uuid, token and puuid, merges
 * selected customer fields, and sends one report point. Exposure, click and video calls then queue
 * a pool task. The task picks a scene with getTopViewPart, tags and stores the ad's report URLs
 * through submitReportUrls, and sends the ReporterInfo list that buildReportEvents selects. The
 * exposure and click tasks record a uuid_token key in the report data store and skip their work
 * when that key is already recorded.
 */
package com.vivo.reportsdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.vivo.adsdk.common.impl.AdSdkImpl;
import com.vivo.adsdk.common.model.ADDeepLink;
import com.vivo.adsdk.common.model.ADDislikeInfo;
import com.vivo.adsdk.common.model.ADMaterial;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.model.ADReportUrl;
import com.vivo.adsdk.common.model.ReporterInfo;
import com.vivo.adsdk.common.report.AdsdkLog;
import com.vivo.adsdk.common.report.DbManager;
import com.vivo.adsdk.common.report.ReportSender;
import com.vivo.adsdk.common.threadpool.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReportSDKImpl extends ReportSDK{

    /**
     * Holder class idiom: the JVM initializes SingletonHolder, and so builds the single
     * ReportSDKImpl, only on the first getHolderInstance call. ReportSDK.getInstance reaches the
     * instance through this method.
     */
    static class SingletonHolder {
        public static final ReportSDK INSTANCE = new ReportSDKImpl();
    }
    public static ReportSDK getHolderInstance() {
        return SingletonHolder.INSTANCE;
    }


    @Override
    public void clearOldRecords(){
        deleteExpiredRecords();
    }

    /**
     * Runs the delete on the calling thread. Any exception is logged and swallowed, and
     * closeDatabase in finally pairs with openDatabase even when the delete fails.
     */
    private void deleteExpiredRecords(){
        long now = System.currentTimeMillis();
        try {
            // The cutoff is System.currentTimeMillis() minus five days in milliseconds (5*24*60*60*1000). Rows whose
            // create_time is at or below that value are deleted.
            DbManager.getInstance().openDatabase().delete("vivo_report_ad_serial_str", "create_time <= ?", new String[]{String.valueOf(now - 5 * 24 * 60 * 60 * 1000L)});
        } catch (Exception e) {
            AdsdkLog.logError("ReportSDKImp", "getUnFinishMaterialTask fail, exception happens ", e);
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * Starts visibility tracking instead of reporting right away; the tracker reports through
     * reportExposure(ADModel, ...) once the view passes its check. A null view, or an adInfo that
     * does not parse, returns after a warning and creates no tracker.
     */
    @Override
    public void trackExposure(Context context, View adView, String adInfo, HashMap<String, String> customInfo){
        if (adView == null) {
            AdsdkLog.logWarn("ReportSDKImp", "adTrackExposure:The adView must not is null");
            return;
        }
        AdsdkLog.logDebug("ReportSDKImp", "the adInfo:" + adInfo);
        ADModel adModel = AdModelParser.parseAdModel(adInfo);

        if (null == adModel) {
            AdsdkLog.logWarn("ReportSDKImp", "adTrackExposure:parse ad error");
            return;
        }

        // The tracker reads the display metrics from this context to clamp the view to the screen.
        ExposureTracker exposureTracker = new ExposureTracker(context, adView, adModel, customInfo);
        exposureTracker.startTrack();

    }

    /**
     * A null adModel is ignored silently; that is where a failed parse in the String overload
     * ends. sendReportPoint runs before the async task is queued and is not gated by the dedupe
     * key, so every call sends a point (cfrom 211) even when the task later skips.
     */
    @Override
    public void reportExposure(ADModel adModel, HashMap<String, String> customInfo) {
        AdsdkLog.logInfo("ReportSDKImp", "adReportExposure is called");
        if (adModel != null) {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("cfrom", "211");
            eventMap.put("uuid", adModel.getAdUuid());
            eventMap.put("token", adModel.getToken());
            eventMap.put("puuid", adModel.getPositionId());
            fillReportParams(adModel, eventMap, customInfo);
            ReportSender.sendReportPoint("https://report.example/show", eventMap);
            reportExposureAsync(adModel, customInfo);

        }
    }

    /**
     * Copies only selected customer fields into target, never the whole map. It first removes from
     * the caller's map every entry whose value is not a String, including null values, so the
     * customInfo passed in is modified. With a null original, no dp_url, url or is_topviewfeeds
     * key is added. Otherwise dp_url and url fall back to the ad's deep link URL and link URL when
     * the customer value is empty. is_topviewfeeds is put even when absent, as null.
     */
    private static void fillReportParams(ADModel adModel, HashMap target, HashMap<String, String> original) {
        if (null == target) {
            return;
        }
        if (original != null) {
            Iterator<Map.Entry<String, String>> iterator = original.entrySet().iterator();
            while (iterator.hasNext()) {
                if (!(iterator.next().getValue() instanceof String)) {
                    iterator.remove();
                }
            }
        }
        if (original != null) {
            target.put("is_topviewfeeds", original.get("is_topviewfeeds"));
            String dpUrl = original.get("dp_url");
            if (!TextUtils.isEmpty(dpUrl)) {
                target.put("dp_url", dpUrl);
            } else {
                if (adModel != null) {
                    ADDeepLink adDeepLink = adModel.getDeepLink();
                    if (adDeepLink != null) {
                        target.put("dp_url", adDeepLink.getUrl());
                    }
                }
            }
            String url = original.get("url");
            if (!TextUtils.isEmpty(url)) {
                target.put("url", original.get("url"));
            } else {
                if (adModel != null) {
                    target.put("url", adModel.getLinkUrl());
                }
            }
        }
        // For a playable-style fileTag, muuid comes from customInfo's materialId and is omitted if
        // customInfo is null. Otherwise muuid is the first material's uuid. Nothing is set when
        // the ad has no materials.
        if (adModel != null) {
            List<ADMaterial> materials = adModel.getMaterials();
            if (materials != null && !materials.isEmpty()) {
                if (ADModel.isPlayableStyle(adModel.getFileTag())) {
                    if (original != null) {
                        target.put("muuid", original.get("materialId"));
                    }
                } else {
                    target.put("muuid", materials.get(0).getMaterialUuid());
                }
            }
        }
    }

    /**
     * A null or unparsable adInfo yields a null model, which the delegated overload ignores
     * without logging.
     */
    @Override
    public void reportExposure(String adInfo, HashMap<String, String> customInfo) {
        AdsdkLog.logInfo("ReportSDKImp", "other adReportExposure is called ");
        ADModel adModel = AdModelParser.parseAdModel(adInfo);
        reportExposure(adModel, customInfo);

    }

    /**
     * Prepares unsent report URLs for event building; URLs with a send count above zero are left
     * untouched. Each remaining URL gets topViewPart, subPuuid and materialId from customInfo in
     * its deep link, download URL and fallback URL fields. buildReportEvents later copies these
     * into appId, deeplink and trackUrl. The method also sets the scene and inserts the URL into
     * the report data store. It changes the ADReportUrl objects held by the model, so it must run
     * before buildReportEvents, whose scene filter depends on the value written here.
     */
    private void submitReportUrls(int viewTopPart, List<ADReportUrl> adReportUrls, HashMap<String, String> topViewParams) {
        if (adReportUrls == null || adReportUrls.size() <= 0) {
            return;
        }
        Iterator<ADReportUrl> it = adReportUrls.iterator();
        while (it.hasNext()) {
            ADReportUrl adUrl = it.next();
            if (adUrl.getSendCount() > 0) {
                continue;
            }
            if (topViewParams != null) {
                adUrl.setDeepLink(topViewParams.get("topViewPart"));
                adUrl.setDownloadUrl(topViewParams.get("subPuuid"));
                adUrl.setFallbackUrl(topViewParams.get("materialId"));
            }
            adUrl.setScene(viewTopPart);
            AdSdkImpl.getInstance2().getReportDataStore().insertReportUrl(adUrl);
        }
    }

    /**
     * Passing -1 means no button state: reportButtonClick then adds no buttonstatus key, and
     * buildReportEvents sets no result code.
     */
    @Override
    public void reportClickArea(int clickArea, String adInfo, HashMap<String, String> customInfo){
        AdsdkLog.logInfo("ReportSDKImp", "adReportClickArea is called clickArea : " + clickArea);
        reportButtonClick(clickArea, -1, adInfo, customInfo);
    }

    /**
     * Uses cfrom 212. clickarea is written after fillReportParams, and buttonstatus is added only
     * when it is not -1. The async task passes clickarea as the send status and buttonstatus as
     * the result code of each type-3 event.
     */
    @Override
    public void reportButtonClick(int clickarea, int buttonstatus, String adInfo, HashMap<String, String> customInfo){
        AdsdkLog.logInfo("ReportSDKImp", "adReportClickArea is called btnStatus : " + buttonstatus + " clickArea : " + clickarea);
        ADModel adModel = AdModelParser.parseAdModel(adInfo);
        if(adModel != null){
            HashMap<String,String> eventMap = new HashMap<>();
            eventMap.put("cfrom", "212");
            eventMap.put("uuid", adModel.getAdUuid());
            eventMap.put("token", adModel.getToken());
            eventMap.put("puuid", adModel.getPositionId());
            fillReportParams(adModel,eventMap, customInfo);
            eventMap.put("clickarea", String.valueOf(clickarea));
            if (-1 != buttonstatus) {
                eventMap.put("buttonstatus", String.valueOf(buttonstatus));
            }
            ReportSender.sendReportPoint("https://report.example/click", eventMap);
            reportClickAreaAsync(clickarea, buttonstatus, adModel, customInfo);
        }
    }

    /**
     * Works like reportExposure but with cfrom 230 and an adstyle field. It queues the same async
     * task, so native and H5 exposures of one ad share the adReportExposure key, and the later one
     * skips once the key is recorded.
     */
    @Override
    public void reportH5Exposure(String adInfo, HashMap<String,String> customInfo){
        AdsdkLog.logInfo("ReportSDKImp", "call report custom h5 exposure");
        ADModel adModel = AdModelParser.parseAdModel(adInfo);
        if (adModel != null) {
            HashMap<String,String> eventMap = new HashMap<>();
            eventMap.put("cfrom", "230");
            eventMap.put("uuid", adModel.getAdUuid());
            eventMap.put("token", adModel.getToken());
            eventMap.put("puuid", adModel.getPositionId());
            eventMap.put("adstyle", String.valueOf(adModel.getAdStyle()));
            ReportSDKImpl.fillReportParams(adModel,eventMap, customInfo);
            ReportSender.sendReportPoint("https://report.example/show", eventMap);
            reportExposureAsync(adModel, customInfo);
        }
    }

    /**
     * Uses cfrom 231 with adstyle and clickarea. Unlike reportButtonClick it never adds
     * buttonstatus, and the async task receives -1 for it.
     */
    @Override
    public void reportH5Click(int clickArea, String adInfo, HashMap<String,String> customInfo){
        AdsdkLog.logInfo("ReportSDKImp", "call report custom h5 click, clickArea : " + clickArea);
        ADModel adModel = AdModelParser.parseAdModel(adInfo);
        if (adModel != null) {
            HashMap<String,String> eventMap = new HashMap<>();
            eventMap.put("cfrom", "231");
            eventMap.put("uuid", adModel.getAdUuid());
            eventMap.put("token", adModel.getToken());
            eventMap.put("puuid", adModel.getPositionId());
            eventMap.put("adstyle", String.valueOf(adModel.getAdStyle()));
            ReportSDKImpl.fillReportParams(adModel,eventMap, customInfo);
            eventMap.put("clickarea", String.valueOf(clickArea));
            ReportSender.sendReportPoint("https://report.example/click", eventMap);
            reportClickAreaAsync(clickArea, -1, adModel,customInfo);
        }
    }

    /**
     * progress must be non-null, because switching on a null enum throws NullPointerException. P00
     * maps to cfrom 117 and P44 to 118. The quarter points map to 119, with viewbar taken from
     * String.valueOf(double): P12 gives "0.5" and P14 gives "0.25". No dedupe applies, so repeated
     * calls send repeated points and events.
     */
    @Override
    public void reportVideoProgress(int pageid, VideoProgress progress, String adInfo, HashMap<String, String> customInfo){
        AdsdkLog.logInfo("ReportSDKImp", "adReportVideoProgress is called progress : " + progress);
        ADModel adModel = AdModelParser.parseAdModel(adInfo);
        if (adModel != null) {
            HashMap<String,String> eventMap = new HashMap<>();
            eventMap.put("uuid", adModel.getAdUuid());
            eventMap.put("token", adModel.getToken());
            eventMap.put("puuid", adModel.getPositionId());
            ReportSDKImpl.fillReportParams(adModel,eventMap, customInfo);
            eventMap.put("pageid", String.valueOf(pageid));
            switch (progress) {
                case P00:
                    eventMap.put("cfrom", "117");
                    break;
                case P44:
                    eventMap.put("cfrom", "118");
                    break;
                case P14:
                    eventMap.put("cfrom", "119");
                    eventMap.put("viewbar", String.valueOf(0.25));
                    break;
                case P12:
                    eventMap.put("cfrom", "119");
                    eventMap.put("viewbar", String.valueOf(0.50));
                    break;
                case P34:
                    eventMap.put("cfrom", "119");
                    eventMap.put("viewbar", String.valueOf(0.75));
                    break;
            }
            ReportSender.sendReportPoint("https://report.example/videoplay", eventMap);
            reportVideoProgressAsync(adModel, progress, customInfo);
        }
    }

    /**
     * Runs on the ThreadUtils pool with the key adUuid_token under adReportExposure. It returns at
     * once if the key is already recorded. An ad with no report URLs also returns, before the key
     * is recorded. Otherwise the key is stored before any URL is sent, submitReportUrls writes the
     * resolved scene, and type-2 events matching that scene are sent.
     */
    private void reportExposureAsync(final ADModel adModel, final HashMap<String, String> params) {
        ThreadUtils.execute(new Runnable() {
            public void run() {
                String adSequence = adModel.getAdUuid() + "_" + adModel.getToken();
                if (AdSdkImpl.getInstance2().getReportDataStore().hasReportAdSerialStr("adReportExposure", adSequence)) {
                    return;
                }
                if (adModel.getReportUrls().size() <= 0){
                    return;
                }
                AdSdkImpl.getInstance2().getReportDataStore().insertReportAdSerialStr("adReportExposure", adSequence);
                int topViewTopPart = getTopViewPart(params, adModel);
                submitReportUrls(topViewTopPart, adModel.getReportUrls(), params);
                ReportSender.sendReports(buildReportEvents(topViewTopPart, 2, adModel.getReportUrls(), 0.0f, 0.0f, -1));
            }
        });
    }

    /**
     * If customInfo has a topViewPart key, "1" gives 1 and "2" gives 2. Any other value, including
     * null, gives 0 without checking the file tag. Only when the key is absent or the map is null
     * does a playable-style fileTag give 2; otherwise the result is 0. Example: {topViewPart="3"}
     * on a playable ad returns 0.
     */
    private int getTopViewPart(HashMap<String, String> adContainer, ADModel adModel) {
        int topViewTopPart = 0;
        if (adContainer != null && adContainer.containsKey("topViewPart")) {
            String topViewPart = adContainer.get("topViewPart");
            if ("1".equals(topViewPart)) {
                return 1;
            }
            if ("2".equals(topViewPart)) {
                return 2;
            }
        } else {
            if (ADModel.isPlayableStyle(adModel.getFileTag())) {
                topViewTopPart = 2;
            }
        }
        return topViewTopPart;
    }

    /**
     * Follows the same flow as reportExposureAsync under the adReportClickArea key. It builds
     * type-3 events with touch coordinates 0,0, clickArea as the send status and buttonStatus as
     * the result code; negative values leave those fields unset.
     */
    private void reportClickAreaAsync(final int clickArea, final int buttonStatus, final ADModel adModel, final HashMap<String, String> params) {
        ThreadUtils.execute(new Runnable() {
            public void run() {
                String adSequence = adModel.getAdUuid() + "_" + adModel.getToken();
                if (AdSdkImpl.getInstance2().getReportDataStore().hasReportAdSerialStr("adReportClickArea", adSequence)) {
                    return;
                }
                if (adModel.getReportUrls().size() <= 0){
                    return;
                }
                AdSdkImpl.getInstance2().getReportDataStore().insertReportAdSerialStr("adReportClickArea", adSequence);
                int topViewTopPart = getTopViewPart(params, adModel);
                submitReportUrls(topViewTopPart, adModel.getReportUrls(), params);
                ReportSender.sendReports(buildReportEvents(topViewTopPart, 3, adModel.getReportUrls(), 0.0f, 0.0f, clickArea, buttonStatus));
            }
        });

    }
    /**
     * Unlike the exposure and click tasks, this one keeps no dedupe key and returns early only
     * when the URL list is null. Each progress value selects one event type, which is also used as
     * the event priority: P00 5, P14 6, P12 7, P34 8, P44 9.
     */
    private void reportVideoProgressAsync(final ADModel adModel, final VideoProgress progress, final HashMap<String, String> params) {
        ThreadUtils.execute(new Runnable() {
            public void run() {
                if (adModel.getReportUrls() == null){
                    return;
                }
                int topViewTopPart = getTopViewPart(params, adModel);
                submitReportUrls(topViewTopPart, adModel.getReportUrls(), params);
                if (progress == VideoProgress.P00) {
                    ArrayList<ReporterInfo> videoEvents = buildReportEvents(topViewTopPart, 5, adModel.getReportUrls(), 0.0f, 0.0f, -1);
                    for (ReporterInfo event : videoEvents) {
                        event.setPriority(5);
                    }
                    ReportSender.sendReports(videoEvents);
                }
                if (progress == VideoProgress.P44) {
                    ArrayList<ReporterInfo> videoEvents = buildReportEvents(topViewTopPart, 9, adModel.getReportUrls(), 0.0f, 0.0f, -1);
                    for (ReporterInfo event : videoEvents) {
                        event.setPriority(9);
                    }
                    ReportSender.sendReports(videoEvents);
                }
                if (progress == VideoProgress.P14) {
                    ArrayList<ReporterInfo> videoEvents = buildReportEvents(topViewTopPart, 6, adModel.getReportUrls(), 0.0f, 0.0f, -1);
                    for (ReporterInfo event : videoEvents) {
                        event.setPriority(6);
                    }
                    ReportSender.sendReports(videoEvents);
                }
                if (progress == VideoProgress.P12) {
                    ArrayList<ReporterInfo> videoEvents = buildReportEvents(topViewTopPart, 7, adModel.getReportUrls(), 0.0f, 0.0f, -1);
                    for (ReporterInfo event : videoEvents) {
                        event.setPriority(7);
                    }
                    ReportSender.sendReports(videoEvents);
                }
                if (progress == VideoProgress.P34) {
                    ArrayList<ReporterInfo> videoEvents = buildReportEvents(topViewTopPart, 8, adModel.getReportUrls(), 0.0f, 0.0f, -1);
                    for (ReporterInfo event : videoEvents) {
                        event.setPriority(8);
                    }
                    ReportSender.sendReports(videoEvents);
                }
            }
        });

    }

    /**
     * Uses cfrom 215. reason is sent only for status 1; other statuses omit it even when it is
     * non-null.
     */
    @Override
    public void reportDeepLink(int pageid, int status, String reason, String adInfo, HashMap<String, String> customInfo){
        AdsdkLog.logInfo("ReportSDKImp","adReportDeepLink is called　status : " + status);
        ADModel adModel = AdModelParser.parseAdModel(adInfo);
        if (adModel != null) {
            HashMap<String,String> eventMap = new HashMap<>();
            eventMap.put("cfrom", "215");
            eventMap.put("uuid", adModel.getAdUuid());
            eventMap.put("token", adModel.getToken());
            eventMap.put("puuid", adModel.getPositionId());
            ReportSDKImpl.fillReportParams(adModel,eventMap, customInfo);
            eventMap.put("pageid", String.valueOf(pageid));
            eventMap.put("status", String.valueOf(status));
            if (1 == status) {
                eventMap.put("reason", reason);
            }
            ReportSender.sendReportPoint("https://report.example/upDeeplink", eventMap);
        }
    }

    /**
     * Joins the ad's dislike entries whose id appears in idList as id:type pairs separated by
     * commas, in the ad's order rather than idList's. Example: entries a (type 1) and b (type 2)
     * with idList [b, a] give "a:1,b:2". With no match, or a null list on either side, an empty
     * string is still sent to the dislike URL.
     */
    @Override
    public void reportDislike(String adInfo, List<String> idList, HashMap<String, String> customInfo){
        AdsdkLog.logInfo("ReportSDKImp","reportDislikeAd is called idList = " + idList);
        ADModel adModel = AdModelParser.parseAdModel(adInfo);
        if(adModel != null){
            StringBuilder sb = new StringBuilder();
            List<ADDislikeInfo> dislikeInfos = adModel.getAdDislikeInfos();
            if (dislikeInfos != null && idList != null){
                for (int i = 0; i < dislikeInfos.size(); i++) {
                    ADDislikeInfo dislikeInfo = dislikeInfos.get(i);

                    if (idList.contains(dislikeInfo.getDislikeId())) {
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(dislikeInfo.getDislikeId());
                        sb.append(":");
                        sb.append(dislikeInfo.getType());
                    }
                }
            }
            ReportSender.sendDislikeReport(adModel.getDislikeUrl(), sb.toString());
        }
    }

    /**
     * Hybrid start and finish both go through reportHybridState, with result 1 and 3 respectively.
     */
    @Override
    public void reportHybridStarted(String adInfo, HashMap<String, String> customInfo) {
        reportHybridState(adInfo, 1, customInfo);
    }

    @Override
    public void reportHybridFinished(String adInfo, HashMap<String, String> customInfo) {
        reportHybridState(adInfo, 3, customInfo);
    }

    /**
     * Overload that leaves the result code unset by passing -1.
     */
    private ArrayList<ReporterInfo> buildReportEvents(int topViewTopPart, int priority, List<ADReportUrl> adReportUrls, float touchX, float touchY, int mSendStatus) {
        return buildReportEvents(topViewTopPart, priority, adReportUrls, touchX, touchY, mSendStatus, -1);
    }

    /**
     * Keeps URLs whose type equals priority, whose reported count is zero, and whose scene is 0 or
     * equals the first argument. Example: after submitReportUrls writes scene 2, a call with 2
     * keeps scene 0 and 2 URLs and drops scene 1. The first argument is also stored as each
     * event's max retry. Touch, send status and result code are set only for type 3, and status
     * and code only when non-negative. An empty URL list yields an empty list.
     */
    private ArrayList<ReporterInfo> buildReportEvents(int maxRetry, int priority, List<ADReportUrl> adReportUrls, float touchX, float touchY,int mSendStatus,int reason) {
        ArrayList<ReporterInfo> adReporterInfos = new ArrayList<>();
        for (ADReportUrl adUrl : adReportUrls) {
            if (adUrl.getType() == priority && adUrl.getReportedCount() == 0 && (adUrl.getScene() == 0 || adUrl.getScene() == maxRetry)) {
                ReporterInfo adEventInfo = new ReporterInfo(adUrl.getLevel(), adUrl.getType(), adUrl.getUrl(), adUrl.getSendCount());
                if (priority == 3) {
                    adEventInfo.setTouchX(touchX);
                    adEventInfo.setTouchY(touchY);
                    if (mSendStatus >= 0) {
                        adEventInfo.setSendStatus(mSendStatus);
                    }
                    if (reason >= 0) {
                        adEventInfo.setResultCode(reason);
                    }
                }
                adEventInfo.setAppId(adUrl.getDeepLink());
                adEventInfo.setDeeplink(adUrl.getDownloadUrl());
                adEventInfo.setTrackUrl(adUrl.getFallbackUrl());
                adEventInfo.setMaxRetry(maxRetry);
                adReporterInfos.add(adEventInfo);
            }
        }
        return adReporterInfos;
    }


    /**
     * Sends cfrom 215 with a result field to the same endpoint as reportDeepLink. It has no async
     * URL step and no dedupe.
     */
    private static void reportHybridState(String adInfo, int result, HashMap<String, String> customInfo) {
        ADModel adModel = AdModelParser.parseAdModel(adInfo);
        if (adModel != null) {
            HashMap<String,String> eventMap = new HashMap<>();
            eventMap.put("cfrom","215");
            eventMap.put("uuid", adModel.getAdUuid());
            eventMap.put("token", adModel.getToken());
            eventMap.put("puuid", adModel.getPositionId());
            ReportSDKImpl.fillReportParams(adModel,eventMap, customInfo);
            eventMap.put("result",String.valueOf(result));
            AdsdkLog.logInfo("ReportSDKImp","report hybrid infos: positionId=" + adModel.getPositionId() + ",mAdUUID=" + adModel.getAdUuid() + ",state=" + result);
            ReportSender.sendReportPoint("https://report.example/upDeeplink", eventMap);
        }

    }
}
