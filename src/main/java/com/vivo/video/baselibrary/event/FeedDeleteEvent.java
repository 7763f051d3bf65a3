package com.vivo.video.baselibrary.event;

/**
 * Posted when a video is deleted from the feeds: its id, type, local row id and whether the feed drops it.
 */
public class FeedDeleteEvent {

    private String id;
    private int type;
    private long dbId;
    private boolean feedDelete;

    public FeedDeleteEvent(String id, int type, Object dbId, Object feedDelete) {
        this.id = id;
        this.type = type;
        this.dbId = dbId instanceof Number ? ((Number) dbId).longValue() : 0;
        this.feedDelete = !(feedDelete instanceof Boolean) || (Boolean) feedDelete;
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

    public long getDbId() {
        return dbId;
    }

    public boolean isFeedDelete() {
        return feedDelete;
    }

    public boolean getFeedDelete() {
        return feedDelete;
    }

}
