/*
 * Feed article model that Gson fills from server JSON through the @SerializedName keys; the
 * transient fields hold client-only state that Gson skips. getFeedItemViewType turns style,
 * layoutType, adStyleType, advertisementType, the comma-separated images string and the
 * answer-card test into one ViewType. Identity is docId alone: equals and hashCode ignore every
 * other field, so two items with the same docId count as duplicates in sets and list lookups.
 * buildVivoDocId builds such docIds for videos, and copy and clone produce copies through the
 * superclass clone.
 */
package com.vivo.browser.feeds.article;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.feeds.ui.adapter.IFeedItemViewType;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.ui.module.follow.bean.UpInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章类
 */
@Deprecated
public class ArticleItem extends BaseFeedItem implements IFeedItemViewType, Cloneable {

    /**
     * Declared empty, so it only tags feedsListType and puts no limit on its values.
     */
    public @interface FeedsListType {
    }

    /**
     * 文章的样式
     */
    @SerializedName("c_style")
    public
 @IArticlesStyle.ArticleStyle
    int style;

    /**
     * 主要用来做去重
     */
    @SerializedName("docId")
    public String docId;

    @SerializedName("title")
    public String title;

    /**
     * 多个图片url以逗号','分隔
     */
    @SerializedName("c_images")
    public String images;

    @SerializedName("from")
    public String from;

    /**
     * 新闻跳转完整的url
     */
    @SerializedName("url")
    public String url;

    @SerializedName("label")
    public String label;

    @SerializedName("c_channelId")
    public String channelId;

    @SerializedName("c_hasRead")
    public boolean hasRead;

    @SerializedName("headlinesId")
    public String headlinesId;

    @SerializedName("adStyleType")
    public int adStyleType;
    /**
     * 区分服务器对广告的定义
     */
    @SerializedName("advertisementType")
    public int advertisementType;

    @SerializedName("newsType")
    public int newsType;

    @SerializedName("instantNoodlesVideo")
    public boolean instantNoodlesVideo;

    @SerializedName("showStyle")
    public int showStyle;

    @SerializedName("upInfo")
    public UpInfo upInfo;
    /**
     * 是否是置顶新闻
     **/
    @SerializedName("c_isTopNews")
    public boolean isTopNews = false;

    @SerializedName("feedsListType")
    @FeedsListType
    public int feedsListType = 0;

    @SerializedName("userBehaviorReportUrl")
    public String userBehaviorReportUrl = "";

    // 具体的不喜欢类型
    @SerializedName("dislikeType")
    public int dislikeType = 0;

    // 不喜欢的原因
    @SerializedName("dislikeReasons")
    public String dislikeReasons = null;

    // 不喜欢回调的额外信息
    @SerializedName("dislikeCallbackParams")
    public String dislikeCallbackParams = null;

    @SerializedName("immersivePlay")
    public boolean immersivePlay = false;

    /**
     *  是否需要展示相关推荐
     */
    public transient boolean needShowRelatedRecommend = false;

    /**
     *  是否是相关推荐中的新闻
     */
    public transient boolean isRelatedRecommendNews = false;

    /**
     *  是否是相关推荐商业化卡片
     */
    public transient boolean isRelatedRecommendAdCard = false;

    // 相关推荐的拓词词汇
    @SerializedName("c_feedRelatedWords")
    public List<String> feedRelatedWords = new ArrayList<>();

    @SerializedName("c_needShowRelatedWords")
    public boolean needShowRelatedWords = false;

    /**
     * Transient like the related-recommend flags, so it is never serialized and starts at -1 on
     * every new or deserialized item.
     */
    public transient int position = -1;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, which catches CloneNotSupportedException, so this never actually
        // throws and may return null.
        return this.copy();
    }

    @Override
    public int hashCode() {
        // Only docId feeds the hash, matching equals; an item with a null docId hashes to 31 (31 *
        // 1 + 0).
        final int prime = 31;
        int result = 1;
        result = prime * result + ((docId == null) ? 0 : docId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact classes, so a subclass instance never equals an ArticleItem even when the
        // docIds match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ArticleItem other = (ArticleItem) obj;
        // Two null docIds count as equal.
        if (docId == null) {
            if (other.docId != null) {

                return false;
            }
        } else if (!docId.equals(other.docId)) {
            return false;
        }
        return true;
    }

    public boolean isNewsTypeThree() {
        return newsType == 3;
    }

    /**
     * 获得服务器判断的广告类型，客户端新闻类别还是使用此类型
     *
     * @return
     */
    public int getAdvertisementType() {
        return advertisementType;
    }

    @Override
    public String toString() {
        StringBuilder sbBuilder = new StringBuilder();
        sbBuilder.append("Article=>");
        sbBuilder.append("channel:").append(channelId);
        sbBuilder.append(" doc:").append(docId);
        // Keeps at most the first four characters of the title, so "Headline" is logged as "Head".
        sbBuilder.append(" title:").append(title != null ? title.substring(0, Math.min(4, title.length())) : null);
        sbBuilder.append(" read:").append(hasRead);
        sbBuilder.append(" headlines:").append(headlinesId);
        sbBuilder.append(" style:").append(style);
        sbBuilder.append(" label:").append(label);
        sbBuilder.append(" from:").append(from);
        sbBuilder.append(" source:").append(source);

        return sbBuilder.toString();
    }

    /**
     * 是不是答案卡片的数据
     *
     * @return
     */
    private boolean isAnswerCard() {
        // An answer card needs all three conditions: newsType 3, showStyle 1 and a non-null
        // upInfo. It swaps the plain-text, one-picture and multi-picture views for their answer
        // variants.
        return isNewsTypeThree() && 1 == showStyle && upInfo != null;
    }

    @Override
    public ViewType getFeedItemViewType() {
        // This starting value is the result for any style not matched below, such as 0 or 12, and
        // for branches that assign nothing.
        ViewType itemType = isAnswerCard() ? ViewType.FEED_ITEM_VIEW_TYPE_ANSWER_ONE_PICTURE : ViewType.FEED_ITEM_VIEW_TYPE_ONE_PICTURE;
        switch (style) {
            case 1:
                if (instantNoodlesVideo) {
                    itemType = ViewType.FEED_ITEM_VIEW_TYPE_SMALL_VIDEO;
                    break;
                }
                // The short-video flag wins over images; with no images the item is shown as text
                // only.
                if (TextUtils.isEmpty(images)) {
                    itemType = isAnswerCard() ? ViewType.FEED_ITEM_VIEW_TYPE_ANSWER_PLAIN_TEXT : ViewType.FEED_ITEM_VIEW_TYPE_PLAIN_TEXT;
                    break;
                }
                String imageList[] = images.split(",");
                // The image count decides the layout: "a" or "a,b" gives one picture and "a,b,c"
                // gives multi-picture. Four or more match neither test and keep the starting
                // value.
                if (imageList.length < 3) {
                    itemType = isAnswerCard() ? ViewType.FEED_ITEM_VIEW_TYPE_ANSWER_ONE_PICTURE : ViewType.FEED_ITEM_VIEW_TYPE_ONE_PICTURE;
                } else if (imageList.length == 3) {
                    itemType = isAnswerCard() ? ViewType.FEED_ITEM_VIEW_TYPE_ANSWER_MULTI_PICTURE : ViewType.FEED_ITEM_VIEW_TYPE_MULTI_PICTURE;
                }
                break;
            case 2:
                // A null images string counts as zero images instead of failing in split.
                String imageAd[] = images == null ? new String[0] : images.split(",");
                // adStyleType 1 takes precedence over layoutType; within it, advertisementType 1
                // picks the video variant and anything else picks the large picture.
                if (adStyleType == 1) {
                    itemType = getAdvertisementType() == 1 ? ViewType.FEED_ITEM_VIEW_TYPE_VIDEO_GEMINI_AD : ViewType.FEED_ITEM_VIEW_TYPE_LARGE_PICTURE_GEMINI_AD;
                } else {
                    if (getAdvertisementType() == 1) {
                        // For video ads, layoutType 12 selects the drop-down variant.
                        itemType = layoutType == 12 ? ViewType.FEED_ITEM_VIEW_TYPE_VIDEO_DROP_DOWN_AD
                                : ViewType.FEED_ITEM_VIEW_TYPE_VIDEO_AD;
                    } else if (layoutType == 3) {
                        itemType = imageAd.length >= 3 ? ViewType.FEED_ITEM_VIEW_TYPE_MULTI_PICTURE_AD : ViewType.FEED_ITEM_VIEW_TYPE_ONE_PICTURE_AD;
                    } else if (layoutType == 6) {
                        // With layoutType 6 and fewer than three images nothing is assigned, so
                        // the starting value stays.
                        if (imageAd.length >= 3) {
                            itemType = ViewType.FEED_ITEM_VIEW_TYPE_MULTI_PICTURE_AD;
                        }
                    } else {
                        itemType = ViewType.FEED_ITEM_VIEW_TYPE_LARGE_PICTURE_AD;
                    }
                }
                break;
            case 3:
                // layoutType 4 gives the large picture; 5 and every other value give the same
                // one-picture or answer one-picture view.
                itemType = layoutType == 4 ? ViewType.FEED_ITEM_VIEW_TYPE_LARGE_PICTURE :
                        layoutType == 5 ? (isAnswerCard() ? ViewType.FEED_ITEM_VIEW_TYPE_ANSWER_ONE_PICTURE : ViewType.FEED_ITEM_VIEW_TYPE_ONE_PICTURE) :
                                (isAnswerCard() ? ViewType.FEED_ITEM_VIEW_TYPE_ANSWER_ONE_PICTURE : ViewType.FEED_ITEM_VIEW_TYPE_ONE_PICTURE);
                break;
            case 4:
                itemType = ViewType.FEED_ITEM_VIEW_TYPE_LAST_READ;
                break;
            case 5:
                itemType = ViewType.FEED_ITEM_VIEW_TYPE_VIDEO;
                break;
            case 6:
                itemType = ViewType.FEED_ITEM_VIEW_TYPE_IMMERSIVE_VIDEO;
                break;
            case 7:
                itemType = ViewType.FEED_ITEM_VIEW_TYPE_IMMERSIVE_VIDEO_AD;
                break;
            case 8:
                itemType = ViewType.FEED_ITEM_VIEW_TYPE_TOPIC_CARDS;
                break;
            case 9:
                itemType = ViewType.FEED_ITEM_VIEW_TYPE_IMMERSIVE_IMAGE_AD;
                break;
            case 10:
                itemType = ViewType.FEED_ITEM_VIEW_TYPE_MULTI_SMALL_VIDEO_CARD;
                break;
            case 11:
                itemType = ViewType.FEED_ITEM_VIEW_TYPE_SINGLE_SMALL_VIDEO_CARD;
                break;
            case 16:
                itemType = ViewType.FEED_ITEM_VIEW_NPS;
                break;
        }
        return itemType;
    }

    @Override
    public int getDisLickType() {
        return dislikeType;
    }

    @Override
    public long getPostTime() {
        return postTime;
    }

    /**
     * 生成的视频的docid
     *
     * @param rawDocId
     * @param vivoVideoType 具体vivo video类型
     * @return
     */
    public static String buildVivoDocId(String rawDocId, int vivoVideoType) {
        // Short ids are left-padded with zeros to 20 characters; ids of 20 or more characters are
        // used unchanged, never truncated.
        String docId = rawDocId;

        int rawIdLen = (rawDocId == null) ? 0 : rawDocId.length();
        if (rawIdLen < 20) {
            int count = 20 - rawIdLen;
            String base = "00000000000000000000";
            String addPrefix = base.substring(0, count);
            docId = addPrefix + rawDocId;
        }

        // The prefix depends on the type: 1 becomes V02 and 9 becomes V01. Types 4 to 7 and the
        // other single-digit types use V0 plus the digit, and types of 10 or more use V plus the
        // number. For example, "123" with type 1 gives "V02", then seventeen zeros, then "123";
        // type 12 gives the prefix "V12".
        switch (vivoVideoType) {
            case 1:
                docId = "V02" + docId;
                break;
            case 9:
                docId = "V01" + docId;
                break;
            case 4:
                docId = "V04" + docId;
                break;
            case 5:
                docId = "V05" + docId;
                break;
            case 6:
                docId = "V06" + docId;
                break;
            case 7:
                docId = "V07" + docId;
                break;
            default:
                if (vivoVideoType < 10) {
                    docId = "V0" + vivoVideoType + docId;
                } else {
                    docId = "V" + vivoVideoType + docId;
                }
        }

        LogUtils.info("ArticleItem", "get vivo doc id:" + docId);
        return docId;
    }

    public ArticleItem copy() {
        ArticleItem item = null;
        try {
            // Goes through BaseFeedItem's clone; if that throws, the stack trace is printed and
            // null is returned, so callers must handle a null copy.
            item = (ArticleItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return item;
    }

    public String source;

    public int layoutType;

    public long postTime;

    public Object arithmeticId;

    public Object positionId;

    public Object token;

    public Object accusePageUrl;

    public Object tunnelInfo;

    public Object openFromChannel;

    public Object traceId;

    public Object requestId;

    public boolean mUpInfo;

    public boolean essentialComment;

    public Object serverNewsType;

    public boolean isSmallVideo;

    public boolean isSelectVideo;

    public boolean isAutoPlay;
}
