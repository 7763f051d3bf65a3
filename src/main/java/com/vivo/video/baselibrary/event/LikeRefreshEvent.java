package com.vivo.video.baselibrary.event;

/**
 * A video's like and comment counts are to be refreshed.
 */
public class LikeRefreshEvent {

    private String videoId;
    private int likeState;
    private int likedCount;
    private int commentCount;
    private int type;
    private int position;
    /** The activity the change was made in; its own pages have shown it already. */
    private android.app.Activity activity;

    public LikeRefreshEvent(android.app.Activity activity, String videoId, int likeState, int likedCount, int commentCount) {
        this.activity = activity;
        this.videoId = videoId;
        this.likeState = likeState;
        this.likedCount = likedCount;
        this.commentCount = commentCount;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getLikeState() {
        return likeState;
    }

    public int getLiked() {
        return likeState;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public boolean isUserLiked() {
        return likeState == 1;
    }

    public android.app.Activity getActivity() {
        return activity;
    }

}
