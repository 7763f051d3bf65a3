/*
 * Carries one short video through the detail page: its identity, display fields, counts, layout
 * sizes, play state and the message or comment context it was opened with. The Parcelable code
 * writes and reads a fixed subset of fields in one order, so the two lists must change together.
 * Fields outside that subset, such as coverUrl, nickname, shareUrl, play and load state,
 * aggregation data and comment ids, are lost when the item crosses a Parcel. Identity comes from
 * getVideoKey, and equals and hashCode use it, so items compare by video. Several getters fall
 * back from the loaded OnlineVideo to the raw fields set when the item was opened.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.vivo.video.online.smallvideo.detail.containpage.VideoSelectionListener;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.Objects;

/**
 * 小视频详情页强关联的对象
 */
public class SmallVideoDetailPageItem implements Parcelable {

    /**
     * Android uses this to rebuild items from a Parcel; createFromParcel hands off to the Parcel
     * constructor, which must read fields in writeToParcel's order.
     */
    public static final Creator<SmallVideoDetailPageItem> CREATOR = new Creator<SmallVideoDetailPageItem>() {

        @Override
        public SmallVideoDetailPageItem createFromParcel(Parcel in) {
            return new SmallVideoDetailPageItem(in);
        }

        @Override
        public SmallVideoDetailPageItem[] newArray(int size) {
            return new SmallVideoDetailPageItem[size];
        }
    };

    private String coverUrl;
    private String nickname;
    private String avatarUrl;
    private String shareUrl;
    // 视频的播放状态
    private int playStatus;
    // 视频的加载状态
    private int loadState;
    private int position;
    // 上一次index
    private int lastPosition;
    private int recommendIndex;

    /**
     * Receives notifyChanged calls; while it is null, like changes are not forwarded anywhere.
     */
    public VideoSelectionListener listener;
    /**
     * Id given when the item is opened, before any OnlineVideo is loaded; getVideoKey prefers it,
     * while getVideoId falls back to it only when no video is set.
     */
    public String rawVideoId;

    // 观看数
    public int viewCount = 0;
    public boolean playing;
    /**
     * Set directly or through setUserLiked, where only the value 1 counts as liked.
     */
    public boolean liked;
    public int likeCount;
    public String title;
    public String description;
    public String category;
    public boolean muted = false;

    /**
     * SmallVideoDetailPageModel writes the loaded video's userLiked value here and treats 0 as not
     * liked in cancelLike; it is also written to the Parcel.
     */
    public int width;

    /**
     * Stays 3 until setPageType or unparcelling replaces it; loadDetail sends it with the detail
     * request.
     */
    public int pageType = 3;
    /**
     * Read only while video is null; getVideoType prefers the loaded video's own type.
     */
    public int videoType;
    // 视频数据在列表当中的位置
    public int index;
    public String sourceTag;
    // 视频实体类
    public OnlineVideo video;
    // 播放资源
    public String videoUrl;
    public int sceneType;
    // Cover and video size, and the height the page lays the video out at.
    public int coverWidth;
    public int coverHeight;
    public int videoWidth;
    public int videoHeight;
    public int height;
    // Type of the feed the item came from; a removal event of another type leaves the page open.
    public int feedType;
    public String userId;
    // The collection (aggregation) the video belongs to, for the collection bar.
    public String aggregationId;
    public String aggregationTitle;
    public int aggregationCount;
    public int aggregationTipType;
    public String reportSource;
    // The comment a message opens, and whether its popup opens by itself.
    public String commentId;
    public String replyId;
    public String toReplyId;
    public int interactType;
    public boolean autoPopCommentFromMessage;
    public int downloadCount;
    public int shareCount;
    public int commentCount;
    public String reportId;
    public String thumbnailUrl;

    private boolean visible;

    public SmallVideoDetailPageItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a mismatch shifts every later field. liked
     * travels as a byte, and any non-zero byte reads back as true.
     */
    protected SmallVideoDetailPageItem(Parcel in) {
        index = in.readInt();
        pageType = in.readInt();
        sourceTag = in.readString();
        rawVideoId = in.readString();
        width = in.readInt();
        videoType = in.readInt();
        videoUrl = in.readString();
        video = in.readParcelable(OnlineVideo.class.getClassLoader());
        liked = in.readByte() != 0;
        likeCount = in.readInt();
        title = in.readString();
        description = in.readString();
        category = in.readString();
        sceneType = in.readInt();
        downloadCount = in.readInt();
        viewCount = in.readInt();
        thumbnailUrl = in.readString();
        shareCount = in.readInt();
        commentCount = in.readInt();
        reportId = in.readString();
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getRecommendIndex() {
        return recommendIndex;
    }

    public void setRecommendIndex(int recommendIndex) {
        this.recommendIndex = recommendIndex;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The loaded video's type wins; before loading, the type set at open time is used. For
     * example, with video null and videoType 2 this returns 2.
     */
    public int getVideoType() {
        return video == null ? videoType : video.getType();
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Uses the opposite preference to getVideoKey: the loaded video's id first, rawVideoId only
     * when no video is set, so the two can return different ids when both are present and
     * disagree.
     */
    public String getVideoId() {
        return video != null ? video.getVideoId() : rawVideoId;
    }

    public void setRawVideoId(String rawVideoId) {
        this.rawVideoId = rawVideoId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public OnlineVideo getVideo() {
        return video;
    }

    public void setVideo(OnlineVideo video) {
        this.video = video;
    }

    /**
     * Passes the loaded video and the new like state to the selection listener, and does nothing
     * without one; the detail model calls it after each applied like change.
     */
    public void notifyChanged(boolean liked) {
        if (listener != null) {
            listener.onSelectionChanged(video, liked);
        }
    }

    /**
     * Picks a non-empty rawVideoId first, then the loaded video's id, then an empty string. For
     * example, rawVideoId "" with a video whose id is "v1" gives "v1".
     */
    public String getVideoKey() {
        return !TextUtils.isEmpty(rawVideoId) ? rawVideoId : video != null ? video.getVideoId() : "";
    }

    /**
     * Two items are equal when their keys match, whatever their other fields hold, so two items
     * for the same video in different states compare equal. Because getClass is compared, a
     * subclass instance never equals a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SmallVideoDetailPageItem item = (SmallVideoDetailPageItem) o;
        return getVideoKey().equals(item.getVideoKey());
    }

    /**
     * Hashes only the key, which keeps hashCode consistent with equals for use in sets and maps.
     */
    @Override
    public int hashCode() {
        int hashCode = Objects.hash(getVideoKey());
        return hashCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract with the Parcel constructor, so a new field must go in both
     * at the same position. video is written with writeParcelable and read back with OnlineVideo's
     * class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(pageType);
        dest.writeString(sourceTag);
        dest.writeString(rawVideoId);
        dest.writeInt(width);
        dest.writeInt(videoType);
        dest.writeString(this.videoUrl);
        dest.writeParcelable(video, flags);
        dest.writeByte(liked ? (byte) 1 : (byte) 0);
        dest.writeInt(likeCount);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(category);
        dest.writeInt(sceneType);
        dest.writeInt(downloadCount);
        dest.writeInt(viewCount);
        dest.writeString(thumbnailUrl);
        dest.writeInt(shareCount);
        dest.writeInt(commentCount);
        dest.writeString(reportId);

    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getAggregationId() {
        return aggregationId;
    }

    public String getAggregationTitle() {
        return aggregationTitle;
    }

    public int getAggregationCount() {
        return aggregationCount;
    }

    public void setAggregationTipType(int aggregationTipType) {
        this.aggregationTipType = aggregationTipType;
    }

    public String getReportSource() {
        return reportSource;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setToReplyId(String toReplyId) {
        this.toReplyId = toReplyId;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public void setAutoPopCommentFromMessage(boolean autoPopCommentFromMessage) {
        this.autoPopCommentFromMessage = autoPopCommentFromMessage;
    }

    /** 1 marks the video liked by the user. */
    public void setUserLiked(int userLiked) {
        // Any other value, such as 0 or 2, clears liked.
        this.liked = userLiked == 1;
    }

    /** The video's type, or the type the item was opened with before the video is loaded. */
    public int getType() {
        return getVideoType();
    }

    /**
     * The uploader whose videos the page lists: the tag SmallVideoItemFactory keeps as shareUrl,
     * which the other detail pages compare too (not the video's own uploader).
     */
    public String getUploaderId() {
        return shareUrl;
    }
}
