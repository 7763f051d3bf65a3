package com.vivo.browser.comment.utils;

public class CommentDataManager {
    private String offset;

    public String getOffset() {
        return offset;
    }

    private int loadedCount;

    public void setLoadedCount(int arg0) {
        this.loadedCount = arg0;
    }

    public boolean hasMoreData() {
        return false;
    }
}
