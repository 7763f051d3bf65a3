/*
 * Loads one page of attention dynamics items from the feedSpecific endpoint and hands them to a
 * list callback. loadList queues the request on the shared thread pool. onPreSuccessInBackground
 * parses the raw videos with a type filter and stores the result back on the output object.
 * onSuccess then delivers that stored list, so the parsed data reaches it through the response
 * rather than through a field.
 */
package com.vivo.video.uploader.attention.model;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.model.VideoQuery;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.uploader.net.UploaderUrls;
import com.vivo.video.uploader.net.input.QueryDynamicsInput;
import com.vivo.video.uploader.net.output.AttentionDynamicsOutput;

import java.util.ArrayList;
import java.util.List;

public class AttentionDynamicsModel extends DataSource<OnlineVideo, QueryDynamicsInput> {

    @Override
    public void loadList(@NonNull final ListCallback<OnlineVideo> listCallback, QueryDynamicsInput input) {
        // The request starts on a pool thread, not on the caller's thread, and results come back
        // only through listCallback.
        ThreadPools.getThreadPoolExecutor().execute(() -> {
            EasyNet.startRequest(UploaderUrls.feedSpecific, input, new INetCallback<AttentionDynamicsOutput>() {
                @Override
                public void onSuccess(NetResponse<AttentionDynamicsOutput> response) {
                    // Reads the list that onPreSuccessInBackground stored with setResponse, not
                    // the raw videos.
                    listCallback.onList(response.getData().getResponse());
                }

                @Override
                public void onFailure(NetException e) {
                    listCallback.onError(e);
                }

                @Override
                public void onPreSuccessInBackground(NetResponse<AttentionDynamicsOutput> response) throws Exception {
                    AttentionDynamicsOutput out = response.getData();
                    if (out == null) {
                        // A null body throws a NetException with code 10000 instead of being
                        // parsed.
                        throw new NetException(10000);
                    }
                    // 只保留类型为 1 的数据
                    ArrayList<Integer> types = new ArrayList<Integer>() {
                        {
                            add(1);
                        }
                    };
                    VideoQuery query = new VideoQuery();
                    // The query given to the parser carries category -1 and the one-entry type
                    // filter built above.
                    query.categoryId = -1;
                    query.typeFilter = types;
                    List<OnlineVideo> response1 = VideoFormat.parseVideoListWithLikes(out.getVideos(), query);
                    response.getData().setResponse(response1);
                }
            });
        });
    }
}
