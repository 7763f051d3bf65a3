/*
 * Holds one hot-spot list entry, with its name, type, tag, id, detail URL, score and score text,
 * and can be passed between components as a Parcelable. The seven-argument constructor fills only
 * those fields, so traceId, hotListUniqueId and topNum must be set afterwards. The boxed Integer
 * and Long fields may be null, so the parcel code writes a presence byte before each one: 0 for
 * null, or 1 followed by the value.
 */
package com.vivo.news.hotspot.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class HotSpotListDataBean implements Parcelable {
    public String name;

    /**
     * type, tag and score are boxed so that a missing value stays null instead of becoming 0;
     * callers must check for null before unboxing them.
     */
    public Integer type;

    public Integer tag;

    public String vivoId;
    public String detailUrl;

    /**
     * 热度 数值
     */
    public Long score;
    public String scoreText;
    public String traceId;
    public String hotListUniqueId;

    public int topNum;

    public HotSpotListDataBean(String name, Integer type, Integer tag, String vivoId, String detailUrl, Long score, String scoreText) {
        this.name = name;
        this.type = type;
        this.tag = tag;
        this.vivoId = vivoId;
        this.detailUrl = detailUrl;
        this.score = score;
        this.scoreText = scoreText;
    }

    public HotSpotListDataBean() {
    }


    /**
     * Must mirror writeToParcel field by field; e.g. a null type is written as the single byte 0
     * and read back here as null, and the next read then starts at tag's presence byte.
     */
    protected HotSpotListDataBean(Parcel in) {
        name = in.readString();
        if (in.readByte() == 0) {
            type = null;
        } else {
            type = in.readInt();
        }
        if (in.readByte() == 0) {
            tag = null;
        } else {
            tag = in.readInt();
        }
        vivoId = in.readString();
        detailUrl = in.readString();
        if (in.readByte() == 0) {
            score = null;
        } else {
            score = in.readLong();
        }
        scoreText = in.readString();
        traceId = in.readString();
        hotListUniqueId = in.readString();
        topNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing a value without its presence byte, or in a different order, would shift every
        // later read in the Parcel constructor.
        dest.writeString(name);
        if (type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(type);
        }
        if (tag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(tag);
        }
        dest.writeString(vivoId);
        dest.writeString(detailUrl);
        if (score == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(score);
        }
        dest.writeString(scoreText);
        dest.writeString(traceId);
        dest.writeString(hotListUniqueId);
        dest.writeInt(topNum);
    }

    public static final Creator<HotSpotListDataBean> CREATOR = new Creator<HotSpotListDataBean>() {
        @Override
        public HotSpotListDataBean createFromParcel(Parcel in) {
            return new HotSpotListDataBean(in);
        }

        @Override
        public HotSpotListDataBean[] newArray(int size) {
            return new HotSpotListDataBean[size];
        }
    };

    @Override
    public String toString() {
        return "HotSpotListDataBean{" +
                "name='" + name + '\'' +
                ", type=" + type +
                ", tag=" + tag +
                ", vivoId='" + vivoId + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                ", score=" + score +
                ", scoreText='" + scoreText + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
