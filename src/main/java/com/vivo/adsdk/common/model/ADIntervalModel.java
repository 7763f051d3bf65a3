/*
 * Holds one ad's display window as a start and an end value, filled only through setters, with no
 * JSON constructor.
 */
package com.vivo.adsdk.common.model;

import java.io.Serializable;

/**
 * AD的时间区间信息,定义内容见各字段
 */

public class ADIntervalModel implements Serializable {

    /**
     * 对应广告ID
     */
    private long adId;

    /**
     * 广告信息有效显示时间区间开始时间
     */
    private long validateFrom;

    /**
     * 广告信息有效显示时间区间结束时间
     */
    private long validateEnd;

    /**
     * Sets the ad id. There is no getter here, so the id can be read back only through toString.
     */
    public void setAdId(long adId) {
        this.adId = adId;
    }

    public long getValidateFrom() {
        return validateFrom;
    }

    /**
     * Stored as given; nothing checks that the start is at or before the end.
     */
    public void setValidateFrom(long validateFrom) {
        this.validateFrom = validateFrom;
    }

    public long getValidateEnd() {
        return validateEnd;
    }

    public void setValidateEnd(long validateEnd) {
        this.validateEnd = validateEnd;
    }

    @Override
    public String toString() {
        return "ADIntervalModel{" +
                "mADID=" + adId +
                ", mADValidateFrom=" + validateFrom +
                ", mADValidateEnd=" + validateEnd +
                '}';
    }
}
