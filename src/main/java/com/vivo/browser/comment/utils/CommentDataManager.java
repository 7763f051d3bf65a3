package com.vivo.browser.comment.utils;

/**
 * Paging state of a comment list: each loaded page reports its size, the next page starts after
 * everything loaded so far, and an empty page ends the list.
 */
public class CommentDataManager {
    private int offset;
    private boolean hasMore = true;

    /** The offset of the next page: the number of entries loaded so far. */
    public int getOffset() {
        return offset;
    }

    /** Called once per loaded page with its size (0 for an empty or placeholder page). */
    public void setLoadedCount(int count) {
        offset += count;
        hasMore = count > 0;
    }

    public boolean hasMoreData() {
        return hasMore;
    }
}
