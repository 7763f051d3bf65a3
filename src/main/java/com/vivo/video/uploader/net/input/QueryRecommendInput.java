/*
 * Builds a recommended-uploader page query. The no-argument constructor leaves pageNumber 0 and
 * pCursor null, and the one-argument form sets pageNumber only, so a cursor goes in through
 * setPCursor.
 */
package com.vivo.video.uploader.net.input;

import android.support.annotation.Keep;

/** Pages through the recommended uploaders. */
@Keep
public class QueryRecommendInput {
    public int pageNumber;
    public String pCursor;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPCursor(String pCursor) {
        this.pCursor = pCursor;
    }

    public QueryRecommendInput() {
    }

    public QueryRecommendInput(int pageNumber) {
        this.pageNumber = pageNumber;
    }

}
