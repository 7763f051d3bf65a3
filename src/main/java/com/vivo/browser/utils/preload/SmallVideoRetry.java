/*
 * Fetches a fresh set of play URLs for a video and reports the outcome through a RetryCallback.
 * The request is built from the video given to the constructor, not from the item passed to retry.
 * In the news app it goes through HotNewsNetwork, otherwise as a signed URL through HttpClient. A
 * JSON reply is turned into a new FeedsVideoItem by parseVideoResponse and delivered by a Runnable
 * posted through ThreadManager, while a network error calls onFailure directly.
 */
package com.vivo.browser.utils.preload;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vivo.browser.common.BrowserConstant;
import com.vivo.browser.feeds.FeedsUrls;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.VideoItemFactory;
import com.vivo.browser.feeds.hotnews.HotNewsNetwork;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.browser.ui.module.video.model.VideoUrlInfo;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.support.browser.utils.CommonHttpParams;
import com.vivo.support.browser.utils.UrlParamUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmallVideoRetry implements PreloadRetry{
    /**
     * The video whose fields fill the request and whose ID becomes the result's title; set once by
     * the constructor.
     */
    private VideoNetData video;

    public SmallVideoRetry(VideoNetData video) {
        this.video = video;
    }

    /**
     * retry returns at once, and all the work runs in a Runnable posted to ThreadManager. The item
     * argument is not read, so the constructor's video decides what is requested.
     */
    @Override
    public void retry(@NonNull final VideoNetData item, @NonNull final RetryCallback callback) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                // docId takes the cover URL, videoId the title and source the quality level, all
                // taken from the constructor's video.
                params.put("docId", video.getCoverUrl());
                params.put("videoId", video.getTitle());
                params.put("source", String.valueOf(video.getQualityLevel()));
                // Any non-empty channel ID of a FeedsVideoItem is sent as appId, with no value
                // excluded.
                if(video instanceof FeedsVideoItem && !TextUtils.isEmpty(((FeedsVideoItem)video).getChannelId())){
                    params.put("appId", ((FeedsVideoItem)video).getChannelId());
                }
                // A lastPosition of -1 sends no videoType; e.g. 3 is sent as "3".
                if(video.getLastPosition()!=-1){
                    params.put("videoType", String.valueOf(video.getLastPosition()));
                }
                params.putAll(CommonHttpParams.getDeviceIds(SkinDrawables.getContext()));
                // HttpClient requests this signed URL. The HotNewsNetwork path sends params to
                // FeedsUrls.videoUrl instead, so there the URL is only logged.
                String requestUrl = UrlParamUtils.buildSignedUrl(BrowserConstant.P, params);
                LogUtils2.logUrl("SmallVideoPlayerRetryModel", "requestVideoUrl", requestUrl);
                if (AppPackageUtils.isNewsApp()) {
                    HotNewsNetwork.doGet(FeedsUrls.videoUrl,params,
                            new JsonBodyCallback() {
                                @Override
                                public void onResult(JSONObject jsonObject) {
                                    // Parsing runs in the network callback; only the null check
                                    // and the dispatch are posted through ThreadManager.
                                    final FeedsVideoItem videoItem = parseVideoResponse(jsonObject); // 解析JSON
                                    ThreadManager.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (videoItem == null) {
                                                callback.onFailure();
                                                return;
                                            }
                                            // The result holds only the parsed definitions and the
                                            // fromCache flag, so the video ID is stored in its
                                            // title.
                                            videoItem.setTitle(video.getVideoId());
                                            callback.onSuccess(videoItem);
                                        }
                                    });
                                }

                                @Override
                                public void onError(IOException e) {
                                    // An I/O error calls onFailure directly on the callback's
                                    // thread, without posting.
                                    super.onError(e);
                                    LogUtils2.info("app_video", "ErrorResponse: " + e);
                                    callback.onFailure();
                                }
                            });
                } else {

                    HttpClient.getInstance().request(requestUrl,
                            new JsonBodyCallback() {
                                @Override
                                public void onResult(JSONObject jsonObject) {
                                    final FeedsVideoItem videoItem = parseVideoResponse(jsonObject);
                                    ThreadManager.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (videoItem == null) {
                                                callback.onFailure();
                                                return;
                                            }
                                            videoItem.setTitle(video.getVideoId());
                                            callback.onSuccess(videoItem);
                                        }
                                    });
                                }
                                @Override
                                public void onError(IOException e) {
                                    super.onError(e);
                                    LogUtils2.info("app_video", "ErrorResponse: " + e);
                                    callback.onFailure();
                                }
                            });
                }
            }
        });
    }

    /**
     * Returns null for a null response, a retcode other than "0", a missing or empty data array,
     * or a JSONException from an entry that is not an object.
     */
    private static FeedsVideoItem parseVideoResponse(JSONObject response) {
        LogUtils2.info("app_video", "requestVideoUrl response");
        if (response == null) {
            return null;
        }
        try {
            String retCode = JsonUtils.getJsonString("retcode", response);
            if (!TextUtils.equals(retCode, "0")) {
                return null;
            }
            JSONArray dataArray = JsonUtils.getJsonArray("data", response);
            if (dataArray != null && dataArray.length() > 0) {
                FeedsVideoItem videoItem = VideoItemFactory.createEmpty();
                // True whenever more than one entry came back; e.g. two entries give true.
                videoItem.setFromCache(dataArray.length() > 1);
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.getJSONObject(i);
                    // Index 0 fills the normal definition (level 1), index 1 the high definition
                    // (level 2), and each later index the super definition (level 3). A fourth
                    // entry therefore replaces the third.
                    if (i == 0) {
                        videoItem.setNormalDefinition(new VideoUrlInfo(object, 1));
                    } else if (i == 1) {
                        videoItem.setHighDefinition(new VideoUrlInfo(object, 2));
                    } else {
                        videoItem.setSuperDefinition(new VideoUrlInfo(object, 3));
                    }
                }
                return videoItem;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
