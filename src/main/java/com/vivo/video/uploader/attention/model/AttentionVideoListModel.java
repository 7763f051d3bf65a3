/*
 * Loads pages of the attention video feed from the elasticFeedList endpoint and mixes live rooms
 * into the parsed list before handing it to the list callback. loadListAt tags the input with the
 * login state and queues the request on the shared thread pool. onPreSuccessInBackground parses
 * the videos and stores them on the output. onSuccess merges live rooms into that stored list,
 * then reports the output's type and hasMore flag to the optional ResultCallback.
 */
package com.vivo.video.uploader.attention.model;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.interest.InterestConstants;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.model.VideoQuery;
import com.vivo.video.online.storage.LiveVideo;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.uploader.callback.ResultCallback;
import com.vivo.video.uploader.net.UploaderUrls;
import com.vivo.video.uploader.net.input.QueryDynamicsInput;
import com.vivo.video.uploader.net.output.AttentionDynamicsOutput;

import java.util.ArrayList;
import java.util.List;

public class AttentionVideoListModel extends DataSource<OnlineVideo, QueryDynamicsInput> {
    /**
     * Optional listener for the type and hasMore values of each successful page; when it is null,
     * nothing is reported.
     */
    private ResultCallback callback;

    public AttentionVideoListModel(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadListAt(int position, @NonNull final ListCallback<OnlineVideo> listCallback, QueryDynamicsInput input) {
        // The input is modified in place, so the caller's object keeps the user type set here
        // after the call.
        if (AccountManager.isLoggedIn()) {
            input.userType = InterestConstants.LOGIN_SOURCE;
        } else {
            input.userType = InterestConstants.NO_LOGIN_SOURCE;
        }
        ThreadPools.getThreadPoolExecutor().execute(() -> {
            EasyNet.startRequest(UploaderUrls.elasticFeedList, input, new INetCallback<AttentionDynamicsOutput>() {
                @Override
                public void onSuccess(NetResponse<AttentionDynamicsOutput> response) {
                    listCallback.onList(mergeLiveRooms(response.getData()));
                    // Runs after listCallback.onList and is skipped when no ResultCallback was
                    // given.
                    if (callback != null && response.getData() != null) {
                        callback.onResult(response.getData().getType(), response.getData().hasMore);
                    }
                }

                @Override
                public void onFailure(NetException e) {
                    listCallback.onError(e);
                }

                @Override
                public void onPreSuccessInBackground(NetResponse<AttentionDynamicsOutput> response) throws Exception {
                    AttentionDynamicsOutput out = response.getData();
                    if (out == null) {
                        throw new NetException(10000);
                    }
                    // 只保留类型为 1 的数据
                    ArrayList<Integer> types = new ArrayList<Integer>() {
                        {
                            add(1);
                        }
                    };
                    VideoQuery query = new VideoQuery();
                    query.categoryId = -1;
                    query.typeFilter = types;
                    // Only items that pass the type filter reach the list that onSuccess later
                    // reads through getResponse.
                    List<OnlineVideo> response1 = VideoFormat.parseVideoListWithLikes(out.getVideos(), query);
                    response.getData().setResponse(response1);
                }
            });
        });
    }

    private List<OnlineVideo> mergeLiveRooms(AttentionDynamicsOutput response) {
        // The parsed list is changed in place and returned, so the rooms are added to that same
        // list object.
        List<OnlineVideo> videos = response.getResponse();
        List<LiveVideo> liveRoomList = response.getLiveRooms();
        boolean shouldAdd = false;
        //是否需要追加直播间，标志位需要  服务端传来，否则追加到列表第一位
        if (liveRoomList != null && !liveRoomList.isEmpty() && liveRoomList.get(0) != null && 3 == liveRoomList.get(0).getLiveType()) {
            shouldAdd = true;
        }
        List<OnlineVideo> rooms = convertLiveRooms(liveRoomList);
        // convertLiveRooms returns null for a null or empty room list, so nothing is added in that
        // case.
        if (rooms != null && rooms.size() > 0) {
            if (shouldAdd) {
                videos.addAll(rooms);
            } else {
                videos.addAll(0, rooms);
            }
        }
        return videos;
    }

    /**
     * Wraps each LiveVideo in a new OnlineVideo with video type 100 and keeps the input order. It
     * returns null rather than an empty list when there is nothing to wrap.
     */
    private List<OnlineVideo> convertLiveRooms(List<LiveVideo> liveVideos) {
        List<OnlineVideo> rooms = null;
        if (liveVideos != null && liveVideos.size() != 0) {
            rooms = new ArrayList<>();
            for (int index = 0; index < liveVideos.size(); index++) {
                final LiveVideo liveVideo = liveVideos.get(index);
                final OnlineVideo onlineVideo = new OnlineVideo();
                onlineVideo.setLiveVideo(liveVideo);
                onlineVideo.setVideoType(100);
                rooms.add(onlineVideo);
            }
        }
        return rooms;
    }

}
