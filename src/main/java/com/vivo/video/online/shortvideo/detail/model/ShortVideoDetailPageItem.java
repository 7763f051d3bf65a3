/*
 * Carries the state of one page in a short-video detail pager: the video if already loaded, the id
 * to request, list and category context, selection and like state, and the opening card's screen
 * position. It implements Parcelable so it can be passed between Android components. Id and type
 * resolution fall back in a fixed order: sourceVideoId before the video's own id, and the video's
 * type before defaultType. The parcel constructor and writeToParcel must list fields in exactly
 * the same order, because a Parcel stores values by position, not by name.
 */
package com.vivo.video.online.shortvideo.detail.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.vivo.video.online.storage.OnlineVideo;

public class ShortVideoDetailPageItem implements Parcelable {
    /**
     * May be null. writeIntArray and createIntArray carry null through a parcel as null.
     */
    public int[] positions;
    /**
     * Field default; the constructors that take a type overwrite it.
     */
    public int type = 3;
    public OnlineVideo video;
    public String title;
    public String sourceVideoId;
    //所在pager index
    public int pageIndex;

    /**
     * Returned by getVideoType only while no video is attached.
     */
    public int defaultType = 1;
    public int listType;
    public String category;
    public String channel;
    public String recommendTag;
    //选中的item，默认未选中
    public int selectedIndex = -1;
    public int userLiked;
    public String reportFrom;
    private int enterFrom;
    private int entryType;
    private int likeState;
    private int fromType;
    private int sourceId;
    private String replyId;
    private String coverUrl;

    public ShortVideoDetailPageItem() {
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectItem) {
        this.selectedIndex = selectItem;
    }

    public int getListType() {
        return listType;
    }

    public String getCategory() {
        return category;
    }

    public String getChannel() {
        return channel;
    }

    public String getRecommendTag() {
        return recommendTag;
    }

    /**
     * Full constructor. The shorter one below fills listType with -1 and category, channel and
     * recommendTag with null.
     */
    public ShortVideoDetailPageItem(OnlineVideo video, int type, String name, String id, int pageIndex, int defaultType, int listType, String category, String channel, String recommendTag) {
        this.video = video;
        this.type = type;
        this.title = name;
        this.sourceVideoId = id;
        this.pageIndex = pageIndex;
        this.defaultType = defaultType;
        this.listType = listType;
        this.category = category;
        this.channel = channel;
        this.recommendTag = recommendTag;
    }

    public ShortVideoDetailPageItem(OnlineVideo video, int type, String name , String id, int pageIndex, int defaultType) {
        this(video, type, name, id, pageIndex, defaultType, -1, null, null, null);
    }

    public int getVideoType() {
        // Example: with video null and defaultType 1 this returns 1; once a video is set, its own
        // type is used instead.
        return video == null ? defaultType : video.getType();
    }

    public void setDefaultType(int type) {
        this.defaultType = type;
    }

    public int[] getPositions() {
        return positions;
    }

    public void setPositions(int[] positions) {
        this.positions = positions;
    }

    public OnlineVideo getVideo() {
        return video;
    }

    public void setVideo(OnlineVideo video) {
        this.video = video;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSourceVideoId() {
        return sourceVideoId;
    }

    public void setSourceVideoId(String sourceVideoId) {
        this.sourceVideoId = sourceVideoId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getResolvedVideoId() {
        // Example: if sourceVideoId is "" and the video's id is "v9", the result is "v9". If
        // neither is present, the result is "" and never null.
        return !TextUtils.isEmpty(sourceVideoId) ? sourceVideoId : (video != null ? video.getVideoId() : "");
    }

    /** The page's video; the same as {@link #getVideo()}. */
    public OnlineVideo getOnlineVideo() {
        return video;
    }

    public void setOnlineVideo(OnlineVideo onlineVideo) {
        this.video = onlineVideo;
    }

    /** The id the detail request asks for; the same as {@link #getSourceVideoId()}. */
    public String getVideoId() {
        // Returns the raw field, which may be null or empty, with no fallback to the video's id;
        // use getResolvedVideoId when a usable id is needed.
        return sourceVideoId;
    }

    public void setVideoId(String videoId) {
        this.sourceVideoId = videoId;
    }

    /** The id reports name the content by. */
    public String getContentId() {
        return getResolvedVideoId();
    }

    public int getDefaultType() {
        return defaultType;
    }

    /** Where the screen position of the opening card is kept. */
    public void setLocation(int[] location) {
        // Writes the same field as setPositions, so whichever is called last wins.
        this.positions = location;
    }

    public void setUserLiked(int userLiked) {
        this.userLiked = userLiked;
    }

    public int getEnterFrom() {
        return enterFrom;
    }

    public void setEnterFrom(int enterFrom) {
        this.enterFrom = enterFrom;
    }

    public int getEntryType() {
        return entryType;
    }

    public int getLikeState() {
        return likeState;
    }

    public void setLikeState(int likeState) {
        this.likeState = likeState;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Android rebuilds instances through this static CREATOR when reading them from a Parcel.
     */
    public static final Creator<ShortVideoDetailPageItem> CREATOR = new Creator<ShortVideoDetailPageItem>() {
        @Override
        public ShortVideoDetailPageItem createFromParcel(Parcel source) {
            return new ShortVideoDetailPageItem(source);
        }

        @Override
        public ShortVideoDetailPageItem[] newArray(int size) {
            return new ShortVideoDetailPageItem[size];
        }
    };

    /**
     * Reads must follow writeToParcel's order one for one. Adding, removing or reordering a field
     * on only one side shifts every later value into the wrong field.
     */
    protected ShortVideoDetailPageItem(Parcel in) {
        positions = in.createIntArray();
        // OnlineVideo's class loader is passed so the nested video can be rebuilt; a null video
        // written by writeParcelable reads back as null.
        video = in.readParcelable(OnlineVideo.class.getClassLoader());
        type = in.readInt();
        title = in.readString();
        sourceVideoId = in.readString();
        pageIndex = in.readInt();
        defaultType = in.readInt();
        category = in.readString();
        channel = in.readString();
        recommendTag = in.readString();
        listType = in.readInt();
        selectedIndex = in.readInt();
        userLiked = in.readInt();
        reportFrom = in.readString();
        enterFrom = in.readInt();
        entryType = in.readInt();
        likeState = in.readInt();
        fromType = in.readInt();
        sourceId = in.readInt();
        replyId = in.readString();
        coverUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the parcel layout that the Parcel constructor above reads back.
        dest.writeIntArray(positions);
        dest.writeParcelable(video, flags);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(sourceVideoId);
        dest.writeInt(pageIndex);
        dest.writeInt(defaultType);
        dest.writeString(category);
        dest.writeString(channel);
        dest.writeString(recommendTag);
        dest.writeInt(listType);
        dest.writeInt(selectedIndex);
        dest.writeInt(userLiked);
        dest.writeString(reportFrom);
        dest.writeInt(enterFrom);
        dest.writeInt(entryType);
        dest.writeInt(likeState);
        dest.writeInt(fromType);
        dest.writeInt(sourceId);
        dest.writeString(replyId);
        dest.writeString(coverUrl);
    }
}
