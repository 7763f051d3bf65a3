/*
 * One article or video by an up, filled by Gson from server JSON, plus unannotated fields that
 * hold client-side state such as read, exposure and saved flags. getViewType picks the card layout
 * from newsType, type, images and imageType. When AppPackageUtils.isNewsApp() is true it uses a
 * separate table. Identity rests on docId alone, so equals and hashCode treat two beans with the
 * same docId as the same item.
 */
package com.vivo.browser.ui.module.follow.bean;

import android.os.Bundle;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.content.base.utils.CommonUtils;

import java.util.List;

public class UpNewsBean implements INewsItemViewType {
    /**
     * Returns the Gson-filled video flag, not the separate isVideo field declared further down.
     */
    public boolean isVideo() {
        return video;
    }

    public String getFirstImage() {
        if (images != null && images.size() > 0) {
            return images.get(0);
        }
        return null;
    }

    public UpNewsBean() {}

    /**
     * A bean holding only a docId is enough for equals and hashCode, which look at nothing else.
     */
    public UpNewsBean(String docId) {
        this.docId = docId;
    }

    @SerializedName("docId")
    public String docId;
    /**
     * Filled from either the "publishTime" or the "postTime" key. getPublishTimeMillis treats the
     * value as seconds.
     */
    @SerializedName(alternate = "postTime", value = "publishTime")
    public long publishTime;
    @SerializedName("images")
    public List<String> images;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
    /**
     * The nested "tags" object is parsed into NewsTags. categoryLabels further down is a separate
     * field.
     */
    @SerializedName("tags")
    public NewsTags tags;
    @SerializedName("content")
    public String content;
    @SerializedName("likeCounts")
    public long likeCounts;
    @SerializedName("shareUrl")
    public String shareUrl;
    @SerializedName("commentUrl")
    public String commentUrl;
    @SerializedName("commentCounts")
    public long commentCounts;
    @SerializedName("userBehaviorReportUrl")
    public String userBehaviorReportUrl;
    // 新闻类别，对应接口中的topName字段（热点/最新/娱乐/视频等）
    @SerializedName("type")
    public String type;
    // 稿源，对应接口中的topId
    @SerializedName("from")
    public String from;
    // 视频id(demand内容)
    @SerializedName("videoId")
    public String videoId;
    @SerializedName("vivoVideoId")
    public String vivoVideoId;
    // 视频url(demand内容)
    @SerializedName("videoUrl")
    public String videoUrl;
    // 视频分享url
    @SerializedName("videoDetailUrl")
    public String videoDetailUrl;
    // 分享参数
    @SerializedName("shareCounts")
    public long shareCounts;
    // 视频总时长，单位秒
    @SerializedName("videoDuration")
    public long videoDuration;
    // 视频缓存时间
    @SerializedName("videoCacheTime")
    public int videoCacheTime;
    @SerializedName("articleCoreArithmeticId")
    public String articleCoreArithmeticId;
    @SerializedName("backup")
    public String backup;
    /**
     * Only isVideo() reads this flag. getViewType decides video layouts by newsType instead.
     */
    @SerializedName("video")
    public boolean video;
    //首页单图样式的标签图片url
    @SerializedName("labelImage")
    public String labelImage;

    @SerializedName("serverType")
    public String serverType;
    //图片类型3单图 2三图 1左文右图
    @SerializedName("imageType")
    public int imageType;
    //作者信息，大V信息
    @SerializedName(alternate = "author", value = "upInfo")
    public UpInfo upInfo;
    public long timeMills;
    //图文类型 1短视频 2小视频
    @SerializedName("newsType")
    public int newsType;
    @SerializedName("videoWatchCount")
    public long videoWatchCount;
    @SerializedName("immersivePlay")
    public boolean immersivePlay;
    @SerializedName("directPlay")
    public boolean directPlay;
    //新闻来源，1:新华、2:澎湃
    @SerializedName("source")
    public int source;
    //新版数据上报url
    @SerializedName("reportUrl")
    public String reportUrl;
    @SerializedName("dislikeType")
    public int dislikeType;
    //UP主点亮红点
    public boolean hasRedPoint;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UpNewsBean) {
            UpNewsBean o = (UpNewsBean) obj;
            // TextUtils.equals makes two beans with a null docId equal. hashCode below agrees by
            // hashing a null docId to 0.
            return TextUtils.equals(o.docId, docId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return docId == null ? 0 : docId.hashCode();
    }

    //新闻已读状态
    public boolean isRead;

    //置顶
    @SerializedName("stick")
    public boolean stick;

    //是否收藏
    @SerializedName("collectionStatus")
    public boolean collectionStatus;

    /**
     * 新闻分类
     * 1短视频 2小视频 3问答 其它（图文）
     **/
    @Override
    public ViewType getViewType() {
        // When this is true, only the resolveVideoStyleViewType table applies and none of the
        // rules below run.
        if (AppPackageUtils.isNewsApp()) {
            return resolveVideoStyleViewType();
        }
        // Order matters: newsType 1 or 2 wins over images, so a short video with three images
        // still gets NEWS_TYPE_CONTENT_SHORT_VIDEO.
        if (newsType == 1) { //短视频
            return ViewType.NEWS_TYPE_CONTENT_SHORT_VIDEO;
        } else if (newsType == 2) {//小视频
            return ViewType.NEWS_TYPE_CONTENT_SMALL_VIDEO;
        } else if (isAnswerType()) {
            //问答
            if (CommonUtils.isListEmpty(images)) {
                // Answer items pick their layout by image count. A null or empty list gives
                // NO_PIC, 2 images give ANSWER_TWO_PIC, and 5 give ANSWER_MORE_PIC.
                return ViewType.NEWS_TYPE_CONTENT_ANSWER_NO_PIC;
            } else if (images.size() == 1) {
                return ViewType.NEWS_TYPE_CONTENT_ANSWER_ONE_PIC;
            } else if (images.size() == 2) {
                return ViewType.NEWS_TYPE_CONTENT_ANSWER_TWO_PIC;
            } else if (images.size() == 3) {
                return ViewType.NEWS_TYPE_CONTENT_ANSWER_THREE_PIC;
            } else {
                return ViewType.NEWS_TYPE_CONTENT_ANSWER_MORE_PIC;
            }
        } else {//新闻
            // Plain articles: no images gives NO_PIC. Type "headlines" in any letter case gives
            // ONE_BIG_PIC whatever the image count. Otherwise 3 or more images give THREE_PIC, and
            // 1 or 2 give ONE_SMALL_PIC.
            if (CommonUtils.isListEmpty(images)) {
                return ViewType.NEWS_TYPE_CONTENT_NO_PIC;
            } else if ("headlines".equalsIgnoreCase(type)) {
                return ViewType.NEWS_TYPE_CONTENT_ONE_BIG_PIC;
            } else if (images.size() >= 3) {
                return ViewType.NEWS_TYPE_CONTENT_THREE_PIC;
            } else {
                return ViewType.NEWS_TYPE_CONTENT_ONE_SMALL_PIC;
            }
        }
    }

    /**
     * 返回适配了影音风格的类型
     */
    private ViewType resolveVideoStyleViewType() {
        //类型(影音/新闻/图集/直播)，1代表新闻、5代表影音
        if ("5".equals(type)) {
            // With type "5", only newsType 1 or 2 returns here. Any other newsType fails the "1"
            // check below and ends at the ONE_SMALL_PIC default.
            if (2 == newsType) { //小视频
                return ViewType.NEWS_TYPE_CONTENT_SMALL_VIDEO;
            } else if (1 == newsType) {//短视频
                return ViewType.NEWS_TYPE_CONTENT_SHORT_VIDEO;
            }
        }

        // For type "1", video newsType is checked first, then no images gives NO_PIC, imageType 3
        // gives ONE_BIG_PIC, and 3 or more images or imageType 2 gives THREE_PIC. For example, 2
        // images with imageType 0 match nothing and fall to the default.
        if("1".equals(type)) {
            if (1 == newsType) { //短视频
                return ViewType.NEWS_TYPE_CONTENT_SHORT_VIDEO;
            } else if (2 == newsType) {//小视频
                return ViewType.NEWS_TYPE_CONTENT_SMALL_VIDEO;
            } else if (CommonUtils.isListEmpty(images)) {
                return ViewType.NEWS_TYPE_CONTENT_NO_PIC;
            } else if (3 == imageType) {
                return ViewType.NEWS_TYPE_CONTENT_ONE_BIG_PIC;
            } else if (images.size() >= 3 || 2 == imageType) {
                return ViewType.NEWS_TYPE_CONTENT_THREE_PIC;
            } else if (1 == imageType) {
                return ViewType.NEWS_TYPE_CONTENT_ONE_SMALL_PIC;
            }
        }
        // Default for a null or other type and for unmatched cases. This table never returns an
        // answer layout.
        return ViewType.NEWS_TYPE_CONTENT_ONE_SMALL_PIC;
    }

    public boolean isAnswerType() {
        // Only newsType 3 counts. The news-app branch of getViewType never calls this.
        return newsType == 3;
    }

    public long getPublishTimeMillis() {
        // Converts seconds to milliseconds in long arithmetic, for example 1500 becomes 1500000.
        return publishTime * 1000;
    }

    @Override
    public String toString() {
        // Prints only identity, source and media fields plus timeMills. Counters and flags are
        // left out.
        return "UpNewsBean{" +
                "docId='" + docId + '\'' +
                ", from='" + from + '\'' +
                ", title='" + title + '\'' +
                ", videoId='" + videoId + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoDetailUrl='" + videoDetailUrl + '\'' +
                ", mShareUrl='" + shareUrl + '\'' +
                ", timeMills=" + timeMills +
                '}';
    }

    /**
     * A separate field from video, which isVideo() returns. Setting one does not change the other.
     */
    public boolean isVideo;

    public Object commentCount;

    public Object shareCount;

    public Object likeCount;

    public boolean hasRead;

    public long timeSeconds;

    public boolean hasExposure;

    /**
     * Has no annotation, so Gson fills it only from a JSON key named categoryLabels. The "tags"
     * key goes to tags.
     */
    public NewsTags categoryLabels;

    public boolean isMarked;

    public boolean exposed;

    public boolean saved;
}
