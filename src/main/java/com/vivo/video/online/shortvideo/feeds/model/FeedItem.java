/*
 * Plain mutable holder for a feed entry's position, selection flag, category id and start flag.
 */
package com.vivo.video.online.shortvideo.feeds.model;

public class FeedItem {
    public int position;
    public boolean selected;

    public FeedItem(int position, boolean selected) {
        this.position = position;
        this.selected = selected;
    }
    public String categoryId;
    public boolean isStart;
}
