/*
 * Passes a list of OnlineVideo items and a position together; the constructor stores the caller's
 * list reference, so later changes to that list show through the event.
 */
package com.vivo.video.online.event;

import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

/**
 * OnlineVideo 数据列表事件
 **/
public class OnlineVideoListEvent {
    public List<OnlineVideo> videos;
    public int position;

    public OnlineVideoListEvent(List<OnlineVideo> videos, int position){
        this.videos = videos;
        this.position = position;
    }
}
