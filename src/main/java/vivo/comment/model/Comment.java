/*
 * Models one comment or reply, as received from the server and passed between Android components
 * as a Parcelable. replyType decides which id and time the getters report: 1 selects commentId and
 * commentTime, and any other value selects replyId and prefers replyTime. Replies nest as Comment
 * objects in replyList and are parcelled recursively. mInnerComments, superComment and pcursor are
 * runtime-only links that do not survive parcelling. UserInfo holds the author's profile and is
 * parcelled as a nested object.
 */
package vivo.comment.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.baselibrary.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Comment extends BaseVideo implements Parcelable {

    public String content;
    public long commentTime;
    public String openid;
    public UserInfo userInfo;
    /**
     * Defaults to 1, so a freshly built Comment reports commentId and commentTime.
     */
    public int replyType = 1;
    public List<Comment> replyList = new ArrayList<>();
    public String replyId;
    public long replyTime;
    public ToReply toReply;
    /**
     * Display list of replies, filled lazily from replyList by getInnerComments and never written
     * to a parcel.
     */
    public transient List<Comment> mInnerComments = new ArrayList<>();
    boolean mIsCanShow = false;

    public transient Comment superComment;
    public long likedCount;
    public long repliedCount;
    public String commentId;
    public int userLiked;
    /**
     * Starts at -1 and is not parcelled, so an unparcelled Comment always holds -1 here.
     */
    public int status = -1;

    /**
     * Paging cursor kept only in memory; it is not parcelled and is package-private, so outside
     * this package only its getter and setter reach it.
     */
    transient long pcursor;

    public static int ERROR_CODE_CHECK = 1;
    public static int ERROR_CODE_FORBID = 2;

    public String videoId;
    public String location;
    public boolean defaultNickname;

    public Comment() {
    }

    /**
     * Replaces the list reference outright; the old list is not cleared or merged.
     */
    public void setInnerComments(List<Comment> innerComments) {
        this.mInnerComments = innerComments;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public boolean isCanShow() {
        return mIsCanShow;
    }

    public void setCanShow(boolean canShow) {
        this.mIsCanShow = canShow;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public long getPcursor() {
        return pcursor;
    }

    public void setPcursor(long pcursor) {
        this.pcursor = pcursor;
    }

    public long getRepliedCount() {
        return repliedCount;
    }

    public void setRepliedCount(long repliedCount) {
        this.repliedCount = repliedCount;
    }

    public List<Comment> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<Comment> replyList) {
        this.replyList = replyList;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public ToReply getToReply() {
        return toReply;
    }

    public void setToReply(ToReply toReply) {
        this.toReply = toReply;
    }

    public Comment getSuperComment() {
        return this.superComment;
    }

    public void setSuperComment(Comment superComment) {
        this.superComment = superComment;
    }

    /**
     * Copies replyList into mInnerComments only while mInnerComments is empty. For example, with
     * two replies and an empty inner list, the first call adds both, and later calls return the
     * same list unchanged even if replyList grows. The returned list is the field itself, so a
     * caller's edits change this comment.
     */
    public List<Comment> getInnerComments() {
        if (EmptyUtils.isCollectionEmpty(mInnerComments) && !EmptyUtils.isCollectionEmpty(replyList)) {
            mInnerComments.addAll(replyList);
        }
        return mInnerComments;
    }

    public long getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(long likedCount) {
        this.likedCount = likedCount;
    }

    public int getUserLiked() {
        return userLiked;
    }

    public void setUserLiked(int userLiked) {
        this.userLiked = userLiked;
    }

    /**
     * A type-2 comment with commentId "a" and replyId "b" returns "b"; setCommentId therefore has
     * no visible effect on replies.
     */
    public String getCommentId() {
        return replyType == 1 ? commentId : replyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A reply with replyTime 0 and commentTime 500 yields 500; when the chosen time is 0 the
     * current clock is returned, so the value changes from call to call.
     */
    public long getCommentTime() {
        long time;
        if (replyType == 1) {
            time = commentTime;
        } else {
            time = (replyTime != 0) ? replyTime : commentTime;
        }
        return time == 0 ? System.currentTimeMillis() : time;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Fields it skips keep their
     * initializers, e.g. status -1, mInnerComments empty and superComment null, and the BaseVideo
     * state is neither written nor read.
     */
    protected Comment(Parcel in) {
        commentId = in.readString();
        content = in.readString();
        commentTime = in.readLong();
        openid = in.readString();
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        replyType = in.readInt();
        likedCount = in.readLong();
        repliedCount = in.readLong();
        userLiked = in.readInt();
        // Each reply is rebuilt through CREATOR, so the whole reply tree is restored recursively.
        replyList = in.createTypedArrayList(CREATOR);
        replyId = in.readString();
        replyTime = in.readLong();
        toReply = in.readParcelable(ToReply.class.getClassLoader());
        mIsCanShow = in.readByte() != 0;
        videoId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commentId);
        dest.writeString(content);
        dest.writeLong(commentTime);
        dest.writeString(openid);
        dest.writeParcelable(userInfo, flags);
        dest.writeInt(replyType);
        dest.writeLong(likedCount);
        dest.writeLong(repliedCount);
        dest.writeInt(userLiked);
        // Writes each reply with its own writeToParcel, nesting the tree to any depth.
        dest.writeTypedList(replyList);
        dest.writeString(replyId);
        dest.writeLong(replyTime);
        dest.writeParcelable(toReply, flags);
        // Stored as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(mIsCanShow ? (byte) 1 : (byte) 0);
        dest.writeString(videoId);
    }

    /**
     * Used both for unparcelling and, inside the Parcel constructor, for the nested replyList; the
     * create and newArrayInstance helpers do the actual work.
     */
    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {

        public Comment create(Parcel in) {
            return new Comment(in);
        }

        public Comment[] newArrayInstance(int size) {
            return new Comment[size];
        }

        @Override
        public Comment createFromParcel(Parcel parcel) {
            return create(parcel);
        }

        @Override
        public Comment[] newArray(int i) {
            return newArrayInstance(i);
        }
    };

    /**
     * Author profile made of four strings, written and read in declaration order: nickName,
     * avatar, partnerUserId, source.
     */
    @Keep
    public static class UserInfo implements Parcelable {
        private String nickName;
        private String avatar;
        private String partnerUserId;
        private String source;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPartnerUserId() {
            return partnerUserId;
        }

        public void setPartnerUserId(String partnerUserId) {
            this.partnerUserId = partnerUserId;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.nickName);
            dest.writeString(this.avatar);
            dest.writeString(this.partnerUserId);
            dest.writeString(this.source);
        }

        public UserInfo() {
        }

        /**
         * Must read in the same order writeToParcel writes; reordering one side swaps the values
         * of every later string.
         */
        protected UserInfo(Parcel in) {
            this.nickName = in.readString();
            this.avatar = in.readString();
            this.partnerUserId = in.readString();
            this.source = in.readString();
        }

        public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
            public UserInfo create(Parcel source) {
                return new UserInfo(source);
            }

            public UserInfo[] newArrayInstance(int size) {
                return new UserInfo[size];
            }

            @Override
            public UserInfo createFromParcel(Parcel source) {
                return create(source);
            }

            @Override
            public UserInfo[] newArray(int size) {
                return newArrayInstance(size);
            }
        };
    }
}
