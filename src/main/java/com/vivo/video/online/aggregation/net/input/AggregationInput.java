/*
 * Request parameters for one page of an aggregation list. The fields hold an id, an optional name,
 * a cursor, a page size, a tip type, a pull direction, a last-episode flag and a store flag. The
 * three constructors fill in more of these in turn. Each constructor keeps the default size of 30
 * unless it is given a positive count. The nested interfaces hold the int values that the tip,
 * pull and last-episode fields are meant to take.
 */
package com.vivo.video.online.aggregation.net.input;

import android.support.annotation.Keep;

@Keep
public class AggregationInput {
    /**
     * Page size used whenever a constructor is given a count of zero or less, or no count at all.
     */
    public static final int DEFAULT_AGGREGATION_ITME_COUNT = 30;

    /**
     * 聚合Id.
     */
    private String aggregationId;
    private String aggregationName;
    private int cursor;
    /**
     * Starts at the default; setCount assigns any value with no positive check, unlike the
     * constructors.
     */
    private int count = DEFAULT_AGGREGATION_ITME_COUNT;
    /**
     * Set only by the seven-argument constructor; otherwise it stays 0, which matches
     * AGGREGATIONTIPTYPE.TIP_NONE.
     */
    private int aggregationTipType;
    /**
     * Meant to hold a RequestType value; the single-argument constructor leaves it at 0, which
     * matches neither constant.
     */
    private int pullType;
    /**
     * Holds a LASTEPOSIDE value; the default 0 equals NO_NEED_LAST.
     */
    private int needLastEposide;
    /**
     * No constructor sets this; only setStore changes it from false.
     */
    private boolean isStore;

    public interface AGGREGATIONTIPTYPE {
        int TIP_NONE = 0;
        int TIP_NORMAL = 1;
        int TIP_BOTTOM = 2;
    }
    public interface RequestType {
        int REQUEST_UP = 1;
        int REQUEST_DOWN = 2;
    }
    public interface LASTEPOSIDE {
        int NO_NEED_LAST = 0;
        int NEED_LAST = 1;
        int CURRENT = 2;
    }
    /**
     * 聚合接口请求对象构造函数
     */
    public AggregationInput(String aggregationId) {
        this.aggregationId = aggregationId;
    }

    public AggregationInput(String aggregationId, int cursor, int count, int requestType) {
        this.aggregationId = aggregationId;
        this.cursor = cursor;
        // Example: a count of 0 or -5 keeps 30, while a count of 10 becomes 10.
        if (count > 0) {
            this.count = count;
        }
        this.pullType = requestType;
    }

    public AggregationInput(String aggregationId, String aggregationName,
                            int cursor, int count, int requestType, int tiptype, int needLastEposide) {
        this.aggregationId = aggregationId;
        this.aggregationName = aggregationName;
        this.cursor = cursor;

        if (count > 0) {
            this.count = count;
        }
        this.pullType = requestType;
        this.aggregationTipType = tiptype;
        this.needLastEposide = needLastEposide;
    }
    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPullType() {
        return pullType;
    }

    public void setPullType(int pullType) {
        this.pullType = pullType;
    }

    public String getAggregationId() {
        return aggregationId;
    }

    public void setAggregationId(String aggregationId) {
        this.aggregationId = aggregationId;
    }

    public boolean isStore() {
        return isStore;
    }

    public void setStore(boolean store) {
        isStore = store;
    }

    public String getAggregationName() {
        return aggregationName;
    }

    public void setAggregationName(String aggregationName) {
        this.aggregationName = aggregationName;
    }

    /**
     * Returns the raw int flag despite the "is" prefix; compare it with the LASTEPOSIDE constants.
     */
    public int isNeedLastEposide() {
        return needLastEposide;
    }

    public void setNeedLastEposide(int needLastEposide) {
        this.needLastEposide = needLastEposide;
    }

}
