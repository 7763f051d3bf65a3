/*
 * Turns comment records, favorites, history entries and feed video items into one Parcelable
 * record that can be passed between Android components. Each static factory copies the source's
 * IDs, URLs, counters and author data into a new instance and stores the caller's openFrom value
 * in scene. fromNewsWithPosition adds a row and column on top of fromNews. The Parcel constructor
 * and writeToParcel are a matched pair: they must read and write the same fields in the same order
 * and with the same types, or every later field is decoded from the wrong bytes.
 */
package com.vivo.news.home.portrait.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.news.mine.mymarks.base.bean.MyCommentBean;
import com.vivo.news.mine.mymarks.base.bean.MyFavoriteBean;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Fields are public and mutable, and any field a factory does not set keeps its Java default
 * (null, 0 or false), so readers must allow for missing values.
 */
public class HotNewsPortraitItem implements Parcelable {
    public String docId;
    public String extraData;
    public String title;
    public String firstImage;
    //是否为视频
    public boolean video;
    public String url;
    public String videoId;
    //文章来源
    public int source;
    public int itemType;
    //作者相关信息
    public UpInfo upInfo;
    //视频时长
    public long videoDuration;
    //评论数
    public long commentCounts;
    //赞数
    public long likeCount;
    //分享数
    public long shareCount;
    public String shareUrl;
    public String commentUrl;
    public String userBehaviorReportUrl;
    public String commentId;
    //打开来源
    public int scene;
    /**
     * columnIndex and rowIndex are set only by fromNewsWithPosition; every other factory leaves
     * both at 0.
     */
    public int columnIndex;
    //摘要
    public String newsAbstract;
    public String avatar;
    public String nickname;
    /**
     * 服务端的新闻类型
     */
    public int newsType;
    /**
     * The three hot-list fields, like newsAbstract, postTime and traceId, are filled only by
     * fromNews; the comment, favorite and history factories leave them null or 0.
     */
    public String hotListTitle;
    public String hotListId;
    public String hotListDetailUrl;
    //发布时间
    public long postTime;

    public int rowIndex;
    public String traceId;

    /**
     * FromType has SOURCE retention, so it is dropped after compilation and cannot be read by
     * reflection at runtime.
     */
    public interface OpenFrom {
        @Retention(RetentionPolicy.SOURCE)
        @interface FromType {
        }
    }

    /**
     * Returns null only when the comment has no article; commentBean itself must be non-null,
     * because getArticle is called on it without a check. Publisher data is copied twice, into
     * avatar/nickname and into a new UpInfo whose cpSource mirrors source.
     */
    public static HotNewsPortraitItem fromComment(MyCommentBean commentBean, int openFrom) {
        MyCommentBean.Article article = commentBean.getArticle();
        if (article == null) {
            return null;
        }
        HotNewsPortraitItem item = new HotNewsPortraitItem();
        item.docId = article.getDocId();
        item.source = article.getFrom();
        item.title = article.getTitle();
        item.videoId = article.getVideoId();
        item.shareUrl = article.getShareUrl();
        item.url = article.getUrl();
        item.shareCount = article.getShareCounts();
        item.commentUrl = article.getCommentUrl();
        item.likeCount = article.getApprovalCounts();
        item.commentCounts = article.getCommentCounts();
        item.avatar = article.getPublisherAvatar();
        item.nickname = article.getPublisherNickName();
        item.userBehaviorReportUrl = article.getUserBehaviorReportUrl();
        item.firstImage = article.getFirstImage();
        item.video = article.isNewsOrVideo();

        // A fresh UpInfo is built here, so later edits to item.upInfo fields do not reach the
        // comment's article.
        item.upInfo = new UpInfo();
        item.upInfo.uid = article.getPublisherId();
        item.upInfo.avatarUrl = article.getPublisherAvatar();
        item.upInfo.uname = article.getPublisherNickName();
        item.upInfo.homePage = article.getHomePage();
        item.upInfo.cpSource = article.getFrom();

        item.videoDuration = article.getVideoDuration();
        item.scene = openFrom;
        // commentId is filled only when openFrom is 2, e.g. a comment id of 42 becomes the string
        // "42"; for any other openFrom it stays null.
        if (openFrom == 2) {
            item.commentId = String.valueOf(commentBean.getCommentId());
        }
        item.newsType = article.getNewsType();

        return item;
    }

    /**
     * Same mapping as fromComment but from a favorite: a null input yields null, the share and
     * like counts come from the video-specific getters, and commentId stays null because no branch
     * sets it.
     */
    public static HotNewsPortraitItem fromFavorite(MyFavoriteBean menu, int openFrom) {
        if (menu == null) {
            return null;
        }
        HotNewsPortraitItem item = new HotNewsPortraitItem();
        item.docId = menu.getDocId();
        item.source = menu.getSource();
        item.title = menu.getTitle();
        item.videoId = menu.getVideoId();
        item.shareUrl = menu.getShareUrl();
        item.url = menu.getUrl();
        item.shareCount = menu.getVideoShareCount();
        item.commentUrl = menu.getCommentUrl();
        item.likeCount = menu.getVideoLikeCount();
        item.commentCounts = menu.getCommentCounts();
        item.avatar = menu.getAuthorHeadImage();
        item.nickname = menu.getAuthorNickName();
        item.userBehaviorReportUrl = menu.getUserBehaviorReportUrl();
        item.firstImage = menu.getFirstImage();
        item.video = menu.isVideo();
        item.upInfo = new UpInfo();
        item.upInfo.uid = menu.getAuthorId();
        item.upInfo.avatarUrl = menu.getAuthorHeadImage();
        item.upInfo.uname = menu.getAuthorNickName();
        item.upInfo.homePage = menu.getAuthorHomePage();
        item.upInfo.cpSource = menu.getSource();
        item.videoDuration = menu.getVideoDuration();
        item.scene = openFrom;
        item.newsType = menu.getNewsType();
        return item;
    }

    /**
     * Mirror of fromFavorite for history entries: a null entry yields null, a fresh UpInfo is
     * built from the author fields, and commentId, hot-list fields and traceId stay unset.
     */
    public static HotNewsPortraitItem fromHistory(MyHistoryInfo menu, int openFrom) {
        if (menu == null) {
            return null;
        }
        HotNewsPortraitItem item = new HotNewsPortraitItem();
        item.docId = menu.getDocId();
        item.source = menu.getSource();
        item.title = menu.getTitle();
        item.videoId = menu.getVideoId();
        item.shareUrl = menu.getShareUrl();
        item.url = menu.getUrl();
        item.shareCount = menu.getShareCounts();
        item.commentUrl = menu.getCommentUrl();
        item.likeCount = menu.getVideoLikeCounts();
        item.commentCounts = menu.getCommentCounts();
        item.avatar = menu.getAuthorHeadImage();
        item.nickname = menu.getAuthorNickName();
        item.userBehaviorReportUrl = menu.getUserBehaviorReportUrl();
        item.firstImage = menu.getFirstImage();
        item.video = menu.isVideo();
        item.upInfo = new UpInfo();
        item.upInfo.uid = menu.getAuthorId();
        item.upInfo.avatarUrl = menu.getAuthorHeadImage();
        item.upInfo.uname = menu.getAuthorNickName();
        item.upInfo.homePage = menu.getAuthorHomePage();
        item.upInfo.cpSource = menu.getSource();
        item.videoDuration = menu.getVideoDuration();
        item.scene = openFrom;
        item.newsType = menu.getNewsType();
        return item;
    }

    /**
     * Delegates to fromNews and stamps rowIndex and columnIndex only when an item came back, so a
     * null newsItem still yields null rather than throwing.
     */
    public static HotNewsPortraitItem fromNewsWithPosition(TinyVideoItem newsItem, int rowIndex, int openFrom, int columnIndex) {
        HotNewsPortraitItem hotNewsPortraitItem = fromNews(newsItem, openFrom);
        if (hotNewsPortraitItem != null) {
            hotNewsPortraitItem.rowIndex = rowIndex;
            hotNewsPortraitItem.columnIndex = columnIndex;
        }
        return hotNewsPortraitItem;
    }

    /**
     * Unlike the other factories, this one reuses newsItem.mUpInfo by reference instead of
     * building a new UpInfo, so changes made through either object are seen through the other.
     */
    public static HotNewsPortraitItem fromNews(TinyVideoItem newsItem, int openFrom) {
        if (newsItem == null) {
            return null;
        }
        HotNewsPortraitItem item = new HotNewsPortraitItem();
        item.hotListId = newsItem.getHotListId();
        item.hotListTitle = newsItem.getHotListTitle();
        item.hotListDetailUrl = newsItem.getHotListDetailUrl();
        item.docId = newsItem.docId;
        item.source = newsItem.source;
        item.title = newsItem.title;
        item.videoId = newsItem.videoId;
        item.shareUrl = newsItem.getShareUrl();
        item.url = newsItem.url;
        item.shareCount = newsItem.getShareCounts();
        item.commentUrl = newsItem.getCommentUrl();
        item.likeCount = newsItem.getLikeCounts();
        item.commentCounts = newsItem.commentCount;
        item.avatar = newsItem.getAuthorPhoto();
        item.nickname = newsItem.getAuthorNickname();
        item.userBehaviorReportUrl = newsItem.userBehaviorReportUrl;
        // Cover choice: a CoverVideoVertical with a non-empty originalCoverImage wins; otherwise,
        // including an empty string or any plain TinyVideoItem, images is used.
        if (newsItem instanceof CoverVideoVertical) {
            CoverVideoVertical coverVideoVertical = (CoverVideoVertical) newsItem;
            if (!TextUtils.isEmpty(coverVideoVertical.originalCoverImage)) {
                item.firstImage = coverVideoVertical.originalCoverImage;
            }
        }
        // 没有原始封面图时使用 images
        if (TextUtils.isEmpty(item.firstImage)) {
            item.firstImage = newsItem.images;
        }
        item.video = newsItem.isVideo();
        item.upInfo = newsItem.mUpInfo;
        // videoDuration arrives as a string. A null, empty or non-numeric value makes
        // Long.parseLong throw NumberFormatException, which is caught so the duration stays 0 and
        // the rest of the copy still runs; e.g. "125" gives 125, while "1:05" gives 0.
        try {
            item.videoDuration = Long.parseLong(newsItem.videoDuration);
        } catch (NumberFormatException e) {
        }
        item.newsAbstract = newsItem.getNewsAbstract();
        item.postTime = newsItem.postTime;
        item.scene = openFrom;
        item.newsType = newsItem.serverNewsType;
        item.traceId = newsItem.traceId;
        return item;
    }


    public HotNewsPortraitItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field must go in at
     * the same position in both methods. video travels as a byte and any nonzero value reads as
     * true; upInfo needs UpInfo's class loader to be rebuilt.
     */
    protected HotNewsPortraitItem(Parcel in) {
        source = in.readInt();
        itemType = in.readInt();
        docId = in.readString();
        extraData = in.readString();
        title = in.readString();
        url = in.readString();
        firstImage = in.readString();
        video = in.readByte() != 0;
        videoId = in.readString();
        videoDuration = in.readLong();
        commentCounts = in.readLong();
        userBehaviorReportUrl = in.readString();
        upInfo = in.readParcelable(UpInfo.class.getClassLoader());
        avatar = in.readString();
        nickname = in.readString();
        likeCount = in.readLong();
        shareCount = in.readLong();
        shareUrl = in.readString();
        commentUrl = in.readString();
        commentId = in.readString();
        scene = in.readInt();
        newsAbstract = in.readString();
        hotListId = in.readString();
        hotListTitle = in.readString();
        hotListDetailUrl = in.readString();
        postTime = in.readLong();
        newsType = in.readInt();
        traceId = in.readString();
        rowIndex = in.readInt();
        columnIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(source);
        dest.writeInt(itemType);
        dest.writeString(docId);
        dest.writeString(extraData);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(firstImage);
        dest.writeByte((byte) (video ? 1 : 0));
        dest.writeString(videoId);
        dest.writeLong(videoDuration);
        dest.writeLong(commentCounts);
        dest.writeString(userBehaviorReportUrl);
        // writeParcelable writes the class name before the data, which is why the reading side
        // passes a class loader; a null upInfo is written as a null marker and reads back as null.
        dest.writeParcelable(upInfo, flags);
        dest.writeString(avatar);
        dest.writeString(nickname);
        dest.writeLong(likeCount);
        dest.writeLong(shareCount);
        dest.writeString(shareUrl);
        dest.writeString(commentUrl);
        dest.writeString(commentId);
        dest.writeInt(scene);
        dest.writeString(newsAbstract);
        dest.writeString(hotListId);
        dest.writeString(hotListTitle);
        dest.writeString(hotListDetailUrl);
        dest.writeLong(postTime);
        dest.writeInt(newsType);
        dest.writeString(traceId);
        dest.writeInt(rowIndex);
        dest.writeInt(columnIndex);
    }

    @Override
    public int describeContents() {
        // 0 means the parceled data holds no file descriptors.
        return 0;
    }

    /**
     * Android rebuilds instances from a Parcel through this CREATOR, and newArray lets typed
     * arrays of items be unparceled.
     */
    public static final Creator<HotNewsPortraitItem> CREATOR = new Creator<HotNewsPortraitItem>() {
        @Override
        public HotNewsPortraitItem createFromParcel(Parcel in) {
            return new HotNewsPortraitItem(in);
        }

        @Override
        public HotNewsPortraitItem[] newArray(int size) {
            return new HotNewsPortraitItem[size];
        }
    };
}
