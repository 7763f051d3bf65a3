/*
 * Contract for changing a video's like state, either from a full video or by ids alone.
 */
package com.vivo.video.online.like.model;

import com.vivo.video.online.storage.OnlineVideo;

public interface LikeOperator {
    void setLiked(boolean liked, OnlineVideo video);

    void forceCancel(String videoId, int videoType, int subType);
}
