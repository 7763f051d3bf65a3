/*
 * An up as parsed by Gson from server JSON and passed between Android components as a Parcel. Gson
 * fills the annotated fields, and the Parcel constructor and writeToParcel carry a subset of them
 * in one fixed order. Identity rests on uid alone: equals and hashCode treat two objects with the
 * same uid as the same up even when their other fields differ, so lists and hash sets match and
 * dedupe by uid. getItemType marks it as a real entry beside PlaceholderUpItem in an up list.
 */
package com.vivo.browser.ui.module.follow.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UpInfo implements Parcelable, UpItem {
    @SerializedName("uid")
    public String uid;
    @SerializedName("uname")
    public String uname;
    @SerializedName("homePage")
    public String homePage;
    // 用户头像
    @SerializedName("avatarUrl")
    public String avatarUrl;
    @SerializedName("description")
    public String description;
    @SerializedName("cpSource")
    public int cpSource;
    @SerializedName("showRedPoint")
    public boolean showRedPoint;
    /**
     * Gson can create the object through the no-arg constructor, so when the JSON omits serverType
     * it keeps "1", and followState keeps INIT.
     */
    @SerializedName("serverType")
    public String serverType = "1";
    @SerializedName("authCode")
    public int authCode;
    @SerializedName("authentication")
    public String authentication;
    @SerializedName("lastUpdateTime")
    public long lastUpdateTime;
    // 关注状态
    public FollowState followState = FollowState.INIT;

    @SerializedName("subscribeCount")
    public long subscribeCount;
    @SerializedName("followTime")
    public long followTime;

    public UpInfo() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, starting uid, uname,
     * homePage, subscribeCount. authCode, authentication and nickName are not in the parcel and
     * stay at their defaults after unparceling.
     */
    protected UpInfo(Parcel in) {
        this.uid = in.readString();
        this.uname = in.readString();
        this.homePage = in.readString();
        this.subscribeCount = in.readLong();
        this.avatarUrl = in.readString();
        this.description = in.readString();
        this.cpSource = in.readInt();
        this.lastUpdateTime = in.readLong();
        this.showRedPoint = in.readByte() != 0;
        this.followTime = in.readLong();
        serverType = in.readString();
        this.followState = in.readParcelable(FollowState.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.uname);
        dest.writeString(this.homePage);
        dest.writeLong(this.subscribeCount);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.description);
        dest.writeInt(this.cpSource);
        dest.writeLong(this.lastUpdateTime);
        dest.writeByte((byte) (this.showRedPoint ? 1 : 0));
        dest.writeLong(this.followTime);
        dest.writeString(this.serverType);
        dest.writeParcelable(this.followState, flags);
    }

    public static final Creator<UpInfo> CREATOR = new Creator<UpInfo>() {
        @Override
        public UpInfo createFromParcel(Parcel in) {
            return new UpInfo(in);
        }

        @Override
        public UpInfo[] newArray(int size) {
            return new UpInfo[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UpInfo) {
            UpInfo info = (UpInfo) obj;
            // TextUtils.equals treats two null uids as equal, so two UpInfo objects without a uid
            // are equal.
            return TextUtils.equals(info.uid, this.uid);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null uid hashes to 0, like every other null-uid object.
        return uid == null ? 0 : uid.hashCode();
    }

    // 默认业务类型为0
    @Override
    public int getItemType() {
        // 0 tells a real up apart from PlaceholderUpItem, which returns 1.
        return 0;
    }

    public Object nickName;
}
