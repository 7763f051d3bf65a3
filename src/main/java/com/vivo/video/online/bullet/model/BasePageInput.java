package com.vivo.video.online.bullet.model;

import android.support.annotation.Keep;

/** A time window of a video (ms) and the page of it to load. */
@Keep
public class BasePageInput {
    public long startTime;
    public long endTime;
    public int pageNum;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /** Back to before the first window. */
    public void reset() {
        startTime = 0;
        endTime = 0;
        pageNum = 0;
    }

}
