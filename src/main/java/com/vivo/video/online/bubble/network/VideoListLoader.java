/*
 * Wraps a DataSource so that one list of OnlineVideo loads at a time, and keeps the results, a
 * load state and the id of the request in flight. loadVideos clears the old list and starts a
 * request through RepositoryAdapter. Its inner callback records the outcome before it passes the
 * result on. A second call cancels the earlier request by its stored id, and reset cancels and
 * returns the loader to its initial state.
 */
package com.vivo.video.online.bubble.network;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.RepositoryAdapter;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.ArrayList;
import java.util.List;

public class VideoListLoader {
    private List<OnlineVideo> videos = new ArrayList<>();
    // 1: 初始, 2: 加载中, 3: 失败, 4: 成功
    private int loadState = 1;
    private DataSource model;
    /**
     * Holds the id of the pending request, or null once that request completes or fails.
     */
    private Integer requestId = null;

    private VideoListLoader(DataSource model) {
        this.model = model;
    }

    public boolean isEmpty() {
        return videos.size() == 0;
    }

    public static VideoListLoader create(DataSource model) {
        return new VideoListLoader(model);
    }

    public <T> int loadVideos(FragmentActivity activity, T data, final DataSource.ListCallback callback) {
        // The list is cleared before the null check, so a null activity still empties it and
        // returns -1 without changing loadState.
        videos.clear();
        if (activity == null) {
            Logger.error("VideoListStateModel", "activity is null");
            return -1;
        }
        loadState = 2;
        // The literal 1 and data go to loadListWithActivity unchanged; if the callback fires
        // before this call returns, requestId is still set to the new id afterwards.
        int newRequestId = RepositoryAdapter.of(model).loadListWithActivity(activity, new DataSource.ListCallback<OnlineVideo>() {
            @Override
            public void onList(List<OnlineVideo> list) {
                requestId = null;
                loadState = 4;
                // Appends to the list that was cleared when this load began.
                videos.addAll(list);
                if (callback != null) {
                    callback.onList(list);
                }
            }

            @Override
            public void onError(@NonNull NetException e) {
                requestId = null;
                loadState = 3;
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }, 1, data);
        // A previous request that is still pending is cancelled only after the new one is issued,
        // using the id stored before this call.
        if (requestId != null) {
            EasyNet.cancelRequest(activity, requestId);
        }
        requestId = newRequestId;
        return newRequestId;
    }

    /**
     * Does nothing when no request is pending; after cancelling, requestId stays as it is.
     */
    public void cancelLoad(FragmentActivity activity) {
        if (requestId == null) {
            return;
        }
        EasyNet.cancelRequest(activity, requestId);
    }

    public void reset(FragmentActivity activity) {
        cancelLoad(activity);
        videos.clear();
        loadState = 1;
    }

    public int getLoadState() {
        return loadState;
    }

    public List<OnlineVideo> getVideos() {
        return videos;
    }

    /**
     * Returns the position of the first video whose id matches; an empty list, an empty id or no
     * match all give 0, the same value as a match at the first position.
     */
    public int indexOfVideoId(String videoId) {
        List<OnlineVideo> list = getVideos();
        if (list.size() == 0 || TextUtils.isEmpty(videoId)) {
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            if (videoId.equals(list.get(i).getVideoId())) {
                return i;
            }
        }
        return 0;
    }
}
