/*
 * Carries one news or video article's data to the detail screens and moves it between components
 * as a Parcelable. Static factories build an item from favorite, comment, history and video-feed
 * records. Each copies the shared fields and then stamps the caller's openFrom and isPreview.
 * toArticle turns a video item back into a FeedsVideoItem. writeToParcel and the Parcel
 * constructor must list the fields in the same order. The buildBundle methods skip the item and
 * build a Bundle of fixed keys from a record.
 */
package com.vivo.news.home.detail.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.browser.ui.module.video.model.VideoType;
import com.vivo.news.home.detail.util.DetailUtils;
import com.vivo.news.mine.mymarks.base.bean.MyCommentBean;
import com.vivo.news.mine.mymarks.base.bean.MyFavoriteBean;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.json.JSONObject;

/**
 * 热点版和原文界面数据model
 */
public class HotNewsDetailItem implements Parcelable {

    public String channelId;

    public String channelName;

    public String url;

    public int source;

    public String docId;

    /**
     * Holds one string of image urls. toArticle splits it on commas and keeps only the first
     * entry.
     */
    public String images;

    /**
     * 发布时间
     */
    public long postTime;

    /**
     * 头像地址
     */
    public String authorHeadImage;

    /**
     * 昵称
     */
    public String authorNickName;

    public String authorId;

    /**
     * 是否是video
     */
    public boolean isVideo;

    /**
     * 视频id
     */
    public String videoId;

    /**
     * 视频观看次数
     */
    public int videoWatchCount;

    /**
     * 视频时长
     */
    public long videoDuration;

    /**
     * 视频详情页链接
     */
    public String videoDetailUrl;

    /**
     * Every factory copies the record's share url, except fromArticle, which reads it from the
     * video item's referer.
     */
    public String shareUrl;

    /**
     * 视频类型，默认为-1
     */
    @VideoType.VideoTypeDef
    public int videoType = -1;

    /**
     * 热点版和原文界面来源
     */
    public int openFrom;

    /**
     * 是否是预览新闻
     */
    public boolean isPreview;

    /**
     * 是否是评论信息
     */
    public boolean isReply;

    /**
     * 评论json字符串
     */
    public String commentJson;

    public String newsAbstract;

    public String title;

    public String userBehaviorReportUrl;

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 热点版和原文界面来源定义
     */
    public interface OpenFrom {
        /**
         * Has source retention, so it is dropped at compile time, and it declares no elements.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface FromType {

        }
    }

    /**
     * Every field keeps its Java default except videoType, which starts at -1; the factories fill
     * the rest.
     */
    public HotNewsDetailItem(){

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method without the other shifts every later read. Each boolean
     * comes back from one byte, and any nonzero byte means true.
     */
    protected HotNewsDetailItem(Parcel in) {
        channelId = in.readString();
        channelName = in.readString();
        url = in.readString();
        source = in.readInt();
        docId = in.readString();
        images = in.readString();
        postTime = in.readLong();
        authorId = in.readString();
        authorNickName = in.readString();
        authorHeadImage = in.readString();
        isVideo = in.readByte() != 0;
        videoId = in.readString();
        videoWatchCount = in.readInt();
        videoDuration = in.readLong();
        videoDetailUrl = in.readString();
        videoType = in.readInt();
        newsAbstract = in.readString();
        shareUrl = in.readString();
        openFrom = in.readInt();
        isPreview = in.readByte() != 0;
        isReply = in.readByte() != 0;
        commentJson = in.readString();
        title = in.readString();
        userBehaviorReportUrl = in.readString();
    }

    /**
     * 收藏信息转成model
     * @param myFavoriteBean 收藏信息
     * @param isPreview 是否是预览模式
     * @param openFrom 来源
     * @return 数据model
     */
    public static HotNewsDetailItem fromFavorite(MyFavoriteBean myFavoriteBean, boolean isPreview,
                                                 int openFrom) {
        // myFavoriteBean is dereferenced without a null check, so callers must pass a non-null
        // bean. isReply and commentJson keep their defaults.
        HotNewsDetailItem item = new HotNewsDetailItem();
        item.channelId = myFavoriteBean.getChannelId();
        item.channelName = myFavoriteBean.getChannelName();
        item.url = myFavoriteBean.getUrl();
        item.source = myFavoriteBean.getSource();
        item.docId = myFavoriteBean.getDocId();
        item.authorId = myFavoriteBean.getAuthorId();
        item.authorHeadImage = myFavoriteBean.getAuthorHeadImage();
        item.authorNickName = myFavoriteBean.getAuthorNickName();
        // A null or empty image list becomes "", never null.
        if (myFavoriteBean.getImages() == null || myFavoriteBean.getImages().isEmpty()) {
            item.images = "";
        } else {
            // Strips the brackets from the list's text form. With standard list formatting,
            // [a.jpg, b.jpg] becomes a.jpg, b.jpg, so entries after the first keep a leading
            // space.
            item.images = myFavoriteBean.getImages().toString().replace("[", "")
                    .replace("]", "");
        }
        item.postTime = myFavoriteBean.getPostTime();
        item.isVideo = myFavoriteBean.isVideo();
        item.videoId = myFavoriteBean.getVideoId();
        // The count is narrowed to int to fit the field.
        item.videoWatchCount = (int) myFavoriteBean.getVideoWatchCount();
        item.videoDuration = myFavoriteBean.getVideoDuration();
        item.newsAbstract = myFavoriteBean.getNewsAbstract();
        item.shareUrl = myFavoriteBean.getShareUrl();
        item.title = myFavoriteBean.getTitle();
        item.videoDetailUrl = myFavoriteBean.getVideoDetailUrl();
        item.userBehaviorReportUrl = myFavoriteBean.getUserBehaviorReportUrl();
        // openFrom and isPreview come from the caller, not from the bean.
        item.openFrom = openFrom;
        item.isPreview = isPreview;
        return item;
    }

    /**
     * 评论信息转成model
     * @param bean 评论信息
     * @param isPreview 是否是预览模式
     * @param isReply 是否是回复信息
     * @param openFrom 来源
     * @return 数据model
     */
    public static HotNewsDetailItem fromComment(MyCommentBean bean, boolean isPreview,
                                                boolean isReply, int openFrom) {
        // A null bean makes this method return null instead of an item, unlike the other
        // factories.
        HotNewsDetailItem item = new HotNewsDetailItem();
        if (bean != null) {
            MyCommentBean.Article articleBean = bean.getArticle();
            // Without an article, only openFrom, isPreview, isReply and commentJson are set, and
            // url, docId and the other article fields stay null.
            if (articleBean != null) {
                item.url = articleBean.getUrl();
                item.source = articleBean.getFrom();
                item.docId = articleBean.getDocId();
                item.authorId = articleBean.getPublisherId();
                item.authorHeadImage = articleBean.getPublisherAvatar();
                item.authorNickName = articleBean.getPublisherNickName();
                item.images = articleBean.getFirstImage();
                item.isVideo = articleBean.isNewsOrVideo();
                item.videoId = articleBean.getVideoId();
                item.videoWatchCount = (int) articleBean.getWatchCounts();
                item.videoDuration = articleBean.getVideoDuration();
                item.newsAbstract = articleBean.getNewsAbstract();
                item.shareUrl = articleBean.getShareUrl();
                item.title = articleBean.getTitle();
                // The detail url is the same article url that was stored in url.
                item.videoDetailUrl = articleBean.getUrl();
                item.userBehaviorReportUrl = articleBean.getUserBehaviorReportUrl();
            }
            item.openFrom = openFrom;
            item.isPreview = isPreview;
            item.isReply = isReply;
            // Built from the whole bean, so the comment and reply ids are present even when the
            // article is missing.
            item.commentJson = buildCommentJson(bean);
            return item;
        }
        return null;
    }

    /**
     * 根据评论信息创建json字符串
     * @param bean 评论信息
     * @return json字符串
     */
    private static String buildCommentJson(MyCommentBean bean) {
        try {
            // Produces an object with the keys docId, commentId and replyId.
            JSONObject jsonObject = new JSONObject();
            // 文章信息为空时docId取空串，防止空指针
            jsonObject.put("docId", bean.getArticle() != null ? bean.getArticle().getDocId() : "");
            jsonObject.put("commentId", bean.getCommentId());
            jsonObject.put("replyId", bean.getReplyId());
            return jsonObject.toString();
        } catch (Exception e) {
            // On any exception the method falls through to an empty object, so it returns "{}" and
            // never null.
            e.printStackTrace();
        }
        return new JSONObject().toString();
    }

    /**
     * 历史记录信息转成model
     * @param myHistoryInfo 历史记录信息
     * @param isPreview 是否是预览模式
     * @param openFrom 来源
     * @return 数据model
     */
    public static HotNewsDetailItem fromHistory( MyHistoryInfo myHistoryInfo, boolean isPreview,
                                                 int openFrom) {
        // myHistoryInfo must be non-null for the same reason as in fromFavorite, and isReply and
        // commentJson keep their defaults here too.
        HotNewsDetailItem item = new HotNewsDetailItem();
        item.channelId = myHistoryInfo.getChannelId();
        item.channelName = myHistoryInfo.getChannelName();
        item.url = myHistoryInfo.getUrl();
        item.source = myHistoryInfo.getSource();
        item.docId = myHistoryInfo.getDocId();
        item.authorId = myHistoryInfo.getAuthorId();
        item.authorHeadImage = myHistoryInfo.getAuthorHeadImage();
        item.authorNickName = myHistoryInfo.getAuthorNickName();
        if (myHistoryInfo.getImages() == null || myHistoryInfo.getImages().isEmpty()) {
            item.images = "";
        } else {
            // Brackets are stripped the same way as in fromFavorite.
            item.images = myHistoryInfo.getImages().toString().replace("[", "")
                    .replace("]", "");
        }
        // The record's publish time fills postTime.
        item.postTime = myHistoryInfo.getPublishTime();
        item.isVideo = myHistoryInfo.isVideo();
        item.videoId = myHistoryInfo.getVideoId();
        item.videoWatchCount = (int) myHistoryInfo.getVideoWatchCount();
        item.videoDuration = myHistoryInfo.getVideoDuration();
        item.newsAbstract = myHistoryInfo.getNewsAbstract();
        item.shareUrl = myHistoryInfo.getShareUrl();
        item.title = myHistoryInfo.getTitle();
        item.videoDetailUrl = myHistoryInfo.getVideoDetailUrl();
        item.userBehaviorReportUrl = myHistoryInfo.getUserBehaviorReportUrl();
        item.openFrom = openFrom;
        item.isPreview = isPreview;
        return item;
    }

    /**
     * 将HotNewsDetailItem转成视频信息
     * @param item 数据model
     * @return 视频信息，非视频时返回null
     */
    public static FeedsVideoItem toArticle(HotNewsDetailItem item) {
        // item must be non-null; a non-video item gives null instead of a FeedsVideoItem.
        if (item.isVideo) {
            FeedsVideoItem article = new FeedsVideoItem();
            article.setChannelId(item.channelId);
            article.setPlaySource(item.channelName);
            article.setDocId(item.docId);
            article.setVideoId(item.videoId);
            // Passes the stored seconds as decimal text, for example 205 as "205".
            article.setVideoDuration(FeedsUtils.formatDuration(String.valueOf(item.videoDuration)));
            article.setVideoWatchCount(String.valueOf(item.videoWatchCount));
            // This whole comma-joined string is replaced below whenever images is non-null.
            article.setImages(item.images);
            article.setShareUrl(item.shareUrl);
            // The item's source code is kept as the video item's quality level (as
            // FeedsVideoItem.fromFollowBean keeps it).
            article.setQualityLevel(item.source);
            // Play type and origin url are fixed values, not taken from the item.
            article.setPlayType(1);
            article.setOriginUrl("2");
            // Keeps only the first comma-separated url, so "a.jpg,b.jpg" becomes "a.jpg". An empty
            // string splits into one empty entry and stays "".
            if (item.images != null) {
                String[] images = item.images.split(",");
                if (images.length >= 1) {
                    article.setImages(images[0]);
                }
            }
            // A FeedsVideoItem keeps the video id as its title and the title as its subtitle.
            article.setTitle(item.videoId);
            article.setSubtitle(item.title);
            article.setVideoDetailUrl(item.videoDetailUrl);
            article.setBehaviorReportUrl(item.userBehaviorReportUrl);
            return article;
        }
        return null;
    }

    /**
     * 将articleItem转成HotNewsDetailItem
     * @param articleItem 视频信息
     * @param isPreview 是否预览
     * @param openFrom 来源
     * @return HotNewsDetailItem
     */
    public static HotNewsDetailItem fromArticle(@Nullable FeedsVideoItem articleItem,
                                                boolean isPreview, int openFrom) {
        // A null articleItem gives a non-video item that has only openFrom and isPreview set, and
        // videoType stays -1.
        HotNewsDetailItem item = new HotNewsDetailItem();
        if (articleItem != null) {
            item.channelId = articleItem.getChannelId();
            item.channelName = articleItem.getPlaySource();
            item.docId = articleItem.getDocId();
            // Read as FeedsVideoItem keeps them: the video id as its title, the title as its subtitle.
            item.videoId = articleItem.getTitle();
            // Converts the duration text to seconds, for example "03:25" to 205; empty or
            // unparseable text gives 0.
            item.videoDuration = DetailUtils.parseDuration(articleItem.getVideoDuration());
            try {
                // "120" gives 120. Null or non-numeric text throws NumberFormatException, which is
                // caught, and the count stays 0.
                item.videoWatchCount = Integer.parseInt(articleItem.getVideoWatchCount());
            } catch (Exception e) {
                // 观看次数无法解析时保持默认值
            }
            item.images = articleItem.getImages();
            item.shareUrl = articleItem.getReferer();
            item.source = articleItem.getQualityLevel();
            // This is the only factory that sets videoType; items from the other factories keep
            // -1.
            item.videoType = articleItem.getVideoType();
            item.title = articleItem.getSubtitle();
            item.videoDetailUrl = articleItem.getVideoDetailUrl();
            item.userBehaviorReportUrl = articleItem.getBehaviorReportUrl();
            // isVideo is forced to true whenever a video item is given, whatever its content.
            item.isVideo = true;
        } else {
            item.isVideo = false;
        }
        item.openFrom = openFrom;
        item.isPreview = isPreview;
        return item;
    }

    /**
     * articleBean must be non-null. All four bundle builders use the same key strings, with isAd
     * false, position 0, isTopNews false and isFromNewsFeeds true.
     */
    public static Bundle buildBundleFromArticle(MyCommentBean.Article articleBean) {
        Bundle bundle = new Bundle();
        bundle.putString("id", articleBean.getDocId());
        bundle.putInt("source", articleBean.getFrom());
        bundle.putBoolean("isAd", false);
        bundle.putInt("position", 0);
        bundle.putBoolean("isTopNews", false);
        bundle.putBoolean("isFromNewsFeeds", true);
        // The article's isNewsOrVideo flag is stored as isVideo.
        bundle.putBoolean("isVideo", articleBean.isNewsOrVideo());
        bundle.putString("images", articleBean.getFirstImage());
        bundle.putString("article_from", articleBean.getPublisherNickName());
        bundle.putInt("newsType", articleBean.getNewsType());
        return bundle;
    }

    public static Bundle buildBundleFromHistory(MyHistoryInfo myHistoryInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("id", myHistoryInfo.getDocId());
        bundle.putInt("source", myHistoryInfo.getSource());
        bundle.putBoolean("isAd", false);
        bundle.putInt("position", 0);
        bundle.putBoolean("isTopNews", false);
        bundle.putBoolean("isFromNewsFeeds", true);
        bundle.putBoolean("isVideo", myHistoryInfo.isVideo());
        // Takes the first history image, or null when the list is null or empty.
        bundle.putString("images", getItemOrNull(myHistoryInfo.getImages(),0));
        bundle.putString("article_from", myHistoryInfo.getAuthorNickName());
        bundle.putInt("newsType", myHistoryInfo.getNewsType());
        return bundle;
    }

    public static Bundle buildBundleFromFavorite(MyFavoriteBean myFavoriteBean) {
        Bundle bundle = new Bundle();
        bundle.putString("id", myFavoriteBean.getDocId());
        bundle.putInt("source", myFavoriteBean.getSource());
        bundle.putBoolean("isAd", false);
        bundle.putInt("position", 0);
        bundle.putBoolean("isTopNews", false);
        bundle.putBoolean("isFromNewsFeeds", true);
        bundle.putBoolean("isVideo", myFavoriteBean.isVideo());
        // Favorites supply their first image directly rather than as a list.
        bundle.putString("images", myFavoriteBean.getFirstImage());
        bundle.putString("article_from", myFavoriteBean.getAuthorNickName());
        bundle.putInt("newsType", myFavoriteBean.getNewsType());
        return bundle;
    }

    /**
     * Always stores isVideo as false. It is the only builder that adds the hotspot entry flag and
     * the hotspot id.
     */
    public static Bundle buildBundle(String id, int source, String authorNickName, int newsType,
                              String firstImage,
                              boolean showHotspotListDetailPageEntry, String hotspotId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("source", source);
        bundle.putBoolean("isAd", false);
        bundle.putInt("position", 0);
        bundle.putBoolean("isTopNews", false);
        bundle.putBoolean("isFromNewsFeeds", true);
        bundle.putBoolean("isVideo", false);
        bundle.putString("images", firstImage);
        bundle.putString("article_from", authorNickName);
        bundle.putInt("newsType", newsType);
        bundle.putBoolean("showHotspotListDetailPageEntry", showHotspotListDetailPageEntry);
        bundle.putString("hotspotId", hotspotId);
        return bundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and the reader gets null back, so unset string fields
        // round-trip unchanged.
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(url);
        dest.writeInt(source);
        dest.writeString(docId);
        dest.writeString(images);
        dest.writeLong(postTime);
        dest.writeString(authorId);
        dest.writeString(authorNickName);
        dest.writeString(authorHeadImage);
        // Each boolean is written as a single byte, 1 or 0, matching the reads in the Parcel
        // constructor.
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeString(videoId);
        dest.writeInt(videoWatchCount);
        dest.writeLong(videoDuration);
        dest.writeString(videoDetailUrl);
        dest.writeInt(videoType);
        dest.writeString(newsAbstract);
        dest.writeString(shareUrl);
        dest.writeInt(openFrom);
        dest.writeByte((byte) (isPreview ? 1 : 0));
        dest.writeByte((byte) (isReply ? 1 : 0));
        dest.writeString(commentJson);
        dest.writeString(title);
        dest.writeString(userBehaviorReportUrl);
    }

    /**
     * Android unparcels this type through the static field named CREATOR. newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<HotNewsDetailItem> CREATOR = new Creator<HotNewsDetailItem>() {
        @Override
        public HotNewsDetailItem createFromParcel(Parcel in) {
            return new HotNewsDetailItem(in);
        }

        @Override
        public HotNewsDetailItem[] newArray(int size) {
            return new HotNewsDetailItem[size];
        }
    };

    /**
     * 获取列表指定位置的元素
     * @param list 列表
     * @param index 位置
     * @param <T> 元素类型
     * @return 列表为空或位置越界时返回null
     */
    public static <T> T getItemOrNull(@Nullable List<T> list, int index) {
        // For the list [a, b], index 1 gives b, while index 2, index -1, a null list and an empty
        // list all give null.
        if (list != null && list.size() > 0) {
            return index >= 0 && index < list.size() ? list.get(index) : null;
        }else {
            return null;
        }

    }

}
