/*
 * Fetches playable video addresses from the feeds video-URL endpoint and hands them to a
 * FeedsVideoItem. fetchVideoUrl builds the query on a background thread and sends it with
 * HotNewsNetwork.doGet. It then parses the JSON reply into a new video item holding one address
 * per definition, and delivers success or failure to its callback on the main thread.
 * requestVideoUrl wraps that call for an existing item. It copies the fetched data into the item,
 * reports empty or failed results as event 9 through the item's event listener, and tells the
 * PlayCallback whether a play address is now available.
 */
package com.vivo.browser.feeds.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.FeedsUrls;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.VideoItemFactory;
import com.vivo.browser.feeds.hotnews.HotNewsNetwork;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.browser.ui.module.video.model.VideoUrlInfo;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.support.browser.utils.CommonHttpParams;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过docId videoId source appId获取视频地址
 */
public class VideoUrlRequestHelper {

    /**
     * Both methods are run on the main thread, posted there by fetchVideoUrl.
     */
    public interface UrlRequestCallback{
        void onSuccess(FeedsVideoItem videoItem);

        void onFailed();
    }

    public static void requestVideoUrl(final FeedsVideoItem item, final PlayCallback playCallback) {

        final long startTime = System.currentTimeMillis();

        fetchVideoUrl(item.getLastPosition(), item.getChannelId(), item.getTitle(), item.getCoverUrl(),
                item.getQualityLevel(), new UrlRequestCallback() {
            @Override
            public void onSuccess(FeedsVideoItem videoItem) {

                LogUtils2.debug("VideoUrlRequestHelper", "video url requested time = " + (System.currentTimeMillis() - startTime));

                // The report checks the freshly fetched item. The onUrlEmpty/onUrlAvailable choice
                // below instead checks the target item after copyFrom has merged the fetched data
                // into it.
                if(TextUtils.isEmpty(videoItem.getPlayUrl())){
                    // 空埋点
                    Bundle extra = new Bundle();
                    extra.putString("videoError", "error_url_result_empty");
                    item.getEventListener().onReport(9, extra);
                }

                item.copyFrom((VideoNetData)videoItem);

                if(TextUtils.isEmpty(item.getPlayUrl())){
                    playCallback.onUrlEmpty();
                }else {
                    playCallback.onUrlAvailable();
                }
            }

            @Override
            public void onFailed() {

                LogUtils2.info("VideoUrlRequestHelper", "video url requested (failed) time = " + (System.currentTimeMillis() - startTime));

                // Both a network error and a reply that parses to null end up here.
                playCallback.onUrlEmpty();

                // 空埋点
                Bundle extra = new Bundle();
                extra.putString("videoError", "error_get_url_volley_error");
                item.getEventListener().onReport(9, extra);
            }
        });
    }
    public static void fetchVideoUrl(final int videoType,
                                     final String appId,
                                     final String videoId,
                                     final String docId,
                                     final int source,
                                     final UrlRequestCallback callback) {
        // Without a callback the request is not sent at all.
        if (callback == null) {
            return;
        }
        ThreadManager.getInstance().runOnBackground(new Runnable() {
            @Override
            public void run() {

                Map<String, String> param = new HashMap<>();
                param.put("docId", docId);
                param.put("videoId", videoId);
                param.put("source", String.valueOf(source));
                // appId is omitted when empty or when it equals the "AutoPlayVideoFragment.tag"
                // marker, and videoType is omitted when it is -1. The device id parameters are
                // added last into the same map, so they replace any entry with the same key.
                if (!TextUtils.isEmpty(appId) && !"AutoPlayVideoFragment.tag".equals(appId)) {
                    param.put("appId", appId);
                }
                if (videoType != -1) {
                    param.put("videoType", String.valueOf(videoType));//返回格式区分
                }
                param.putAll(CommonHttpParams.getDeviceIds(SkinDrawables.getContext()));

                final long time = System.currentTimeMillis();

                HotNewsNetwork.doGet(FeedsUrls.VIDEO_URL, param, new JsonBodyCallback() {
                    @Override
                    public void onResult(final JSONObject result) {
                        // Parsing runs on the network callback's thread; only the callback call is
                        // posted to the main thread.
                        final FeedsVideoItem videoItem = parseVideoUrlResponse(result);
                        ThreadManager.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (videoItem != null) {
                                    callback.onSuccess(videoItem);
                                } else {
                                    callback.onFailed();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(IOException error) {
                        super.onError(error);
                        LogUtils2.info("app_video", "ErrorResponse: " + error);
                        LogUtils2.info("app_video", "time consumed: " +(System.currentTimeMillis() - time));
                        ThreadManager.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailed();
                            }
                        });
                    }
                });
            }
        });
    }
    private static FeedsVideoItem parseVideoUrlResponse(final JSONObject response){

        LogUtils2.info("app_video", "requestVideoUrl response");

        if (response == null) {
            return null;
        }
        try {
            // 解析
            if (!TextUtils.equals(JsonUtils.getJsonString("retcode", response), "0")
                    && !TextUtils.equals(JsonUtils.getJsonString("code", response), "0")) {
                return null;
            }
            JSONArray data = JsonUtils.getJsonArray("data", response);
            if (data == null || data.length() <= 0) {
                return null;
            }

            FeedsVideoItem videoItem = VideoItemFactory.createEmpty();

            // The item is flagged as from cache exactly when the reply lists more than one entry.
            videoItem.setFromCache(data.length() > 1);

            // Entries map by position: index 0 is normal definition (level 1) and index 1 is high
            // (level 2). Every later index sets super definition (level 3), so with four or more
            // entries the last one wins.
            for (int index = 0; index < data.length(); index++) {

                JSONObject cur = data.getJSONObject(index);

                if(index == 0) {
                    videoItem.setNormalDefinition(new VideoUrlInfo(cur, 1));
                } else if(index == 1){
                    videoItem.setHighDefinition(new VideoUrlInfo(cur, 2));
                } else {
                    videoItem.setSuperDefinition(new VideoUrlInfo(cur, 3));
                }
            }

            return videoItem;

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface PlayCallback{
        void onUrlAvailable();
        void onUrlEmpty();
    }
}
