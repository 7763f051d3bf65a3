/*
 * Builds the live-anchor recommendation query with one of two constructors that set different
 * fields: new QueryRecommendLiveInput(10) leaves type 0 and refresh false, while the other
 * constructor leaves pageSize 0.
 */
package com.vivo.video.uploader.net.input;

import android.support.annotation.Keep;

/** Asks for recommended live anchors. */
@Keep
public class QueryRecommendLiveInput {
    public int pageSize;
    public int type;
    public boolean refresh;

    public QueryRecommendLiveInput(int pageSize) {
        this.pageSize = pageSize;
    }

    public QueryRecommendLiveInput(int type, boolean refresh) {
        this.type = type;
        this.refresh = refresh;
    }

}
