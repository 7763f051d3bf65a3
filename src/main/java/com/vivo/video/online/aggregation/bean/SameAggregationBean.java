package com.vivo.video.online.aggregation.bean;

import android.support.annotation.Keep;

/** Another collection like this one; expose is set once it was reported as shown. */
@Keep
public class SameAggregationBean {
    public String aggregationId;
    public String aggregationName;
    public boolean expose;

    public String getAggregationId() {
        return aggregationId;
    }

    public String getAggregationName() {
        return aggregationName;
    }

    public boolean isExpose() {
        return expose;
    }

    public void setExpose(boolean expose) {
        this.expose = expose;
    }
}
