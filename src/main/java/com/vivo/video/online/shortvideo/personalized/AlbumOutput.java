package com.vivo.video.online.shortvideo.personalized;

import java.util.List;

public class AlbumOutput {
    private AlbumOutput.Album album;

    public AlbumOutput.Album getAlbum() {
        return album;
    }
    private List<Object> videos;

    public List<Object> getVideos() {
        return videos;
    }

    public static class Album {
    public String albumId;
    public boolean albumIntro;
    public String albumName;
    public String coverUrl;
    public int isLike;
    public int likeCount;
    private String albumName;

    public String getAlbumName() {
        return albumName;
    }
}
}
