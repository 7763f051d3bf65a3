/*
 * Builds the paging query for the followed feed. The constructors chain, so pageNumber, pageSize
 * and cursorTime are always set, and each longer form sets only its extra fields. Anything else
 * keeps its default until it is set: new QueryDynamicsInput(1, 20, 0L, 2) has videoType 2,
 * lastPublishTime 0, refresh false, type null and userType 0.
 */
package com.vivo.video.uploader.net.input;

import android.support.annotation.Keep;

/** Pages through the followed uploaders, or their new videos. */
@Keep
public class QueryDynamicsInput {
    public int pageNumber;
    public int pageSize;
    public long cursorTime;
    public long lastPublishTime;
    public String type;
    /**
     * userType has no setter; AttentionUpDataSource and AttentionUpRequest write it straight into
     * the field from the login state before sending.
     */
    public int userType;
    public boolean refresh;
    /** 0 all videos, 2 small videos only. */
    public int videoType;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setLastPublishTime(long lastPublishTime) {
        this.lastPublishTime = lastPublishTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public QueryDynamicsInput(int pageNumber, int pageSize, long cursorTime) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.cursorTime = cursorTime;
    }

    public QueryDynamicsInput(int pageNumber, int pageSize, long cursorTime, int videoType) {
        this(pageNumber, pageSize, cursorTime);
        this.videoType = videoType;
    }

    public QueryDynamicsInput(int pageNumber, int pageSize, long cursorTime, long lastPublishTime, boolean refresh) {
        this(pageNumber, pageSize, cursorTime);
        this.lastPublishTime = lastPublishTime;
        this.refresh = refresh;
    }

}
