/*
 * Holds one stored push as plain fields, each with a getter and a setter. The no-argument
 * constructor leaves every field at its default except unread, which starts true, and the
 * ten-argument constructor sets all of them. HotPushModel stores these rows and reads them back
 * ordered by time, newest first. Its markRead clears unread and sets pressed before it updates the
 * row.
 */
package com.vivo.news.mine.message.model;

/**
 * A pushed hot news item kept for My Messages (table "hotpushinfo"): style 0 is text only,
 * style 1 has an image.
 */
public class HotNewsPushInfo {

    /**
     * Boxed, so it can be null; the no-argument constructor leaves it null.
     */
    private Long id;
    private String title;
    private String content;
    private int style;
    private String imgUrl;
    /**
     * Sort key: HotPushModel lists rows in descending order of this value.
     */
    private long time;
    private String url;
    private boolean pressed;
    /**
     * Starts true, so an item made with the no-argument constructor counts as unread until
     * setUnread(false) is called.
     */
    private boolean unread = true;
    private boolean newsTag;

    public HotNewsPushInfo() {
    }

    /**
     * Takes the fields in declaration order; the unread argument replaces the true default.
     */
    public HotNewsPushInfo(Long id, String title, String content, int style, String imgUrl, long time,
                           String url, boolean pressed, boolean unread, boolean newsTag) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.style = style;
        this.imgUrl = imgUrl;
        this.time = time;
        this.url = url;
        this.pressed = pressed;
        this.unread = unread;
        this.newsTag = newsTag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean getUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean getNewsTag() {
        return newsTag;
    }

    public void setNewsTag(boolean newsTag) {
        this.newsTag = newsTag;
    }
}
