package com.vivo.video.online.interest;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.vivo.video.netlibrary.JsonUtils;

/**
 * The uploader a follow button acts on, with what the button shows and reports. The constructors
 * fill the display name and icon under each name their readers use (name, nickname, upName;
 * iconUrl, avatarUrl).
 */
@Keep
public class InterestUpData implements Parcelable {
    public String upId;
    public String uploaderId;
    public String name;
    public String nickname;
    public String upName;
    public String iconUrl;
    public String avatarUrl;
    public String videoId;
    public String contentId;
    /** Where the button sits, e.g. "13" for the followed feed. */
    public String channelType;
    /** "1" when the user follows the uploader. */
    public String followed;
    public String reportId;
    public String reportExtra;
    public String videoType;
    public String source;
    public String tag;
    /** The uploader's description. */
    public String desc;
    public String homepageUrl;
    /** The uploader's fan count. */
    public long followerCount;
    public long lastPublishTime;
    public int pageSource;
    /** Set once the user has opened the uploader from the followed list (no red dot). */
    public boolean isRead;
    public boolean showTips = true;

    public InterestUpData() {
    }

    public InterestUpData(String upId, boolean followed, String source) {
        this.upId = upId;
        this.uploaderId = upId;
        this.followed = followed ? "1" : "0";
        this.source = source;
    }

    public InterestUpData(String upId, String iconUrl, String name, String videoId, String channelType,
                          String followed) {
        this.upId = upId;
        this.uploaderId = upId;
        this.iconUrl = iconUrl;
        this.avatarUrl = iconUrl;
        this.name = name;
        this.nickname = name;
        this.upName = name;
        this.videoId = videoId;
        this.contentId = videoId;
        this.channelType = channelType;
        this.followed = followed;
    }

    public InterestUpData(String upId, String iconUrl, String name, String videoId, String channelType,
                          String followed, String reportId) {
        this(upId, iconUrl, name, videoId, channelType, followed);
        this.reportId = reportId;
    }

    public InterestUpData(String upId, String iconUrl, String name, String videoId, String channelType,
                          String followed, String reportId, String videoType) {
        this(upId, iconUrl, name, videoId, channelType, followed, reportId);
        this.videoType = videoType;
    }

    public InterestUpData(String upId, String iconUrl, String name, String videoId, String channelType,
                          String followed, String reportId, String videoType, String source) {
        this(upId, iconUrl, name, videoId, channelType, followed, reportId, videoType);
        this.source = source;
    }

    public void setChecked(boolean checked) {
        this.isRead = checked;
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

    public static final Creator<InterestUpData> CREATOR = new Creator<InterestUpData>() {
        @Override
        public InterestUpData createFromParcel(Parcel source) {
            return JsonUtils.decode(source.readString(), InterestUpData.class);
        }

        @Override
        public InterestUpData[] newArray(int size) {
            return new InterestUpData[size];
        }
    };
}
