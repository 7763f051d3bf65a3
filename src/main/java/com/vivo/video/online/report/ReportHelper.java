/*
 * Shared reporting helpers. For an exposure batch, ReportItemCallback implementations filter each
 * item with shouldReport and build its record with buildEvent. The collected list then goes to
 * ReportFacade on the immediate or delayed path, or, for third-party feeds, is wrapped in
 * ThirdFeedsListBean. The async variants run this work on a ThreadPools executor, so callers
 * should pass a list they will not change afterwards. The class also builds ad report items from
 * AdsItem and GameAdsItem and holds static code mappings for scene, ad type and follow actions.
 */
package com.vivo.video.online.report;

import android.support.annotation.NonNull;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.model.GameAdsItem;
import com.vivo.video.online.storage.OnlineDbManager;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.sdk.ad.AdsReportSdk;
import com.vivo.video.sdk.download.report.AdReportItem;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.thirdparty.ThirdPartyReport;
import com.vivo.video.sdk.report.thirdparty.bean.ThirdFeedsListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportHelper {

    public static boolean isThirdReportEnabled() {
        // Third-party reporting is off when the stored isThirdReport value is anything but 1; a
        // missing key defaults to 1, which means enabled.
        final boolean isDisabled = OnlineDbManager.getInstance().getPreferences().getInt("isThirdReport", 1) != 1;
        if (isDisabled) {
            return false;
        }
        // With isOnlyUnderWifiReport at 1, the default, reporting also needs a connected Wi-Fi
        // network; any other value allows any network.
        boolean isNotUnderWifiReport = OnlineDbManager.getInstance().getPreferences().getInt("isOnlyUnderWifiReport", 1) == 1 && !NetworkUtils.isWifiConnected();
        return !isNotUnderWifiReport;
    }

    /**
     * Picks the id to report by item type: the video id for types 1, 4 and 5, the position id for
     * type 2, the ad's uuid for type 3, and "-1" for a null item or any other type, such as 10.
     */
    public static String getReportId(OnlineVideo item) {
        if (item == null) {
            return String.valueOf(-1);
        }
        switch (item.type) {
            case 1:
                return item.getVideoId();
            case 2:
                return item.getPosId();
            case 3:
                return item.getAd().adUuid;
            case 4:
                return item.getVideoId();
            case 5:
                return item.getVideoId();
            default:
                return String.valueOf(-1);
        }
    }

    /**
     * ReportFacade turns params into a string map, which is wrapped in a TraceEvent with the fixed
     * second argument 1.
     */
    public static TraceEvent createTraceEvent(String eventId, Object params) {
        Map<String, String> paramMap = ReportFacade.getParamMap(params);
        return new TraceEvent(eventId, 1, paramMap);
    }

    /**
     * Filters and builds events synchronously in list order, passing each item's own getPosition
     * rather than its index, then sends them at once; null events are dropped. An empty input list
     * is logged and nothing is sent, but a non-empty list whose items are all filtered out still
     * sends an empty list.
     */
    public static <T extends BaseVideo> void reportImmediate(@NonNull List<T> dataCopy,
                                                             @NonNull ReportItemCallback<TraceEvent, BaseVideo> callback) {
        if (dataCopy.size() == 0) {
            Logger.e("ReportHelper", "reportItem: data.size() == 0");
            return;
        }

        List<TraceEvent> params = new ArrayList<>();
        final int size = dataCopy.size();
        for (int i = 0; i < size; i++) {
            BaseVideo item = dataCopy.get(i);
            if (callback.shouldReport(item, item.getPosition())) {
                TraceEvent param = callback.buildEvent(item, item.getPosition());
                if (param != null) {
                    params.add(param);
                }
            }
        }
        ReportFacade.onTraceImediateEvent(params);
    }

    /**
     * Same loop as reportImmediate, except the events go to ReportFacade's delayed path.
     */
    public static <T extends BaseVideo> void reportDelayed(@NonNull List<T> dataCopy,
                                                           @NonNull ReportItemCallback<TraceEvent, BaseVideo> callback) {
        if (dataCopy.size() == 0) {
            Logger.e("ReportHelper", "reportItem: data.size() == 0");
            return;
        }

        List<TraceEvent> params = new ArrayList<>();
        final int size = dataCopy.size();
        for (int i = 0; i < size; i++) {
            BaseVideo item = dataCopy.get(i);
            if (callback.shouldReport(item, item.getPosition())) {
                TraceEvent param = callback.buildEvent(item, item.getPosition());
                if (param != null) {
                    params.add(param);
                }
            }
        }
        ReportFacade.onTraceDelayEvent(params);
    }

    public static <T extends BaseVideo, E> void reportThirdFeeds(@NonNull List<T> dataCopy,
                                                                 @NonNull ReportItemCallback<E, BaseVideo> callback) {
        if (dataCopy.size() == 0) {
            Logger.e("ReportHelper", "reportItem: data.size() == 0");
            return;
        }

        // The event id is read once with a null item and position 0, so callbacks used here must
        // not touch the item in getEventId.
        String eventId = callback.getEventId(null, 0);
        // Raw list because its elements are whatever type E the callback builds, such as
        // ThirdFeedsBean.
        List params = new ArrayList<>();
        final int size = dataCopy.size();
        for (int i = 0; i < size; i++) {
            BaseVideo item = dataCopy.get(i);
            int position = item.getPosition();
            if (callback.shouldReport(item, position)) {
                E param = callback.buildEvent(item, position);
                if (param != null) {
                    params.add(param);
                }
            }
        }

        // Unlike the trace paths, an empty result is not sent.
        if (params.size() == 0) {
            Logger.i("ReportHelper", "reportItem: params.size is 0, not need to report");
        } else {
            ThirdPartyReport.report(eventId, new ThirdFeedsListBean(params));
        }
    }

    /**
     * Runs one background task that first sends the batch trace events and then the third-party
     * feeds, both built from the same list.
     */
    public static <T extends OnlineVideo> void reportExposeAsync(final List<T> dataCopy, final ReportItemCallback batch, final ReportItemCallback third) {
        Logger.i("ReportHelper", "reportExposeAsyc: dataCopy.size:" + dataCopy.size());
        ThreadPools.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                reportImmediate(dataCopy, batch);
                reportThirdFeeds(dataCopy, third);
            }
        });

    }

    /**
     * Posts reportImmediate to the thread pool, so the caller returns before any event is built.
     */
    public static <T extends BaseVideo> void reportBigDataAsync(@NonNull final List<T> dataCopy, @NonNull final ReportItemCallback callback) {
        Logger.i("ReportHelper", "reportBigDataAysc: dataCopy.size:" + dataCopy.size());
        ThreadPools.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ReportHelper.reportImmediate(dataCopy, callback);
            }
        });
    }

    /**
     * Same as reportBigDataAsync, but on the delayed path.
     */
    public static <T extends BaseVideo> void reportBigDataDelayAsync(@NonNull final List<T> dataCopy, @NonNull final ReportItemCallback callback) {
        Logger.i("ReportHelper", "reportBigDataAysc: dataCopy.size:" + dataCopy.size());
        ThreadPools.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ReportHelper.reportDelayed(dataCopy, callback);
            }
        });
    }

    /**
     * Copies ad fields into an AdReportItem, or returns null for a null item. The material id
     * prefers materials.uuid and otherwise uses the ad video's id.
     */
    public static AdReportItem buildAdReportItem(AdsItem item, int dlFrom, int downloadType, final int sceneType) {
        if (item == null) {
            return null;
        }
        Logger.d("ReportHelper", "ads  token:" + item.token);
        AdReportItem adItem = new AdReportItem();
        adItem.id = item.adUuid;
        adItem.token = item.token;
        adItem.positionid = item.positionId;
        adItem.adstyle = item.adStyle;
        if (item.materials != null) {
            adItem.materialids = item.materials.uuid;
        } else if (item.video != null) {
            adItem.materialids = item.video.videoId;
        }
        if (item.appInfo != null) {
            adItem.appId = item.appInfo.id;
        }
        List<String> reportUrls = new ArrayList<>();
        if (item.monitorUrls != null && item.monitorUrls.size() > 0) {
            for (AdsItem.MonitorUrls urlItem : item.monitorUrls) {
                if (urlItem != null && urlItem.url != null) {
                    if (urlItem.level == 1 && urlItem.type == 10) {
                        // With adstyle 2 and dlFrom 5, for example, __STATUS__ becomes 1,
                        // __AD_STYLE__ becomes 2 and __DLD_FROM__ becomes 5; a later matching
                        // entry overwrites an earlier one.
                        adItem.downloadReportUrl = urlItem.url.replace("__STATUS__", "1").replace("__AD_STYLE__", adItem.adstyle + "").replace("__DLD_FROM__", dlFrom + "");
                    } else if (urlItem.level == 1 && urlItem.type == 3) {
                        reportUrls.add(urlItem.url);
                    } else if (urlItem.level == 2 && urlItem.type == 3) {
                        reportUrls.add(urlItem.url);

                    }
                }
            }
        }

        // Deep link counts as supported only when it is present and has status 1.
        adItem.isSupportDeepLink = item.deepLink != null && item.deepLink.status == 1;
        adItem.dlfrom = dlFrom;
        adItem.scene = sceneType;
        return adItem;
    }

    /**
     * Game ads get a fixed adtype of 2 and carry only the uuid, style, app id, dlfrom and scene.
     */
    public static AdReportItem buildGameAdReportItem(GameAdsItem item, int dlFrom, int downloadType, final int sceneType) {
        if (item == null) {
            return null;
        }
        AdReportItem adItem = new AdReportItem();
        adItem.adUuid = item.adUuid;
        adItem.adtype = 2;
        adItem.adstyle = item.adStyle;
        if (item.appInfo != null) {
            adItem.appId = item.appInfo.id;
        }
        adItem.dlfrom = dlFrom;
        adItem.scene = sceneType;
        return adItem;
    }

    // 广告相关上报
    public static void reportAdsEvent(final AdsItem adsItem, final boolean isCanceled, final int sceneType) {
        // Scenes 8 and 5 report 13 when canceled and 12 otherwise; every other scene reports 11
        // whatever isCanceled is.
        int code;
        if (sceneType == 8 || sceneType == 5) {
            code = isCanceled ? 13 : 12;
        } else {
            code = 11;
        }
        AdsReportSdk.getInstance().reportByType(code, JsonUtils.encode(adsItem), AdReportUtils.createReportParams(adsItem));
    }

    /**
     * Most codes map to a cancel/non-cancel pair; for example, 2 gives 1 when canceled and 3
     * otherwise. Codes 30, 31, 32, 34 and 36 map to themselves, and any other value maps to 0.
     */
    public static int mapSceneCode(int src, boolean isCancel) {
        int dst = 0;
        switch (src) {
            case 2:
                dst = isCancel ? 1 : 3;
                break;
            case 7:
                dst = isCancel ? 9 : 8;
                break;
            case 11:
                dst = isCancel ? 13 : 12;
                break;
            case 16:
                dst = isCancel ? 17 : 15;
                break;
            case 25:
                dst = isCancel ? 27 : 26;
                break;
            case 30:
                dst = 30;
                break;
            case 31:
                dst = 31;
                break;
            case 32:
                dst = 32;
                break;
            case 34:
                dst = 34;
                break;
            case 36:
                dst = 36;
                break;

            default:
                break;
        }
        return dst;
    }

    /** The report type of a video type as report text. */
    public static String toReportType(int type) {
        // Unknown types give the text "-1".
        return String.valueOf(mapAdType(type));
    }

    /**
     * Maps an item type to an ad type: 1 gives 3; 2 and 10 give 2; 3, 6 and 9 give 1. Unlisted
     * types give -1, which the reporters treat as not reportable.
     */
    public static int mapAdType(int src) {
        int dst = -1;
        switch (src) {
            case 1:
                dst = 3;
                break;
            case 2:
            case 10:
                dst = 2;
                break;
            case 3:
                dst = 1;
                break;
            case 4:
                dst = 4;
                break;
            case 5:
                dst = 5;
                break;
            case 6:
            case 9:
                dst = 1;
                break;
            default:
                break;

        }
        return dst;
    }

    /**
     * Only scenes 8 and 5 tell one-link follows (3) apart from other follows (2); every other
     * scene gives 1.
     */
    public static int mapFollowType(final int sceneCode, final boolean isFollowOneLink) {
        int actionCode = 1;
        if (sceneCode == 8 || sceneCode == 5) {
            actionCode = isFollowOneLink ? 3 : 2;
        }
        return actionCode;
    }

    /**
     * Inverts a 0/1 flag: 0 becomes 1, and any other value, not just 1, becomes 0.
     */
    public static int toReverseFlag(int src) {
        return src == 0 ? 1 : 0;
    }

    /**
     * Per-item callback used by the report loops: T is the built record and E the item type, and
     * shouldReport is asked before buildEvent for each item.
     */
    public interface ReportItemCallback<T, E extends BaseVideo> {

        T buildEvent(E item, int postion);

        String getEventId(E item, int position);

        boolean shouldReport(E item, int position);
    }

}
