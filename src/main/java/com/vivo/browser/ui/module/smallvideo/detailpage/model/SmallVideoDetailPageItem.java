/*
 * Holds one small-video detail entry in public fields and passes it between components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the same seventeen public fields in
 * one fixed order. Adding, removing or reordering a field needs the same change in both, or every
 * later value is read from the wrong position. The private fields at the end, docId through
 * authorId, have setters only and are not written to the parcel, so an item rebuilt through
 * CREATOR has them null.
 */
package com.vivo.browser.ui.module.smallvideo.detailpage.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SmallVideoDetailPageItem implements Parcelable {
    /**
     * Stays 0 unless assigned directly, since it has no setter.
     */
    public int itemType = 0;
    public String videoId;           //视频ID
    public String title;             // 标题
    public String coverUrl;          // 封面地址
    public String author;            //视频作者
    public String url;               //视频播放地址，链接地址
    public long playCount;           //视频播放次数
    public long createTime;          //创建时间
    public String shareUrl;          //分享链接
    public String content;           //视频描述
    public boolean liked;            //点赞，默认false
    public int commentCount;         //评论数
    public String source;            //源
    public String tag;               //标签
    public String dataSource;        //数据来源
    public String cover;             //小视频用到的封面地址
    public String icon;              //视频作者头像

    /**
     * Used when the item is filled field by field through the setters.
     */
    public SmallVideoDetailPageItem() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. Strings may come back null if they were
     * written null.
     */
    protected SmallVideoDetailPageItem(Parcel in) {
        itemType = in.readInt();
        videoId = in.readString();
        title = in.readString();
        coverUrl = in.readString();
        author = in.readString();
        url = in.readString();
        playCount = in.readLong();
        createTime = in.readLong();
        shareUrl = in.readString();
        content = in.readString();
        // Any non-zero byte counts as liked. writeToParcel writes only 1 or 0.
        liked = in.readByte() != 0;
        commentCount = in.readInt();
        source = in.readString();
        tag = in.readString();
        dataSource = in.readString();
        cover = in.readString();
        icon = in.readString();
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /** The play address; it shares the url field with the link. */
    public void setVideoUrl(String videoUrl) {
        this.url = videoUrl;
    }

    /**
     * Shares the url field with setVideoUrl, so the value from the last of the two calls is the
     * one kept.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Parcel uses this to rebuild items from the constructor above and to allocate typed arrays of
     * them.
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

    @Override
    public int describeContents() {
        // No flags, since only strings and primitives are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeString(videoId);
        dest.writeString(title);
        dest.writeString(coverUrl);
        dest.writeString(author);
        dest.writeString(url);
        dest.writeLong(playCount);
        dest.writeLong(createTime);
        dest.writeString(shareUrl);
        dest.writeString(content);
        // The boolean is stored as a single byte, 1 or 0, which the constructor reads back.
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeInt(commentCount);
        dest.writeString(source);
        dest.writeString(tag);
        dest.writeString(dataSource);
        dest.writeString(cover);
        dest.writeString(icon);
    }

    /**
     * Kept only in memory and lost when the item goes through a parcel.
     */
    private java.lang.String docId;

    public void setDocId(java.lang.String docId) {
        this.docId = docId;
    }

    private java.lang.String duration;

    public void setDuration(java.lang.String duration) {
        this.duration = duration;
    }

    private java.lang.String channelId;

    public void setChannelId(java.lang.String channelId) {
        this.channelId = channelId;
    }

    private java.lang.String channelName;

    public void setChannelName(java.lang.String channelName) {
        this.channelName = channelName;
    }

    private String authorName;

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    private String authorAvatar;

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    private String authorId;

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }
}
