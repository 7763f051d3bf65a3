/*
 * Each constructor stores the event type and at most one payload (bundle, video item or visibility
 * flag), leaving the others null or false; there are no setters.
 */
package com.vivo.news.detailpage.event;

import android.os.Bundle;

import com.vivo.browser.feeds.article.FeedsVideoItem;

/**
 * Event posted on the EventBus between the parts of the article detail page: comment bar, comment
 * list, web page bridges and the in-article video.
 */
public class DetailEvent {

    /**
     * Receivers switch on these values to decide which payload to read.
     */
    public enum EventType {
        AUTHENTICATE_SUCCESS,
        COMMENT_DATA_READY,
        DELETE_COMMENT,
        DELETE_COMMENT_BY_DETAIL,
        DELETE_RELY_BY_DETAIL,
        DETAIL_COMMENT_CANCEL_LIKED,
        DETAIL_COMMENT_LIKED,
        DETAIL_DATA_READY,
        GOTO_COMMENT_DETAIL,
        RECOMMEND_VIDEO_CLICKED,
        RECOMMEND_VIDEO_LIST_LOADED,
        REFRESH_DETAIL_WEB_PAGE,
        REPLY_BY_DETAIL,
        SHOW_COMMENT_DIALOG,
        SHOW_REALNAME_DIALOG,
        SYNC_PLAY_STATUS
    }

    private final EventType type;
    private Bundle bundle;
    private FeedsVideoItem videoItem;
    private boolean visible;
    private int playStatus;

    public DetailEvent(EventType type) {
        this.type = type;
    }

    public DetailEvent(EventType type, Bundle bundle) {
        this.type = type;
        this.bundle = bundle;
    }

    public DetailEvent(EventType type, FeedsVideoItem videoItem) {
        this.type = type;
        this.videoItem = videoItem;
    }

    public DetailEvent(EventType type, boolean visible) {
        this.type = type;
        this.visible = visible;
    }

    /**
     * getType and getEventType return the same value.
     */
    public EventType getType() {
        return type;
    }

    public EventType getEventType() {
        return type;
    }

    /**
     * Null unless the Bundle constructor was used; getVideoItem likewise is null unless the
     * FeedsVideoItem constructor was used.
     */
    public Bundle getBundle() {
        return bundle;
    }

    public FeedsVideoItem getVideoItem() {
        return videoItem;
    }

    public int getPlayStatus() {
        return playStatus;
    }
}
