/*
 * Fetches an uploader's video list from the videoList endpoint and converts its raw videos into
 * OnlineVideo objects before the result is delivered. The conversion happens in
 * onPreSuccessInBackground, which stores the parsed list on the response data. onSuccess then
 * passes that same data object to the caller, and failures go to onError.
 */
package com.vivo.video.uploader.uploaderdetail.request;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.model.VideoQuery;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.uploader.net.UploaderUrls;
import com.vivo.video.uploader.net.input.UploaderListInput;
import com.vivo.video.uploader.net.output.UploaderDetailVideoListOutput;

import java.util.List;

public class UploaderDetailVideoListLoader extends DataSource<UploaderDetailVideoListOutput, UploaderListInput> {

    @Override
    public void loadItem(@NonNull final ItemCallback<UploaderDetailVideoListOutput> callback, UploaderListInput input) {
        EasyNet.startRequest(UploaderUrls.videoList, input, new INetCallback<UploaderDetailVideoListOutput>() {

            @Override
            public void onPreSuccessInBackground(NetResponse<UploaderDetailVideoListOutput> response) throws NetException {
                UploaderDetailVideoListOutput out = response.getData();
                // Null data throws NetException with code 10000 instead of returning. onSuccess
                // has no null check of its own, so it depends on this hook to reject empty data.
                if (out == null) {
                    throw new NetException(10000);
                }

                // A fresh, default VideoQuery is built for each response and used only by
                // parseVideoListWithLikes.
                VideoQuery query = new VideoQuery();
                List<OnlineVideo> videoList = VideoFormat.parseVideoListWithLikes(out.videos, query);
                // Writes the parsed list back onto the response's data object. The item later
                // given to onItem therefore carries both the raw videos and the parsed online
                // videos.
                response.getData().setOnlineVideos(videoList);
            }

            @Override
            public void onSuccess(NetResponse<UploaderDetailVideoListOutput> response)  {
                callback.onItem(response.getData());
            }

            @Override
            public void onFailure(NetException e) {
                callback.onError(e);
            }
        });
    }
}
