/*
 * Loads a list of recommended videos for the detail page from the server and parses it into
 * OnlineVideo objects. It overrides only loadListWithActivity, sends the SelectionsInput to
 * VideoListConfig.videosConfig, and returns the value EasyNet.startRequest gives back.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.model;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.bubble.network.SelectionsInput;
import com.vivo.video.online.bubble.network.VideoListConfig;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.model.Videos;
import com.vivo.video.online.smallvideo.network.output.SmallRecommendVideoListOutput;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

public class SmallVideoRecommendModel extends DataSource<OnlineVideo, SelectionsInput> {

    @Override
    public int loadListWithActivity(FragmentActivity activity, int loadType, @NonNull final DataSource.ListCallback<OnlineVideo> callback, SelectionsInput selectionsInput) {
        return EasyNet.startRequest(activity, VideoListConfig.videosConfig, selectionsInput, new INetCallback<SmallRecommendVideoListOutput>() {
            @Override
            public void onSuccess(NetResponse<SmallRecommendVideoListOutput> response) {
                SmallRecommendVideoListOutput output = response.getData();
                // A missing body is reported as NetException 10000, and no list is delivered.
                if (output == null) {
                    callback.onError(new NetException(10000));
                    return;
                }
                // The video list is not checked here: it goes straight to
                // VideoFormat.parseVideoList, and that method's result goes to onList.
                List<Videos> videos = output.getVideos();
                List<OnlineVideo> onlineVideos = VideoFormat.parseVideoList(videos, 0, 2);
                callback.onList(onlineVideos);
            }

            @Override
            public void onFailure(NetException e) {
                // A network failure passes the same exception through unchanged.
                callback.onError(e);
            }
        });
    }


}
