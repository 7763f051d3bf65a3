package com.vivo.video.online.shortvideo.recommend;

import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.model.Videos;
import com.vivo.video.online.network.output.ShortRecommendVideoListOutput;
import com.vivo.video.online.shortvideo.network.ShortVideoUrls;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

import com.vivo.video.online.shortvideo.detail.model.RecommendVideoInput;

/**
 * Description : 通过该类预请求下一组推荐数据
 */
public class RecommendVideoManager{

    private boolean requesting;
    private static RecommendVideoManager instance;
    private String requestId;
    private ShortRecommendVideoListOutput recommendOutput;

    public static RecommendVideoManager getInstance() {
        if (instance == null) {
            synchronized (RecommendVideoManager.class) {
                if (instance == null) {
                    instance = new RecommendVideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only one request runs at a time. Any call made while requesting is true is dropped, along
     * with its reqId.
     */
    public void requestRecommend(String reqId) {
        if (requesting) {
            return;
        }
        requestId = reqId;
        RecommendVideoInput input = new RecommendVideoInput(requestId);
        EasyNet.startRequest(ShortVideoUrls.VIDEO_DETAIL_LITE, input,
                new INetCallback<ShortRecommendVideoListOutput>() {
            @Override
            public void onSuccess(NetResponse<ShortRecommendVideoListOutput> response) {
                if (response == null || response.getData() == null) {
                    return;
                }

                // requesting stays true after success. It is cleared only when the result is taken
                // by pollRecommendVideo.
                recommendOutput = response.getData();
            }

            @Override
            public void onFailure(NetException e) {
                recommendOutput = null;
                requesting = false;
            }
        });
        // Set after the request has been started.
        requesting = true;
    }

    /**
     * Takes the prefetched result and consumes it. Returns null when nothing has arrived.
     */
    public OnlineVideo pollRecommendVideo() {
        if (recommendOutput == null) {
            return null;
        }

        List<Videos> videos =  recommendOutput.getVideos();
        Videos videoItem = null;
        OnlineVideo onlineVideo = null;
        if (videos != null && videos.size() > 0) {

            // A first item of type 3 is skipped in favour of the second. If it is the only item,
            // null is returned.
            if (videos.get(0).getType() == 3) {// 返回的第一条是广告
                if (videos.size() > 1) {
                    videoItem = videos.get(1);
                }
            } else {
                videoItem = videos.get(0);
            }

            if (videoItem != null) {
                onlineVideo = VideoFormat.parseVideo(videoItem, System.currentTimeMillis(), -1, 1);
            }
        }

        // Clearing both fields allows the next requestRecommend. This happens even when no video
        // was usable.
        recommendOutput = null;
        requesting = false;
        return onlineVideo;
    }

}
