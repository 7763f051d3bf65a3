/*
 * Loads hot-spot pages either from the HotSpotDataMgr cache or by a POST request, and passes
 * results to the view through getProxy. A network load marks its refresh or load-more type busy
 * and sends a QueueHotSpotParam. On success it stamps trace data onto each news bean, counts pages
 * not seen before, shows them, gives refresh results to HotSpotListModel and stores the details.
 * hotSpotDetails keeps the last shown pages so the next response can be compared with them.
 * checkDailyCount separately counts the day's no-update events and shows a tip at set counts.
 */
package com.vivo.news.hotspot.ui;

import android.support.annotation.Keep;

import com.vivo.content.base.hybrid.api.IHybridService;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.common.baseutils.DateUtils;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.JsonUtils;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.content.common.baseutils.VivoLog;
import com.vivo.news.base.coldstart.ColdStartConfig;
import com.vivo.news.base.coldstart.ColdStartConfigManager;
import com.vivo.news.base.net.RequestUrlConfig;
import com.vivo.news.base.ui.proxy.ProxyTarget;
import com.vivo.news.base.ui.proxy.WeakProxy;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.hotspot.data.HotSpotNewsBean;
import com.vivo.news.hotspot.data.HotSpotNewsDetailBean;
import com.vivo.news.hotspot.data.HotSpotNormalNewsBean;
import com.vivo.news.hotspot.manager.HotSpotDataMgr;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.news.hotspot.ui.list.HotSpotListModel;
import com.vivo.quickapp.sdk.QuickAppInfo;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotSpotPresenter extends WeakProxy<HotSpotContract.HotSpotView>
        implements HotSpotDataMgr.HotSpotDataListener, HotSpotContract.IHotSpotPresenter {
    private static final String TAG = "HotSpotPresenter";

    /**
     * Same-day no-update counts at which the daily tip is shown.
     */
    private static final List<Integer> DAY_MILESTONES = Arrays.asList(1, 4, 7);

    /**
     * Separate busy flags let one refresh and one load-more run at once, while a second request of
     * the same type is dropped.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    private List<HotSpotNewsDetailBean> hotSpotDetails = new ArrayList<>();
    /**
     * Starts at 1 and grows only in onSuccess, so a failed load resends the same value; it is sent
     * with each request and compared with the NPS loadTime.
     */
    private int loadTimes = 1;

    public HotSpotPresenter(ProxyTarget proxy) {
        super(proxy);
    }

    @Override
    public void loadHotSpots(boolean fromCache, @HotSpotRefreshType final int refreshType, int pageNo) {
        VivoLog.logInfo(TAG, "start load, fromCache = " + fromCache + ", refreshType = " + refreshType + ", pageNo = " + pageNo);
        // Cache loads skip the busy flags and the network. If the cache isn't ready, the presenter
        // registers as listener and onCacheLoaded shows it later with newCount -1 and refresh type
        // 0.
        if (fromCache) {
            if (!HotSpotDataMgr.getInstance().isCacheLoaded()) {
                HotSpotDataMgr.getInstance().addListener(this);
            } else {
                getProxy().showHotSpots(HotSpotDataMgr.getInstance().getCachedNews(), -1, true, 0);
                // 加载缓存时，保存缓存内的详情列表
                cacheDetails(HotSpotDataMgr.getInstance().getCachedNews());
            }
            return;
        }
        // Type 0 checks isRefreshing and any other type checks isLoadingMore.
        if (refreshType == 0 ? isRefreshing : isLoadingMore) {
            HotNewsLog.logError(TAG, "is in query process, so ignore...");
            return;
        }
        if (refreshType == 0) {
            isRefreshing = true;
        } else {
            isLoadingMore = true;
        }
        // The flag set above is cleared on every exit, here and in both callbacks; otherwise later
        // loads of that type would be dropped.
        if (!NetworkUtilities.isConnected(GlobalContext.get())) {
            if (refreshType == 0) {
                isRefreshing = false;
            } else {
                isLoadingMore = false;
            }
            HotNewsLog.logError(TAG, "can not connect to network...");
            getProxy().showLoadError(refreshType);
            return;
        }
        IHybridService hybirdService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IHybridService.class);
        QuickAppInfo quickAppInfo = (QuickAppInfo) hybirdService.createHybridApi(CoreContextHolder.getContext());
        QueueHotSpotParam param = new QueueHotSpotParam();
        param.pageNo = pageNo;
        param.refreshType = refreshType;
        param.quickAppPVersion = String.valueOf(quickAppInfo.getPlatformVersion());
        param.featureValues = 17;
        List<ColdStartConfig.NpsInfo> npsInfoList = ColdStartConfigManager.getInstance().getNpsInfoList();
        ColdStartConfig.NpsInfo npsInfo = ColdStartConfigManager.getInstance().findNpsInfoByTabType(npsInfoList, 1);
        if (npsInfo != null) {
            // npsFlag is 1 only on the load whose count equals the configured loadTime: with
            // loadTime 3 it is set after two successful loads. dmpTags are sent only then, and
            // with no NPS info for tab 1 both keep their defaults.
            param.npsFlag = loadTimes == npsInfo.loadTime ? 1 : 0;
            param.dmpTags = param.npsFlag == 1 ? ColdStartConfigManager.getInstance().getDmpTags() : null;
        }
        param.loadTimes = loadTimes;
        param.hotNewsFeatureValues = "1,2";
        final UrlConfig config = new RequestUrlConfig(HotSpotUrls.HOMEPAGE_URL).setSign().buildOrDowngradeToHttp();
        config.usePost();
        final long startTime = System.currentTimeMillis();
        EasyNet.startRequest(config, param, new INetCallback<HotSpotNewsBean>() {
            @Override
            public void onSuccess(final NetResponse<HotSpotNewsBean> response) {
                loadTimes++;
                HotSpotReporter.reportApiCostTime(startTime, true, System.currentTimeMillis());
                if (refreshType == 0) {
                    isRefreshing = false;
                } else {
                    isLoadingMore = false;
                }
                // traceId stays empty when the raw body isn't valid JSON, and the parsed bean is
                // still shown.
                String traceId = "";
                try {
                    JSONObject data = new JSONObject(response.getRawString());
                    traceId = JsonUtils.getString("traceId", data);
                } catch (JSONException e) {
                    HotNewsLog.logInfoWithThrowable(TAG, "hot spots json error: ", e);
                }
                HotSpotNewsBean responseBean = response.getData();
                HotNewsLog.logInfo(TAG, "get hot spots success.");
                applyTraceId(responseBean, traceId);
                // Must run before cacheDetails replaces hotSpotDetails, since pages are counted
                // against the previous list: previous A, B and response B, C, D give 2.
                int newNum = countNewDetails(responseBean);
                getProxy().showHotSpots(responseBean, newNum, false, refreshType);
                // Only refreshes feed HotSpotListModel.
                if (responseBean != null && refreshType == 0) {
                    HotSpotListModel.getInstance().handleResponse(responseBean.hotNewsListResponseBO, traceId);
                }
                cacheDetails(responseBean);
                // The stored cache is overwritten only by a response with at least one detail
                // page, so an empty result keeps the older cache.
                if (responseBean != null && responseBean.hotNewsInfoPageResponse != null &&
                        responseBean.hotNewsInfoPageResponse.hotNewsDetailList != null &&
                        responseBean.hotNewsInfoPageResponse.hotNewsDetailList.size() > 0) {
                    HotSpotDataMgr.getInstance().saveCache(responseBean);
                }
            }

            @Override
            public void onFailure(NetException e) {
                HotSpotReporter.reportApiCostTime(startTime, false, System.currentTimeMillis());
                if (refreshType == 0) {
                    isRefreshing = false;
                } else {
                    isLoadingMore = false;
                }
                HotNewsLog.logError(TAG, "get hot spots failed");
                getProxy().showLoadError(refreshType);
            }
        });
    }

    @Override
    public void onCacheLoaded() {
        getProxy().showHotSpots(HotSpotDataMgr.getInstance().getCachedNews(), -1, true, 0);
        cacheDetails(HotSpotDataMgr.getInstance().getCachedNews());
    }

    /**
     * A page is new when isSameHotSpotPage matches none of the stored pages; null pages are
     * skipped, and a null response or empty list gives 0.
     */
    private int countNewDetails(HotSpotNewsBean responseBean) {
        if (responseBean != null && responseBean.hotNewsInfoPageResponse != null) {
            List<HotSpotNewsDetailBean> details = responseBean.hotNewsInfoPageResponse.hotNewsDetailList;
            if (ListUtils.isEmpty(details)) {
                return 0;
            } else {
                int newNum = 0;
                for (HotSpotNewsDetailBean detail : details) {
                    if (detail == null) {
                        continue;
                    }
                    boolean isContained = false;
                    for (HotSpotNewsDetailBean existDetail : hotSpotDetails) {
                        if (detail.isSameHotSpotPage(existDetail)) {
                            isContained = true;
                            break;
                        }
                    }
                    if (!isContained) {
                        newNum++;
                    }
                }
                return newNum;
            }
        }
        return 0;
    }

    /**
     * Replaces the stored pages only when the response has a non-empty detail list; otherwise the
     * previous list stays for the next comparison.
     */
    private void cacheDetails(HotSpotNewsBean responseBean) {
        if (responseBean != null && responseBean.hotNewsInfoPageResponse != null) {
            List<HotSpotNewsDetailBean> details = responseBean.hotNewsInfoPageResponse.hotNewsDetailList;
            if (ListUtils.isEmpty(details)) {
                return;
            } else {
                hotSpotDetails.clear();
                hotSpotDetails.addAll(details);
            }
        }
    }

    /**
     * The first call on a new day resets the stored date and sets the count to 1. Later calls that
     * day add 1, and the tip shows when the count is 1, 4 or 7.
     */
    @Override
    public void checkDailyCount() {
        long lastReportDay = HotSpotDataMgr.getInstance().getLastNoNewsReportTime();
        long now = System.currentTimeMillis();
        int num;
        if (!DateUtils.isSameDay(new Date(lastReportDay), new Date(now))) {
            // 不是同一天数据，说明此次为当天第一次无更新
            HotSpotDataMgr.getInstance().setLastNoNewsReportTime(now);
            HotSpotDataMgr.getInstance().setNoNewsReportNum(1);
            num = 1;
        } else {
            // 是同一天，未达上限，则累加1
            num = HotSpotDataMgr.getInstance().getNoNewsReportNum();
            // Once the count reaches 7 it stops growing and no tip shows, so the seventh event is
            // the last tip of the day.
            if (num >= 7) {
                return;
            }
            num++;
            HotSpotDataMgr.getInstance().setNoNewsReportNum(num);
        }

        if (DAY_MILESTONES.contains(num)) {
            getProxy().showDailyTip();
        }
    }

    /**
     * Copies each page's hot-list id, title and detail URL, the traceId and the page's 1-based
     * position onto its news beans, so each bean carries its context; all news of the second page
     * get newsNumber 2.
     */
    private void applyTraceId(HotSpotNewsBean responseBean, String traceId) {
        if (responseBean == null || responseBean.hotNewsInfoPageResponse == null ||
                ListUtils.isEmpty(responseBean.hotNewsInfoPageResponse.hotNewsDetailList)) {
            return;
        }
        for (int i=0; i<responseBean.hotNewsInfoPageResponse.hotNewsDetailList.size(); i++) {
            HotSpotNewsDetailBean detialBean = responseBean.hotNewsInfoPageResponse.hotNewsDetailList.get(i);
            if (detialBean == null || ListUtils.isEmpty(detialBean.newsList)) {
                continue;
            }
            for (HotSpotNormalNewsBean newsBean : detialBean.newsList) {
                if (newsBean == null) {
                    continue;
                }
                newsBean.hotListId = detialBean.hotListId;
                newsBean.hotListTitle = detialBean.hotListTitle;
                newsBean.hotListDetailUrl = detialBean.detailUrl;
                newsBean.traceId = traceId;
                newsBean.newsNumber = i+1;
            }
        }
    }
    
    @Keep
    private class QueueHotSpotParam {
        public int pageNo;
        public int refreshType;
        public String quickAppPVersion;
        public int featureValues;
        public String hotNewsFeatureValues;
        public int npsFlag;
        public String dmpTags;
        public int loadTimes;
    }
}
