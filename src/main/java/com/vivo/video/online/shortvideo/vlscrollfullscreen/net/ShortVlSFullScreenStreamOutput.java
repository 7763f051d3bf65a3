package com.vivo.video.online.shortvideo.vlscrollfullscreen.net;

import android.support.annotation.Keep;

import com.vivo.video.online.model.Videos;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

/** A page of a full-screen stream: the server's videos, then the parsed ones. */
@Keep
public class ShortVlSFullScreenStreamOutput {
    public boolean hasMore;
    private List<Videos> videos;
    private transient List<OnlineVideo> response;

    public List<Videos> getVideos() {
        return videos;
    }

    public List<OnlineVideo> getResponse() {
        return response;
    }

    public void setResponse(List<OnlineVideo> response) {
        this.response = response;
    }
}
