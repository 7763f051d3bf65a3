/*
 * Request for a page of a UGC user's videos, made up of a user id and source, a page number and
 * size, and a pcursor. The page number and pcursor have setters, so the same input can be moved to
 * the next page between requests.
 */
package com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader;

import android.support.annotation.Keep;

/** Pages through a UGC user's own videos. */
@Keep
public class UgcVideoSmallVideoListInput {
    public String userId;
    public String source;
    public int pageNum;
    public int pageSize;
    public String pcursor;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPcursor(String pcursor) {
        this.pcursor = pcursor;
    }

    public UgcVideoSmallVideoListInput(String userId, String source, int pageNum, int pageSize, String pcursor) {
        this.userId = userId;
        this.source = source;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.pcursor = pcursor;
    }

}
