/*
 * Wraps a feed video article as playable video data. The model constructor copies VideoArticleItem
 * fields into inherited VideoNetData slots, picks the referer and video type by channel and style,
 * and keeps the model for later lookups. getReferer adds comment data built with toJson, and
 * copyWithPosition clones the item for another position. copyFrom also pushes fetched definitions
 * into the model's own video item. Most other members are report and display values set by
 * callers.
 */
package com.vivo.browser.feeds.article;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vivo.browser.feeds.article.ad.AdFeedItem;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.browser.ui.module.video.model.VideoUrlInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class FeedsVideoItem extends VideoNetData {
    private String channelId;
    /**
     * Filled with the model's list type by copyFromModel; setPosition writes here too.
     */
    private int playPosition = 0;
    private int displayType = 0;
    private boolean fullscreen = false;
    /**
     * Numeric play count. setPlayCount keeps the old value when the text is not a number.
     */
    private int playCount;
    private int listIndex;
    private boolean autoPlay = false;
    /**
     * Taken from the model's userBehaviorReportUrl or set by fromFollowBean;
     * getUserBehaviorReportUrl returns it too.
     */
    private String behaviorReportUrl;
    private int sourceType;
    private boolean favorite = false;
    private ChannelItem openFromChannel;
    private boolean loading = false;
    private String originUrl;
    private String playSource;
    private String tunnelInfo;
    private boolean recommended = false;
    private int uiStyle;
    /**
     * Source model, null for items built without one, such as the default constructor or
     * fromFollowBean; the getters that use it fall back to defaults when it is null.
     */
    private VideoArticleItem articleModel;

    public FeedsVideoItem() {

    }

    /** The feed model this video item was made from (null for copies made without one). */
    public VideoArticleItem getArticleItem() {
        return articleModel;
    }

    public FeedsVideoItem(VideoArticleItem model) {
        // A null model leaves every field at its default, including a null articleModel.
        if (model == null) {
            return;
        }

        copyFromModel(model);

        // Channel V_202 and styles 10, 11, 13, 15 and 17 take the else branch. Every other item
        // gets video type 0 and a referer: the model url in the browser app, otherwise
        // resolveShareUrl.
        if (! ("V_202".equals(model.channelId)
              || model.style == 11
              || model.style == 10
              || model.style == 13
              || model.style == 15
              || model.style == 17)
        ) {
            String referer;
            if (AppPackageUtils.isBrowserApp()) {
                referer = model.url;
            } else {
                referer = resolveShareUrl(model);
            }
            setReferer(referer);
            setVideoType(0);
        } else {
            // In this group a long-video ad starts marked as playing. Only TinyVideoItems get a
            // referer and video type 4; other models keep both unset.
            AdBase adBase = model.getAdBase();
            if (adBase != null && adBase.isLongVideoAd()) {
                setPlaying(true);
            }

            if (model instanceof TinyVideoItem) {
                TinyVideoItem tinyVideoItem = (TinyVideoItem) model;
                setReferer(pickShareUrl(tinyVideoItem));
                // For source 5 the portrait image replaces the cover tag that copyFromModel set.
                if (model.source == 5) {
                    setTag(tinyVideoItem.portraitImage);
                }
                setVideoType(4);
            }
        }

        // The quality-level slot carries the model's source, which toJson writes as source and
        // equals compares.
        setFullscreen(model.mIsVideoTabType);
        setSourceUrl(model.getVideoDetailUrl());
        setQualityLevel(model.source);
        channelId = model.channelId;
        // 传递视频的文章id
        setCoverUrl(model.docId);
        behaviorReportUrl = model.userBehaviorReportUrl;
        openFromChannel = model.openFromChannel;
        tunnelInfo = model.tunnelInfo;

        // Stored last, so isAd, getListType, isSmallVideo and copyFrom can reach the model.
        articleModel = model;
    }

    /**
     * 选择分享链接
     */
    private String pickShareUrl(TinyVideoItem tinyVideoItem) {
        // Tries the share URL, then the video detail URL, then the plain url. The result can still
        // be empty, or null if the url is null.
        String referer = "";

        if (tinyVideoItem == null) {
            return referer;
        }

        referer = tinyVideoItem.getShareUrl();
        if (TextUtils.isEmpty(referer)) {
            referer = tinyVideoItem.getVideoDetailUrl();
        }
        if (TextUtils.isEmpty(referer)) {
            referer = tinyVideoItem.url;
        }
        return referer;
    }

    /**
     * Uses a different order from pickShareUrl: share URL, then url, then detail URL. A null or
     * empty result becomes "".
     */
    private String resolveShareUrl(VideoArticleItem model) {
        String referer = "";
        referer = model.getShareUrl();

        if (TextUtils.isEmpty(referer)) {
            referer = model.url;
        }
        if (TextUtils.isEmpty(referer)) {
            referer = model.getVideoDetailUrl();
        }

        if (TextUtils.isEmpty(referer)) {
            return "";
        }

        return referer;
    }

    /**
     * Reads the inherited slots back under the names they were filled from: the title slot as id,
     * the subtitle as title, the source slot as duration, the quality level as source and the tag
     * as cover. Ad items add isFeedAd and the play URL. A null item or any JSON failure returns
     * null.
     */
    public static JSONObject toJson(FeedsVideoItem videoItem) {
        if (videoItem == null) {
            return null;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();

            jsonObject.put("id", videoItem.getTitle());
            jsonObject.put("title", videoItem.getSubtitle());
            jsonObject.put("duration", videoItem.getSource());
            jsonObject.put("web_url", videoItem.getSourceUrl());
            jsonObject.put("channel", videoItem.channelId);
            jsonObject.put("source", videoItem.getQualityLevel());
            jsonObject.put("type", videoItem.getVideoType());
            jsonObject.put("videoCoverUrl", videoItem.getTag());

            if (videoItem instanceof AdFeedItem) {
                jsonObject.put("isFeedAd", true);
                jsonObject.put("videoPlayUrl", videoItem.getPlayUrl());
            }
        } catch (Exception e) {
            jsonObject = null;
        }

        return jsonObject;
    }

    /**
     * Maps the video id into the title slot, the title into the subtitle, the raw duration into
     * the author and the formatted duration into the source slot. It also maps the watch count
     * into the publish time and the list type into the play position. The cover tag takes the
     * first comma-separated image, so "a.jpg,b.jpg" gives "a.jpg", and null images leave the tag
     * unchanged.
     */
    public void copyFromModel(VideoArticleItem model) {
        setTitle(model.videoId);
        setSubtitle(model.title);
        setAuthor(model.videoDuration);
        setSource(FeedsUtils.formatDuration(model.videoDuration));
        setPublishTime(model.videoWatchCount);
        setPlayPosition(model.feedsListType);

        setSourceType(FeedsUtils.toListTypeCode(model.feedsListType));
        if (model.images != null) {
            String[] coverUrlArray = model.images.split(",");
            if (coverUrlArray.length >= 1) {
                setTag(coverUrlArray[0]);
            }
        }
    }

    /**
     * Replaces all definitions with one high-definition URL built from the model's QQ video URL
     * and marks the item as not from cache. The URL stays valid for the cache time, in minutes,
     * after it was fetched. A cache time of 0 or less counts as 10 minutes, so a URL fetched at T
     * expires at T + 600000 ms.
     */
    public void prepareCachedVideo(VideoArticleItem model) {
        clearDefinitions();
        setFromCache(false);

        long validTime = model.getVideoCacheTime();
        if (validTime <= 0) {
            validTime = 10;
        }
        long validEndTime = model.getUrlGetTime() + (validTime * 60 * 1000);
        VideoUrlInfo normalUrl = new VideoUrlInfo(new String[] {model.getQqVideoUrl()} , null, validEndTime, true, 2);
        setHighDefinition(normalUrl);
    }

    public FeedsVideoItem copyWithPosition(int position) {
        FeedsVideoItem itemCopy = new FeedsVideoItem();
        copyTo(position, itemCopy);
        return itemCopy;
    }

    /**
     * The position becomes the copy's video type, while the play position is copied as is. The raw
     * superclass referer is copied, so getReferer adds comment data only when it is read. Fields
     * such as listIndex, originUrl, tunnelInfo and openFromChannel keep their defaults in the
     * copy.
     */
    protected void copyTo(int position,FeedsVideoItem itemCopy) {
        itemCopy.setTitle(getTitle());
        itemCopy.setSubtitle(getSubtitle());
        itemCopy.setSource(getSource());
        itemCopy.setPublishTime(getPublishTime());
        itemCopy.setAuthor(getAuthor());
        itemCopy.setDuration(getDuration());
        itemCopy.setReferer(super.getReferer());
        itemCopy.setVideoType(position);
        itemCopy.setExtra(getExtra());
        itemCopy.setSourceUrl(getSourceUrl());
        itemCopy.setQualityLevel(getQualityLevel());

        itemCopy.playSource = playSource;

        itemCopy.setCoverUrl(getCoverUrl());
        itemCopy.setCover(getCover());
        itemCopy.setTag(getTag());
        itemCopy.channelId = channelId;
        itemCopy.setFromCache(isFromCache());
        itemCopy.setNormalDefinition(getNormalDefinition());
        itemCopy.setHighDefinition(getHighDefinition());
        itemCopy.setSuperDefinition(getSuperDefinition());
        itemCopy.setCurrentDefinition(getCurrentDefinition());
        itemCopy.behaviorReportUrl = behaviorReportUrl;
        itemCopy.displayType = displayType;
        itemCopy.playPosition = playPosition;
        itemCopy.sourceType = sourceType;
        itemCopy.setExtraInfo(getExtraInfo());
        itemCopy.setAutoPlay(isAutoPlay());
        itemCopy.setEventListener(getEventListener());
        itemCopy.articleModel=articleModel;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    /**
     * Types 2 and 4 return the stored referer unchanged; every other type gets comment data
     * appended on each read.
     */
    @Override
    public String getReferer() {
        if(getVideoType() == 2 || getVideoType() == 4) {
            return super.getReferer();
        } else {
            return appendCommentData(super.getReferer(), this, getQualityLevel());
        }
    }

    /**
     * Rebuilds the referer with comment data. It keeps the other query parameters, drops any old
     * comment, checksum and vivo_news_source values, then appends JSON holding this item under
     * video_item, its MD5 checksum and the source. An empty referer or any parse failure returns
     * the input unchanged.
     */
    private String appendCommentData(String referer, FeedsVideoItem videoItem, int source) {
        if(TextUtils.isEmpty(referer)){
            return referer;
        }
        try {
            Uri uri = Uri.parse(referer);

            String commentData = uri.getQueryParameter("vivo_news_comment_data");
            String commentDataCheckSum = uri.getQueryParameter("vivo_news_comment_data_checksum");

            // 已经带有commentData的直接放过
            if(!TextUtils.isEmpty(commentData) && !TextUtils.isEmpty(commentDataCheckSum)) {
                return referer;
            }

            // A HashMap holds one value per name, the first one from getQueryParameter, and keeps
            // no order. Rebuilt parameters may therefore come out reordered, and repeated names
            // collapse to one.
            Map<String, String> params = new HashMap<>();

            Set<String> orinalSet = uri.getQueryParameterNames();
            for (String paramName : orinalSet) {
                if(!"vivo_news_comment_data".equals(paramName) && !"vivo_news_comment_data_checksum".equals(paramName) && !"vivo_news_source".equals(paramName)) {
                    params.put(paramName, uri.getQueryParameter(paramName));
                }
            }

            JSONObject jsonObject = new JSONObject();
            if (videoItem != null) {
                jsonObject.put("video_item", FeedsVideoItem.toJson(videoItem));
            }
            commentData = jsonObject.toString();

            Map<String, String> newParams = new HashMap<>();
            newParams.put("vivo_news_comment_data", commentData);
            // The checksum is the MD5 of the JSON text's bytes in the default charset.
            newParams.put("vivo_news_comment_data_checksum", com.vivo.content.base.utils.Md5Utils.md5(commentData.getBytes()));
            newParams.put("vivo_news_source", String.valueOf(source));

            Uri.Builder uriBuilder = uri.buildUpon();
            // After the old query is cleared, the kept parameters and then the new ones are
            // appended, and the builder encodes them again.
            uriBuilder.clearQuery();

            for (String key : params.keySet()) {
                uriBuilder.appendQueryParameter(key, params.get(key));
            }

            for(String key: newParams.keySet()) {
                uriBuilder.appendQueryParameter(key, newParams.get(key));
            }

            uriBuilder.build();

            return uriBuilder.toString();
        } catch (Exception e) {
            return referer;
        }
    }

    public String getChannelId(){
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }


    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl){
        this.originUrl = originUrl;
    }

    public String getPlaySource() {
        return playSource;
    }

    public String getBehaviorReportUrl() {
        return behaviorReportUrl;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public ChannelItem getOpenFromChannel() {
        return openFromChannel;
    }

    public int getViewCount() {
        return playCount;
    }

    public void setViewCount(int playCount) {
        this.playCount = playCount;
    }

    public int getPlayPosition() {
        return playPosition;
    }


    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOriginAndSource(String originUrl, String playSource) {
        this.originUrl = originUrl;
        this.playSource = playSource;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getTunnelInfo() {
        return tunnelInfo;
    }

    public ArticleFeed getArticleBase() {
        return articleModel;
    }

    public void setBehaviorReportUrl(String url) {
        behaviorReportUrl = url;
    }

    public VideoArticleItem getArticleModel() {
        return articleModel;
    }

    @Override
    public String toString() {
        return "videoId: " +getTitle() + " webUrl: " + getSourceUrl() + " shareUrl: " + getReferer() + " title: " + getSubtitle();
    }

    /**
     * Builds an item from a followed-up news bean with the same slot layout as copyFromModel. It
     * sets the fixed channel id "-1000", an empty play source and video type 1, so getReferer
     * appends comment data. No model is kept, so model-based getters return defaults.
     */
    public static FeedsVideoItem fromFollowBean(@NonNull UpNewsBean bean) {
        FeedsVideoItem videoItem = new FeedsVideoItem();
        videoItem.setCoverUrl(bean.docId);
        videoItem.setTitle(bean.videoId);
        videoItem.setSubtitle(bean.title);
        videoItem.setSource(FeedsUtils.formatDuration(String.valueOf(bean.videoDuration)));
        videoItem.setPublishTime(String.valueOf(bean.videoWatchCount));
        videoItem.setTag(bean.getFirstImage()); // 视频封面图
        videoItem.setReferer(bean.url);
        videoItem.setQualityLevel(bean.source);
        videoItem.setChannelId("-1000");
        videoItem.setPlaySource("");
        videoItem.setVideoType(1);
        videoItem.setSourceUrl(bean.videoDetailUrl);
        videoItem.setBehaviorReportUrl(bean.userBehaviorReportUrl);
        return videoItem;
    }

    /**
     * After the normal copy, each non-null definition from src is also written into the model's
     * own video item; null definitions leave the existing ones in place.
     */
    @Override
    public void copyFrom(VideoNetData src) {
        super.copyFrom(src);
        if (articleModel != null) {
            FeedsVideoItem videoData = articleModel.getVideoItem();
            if (videoData != null) {
                if (src.getNormalDefinition() != null) {
                    videoData.setNormalDefinition(src.getNormalDefinition());
                }
                if (src.getHighDefinition() != null) {
                    videoData.setHighDefinition(src.getHighDefinition());
                }
                if (src.getCurrentDefinition() != null) {
                    videoData.setCurrentDefinition(src.getCurrentDefinition());
                }
                if (src.getSuperDefinition() != null) {
                    videoData.setSuperDefinition(src.getSuperDefinition());
                }
            }
        }
    }

    public void setSourceType(int source) {
        sourceType = source;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended){
        this.recommended = recommended;
    }

    public int getUiStyle() {
        return uiStyle;
    }

    public void setUiStyle(int uiStyle) {
        this.uiStyle = uiStyle;
    }


    /**
     * True for the same object, or when the superclass finds them equal and the quality levels,
     * which hold the model's source, match.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FeedsVideoItem)) {
            return false;
        }
        FeedsVideoItem feedsVideoItem = (FeedsVideoItem) obj;
        return feedsVideoItem == this
                || (super.equals(obj) && feedsVideoItem.getQualityLevel() == getQualityLevel());
    }

    /**
     * Stores the extra as the event listener, and copyTo calls this with getExtra().
     */
    public void setExtra(com.vivo.browser.ui.module.video.model.VideoNetData.VideoNetExtra extra) {
        setEventListener(extra);
    }

    /**
     * Returns only what setVideoDetailUrl stored; the constructor puts the model's detail URL in
     * the source URL slot instead.
     */
    public java.lang.String getVideoDetailUrl() {
        return videoDetailUrl;
    }

    /** The play count as shown (the server's text when it sent one). */
    public String getWatchCount() {
        return playCounts != null ? playCounts : String.valueOf(playCount);
    }

    public String getUserBehaviorReportUrl() {
        return getBehaviorReportUrl();
    }

    public java.lang.String getIconUrls() {
        return iconUrls;
    }

    private java.lang.String iconUrls;

    public void setIconUrls(java.lang.String iconUrls) {
        this.iconUrls = iconUrls;
    }

    public java.lang.String getTitle2() {
        return title2;
    }

    private java.lang.String title2;

    public void setTitle2(java.lang.String title2) {
        this.title2 = title2;
    }

    /**
     * Set only through setDocId; the constructor puts the model's doc id in the cover URL slot,
     * not here.
     */
    private java.lang.String docId;

    public void setDocId(java.lang.String docId) {
        this.docId = docId;
    }

    private java.lang.String videoId;

    public void setVideoId(java.lang.String videoId) {
        this.videoId = videoId;
    }

    private java.lang.String videoDuration;

    public void setVideoDuration(java.lang.String videoDuration) {
        this.videoDuration = videoDuration;
    }

    private java.lang.String videoWatchCount;

    public void setVideoWatchCount(java.lang.String videoWatchCount) {
        this.videoWatchCount = videoWatchCount;
    }

    private java.lang.String images;

    public void setImages(java.lang.String images) {
        this.images = images;
    }

    private java.lang.String shareUrl;

    public void setShareUrl(java.lang.String shareUrl) {
        this.shareUrl = shareUrl;
    }

    private int playType;

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    private java.lang.String videoDetailUrl;

    public void setVideoDetailUrl(java.lang.String videoDetailUrl) {
        this.videoDetailUrl = videoDetailUrl;
    }

    public java.lang.String getDocId() {
        return docId;
    }

    public java.lang.String getVideoDuration() {
        return videoDuration;
    }

    public java.lang.String getVideoWatchCount() {
        return videoWatchCount;
    }

    public java.lang.String getImages() {
        return images;
    }

    /** A small ("instant noodles") video, as the feed item says. */
    public boolean isSmallVideo() {
        return articleModel != null && articleModel.isSmallVideo;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    private int channelIndex;

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    private int pageFrom;

    public void setPageFrom(int pageFrom) {
        this.pageFrom = pageFrom;
    }

    private int reportPage;

    public void setReportPage(int reportPage) {
        this.reportPage = reportPage;
    }

    private java.lang.String reportType;

    public void setReportType(java.lang.String reportType) {
        this.reportType = reportType;
    }

    /** The content id reported for the video: its document id, or the video id without one. */
    public String getContentId() {
        return docId != null ? docId : videoId;
    }

    public java.lang.String getUrl() {
        return url;
    }

    public void setUrl(java.lang.String url) {
        this.url = url;
    }

    public void setPosition(int position) {
        // Writes the play position, the same field that copyFromModel fills with the list type.
        setPlayPosition(position);
    }

    private java.lang.String videoImageUrl;

    public void setVideoImageUrl(java.lang.String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    private java.lang.String playCounts;

    public void setPlayCounts(java.lang.String playCounts) {
        this.playCounts = playCounts;
    }

    private int newsType;

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    /** Id of the article the video belongs to (its document id). */
    public String getArticleId() {
        return docId;
    }

    private String reportFrom;
    private String reportFromExtra;

    public String getReportFrom() {
        return reportFrom;
    }

    /** The video of an ad item of the feed. */
    public boolean isAd() {
        return articleModel != null && articleModel.isAdType();
    }

    private int listPosition;

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    private String channelInfoId;
    private Object channelInfo;

    /** The channel the video is shown in: its id and the channel item (or name). */
    public void setChannelInfo(String channelId, Object channel) {
        this.channelInfoId = channelId;
        this.channelInfo = channel;
    }

    /** The feed list the video's item was loaded for (BaseClientFeed.FeedsListType). */
    public int getListType() {
        return articleModel != null ? articleModel.feedsListType : 0;
    }

    /** The url the video plays from. */
    public String getVideoUrl() {
        return getPlayUrl();
    }

    /** The play count as text; a number is also kept as the count, other text only for display. */
    public void setPlayCount(String count) {
        this.playCounts = count;
        try {
            // For example, " 12 " gives 12 and null gives 0. Text such as "1.2k" throws, so
            // playCount stays as it was while playCounts keeps the text.
            this.playCount = count == null ? 0 : Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            // keeps the numeric count
        }
    }

    private java.lang.String imageUrl;

    public void setImageUrl(java.lang.String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private int npsType;

    public void setNpsType(int npsType) {
        this.npsType = npsType;
    }

    private int viewType;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    private java.lang.String displayImage;

    public void setDisplayImage(java.lang.String displayImage) {
        this.displayImage = displayImage;
    }

    public int getSourceType() {
        return sourceType;
    }

    private java.lang.String coverImage;

    public void setCoverImage(java.lang.String coverImage) {
        this.coverImage = coverImage;
    }

    private int itemType;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /** Report type and the "from" code sent with the video's play reports. */
    public void setReportParams(String reportType, String reportFrom) {
        this.reportType = reportType;
        this.reportFrom = reportFrom;
    }

    public int getPlayMode() {
        return playMode;
    }

    private String videoQuality;

    /** The quality (definition) the video plays in, "" when unknown. */
    public String getVideoQuality() {
        return videoQuality == null ? "" : videoQuality;
    }

    public void setVideoQuality(String quality) {
        this.videoQuality = quality;
    }

    private boolean playable;

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    private int playProgress;

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    /** The page URL whose visit is reported when the video plays (its own URL). */
    public String getVisitUrl() {
        return url;
    }

    private String reportExtra;

    /** Extra statistics text sent with play reports ("" when none). */
    public String getReportExtra() {
        return reportExtra == null ? "" : reportExtra;
    }

    public void setReportExtra(String extra) {
        this.reportExtra = extra;
    }

    private int playMode;

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    /**
     * Set only through setUrl; getUrl and getVisitUrl read it.
     */
    private String url;

    public void setReportFrom(String from, Object extra) {
        this.reportFrom = from;
        // The extra is kept as its string form, or null when it is null.
        this.reportFromExtra = extra == null ? null : String.valueOf(extra);
    }

    private int channelType;

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getChannelType() {
        return channelType;
    }

    /** The page (bottom tab value) the video was put on; see ArticlePageHost.getPageSource. */
    private String pageSource;

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public String getPageSource() {
        return pageSource;
    }
}
