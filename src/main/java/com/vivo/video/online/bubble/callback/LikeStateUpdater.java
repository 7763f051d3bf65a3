/*
 * A VideoUpdate that carries a liked count and a user-liked value and writes both onto the target
 * OnlineVideo in one apply call, so the two fields are set together.
 */
package com.vivo.video.online.bubble.callback;

import com.vivo.video.online.storage.OnlineVideo;

public class LikeStateUpdater implements VideoUpdate {
    private int likedCount;
    private int userLiked;

    public LikeStateUpdater(int likedCount, int userLiked) {
        this.likedCount = likedCount;
        this.userLiked = userLiked;
    }

    @Override public void apply(OnlineVideo video) {
        video.setLikedCount(likedCount);
        video.setUserLiked(userLiked);
    }
}
