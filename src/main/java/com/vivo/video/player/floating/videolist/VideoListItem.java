package com.vivo.video.player.floating.videolist;

/**
 * A local video for the floating window: its MediaStore id (-1 when it has none), file path and
 * title.
 */
public class VideoListItem {
    private int id = -1;
    private String path;
    private String title;

    public VideoListItem() {
    }

    public VideoListItem(int id, String path, String title) {
        this.id = id;
        this.path = path;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "VideoListItem{id=" + id + ", path=" + path + ", title=" + title + "}";
    }
}
