/*
 * Carries one like or unlike as six values fixed at construction and read back through getters.
 * Nothing here checks or converts them, so the meaning of the int codes for source, video type and
 * liked state rests with whoever posts and reads the event. The context object is passed through
 * untouched.
 */
package com.vivo.video.baselibrary.event;

/**
 * Posted when a video is liked or unliked from a page.
 */
public class VideoLikeEvent {

    private String videoId;
    private int from;
    private int videoType;
    private int likedCount;
    private int userLiked;
    private Object context;

    public VideoLikeEvent(String videoId, int from, int videoType, int likedCount, int userLiked, Object context) {
        this.videoId = videoId;
        this.from = from;
        this.videoType = videoType;
        this.likedCount = likedCount;
        this.userLiked = userLiked;
        this.context = context;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getFrom() {
        return from;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public int getUserLiked() {
        return userLiked;
    }

    public Object getContext() {
        return context;
    }

}
