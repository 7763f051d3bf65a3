/*
 * Gson model of one article in the feed, holding server fields such as type, ids, titles, URLs,
 * counts, dislike settings and tiny video lists. Helper methods classify the article from these
 * fields, and the view type comes from ArticleViewHelper. The subclass getters cast this object to
 * the subclass or return null. Identity rests on docId alone, through equals and hashCode.
 */
package com.vivo.browser.feeds.article.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.vivo.browser.feeds.article.NewsTags;
import com.vivo.browser.ui.module.follow.bean.UpInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ArticleFeed extends BaseClientFeed {
    /**
     * Compared with showStyle in fitShowAuthor.
     */
    public static final int SHOW_STYLE_SHOW_AUTHOR = 1;
    public static final int NPS_NEWS_TYPE = 12;

    @SerializedName("newsType")
    public int serverNewsType;// 新闻内容类别

    @SerializedName("type")
    public int serverFeedType;

    @SerializedName("token")
    public String token;

    @SerializedName("docId")
    public String docId;

    @SerializedName("title")
    public String title;

    @SerializedName("from")
    public String from;

    @SerializedName("positionId")
    public String positionId;

    @SerializedName("mainTitle")
    public String mainTitle;

    @SerializedName("leftSubTitle")
    public String leftSubTitle;

    @SerializedName("rightSubTitle")
    public String rightSubTitle;

    @SerializedName("heightWidthRatio")
    public float hwratio;

    @SerializedName("source")
    public int source;

    @SerializedName("pv")
    public int pv;

    /**
     * Being transient, the field is skipped by Gson even though it has a serialized name.
     */
    @SerializedName("c_abstractContent")
    public transient String abstractContent;

    @SerializedName("backup")
    public String tunnelInfo;

    @SerializedName("url")
    public String url;

    @Deprecated
    @SerializedName("c_imageFlag")
    public int imageFlag;

    @SerializedName("label")
    public String label;

    @SerializedName("labelImage")
    public String labelImage;

    @SerializedName("postTime")
    public long postTime;

    @SerializedName("commentCounts")
    public long commentCount;

    /**
     * 返回点击url负责统计的url
     */
    @SerializedName("statUrl")
    public String statUrl;

    @SerializedName("reportUrl")
    public String accusePageUrl;

    @SerializedName("dimensions")
    public String mDimensions;

    @SerializedName("imageType")
    public int serverImgType;

    @SerializedName("showStyle")
    public int showStyle;
    @SerializedName("c_images")
    public String images;

    public String topNewsFlag;

    @SerializedName("upInfo")
    public UpInfo mUpInfo;

    public NewsTags mArticleCategoryLabels;

    @SerializedName("essentialComment")
    public EssentialComment essentialComment;

    @SerializedName("shareUrl")
    private String mShareUrl;

    public boolean isSetAdapter;

    @SerializedName("instantNoodlesVideo")
    public boolean isSmallVideo;

    /**
      * 用户反馈上报链接
     */
    @SerializedName("userBehaviorReportUrl")
    public String userBehaviorReportUrl = "";

    public String traceId;

    /**
     * 文章算法id
     */
    @SerializedName("articleCoreArithmeticId")
    public String arithmeticId;

    /**
     * Private; read and written through isVideo and setVideo, and also checked by
     * isShowHotWordsStyle.
     */
    @SerializedName("video")
    private boolean video;

    // 反馈类型
    @SerializedName("dislikeType")
    public int dislikeType = 0;

    @SerializedName("dislikeReasons")
    public String dislikeReasons = null;

    @SerializedName("dislikeCallbackParams")
    public String dislikeCallbackParams = null;

    @SerializedName("dislikeReasonCategories")
    public JSONArray dislikeReasonCategories = null;

    @SerializedName("c_needShowRelatedWords")
    public boolean needShowRelatedWords = false;

    @SerializedName("c_feedRelatedWords")
    public List<String> feedRelatedWords = new ArrayList<>();

    @SerializedName("tinyVideoItems")
    public List<TinyVideoItem> tinyVideoItems;

    public int tinyVideoSize;

    @SerializedName("tinyVideoGroupStyle")
    public String tinyVideoGroupStyle;

    public boolean isAnswerDetail() {
        return serverNewsType == 6;
    }

    public boolean fitShowAuthor() {
        // True only for an answer-detail article (newsType 6) whose showStyle is 1 and that has
        // author info.
        return isAnswerDetail() && SHOW_STYLE_SHOW_AUTHOR == showStyle && mUpInfo != null;
    }

    public boolean isAdType() {
        // Style 2 marks an ad, the same style check AdBase uses for NPS and long video ads.
        return style == 2;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean isVideo) {
        video = isVideo;
    }

    public String getShareUrl() {
        // Never returns null; a missing share URL reads as an empty string.
        return mShareUrl == null ? "" : mShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        mShareUrl = shareUrl;
    }

    @Override
    public ViewType getFeedItemViewType() {
        return ArticleViewHelper.getViewType(this);
    }

    @Override
    public int getDisLickType() {
        // NPS articles (newsType 12) report dislike type 3, whatever dislikeType holds.
        if (serverNewsType == NPS_NEWS_TYPE) {
            return 3;
        }
        return dislikeType;
    }

    /**
     * These getters return this object cast to the subclass, or null when it is not an instance of
     * it.
     */
    public @Nullable
    VideoArticleItem getVideoBase() {
        return this instanceof VideoArticleItem ? (VideoArticleItem) this : null;
    }

    public @Nullable
    TinyVideoItem getVideoVertical() {
        return this instanceof TinyVideoItem ? (TinyVideoItem) this : null;
    }

    public @Nullable
    AdBase getAdBase() {
        return this instanceof AdBase ? (AdBase) this : null;
    }

    public @Nullable
    ArticleTopicCards getArticleTopicCards() {
        return this instanceof ArticleTopicCards ? (ArticleTopicCards) this : null;
    }

    public @Nullable
    ImmersiveVideoItem getVideoImmersive() {
        return this instanceof ImmersiveVideoItem ? (ImmersiveVideoItem) this : null;
    }

    public @Nullable
    InstantNoodlesVideoItem getVideoInstantNoodle() {
        return this instanceof InstantNoodlesVideoItem ? (InstantNoodlesVideoItem) this : null;
    }

    @Override
    public long getPostTime() {
        return postTime;
    }

    @Override
    public int hashCode() {
        // Based on docId only, matching equals: a null docId hashes to 31, any other to 31 plus
        // the docId's hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((docId == null) ? 0 : docId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Objects of different classes are never equal even with the same docId, so an AdBase and
        // a plain ArticleFeed differ; two objects of one class with null docIds are equal.
        if (getClass() != obj.getClass()) return false;
        ArticleFeed other = (ArticleFeed) obj;
        if (docId == null) {
            if (other.docId != null) return false;
        } else if (!docId.equals(other.docId)) return false;
        return true;
    }

    //是否展示 相关词等
    public boolean isShowHotWordsStyle() {

        ViewType viewType = getFeedItemViewType();
        // Related words show only for large picture, plain text, one picture or multi picture
        // views, and never for video articles.
        return (viewType == ViewType.FEED_ITEM_VIEW_TYPE_LARGE_PICTURE
                || viewType == ViewType.FEED_ITEM_VIEW_TYPE_PLAIN_TEXT
                || viewType == ViewType.FEED_ITEM_VIEW_TYPE_ONE_PICTURE
                || viewType == ViewType.FEED_ITEM_VIEW_TYPE_MULTI_PICTURE) && !video;
    }
}
