package com.vivo.video.uploader.net.input;

import android.support.annotation.Keep;

/** Asks for a live anchor and a page of its playbacks. */
@Keep
public class QueryLiveUploaderDetailInput {
    public String anchorId;
    public int pageSize;
    public int pageNum;

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
