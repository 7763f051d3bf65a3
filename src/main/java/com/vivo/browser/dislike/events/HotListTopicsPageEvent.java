/*
 * Holds a page type and a topic string for a hot-list topic page; both setters return the same
 * object, so they chain, as in new HotListTopicsPageEvent().setPageType(t).setTopic(s).
 */
package com.vivo.browser.dislike.events;

/**
 * 热榜话题详情页面发出的Event
 */
public class HotListTopicsPageEvent {

    @NewsPageEvent.Type
    private int pageType;
    private String topic;

    public int getPageType() {
        return pageType;
    }

    public HotListTopicsPageEvent setPageType(int type) {
        pageType = type;
        return this;
    }

    public String getTopic() {
        return topic;
    }

    public HotListTopicsPageEvent setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public @interface Type {
    }
}
