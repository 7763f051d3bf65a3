/*
 * Carries the parameters of one screen-lock short-video request: a category, a load type, an ads
 * switch, and a page number and page size. Only the category and the load type can be read back
 * through this class; the other three have setters but no getters here.
 */
package com.vivo.video.online.shortvideo.screenlock;

public class ScreenLockShortVideoRequestInput {
    private String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
    private int loadType;

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }
    private boolean needAds;

    public void setNeedAds(boolean needAds) {
        this.needAds = needAds;
    }
    private int pageNum;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
    private int pageSize;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
