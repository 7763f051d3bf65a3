/*
 * Holds one ad material as mutable fields filled through setters. These cover text, picture,
 * format, video and local-file details. The first seven fields start as empty strings, so toString
 * prints '' until a setter replaces them, though a setter may still store null. setFormat
 * lower-cases the format that isGif then tests.
 */
package com.vivo.adsdk.common.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * AD的素材信息
 */

public class ADMaterial implements Serializable {

    /**
     * 素材UUID
     */
    private String materialUuid = "";

    /**
     * 素材标题
     */
    private String materialTitle = "";

    /**
     * 素材摘要
     */
    private String materialSummary = "";

    /**
     * 素材维度信息
     */
    private String materialDimensions = "";

    /**
     * 资源图片名称
     */
    private String picName = "";

    /**
     * 图片类型
     */
    private int picType;

    /**
     * 图片URL
     */
    private String picUrl = "";


    /**
     * 预加载的url列表
     */
    private List<String> preloadUrls = new ArrayList<>();

    /**
     * Sets the path the picture is loaded from. This setter comes before the field it writes.
     */
    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    /**
     * 图片加载的具体路径
     */
    private String picPath;

    /**
     * 素材优先级
     */
    private int materialLevel;


    /**
     * 广告所对应的物料对应文件是否存在
     */
    private boolean fileExist;

    /**
     * 素材格式
     */
    private String format;

    private int playType;

    /**
     * 视频时长
     */
    private int duration;

    /**
     * A non-empty format is lower-cased, for example "GIF" becomes "gif". Null or "" is stored
     * unchanged.
     */
    public void setFormat(String format) {
        this.format = !TextUtils.isEmpty(format) ? format.toLowerCase() : format;
    }

    /**
     * Returns the play type exactly as last set; the class gives it no meaning of its own.
     */
    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getMaterialUuid() {
        return materialUuid;
    }

    public void setMaterialUuid(String materialUuid) {
        this.materialUuid = materialUuid;
    }

    public void setMaterialTitle(String materialTitle) {
        this.materialTitle = materialTitle;
    }

    public void setMaterialDimensions(String materialDimensions) {
        this.materialDimensions = materialDimensions;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getMaterialLevel() {
        return materialLevel;
    }

    public void setMaterialLevel(int materialLevel) {
        this.materialLevel = materialLevel;
    }

    public void setMaterialSummary(String materialSummary) {
        this.materialSummary = materialSummary;
    }

    /**
     * Stores the given list reference itself in place of the default empty list. Later changes to
     * that list show up here, and null is stored as is.
     */
    public void setPreloadUrls(List<String> preloadUrls) {
        this.preloadUrls = preloadUrls;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 判断当前素材是否是gif
     */
    public boolean isGif() {
        // The isEmpty check keeps a null format from reaching equalsIgnoreCase. For example, a
        // format set as "GIF" gives true.
        return !TextUtils.isEmpty(format) && format.equalsIgnoreCase("gif");
    }

    /**
     * fileExist has no setter in this class, so it prints its default false. picPath and every
     * field declared below this method are left out of the output.
     */
    @Override
    public String toString() {
        return "ADMaterial{" +
                "mMaterialUUID='" + materialUuid + '\'' +
                ", mMaterialTitle='" + materialTitle + '\'' +
                ", mMaterialSummary='" + materialSummary + '\'' +
                ", mMaterialDimensions='" + materialDimensions + '\'' +
                ", mPicName='" + picName + '\'' +
                ", mPicType=" + picType +
                ", mPicUrl='" + picUrl + '\'' +
                ", mPreloadUrls=" + preloadUrls +
                ", materialLevel=" + materialLevel +
                ", mFileExist=" + fileExist +
                ", mFormat='" + format + '\'' +
                ", playType=" + playType +
                ", duration=" + duration +
                '}';
    }

    /**
     * Set only through setIconUrl; this class has no getter for it.
     */
    private String iconUrl;

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Width and height are stored as given, with no range check.
     */
    private int width;

    private int height;

    private int sourceType;

    /**
     * Stored as given; this class does not compare it with any other time.
     */
    private long timestamp;


    /**
     * The one field below this point with a getter, so other code can read where the material is
     * stored on the device.
     */
    private String localPath;


    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }


    /**
     * Video and end-card URLs are write-only here; they have setters but no getters.
     */
    private String videoUrl;

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    private String endCardUrl;

    public void setEndCardUrl(String endCardUrl) {
        this.endCardUrl = endCardUrl;
    }
}
