/*
 * Holds one ad entry as the server sends it. The public fields and nested holder classes follow
 * the JSON shape, so renaming a field changes what is read and written. The object moves between
 * components as a Parcelable, but the parcel carries a single string made by JsonUtils.encode, and
 * CREATOR rebuilds the object with JsonUtils.decode. Writing and reading must stay symmetric, one
 * string each way. topViewMaterial and feedsTopView have getters but no setters in this class.
 */
package com.vivo.video.online.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.video.netlibrary.JsonUtils;

import android.support.annotation.Keep;

import java.util.List;

/**
 * An ad placed in a video list, as the ad server sends it. adStyle tells how a click is handled:
 * 1 opens linkUrl, 2, 5 and 6 are app ads (appInfo, deepLink), 8 is a quick app (rpkApp).
 */
@Keep
public class AdsItem implements Parcelable {
    public String adUuid;
    public String positionId;
    public String token;
    public int adStyle;
    public int fileFlag;
    public String tag;
    public String source;
    public String sourceAvatar;
    public String adLogo;
    public String adText;
    public String linkUrl;
    public String dislikeUrl;
    public AppInfo appInfo;
    public DeepLink deepLink;
    public Materials materials;
    public Video video;
    /**
     * Typed as Object, so this class declares no structure for these two values; callers must
     * inspect them at runtime.
     */
    public Object quickLink;
    public Object rpkApp;
    /**
     * No list is assigned here, so these three fields stay null unless something fills them.
     */
    public List<FlowButton> flowButtons;
    public List<MonitorUrls> monitorUrls;
    public List<Dislikes> dislikes;
    private TopViewMaterials.TopViewMaterial topViewMaterial;
    private boolean feedsTopView;

    public TopViewMaterials.TopViewMaterial getTopViewMaterial() {
        return topViewMaterial;
    }

    public boolean isFeedsTopView() {
        return feedsTopView;
    }

    @Keep
    public static class AppInfo {
        public long id;
        public String name;
        public String appPackage;
        public String iconUrl;
        public String downloadUrl;
        public String channelTicket;
        /** In KB. */
        public long size;
    }

    @Keep
    public static class DeepLink {
        public String url;
        /** 1 when the deep link may be used. */
        public int status;
    }

    @Keep
    public static class Materials {
        public String uuid;
        public String title;
        /** Comma-separated picture addresses. */
        public String fileUrl;
        public String dimensions;
    }

    @Keep
    public static class Video {
        public String videoId;
        public String title;
        public String videoUrl;
        public String previewImgUrl;
        public int duration;
        public int width;
        public int height;
    }

    @Keep
    public static class FlowButton {
        public String text;
    }

    @Keep
    public static class MonitorUrls {
        public int type;
        public int level;
        public String url;
    }

    @Keep
    public static class Dislikes {
        public String id;
        public String name;
    }

    /** The parcel carries the object as JSON text. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used. The nested holder classes travel inside this same string, so none of
        // them needs a Parcelable implementation of its own.
        dest.writeString(JsonUtils.encode(this));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags mask is 0.
        return 0;
    }

    public static final Creator<AdsItem> CREATOR = new Creator<AdsItem>() {
        @Override
        public AdsItem createFromParcel(Parcel source) {
            // Reads back the one string written by writeToParcel and decodes a new AdsItem from
            // it, so the result is a fresh instance, not the one that was written.
            return JsonUtils.decode(source.readString(), AdsItem.class);
        }

        @Override
        public AdsItem[] newArray(int size) {
            return new AdsItem[size];
        }
    };
}
