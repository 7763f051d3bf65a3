/*
 * Fetches one page of a UGC video list for a manager's model. The loader type fixed at
 * construction selects the endpoint from UgcApiUrls and a page-source value, and EasyNet sends the
 * input. The pre-success step converts the raw Videos into OnlineVideo objects tagged with that
 * page source, and only then does the item callback get the whole output.
 */
package com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.model.VideoQuery;
import com.vivo.video.online.model.Videos;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

public class UgcUploaderVideoListLoader extends DataSource<UgcUploaderDetailVideoListOutput, UgcVideoSmallVideoListInput> {

    private int loaderType;

    public UgcUploaderVideoListLoader(int loaderType) {
        this.loaderType = loaderType;
    }

    @Override
    public void loadItem(@NonNull final ItemCallback<UgcUploaderDetailVideoListOutput> callback, UgcVideoSmallVideoListInput input) {

        UrlConfig url = null;
        int ugcPageFrom = 0;
        // Types 1 to 4 pick myVideosUrl, likedVideosUrl, otherVideosUrl and otherLikedUrl with
        // page-from 5, 6, 3 and 4; any other type leaves url null.
        switch (loaderType) {
            case 1:
                url = UgcApiUrls.myVideosUrl;
                ugcPageFrom = 5;
                break;
            case 2:
                url = UgcApiUrls.likedVideosUrl;
                ugcPageFrom = 6;
                break;
            case 3:
                url = UgcApiUrls.otherVideosUrl;
                ugcPageFrom = 3;
                break;
            case 4:
                url = UgcApiUrls.otherLikedUrl;
                ugcPageFrom = 4;
                break;
        }

        // For an unknown loader type the method returns without a request, so neither onItem nor
        // onError fires.
        if (url == null) {
            return;
        }
        // Copied into a final local so the anonymous callback can capture it.
        final int pageFrom = ugcPageFrom;
        EasyNet.startRequest(url, input, new INetCallback<UgcUploaderDetailVideoListOutput>() {
            @Override
            public void onPreSuccessInBackground(NetResponse<UgcUploaderDetailVideoListOutput> response) throws NetException {
                UgcUploaderDetailVideoListOutput data = response.getData();
                // A response without data is treated as a failure by throwing NetException with
                // code 10000 from this step.
                if (data == null) {
                    throw new NetException(10000);
                }
                List<Videos> videos = data.videos;
                VideoQuery query = new VideoQuery();
                query.ugcPageFrom = pageFrom;
                // Conversion happens here, before onSuccess, so the output passed to onItem
                // already carries its onlineVideos.
                List<OnlineVideo> onlineVideos = VideoFormat.parseVideoListWithLikes(videos, query);
                response.getData().setOnlineVideos(onlineVideos);
            }

            @Override
            public void onSuccess(NetResponse<UgcUploaderDetailVideoListOutput> response) {
                callback.onItem(response.getData());
            }

            @Override
            public void onFailure(NetException e) {
                callback.onError(e);
            }
        });


    }

}
