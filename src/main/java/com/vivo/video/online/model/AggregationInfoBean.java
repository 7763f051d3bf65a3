package com.vivo.video.online.model;

public class AggregationInfoBean {
    private String aggregationId;

    public String getAggregationId() {
        return aggregationId;
    }
    private String aggregationName;

    public String getAggregationName() {
        return aggregationName;
    }
}
