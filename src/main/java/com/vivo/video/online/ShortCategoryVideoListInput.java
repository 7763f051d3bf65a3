/*
 * Holds the parameters for a short-video category list request: category id, refresh count, device
 * model and the needAds, needOps and needLive switches, plus two transient fields.
 */
package com.vivo.video.online;

import android.support.annotation.Keep;

@Keep
public class ShortCategoryVideoListInput {

    /**
     * Marked transient, like pageFrom, so serializers that honour the modifier leave it out.
     */
    public transient long lastRefreshTime;
    public Integer categoryId; // 短视频分类
    public int refreshCount; // 刷新次数
    public String ua; // 设备型号
    public boolean needAds = true;
    public boolean needOps = true;
    public boolean needLive = false;

    // 标识来源页
    public transient String pageFrom;

    public ShortCategoryVideoListInput(){}

    /**
     * Leaves needAds and needOps at their default true; the five-argument form instead leaves
     * needLive false.
     */
    public ShortCategoryVideoListInput(Integer categoryId, int refreshCount, String ua, boolean needLive) {
        this.categoryId = categoryId;
        this.refreshCount = refreshCount;
        this.ua = ua;
        this.needLive = needLive;
    }

    public ShortCategoryVideoListInput(Integer categoryId, int refreshCount, String ua, boolean needAds, boolean needOps) {
        this.categoryId = categoryId;
        this.refreshCount = refreshCount;
        this.ua = ua;
        this.needAds = needAds;
        this.needOps = needOps;
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    public void setRefreshCount(int refreshCount) {
        this.refreshCount = refreshCount;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }
}
