/*
 * Describes a playable video and is shared by the player and the preload cache. It carries ids,
 * URIs, size and playback state, writes a subset of its fields to a Parcel, and exposes URL, id,
 * cover and preload eligibility through CacheItem. Equality and hashing use only title, videoId,
 * videoUri and coverUri, so beans that differ in any other field count as the same entry.
 */
package com.vivo.video.player;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.player.model.LongVideoModel;
import com.vivo.video.player.preload.CacheSlidingWindow.CacheItem;

import java.util.Objects;

/**
 *
 * @description : 定义PlayerBean,用来播放Video
 */

public class PlayerBean implements Parcelable, CacheItem, Cloneable {

    public static final Parcelable.Creator<PlayerBean> CREATOR = new Parcelable.Creator<PlayerBean>() {
        @Override
        public PlayerBean createFromParcel(Parcel in) {
            return new PlayerBean(in);
        }

        @Override
        public PlayerBean[] newArray(int size) {
            return new PlayerBean[size];
        }
    };
    public int type;
    public int videoType;
    public String title;
    public String videoId;
    public String extraInfo;
    public Uri videoUri;
    public Uri coverUri;
    public int quality;
    public int playStatus = 0;
    public int retryCount = 0;
    public int loopCount = 0;
    public long lastPosition;
    /**
     * Read by OnlinePlayControllerView to estimate the remaining download size; it is included in
     * the parcel.
     */
    public double totalSize;

    public int position;
    public LongVideoModel longVideoModel;
    public int height;
    public int width;
    public boolean isLive;
    public String extraData;

    public boolean autoPlay = true;
    public int duration;
    public int playFrom;
    public String nextVideoId;
    public String tagName;
    public String sourceType;
    public String pageUrl;
    public String vipFlag;
    public String albumName;
    public String albumId;
    public String channelId;

    public PlayerBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Fields outside the parcel, such
     * as position, duration, sourceType and vipFlag, come back as their defaults (autoPlay true),
     * so a parcelled VIP bean reads back as non-VIP.
     */
    protected PlayerBean(Parcel in) {
        this.type = in.readInt();
        this.videoType = in.readInt();
        this.title = in.readString();
        this.videoId = in.readString();
        this.extraInfo = in.readString();
        this.videoUri = in.readParcelable(Uri.class.getClassLoader());
        this.coverUri = in.readParcelable(Uri.class.getClassLoader());
        this.playStatus = in.readInt();
        this.retryCount = in.readInt();
        this.quality = in.readInt();
        this.loopCount = in.readInt();
        this.lastPosition = in.readLong();
        this.totalSize = in.readDouble();
        this.longVideoModel = in.readParcelable(LongVideoModel.class.getClassLoader());
        this.extraData = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }

        if (o == null || getClass() != o.getClass()){
            return false;
        }

        PlayerBean bean = (PlayerBean)o;
        // Null-safe comparison of the four identity fields; hashCode must use the same set to stay
        // consistent.
        if (!Objects.equals(title, bean.title)
                || !Objects.equals(videoId, bean.videoId)
                || !Objects.equals(videoUri, bean.videoUri)
                || !Objects.equals(coverUri, bean.coverUri)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, videoId, videoUri, coverUri);
    }

    /*使用默认的clone实现*/
    @Override
    public Object clone() {
        PlayerBean bean = null;
        try{
            bean = (PlayerBean)super.clone();
        }catch(CloneNotSupportedException e) {
            Logger.printStackTrace(e);
        }
        return bean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.videoType);
        dest.writeString(this.title);
        dest.writeString(this.videoId);
        dest.writeString(this.extraInfo);
        dest.writeParcelable(this.videoUri, flags);
        dest.writeParcelable(this.coverUri, flags);
        dest.writeInt(this.playStatus);
        dest.writeInt(this.retryCount);
        dest.writeInt(this.quality);
        dest.writeInt(this.loopCount);
        dest.writeLong(this.lastPosition);
        dest.writeDouble(this.totalSize);
        dest.writeParcelable(this.longVideoModel, flags);
        dest.writeString(this.extraData);
    }

    @Override
    public String toString() {
        return "PlayerBean{" +
                "type=" + type +
                ", videoType=" + videoType +
                ", title='" + title + '\'' +
                ", videoId='" + videoId + '\'' +
                ", videoUri=" + videoUri +
                '}';
    }

    @Override
    public String getUrl() {
        // Null when no video URI is set.
        return videoUri != null ? videoUri.toString() : null;
    }

    @Override
    public String getUuid() {
        return videoId;
    }

    @Override
    public String getCoverUrl() {
        // Logs the cover URL at debug level under the cache tag on every read; returns null when
        // there is no cover URI.
        Uri imgURL = coverUri;
        if (imgURL != null) {
            String image = imgURL.toString();
            Logger.debug("CacheControl", "preload image url:" + image);
            return image;
        }
        return null;
    }

    /**
     * VIP videos are not preloaded.
     */
    @Override
    public boolean isPreloadable() {
        return !isVipVideo();
    }

    public boolean isVipVideo() {
        // The UGC source check wins over vipFlag, so such a bean is never VIP even with vipFlag
        // "1". Otherwise only the exact string "1" counts as VIP; null or any other value does
        // not.
        if ("VIVOUGC".equals(sourceType)) {
            return false;
        }
        if ("1".equals(vipFlag)) {
            return true;
        }
        return false;
    }
}
