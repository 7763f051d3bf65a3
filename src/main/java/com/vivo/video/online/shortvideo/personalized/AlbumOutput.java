package com.vivo.video.online.shortvideo.personalized;

import android.support.annotation.Keep;

import com.vivo.video.online.model.Videos;

import java.util.List;

/** A topic ("album") with its videos, as the server sends it. */
@Keep
public class AlbumOutput {
    private Album album;
    private List<Videos> videos;

    public Album getAlbum() {
        return album;
    }

    public List<Videos> getVideos() {
        return videos;
    }

    @Keep
    public static class Album {
        public String albumId;
        public String albumName;
        public String albumIntro;
        public String coverUrl;
        /** 1 when the user likes the topic. */
        public int isLike;
        public int likeCount;

        public String getAlbumName() {
            return albumName;
        }
    }
}
