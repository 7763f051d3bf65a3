/*
 * Holds one page of the followed uploaders' new videos, together with a paging flag and a type
 * string. response is the only field with a setter, so a caller replaces it after building its own
 * OnlineVideo list; nothing in this class derives it from videos.
 */
package com.vivo.video.uploader.net.output;

import android.support.annotation.Keep;

import com.vivo.video.online.model.Videos;
import com.vivo.video.online.storage.LiveVideo;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

/** New videos of the followed uploaders; response holds them once parsed, liveRooms the live rooms among them. */
@Keep
public class AttentionDynamicsOutput {
    public List<Videos> videos;
    public List<OnlineVideo> response;
    public List<LiveVideo> liveRooms;
    public String type;
    /**
     * hasMore has no getter, so it is read from the field.
     */
    public boolean hasMore;

    public List<Videos> getVideos() {
        return videos;
    }

    public List<OnlineVideo> getResponse() {
        return response;
    }

    public void setResponse(List<OnlineVideo> response) {
        this.response = response;
    }

    public List<LiveVideo> getLiveRooms() {
        return liveRooms;
    }

    public String getType() {
        return type;
    }
}
