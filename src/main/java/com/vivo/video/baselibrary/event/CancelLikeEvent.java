package com.vivo.video.baselibrary.event;

/**
 * Likes were cancelled: the videos, or all.
 */
public class CancelLikeEvent {

    public java.util.List<String> videoIds;
    public boolean cancelAll;

    public CancelLikeEvent() {
    }

}
