/*
 * Fetches a new play URL for an online video. requestRetryUrl checks the PlayerBean, picks an
 * endpoint config and sends the video id through EasyNet. On a usable response it writes the first
 * returned URL and an expiry time back into that same bean. Results go to the per-call
 * RetryCallback and, when a ViewCallbackProxy was given at construction, to that proxy as well,
 * which is notified first.
 */
package com.vivo.video.player.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.ViewCallbackProxy;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.UriUtils;
import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.player.PlayerBean;

/**
 * 在线视频流地址域名重试接口实现
 */
public class OnlineVideoRetryModelImpl implements OnlineVideoRetryModel {
    /**
     * Host prefix used only by PLAY_URL_CONFIG; the other two configs hold relative paths.
     */
    private static final String BASE_URL = HostConfig.getUgcVideoHost();
    public static final UrlConfig SHORT_VIDEO_CONFIG = new UrlConfig("shortvideo/playurl").setSign().build();
    public static final UrlConfig SMALL_VIDEO_CONFIG = new UrlConfig("smallvideo/playurl").setSign().build();
    /**
     * Used instead of the type-specific configs whenever HostApp.isKaixinkan() is true, and unlike
     * them it is sent as POST.
     */
    public static final UrlConfig PLAY_URL_CONFIG = new UrlConfig(BASE_URL + "/api/video/playUrl").usePost().setSign().build();
    /**
     * Null when the no-argument constructor is used; then only the RetryCallback learns of a
     * success.
     */
    private ViewCallbackProxy<PlayerBean> playerCallback;

    public OnlineVideoRetryModelImpl(ViewCallbackProxy<PlayerBean> playerCallback) {
        this.playerCallback = playerCallback;
    }

    public OnlineVideoRetryModelImpl() {

    }

    @Override
    public void requestRetryUrl(@NonNull final PlayerBean playBean, @NonNull final RetryCallback callback) {
        // Accepts only beans with a non-empty videoId, a videoType of 1 or 2 and a type of 1 or
        // 11. Anything else fails at once with a NetException and sends no request.
        if (playBean == null
                || callback == null
                || TextUtils.isEmpty(playBean.videoId)
                || !(playBean.videoType == 1
                || playBean.videoType == 2)
                || !(playBean.type == 1
                || playBean.type == 11)) {

            String msg = "INVALID DATA. mPlayerBean :" + playBean;
            Logger.e("OnlineVideoRetryModel", msg);
            callback.onRetryFailed(new NetException(-100000, msg));
            return;
        }

        // videoType 1 selects the short video endpoint; 2, the only other value that passes
        // validation, selects the small video endpoint.
        UrlConfig urlConfig = playBean.videoType == 1 ? SHORT_VIDEO_CONFIG : SMALL_VIDEO_CONFIG;

        EasyNet.startRequest(HostApp.isKaixinkan() ? PLAY_URL_CONFIG : urlConfig
                , new OnlineVideoPlayRetryInput(playBean.videoId), new INetCallback<OnlineVideoRetryOutput>() {
            @Override
            public void onSuccess(NetResponse<OnlineVideoRetryOutput> response) {
                OnlineVideoRetryOutput output = response.getData();

                // A null body or an empty URL list counts as a failure, and the bean is left
                // untouched.
                if (output == null || EmptyUtils.isCollectionEmpty(output.getUrls())) {
                    if (callback != null) callback.onRetryFailed(new NetException(-100000
                            , "output == null || Utils.isEmpty(output.getUrls())"));
                    return;
                }

                // Only the first URL is used. The bean is changed in place, so the caller's own
                // reference sees the new URI.
                playBean.videoUri = UriUtils.parseUri(output.getUrls().get(0));

                // Stores an absolute expiry time in lastPosition. For example, a timeout of 300 at
                // a current time of 1,000,000 ms gives 1,300,000. The long literal makes the
                // multiplication run in long, so large timeouts do not overflow int.
                if (output.getTimeout() > 0) {
                    //timeout单位：秒；lastPosition单位：毫秒
                    playBean.lastPosition = output.getTimeout() * 1000L + System.currentTimeMillis();
                } else {
                    // A timeout of zero or less keeps the previous lastPosition, but the request
                    // is still reported as a success.
                    Logger.e("OnlineVideoRetryModel", "output.getTimeout() <= 0 : " + output.getTimeout() + ", mPlayerBean : " + playBean);
                }

                // The proxy receives result code 0 before the RetryCallback runs.
                if (playerCallback != null) playerCallback.onSuccess(playBean, 0);
                if (callback != null) callback.onRetrySuccess(playBean);
            }

            @Override
            public void onFailure(NetException e) {
                if (callback != null) callback.onRetryFailed(e);
            }
        });
    }
}
