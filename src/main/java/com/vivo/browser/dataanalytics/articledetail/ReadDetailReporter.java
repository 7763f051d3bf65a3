/*
 * Sends buffered read-duration details for feed articles and clears them once sent.
 * reportReadDetails flushes pending exposures, picks the cached items with positive durations, and
 * sends them through reportDuration and ArticleExposureReporter. It then drops them from the cache
 * and clears the exposure table. reportDuration builds the URL from account, common and device
 * parameters, then posts the device id, date, model and a JSON array of events, and only logs the
 * response.
 */
package com.vivo.browser.dataanalytics.articledetail;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.common.BrowserConstant;
import com.vivo.browser.ArticleDetailCache;
import com.vivo.browser.dataanalytics.ArticleExposureReporter;
import com.vivo.browser.event.UrlList;
import com.vivo.browser.feeds.database.ExposureDao;
import com.vivo.browser.feeds.ui.listener.ExposureListener;
import com.vivo.browser.feeds.util.FeedsWorkerHandler;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.content.base.network.callback.StringCallback;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.common.account.AccountManager;
import com.vivo.support.browser.utils.CommonHttpParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阅读时长和重要曝光数据
 **/
public class ReadDetailReporter {

    /**
     * Produces the date, time and numeric zone offset; reportParams uses this one shared instance.
     */
    private static SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");

    /**
     * A null or empty list sends nothing.
     */
    public static void reportDuration(List<ReadDetailItem> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        String url = NetworkRequestHelper.buildUrl(BrowserConstant.READ_DETAIL_REPORT_URL, commonParams());
        LogUtils2.logUrl("NewsExposureReporter", "reportReadDetailDuration", url);
        HttpClient.getInstance().post(url, reportParams(data), new StringCallback() {
            @Override
            public void onResult(String s) {
                LogUtils2.debug("BaseOkCallback", "onResponse:" + s);
            }
        });
    }

    public static void reportReadDetails() {
        List<String> reportedId = new ArrayList<>();
        List<ReadDetailItem> details = new ArrayList<>();
        ExposureListener.flushPending();
        // The cache list is copied so that removing reported items afterwards does not change the
        // list being iterated.
        List<ReadDetailItem> itemList = new ArrayList<>(ArticleDetailCache.getInstance().getArticleDetails());
        for (ReadDetailItem item : itemList) {
            // Items with a zero duration or a zero maxDuration stay in the cache and are not sent.
            if (item.getDuration() > 0 && item.getMaxDuration() > 0) {
                details.add(item);
                reportedId.add(item.getDocId());
            }
        }

        // When nothing qualifies, no request is made and neither the cache nor the exposure table
        // is touched.
        if (details.size() > 0) {
            reportDuration(details);
            ArticleExposureReporter.reportArticleExposures(details);

            // Listeners receive the reported doc ids before those ids are removed from the cache;
            // the table is cleared later on the feeds worker thread.
            EventBus.getDefault().post(new UrlList(reportedId));
            ArticleDetailCache.getInstance().removeArticleDetails(reportedId);
            FeedsWorkerHandler.post(new Runnable() {
                @Override
                public void run() {
                    ExposureDao.getInstance().clearExposures();
                }
            });
        }
    }

    private static Map<String, String> commonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", AccountManager.getInstance().getUserId());
        // Later putAll calls overwrite keys with the same name, so common and device parameters
        // win over accountId if they share a key.
        params.putAll(NetworkRequestHelper.getCommonParams());
        params.putAll(CommonHttpParams.getDeviceIds(CoreContextHolder.getContext()));
        return params;
    }

    private static Map<String, String> reportParams(List<ReadDetailItem> data) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", DeviceInfo.getInstance().getDeviceId());
        params.put("date", sDateFormat.format(new Date(System.currentTimeMillis())));
        params.put("model", DeviceInfo.getInstance().getProductName());
        params.put("events", eventsJson(data));
        return params;
    }

    private static String eventsJson(List<ReadDetailItem> data) {
        JSONArray array = new JSONArray();
        if (data == null || data.size() == 0) {
            return array.toString();
        }
        // A JSONException drops only that item and the others are still added. Android's
        // JSONObject.put removes the key when the value is null, so a null doc id or channel name
        // is simply absent from the event.
        for (ReadDetailItem item: data) {
            try {
                JSONObject json = new JSONObject();
                json.put("docId", item.getDocId());
                json.put("position", item.getPosition());
                json.put("ctype", item.getContentType());
                json.put("channelFromId", item.getChannelId());
                json.put("channelName", item.getChannelName());
                json.put("backup", item.getTunnel());
                json.put("source", item.getSource());
                json.put("duration", item.getDuration());
                json.put("maxDuration", item.getMaxDuration());
                array.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }}
