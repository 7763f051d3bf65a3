/*
 * Holds one online video's metadata as public fields with a few accessors, and moves it between
 * Android components as a Parcelable. Two constructors fill the core fields, the longer one adding
 * summary, rank, tag and sortOrder; the rest are set through setters or direct assignment.
 * writeToParcel and the Parcel constructor must keep one shared field order, which CREATOR relies
 * on when rebuilding instances.
 */
package vivo.comment.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * writeToParcel and the Parcel constructor carry 17 fields; sortOrder, status and remark are left
 * out and come back as 0, 0 and null.
 */
public class OnlineVideoCopy implements Parcelable {

    public String videoId;
    public int playCount;
    public int likeCount;
    public int commentCount;
    public String author;
    public int duration;
    public String title;
    public String coverUrl;
    /**
     * url has a getter but no setter and is set by neither constructor, so apart from direct
     * assignment it only arrives through a parcel.
     */
    public String url;
    public int type;
    public String tag;
    public int sortOrder;
    public String summary;
    public int rank;
    public int status;
    public String remark;
    public int forbidComment;
    public String nickname;
    public String userId;
    public int videoType;

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getForbidComment() {
        return forbidComment;
    }

    public void setForbidComment(int forbidComment) {
        this.forbidComment = forbidComment;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    /**
     * Fills nine fields; url, summary, rank, tag, sortOrder and the remaining fields stay at null
     * or 0.
     */
    public OnlineVideoCopy(String videoId, int playCount, int likeCount, int commentCount,
                           String author, int duration, String title, String coverUrl, int type) {
        this.videoId = videoId;
        this.playCount = playCount;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.author = author;
        this.duration = duration;
        this.title = title;
        this.coverUrl = coverUrl;
        this.type = type;
    }


    /**
     * Delegates the first nine values to the shorter constructor, then sets the four extra ones.
     */
    public OnlineVideoCopy(String videoId, int playCount,
                                      int likeCount, int commentCount, String author, int duration,
                                      String title,
                                      String coverUrl, int type, String summary, int rank, String tag, int sortOrder) {
        this(videoId, playCount, likeCount, commentCount, author, duration, title, coverUrl, type);
        this.summary = summary;
        this.rank = rank;
        this.tag = tag;
        this.sortOrder = sortOrder;
    }

    /**
     * Leaves every field at its default, for callers that fill it through setters.
     */
    public OnlineVideoCopy() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data carries no field names, so this write order is the only contract with the
        // Parcel constructor; reading an int where a string was written shifts every later field.
        dest.writeString(this.videoId);
        dest.writeInt(this.playCount);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.commentCount);
        dest.writeString(this.author);
        dest.writeInt(this.duration);
        dest.writeString(this.title);
        dest.writeString(this.coverUrl);
        dest.writeInt(this.type);
        // url follows type, and summary, rank and tag come next, an order that matches neither the
        // declarations nor the constructors, so compare against the reader, not the field list.
        dest.writeString(this.url);
        dest.writeString(this.summary);
        dest.writeInt(this.rank);
        dest.writeString(this.tag);
        // forbidComment, nickname, userId and videoType close the record, after tag.
        dest.writeInt(this.forbidComment);
        dest.writeString(this.nickname);
        dest.writeString(this.userId);
        dest.writeInt(this.videoType);
    }

    /**
     * Mirrors writeToParcel read for read; a field added to one must be added at the same position
     * in the other.
     */
    protected OnlineVideoCopy(Parcel in) {
        this.videoId = in.readString();
        this.playCount = in.readInt();
        this.likeCount = in.readInt();
        this.commentCount = in.readInt();
        this.author = in.readString();
        this.duration = in.readInt();
        this.title = in.readString();
        this.coverUrl = in.readString();
        this.type = in.readInt();
        this.url = in.readString();
        this.summary = in.readString();
        this.rank = in.readInt();
        this.tag = in.readString();
        this.forbidComment = in.readInt();
        this.nickname = in.readString();
        this.userId = in.readString();
        this.videoType = in.readInt();
    }

    /**
     * createFromParcel and newArray delegate to create and newArrayInstance, which call the Parcel
     * constructor and allocate the array.
     */
    public static final Parcelable.Creator<OnlineVideoCopy> CREATOR = new Parcelable.Creator<OnlineVideoCopy>() {
        public OnlineVideoCopy create(Parcel source) {
            return new OnlineVideoCopy(source);
        }

        public OnlineVideoCopy[] newArrayInstance(int size) {
            return new OnlineVideoCopy[size];
        }

        @Override
        public OnlineVideoCopy createFromParcel(Parcel source) {
            return create(source);
        }

        @Override
        public OnlineVideoCopy[] newArray(int size) {
            return newArrayInstance(size);
        }
    };
}
