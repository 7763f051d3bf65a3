/*
 * Callbacks for like and unlike outcomes, including a failure tied to a click index.
 */
package com.vivo.video.online.like;

/**
 * 点赞，取消点赞监听
 */
public interface LikeListener {

    void onLikeCleared();

    void onLikeReset();

    void onLikeStateChanged(int isLiked);

    void onLikeFailed(int clickIndex);
}
