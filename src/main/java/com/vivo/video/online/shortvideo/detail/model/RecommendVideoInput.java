/*
 * Request body for recommendation lookups; RecommendVideoModel passes it unchanged as the input to
 * EasyNet.startRequest. Each constructor fills a different subset: video id alone, album id plus
 * refresh count, video id plus refresh count, or video id with the ad, ops, content and category
 * fields. Fields a constructor does not take stay null.
 */
package com.vivo.video.online.shortvideo.detail.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.model.Videos;

@Keep
public class RecommendVideoInput {

    //扩展信息
    public String ext;
    public String videoId;
    public String albumId;
    /**
     * Held as text. The int constructor converts it, so 3 becomes "3".
     */
    public String refreshCount;
    //是否需要广告
    public Boolean needAds;
    //是否需要运营数据
    public Boolean needOps;
    public Integer contentType;
    public Integer categoryId;

    public RecommendVideoInput(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Album-keyed request; videoId stays null.
     */
    public RecommendVideoInput(String albumId, int refreshCount) {
        this.albumId = albumId;
        this.refreshCount = String.valueOf(refreshCount);
    }

    public RecommendVideoInput(String videoId, String refreshCount) {
        this.videoId = videoId;
        this.refreshCount = refreshCount;
    }

    /**
     * Boxed types let null stand for "not sent", which a primitive default such as false or 0
     * could not express.
     */
    public RecommendVideoInput(String videoId, Boolean needAds, Boolean needOps, Integer contentType, Integer categoryId, String refreshCount) {
        this.videoId = videoId;
        this.needAds = needAds;
        this.needOps = needOps;
        this.contentType = contentType;
        this.categoryId = categoryId;
        this.refreshCount = refreshCount;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getRefreshCount() {
        return refreshCount;
    }

    public void setRefreshCount(String refreshCount) {
        this.refreshCount = refreshCount;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Encodes the object to JSON only if no ext text is set yet and the object is non-null, so the
     * first value wins. The String overload below overwrites unconditionally.
     */
    public void setExt(Videos.Ext ext) {
        if(TextUtils.isEmpty(this.ext) && ext != null) {
            this.ext = JsonUtils.encode(ext);
        }
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public Boolean getNeedAds() {
        return needAds;
    }

    public void setNeedAds(Boolean needAds) {
        this.needAds = needAds;
    }

    public Boolean getNeedOps() {
        return needOps;
    }

    public void setNeedOps(Boolean needOps) {
        this.needOps = needOps;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

}
