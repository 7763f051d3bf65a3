package com.vivo.video.baselibrary.event;

/**
 * Posted when a video is removed from the feeds (disliked, reported, deleted): its id, type, local row id and whether the feed drops it.
 */
public class FeedRemoveEvent {

    private String id;
    private int type;
    private long dbId;
    private boolean feedDelete;
    private Object extra;

    public FeedRemoveEvent(String id, int type, Object dbId, Object extra) {
        this.id = id;
        this.type = type;
        this.dbId = dbId instanceof Number ? ((Number) dbId).longValue() : 0;
        this.feedDelete = extra instanceof Boolean ? (Boolean) extra : true;
        this.extra = extra;
    }

    public String getId() {
        return id;
    }

    public String getVideoId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getVideoType() {
        return type;
    }

    public long getDbId() {
        return dbId;
    }

    public boolean isFeedDelete() {
        return feedDelete;
    }

    public boolean getFeedDelete() {
        return feedDelete;
    }

    public Object getExtra() {
        return extra;
    }

}
