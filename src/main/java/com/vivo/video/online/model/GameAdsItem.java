package com.vivo.video.online.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.video.netlibrary.JsonUtils;

import android.support.annotation.Keep;

import java.util.List;

/** A game ad placed in a video list; a click opens the game's page or starts its download. */
@Keep
public class GameAdsItem implements Parcelable {
    public String adUuid;
    public int adStyle;
    public int fileFlag;
    public String tag;
    public String linkUrl;
    public AppInfo appInfo;
    public AdsItem.Materials materials;
    public Video video;
    public List<Dislikes> disLikes;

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

    /** A game ad's video; it is used wherever an ad's video is. */
    @Keep
    public static class Video extends AdsItem.Video {
    }

    @Keep
    public static class Dislikes {
        public String id;
        public String name;
    }

    /** The parcel carries the object as JSON text. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JsonUtils.encode(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameAdsItem> CREATOR = new Creator<GameAdsItem>() {
        @Override
        public GameAdsItem createFromParcel(Parcel source) {
            return JsonUtils.decode(source.readString(), GameAdsItem.class);
        }

        @Override
        public GameAdsItem[] newArray(int size) {
            return new GameAdsItem[size];
        }
    };
}
