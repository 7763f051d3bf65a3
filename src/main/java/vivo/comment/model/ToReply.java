/*
 * Holds an id, a nested UserInfo, an openid and a content string for Comment.toReply, and
 * round-trips them through a Parcel via CREATOR.
 */
package vivo.comment.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class ToReply implements Parcelable {
    public String toReplyId;
    /**
     * Nested profile written with writeParcelable, so null is allowed and comes back as null.
     */
    public Comment.UserInfo toUserInfo;
    public String toOpenid;
    public String toReplyContent;

    public String getToReplyId() {
        return toReplyId;
    }

    public void setToReplyId(String toReplyId) {
        this.toReplyId = toReplyId;
    }

    public Comment.UserInfo getToUserInfo() {
        return toUserInfo;
    }

    public void setToUserInfo(Comment.UserInfo toUserInfo) {
        this.toUserInfo = toUserInfo;
    }

    public String getToOpenid() {
        return toOpenid;
    }

    public void setToOpenid(String toOpenid) {
        this.toOpenid = toOpenid;
    }

    public String getToReplyContent() {
        return toReplyContent;
    }

    public void setToReplyContent(String toReplyContent) {
        this.toReplyContent = toReplyContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // toReplyContent is written last, after openid.
        dest.writeString(this.toReplyId);
        // writeParcelable records the class name ahead of the data, which is why the reader passes
        // UserInfo's class loader.
        dest.writeParcelable(this.toUserInfo, flags);
        dest.writeString(this.toOpenid);
        dest.writeString(this.toReplyContent);
    }

    /**
     * Leaves all four fields null until the setters or public fields are used.
     */
    public ToReply() {
    }

    /**
     * Read order must match writeToParcel: id, user info, openid, quoted content.
     */
    protected ToReply(Parcel in) {
        this.toReplyId = in.readString();
        // Without UserInfo's class loader the recorded class name may not resolve when
        // unparcelling.
        this.toUserInfo = in.readParcelable(Comment.UserInfo.class.getClassLoader());
        this.toOpenid = in.readString();
        this.toReplyContent = in.readString();
    }

    /**
     * Comment's Parcel constructor reads toReply through readParcelable, which ends up in
     * createFromParcel here.
     */
    public static final Parcelable.Creator<ToReply> CREATOR = new Parcelable.Creator<ToReply>() {
        public ToReply create(Parcel source) {
            return new ToReply(source);
        }

        public ToReply[] newArrayInstance(int size) {
            return new ToReply[size];
        }

        @Override
        public ToReply createFromParcel(Parcel source) {
            return create(source);
        }

        @Override
        public ToReply[] newArray(int size) {
            return newArrayInstance(size);
        }
    };
}
