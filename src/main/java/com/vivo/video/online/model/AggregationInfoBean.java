/*
 * Adds a collection id and name to the BaseVideo list item; both are private and read-only in this
 * class.
 */
package com.vivo.video.online.model;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;

public class AggregationInfoBean extends BaseVideo {
    private String aggregationId;

    public String getAggregationId() {
        return aggregationId;
    }
    private String aggregationName;

    public String getAggregationName() {
        return aggregationName;
    }
}
