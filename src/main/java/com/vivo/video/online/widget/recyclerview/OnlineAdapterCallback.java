package com.vivo.video.online.widget.recyclerview;

/** An adapter of video items that updates its rows when the user follows or unfollows someone. */
public interface OnlineAdapterCallback {
    /** followState is 1 when the uploader is now followed, else 0. */
    void onFollowStateChanged(String uploaderId, int followState);
}
