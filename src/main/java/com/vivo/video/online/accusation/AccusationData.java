/*
 * Carries one report through the flow: the reasons to show, the user's selection, and details of
 * the reported video, comment, reply or bullet. It is Parcelable so it can travel between
 * components. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them, since a Parcel holds values by position only. A new field therefore has to be added at the
 * same spot in both. After reading, titles and selectedTitles are non-null lists, because each is
 * created before readList fills it.
 */
package com.vivo.video.online.accusation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AccusationData implements Parcelable {

    public String videoId;

    /**
     * When anonymous is set, the values 0 and 1 make the adapter post a feed event after
     * submitting.
     */
    public int reportType;

    /**
     * Sent with videoId, commentId and shortVideo in the feed event the adapter posts after an
     * anonymous report.
     */
    public int position;

    public int scene;

    /**
     * 举报原因数据
     */
    public List<AccusationTitleData> titles;

    /**
     * 选中的数据
     */
    public List<AccusationTitleData> selectedTitles;

    public String description;

    public long timestamp;

    public String userId;

    public String userName;

    public String avatar;

    public int status;

    public String reason;

    public String contact;

    public String commentId;

    public String extra;

    public boolean fromDetail;

    /**
     * Together with reportType, decides whether submitting posts a feed event.
     */
    public boolean anonymous;

    public String source;

    public String pageTag;

    public String channelId;

    public String channelName;

    public int count;

    public String url;

    public int flag;

    public boolean shortVideo;

    public long itemId;

    public int type;

    public int videoType;

    public String feedsAct;

    public String beReportOpenid;

    public boolean isShortVideo;

    public String beReportUserId;

    public String videoCoverUrl;

    public String ugcSource;

    public int indexInTagPage;

    public String content;

    public long publishTime;

    public String beReportNickname;

    public boolean isTiqen;

    public String replyId;

    public int replyType;

    public String bulletId;

    public AccusationData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as single bytes, 1 for true and 0 for false. The three written after extra
     * are anonymous, fromDetail and shortVideo in that order, which differs from their declaration
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoId);
        dest.writeInt(this.reportType);
        dest.writeInt(this.position);
        dest.writeInt(this.scene);
        // Each element is written as a Parcel value; AccusationTitleData qualifies through its own
        // Parcelable implementation.
        dest.writeList(this.titles);
        dest.writeList(this.selectedTitles);
        dest.writeString(this.description);
        dest.writeLong(this.timestamp);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.avatar);
        dest.writeInt(this.status);
        dest.writeString(this.reason);
        dest.writeString(this.contact);
        dest.writeString(this.commentId);
        dest.writeString(this.extra);
        dest.writeByte(this.anonymous ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fromDetail ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shortVideo ? (byte) 1 : (byte) 0);
        dest.writeString(this.pageTag);
        dest.writeString(this.channelId);
        dest.writeString(this.channelName);
        dest.writeInt(this.count);
        dest.writeString(this.source);
        dest.writeString(this.url);
        dest.writeInt(this.flag);
        dest.writeLong(this.itemId);
        dest.writeInt(this.type);
        dest.writeInt(this.videoType);
        dest.writeString(this.feedsAct);
        dest.writeString(this.beReportOpenid);
        dest.writeByte(this.isShortVideo ? (byte) 1 : (byte) 0);
        dest.writeString(this.beReportUserId);
        dest.writeString(this.videoCoverUrl);
        dest.writeString(this.ugcSource);
        dest.writeInt(this.indexInTagPage);
        dest.writeString(this.content);
        dest.writeLong(this.publishTime);
        dest.writeString(this.beReportNickname);
        dest.writeByte(this.isTiqen ? (byte) 1 : (byte) 0);
        dest.writeString(this.replyId);
        dest.writeInt(this.replyType);
        dest.writeString(this.bulletId);
    }

    /**
     * Reads fields back in the write order; any byte other than 0 reads as true.
     */
    protected AccusationData(Parcel in) {
        this.videoId = in.readString();
        this.reportType = in.readInt();
        this.position = in.readInt();
        this.scene = in.readInt();
        this.titles = new ArrayList<>();
        // The title class's loader is passed so the list's Parcelable elements resolve back to
        // AccusationTitleData.
        in.readList(this.titles, AccusationTitleData.class.getClassLoader());
        this.selectedTitles = new ArrayList<>();
        in.readList(this.selectedTitles, AccusationTitleData.class.getClassLoader());
        this.description = in.readString();
        this.timestamp = in.readLong();
        this.userId = in.readString();
        this.userName = in.readString();
        this.avatar = in.readString();
        this.status = in.readInt();
        this.reason = in.readString();
        this.contact = in.readString();
        this.commentId = in.readString();
        this.extra = in.readString();
        this.anonymous = in.readByte() != 0;
        this.fromDetail = in.readByte() != 0;
        this.shortVideo = in.readByte() != 0;
        this.pageTag = in.readString();
        this.channelId = in.readString();
        this.channelName = in.readString();
        this.count = in.readInt();
        this.source = in.readString();
        this.url = in.readString();
        this.flag = in.readInt();
        this.itemId = in.readLong();
        this.type = in.readInt();
        this.videoType = in.readInt();
        this.feedsAct = in.readString();
        this.beReportOpenid = in.readString();
        this.isShortVideo = in.readByte() != 0;
        this.beReportUserId = in.readString();
        this.videoCoverUrl = in.readString();
        this.ugcSource = in.readString();
        this.indexInTagPage = in.readInt();
        this.content = in.readString();
        this.publishTime = in.readLong();
        this.beReportNickname = in.readString();
        this.isTiqen = in.readByte() != 0;
        this.replyId = in.readString();
        this.replyType = in.readInt();
        this.bulletId = in.readString();
    }

    /**
     * Required by Android to rebuild instances from a Parcel; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<AccusationData> CREATOR = new Creator<AccusationData>() {
        @Override
        public AccusationData createFromParcel(Parcel source) {
            return new AccusationData(source);
        }

        @Override
        public AccusationData[] newArray(int size) {
            return new AccusationData[size];
        }
    };
}
