/*
 * Carries the settings for one comment popup: topic, source, page size, comments passed in, and
 * the ids of a targeted comment or reply. It implements Parcelable so it can be passed between
 * Android components. CommentPopupViewDataManager reads these fields to build queries and to keep
 * the comment count up to date.
 */
package vivo.comment.popupview.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import vivo.comment.model.Comment;

public class CommentPopupViewItem implements Parcelable {

    /**
     * The data manager builds a query aimed at one comment for values 12, 23 and 24, and checks
     * loaded pages for the target comment when the value is 12.
     */
    public int type;
    public String source;
    public String sessionId;
    public int sortOrder;
    /**
     * Chooses how the reply id is sent: not at all for 1, as is for 2 or 3, and joined with
     * replyCommentId for other values.
     */
    public int subType;
    public int sourceType;
    /**
     * Changed by the data manager whenever a comment is added or removed.
     */
    public int commentCount;
    public int category;
    public String topicId;
    public int pageSize;
    /**
     * Shared by reference with the data manager, which adds and removes entries in this same list.
     */
    public List<Comment> comments;
    public String commentId;
    public String replyId;
    public String replyCommentId;
    public String extraId;
    public String extraText;
    public String label;
    public int maxCount;
    public String tag;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getExtraId() {
        return extraId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    /**
     * sessionId, sortOrder and source have getters only; they are set through the public fields or
     * the parcel.
     */
    public String getSessionId() {
        return sessionId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getSource() {
        return source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only twelve fields are written. type, subType, commentId, replyId, replyCommentId, label
        // and maxCount are not written, so after unparceling they are 0 or null.
        dest.writeInt(this.sourceType);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.category);
        dest.writeString(this.topicId);
        dest.writeTypedList(this.comments);
        dest.writeInt(this.pageSize);
        dest.writeString(this.extraId);
        dest.writeString(this.extraText);
        dest.writeString(this.tag);
        dest.writeString(this.sessionId);
        dest.writeInt(this.sortOrder);
        dest.writeString(this.source);
    }

    /**
     * Used when building an item by hand through setters or the public fields.
     */
    public CommentPopupViewItem() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them; moving one on either
     * side shifts every later read. Comments are rebuilt with Comment.CREATOR, and a null list
     * comes back as null.
     */
    protected CommentPopupViewItem(Parcel in) {
        this.sourceType = in.readInt();
        this.commentCount = in.readInt();
        this.category = in.readInt();
        this.topicId = in.readString();
        this.comments = in.createTypedArrayList(Comment.CREATOR);
        this.pageSize = in.readInt();
        this.extraId = in.readString();
        this.extraText = in.readString();
        this.tag = in.readString();
        this.sessionId = in.readString();
        this.sortOrder = in.readInt();
        this.source = in.readString();
    }

    /**
     * Android uses this creator to rebuild items from a parcel, and arrays of items for typed
     * lists.
     */
    public static final Parcelable.Creator<CommentPopupViewItem> CREATOR = new Parcelable.Creator<CommentPopupViewItem>() {
        @Override
        public CommentPopupViewItem createFromParcel(Parcel source) {
            return new CommentPopupViewItem(source);
        }

        @Override
        public CommentPopupViewItem[] newArray(int size) {
            return new CommentPopupViewItem[size];
        }
    };
}
