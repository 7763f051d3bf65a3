/*
 * Carries the success or failure of a video list load; BubbleDialog calls it before it updates its
 * own list view.
 */
package com.vivo.video.online.bubble.callback;

import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

public interface VideoListCallback {
    void onSuccess(List<OnlineVideo> list);

    void onError(NetException e);
}
