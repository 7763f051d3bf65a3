/*
 * Holds one read event for a feed article or video and turns it into report parameters or a JSON
 * string. A stamp is filled in one of two ways: fillFromArticle copies ids, classification and
 * video progress from an ArticleFeed and marks the start time, or fillFromVideoItem and the
 * chained setters fill it piece by piece. markStart and markEnd record wall-clock times, and
 * getDuration reports the gap between them. Most setters ignore null, empty or sentinel input so
 * an earlier value stays, and the chained ones return this. ReadStampDataReporter reads the
 * getters when a read ends, and isSameArticle lets callers match two stamps for the same item.
 */
package com.vivo.browser.dataanalytics.articledetail;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.ui.adapter.IFeedItemViewType;
import com.vivo.browser.ui.module.video.model.VideoData;

public class NewsDetailReadStamp {
    @SerializedName("action")
    private int action;
    @SerializedName("start")
    private long start;
    @SerializedName("end")
    private long end;
    @SerializedName("docid")
    private String docId;
    @SerializedName("channelid")
    private String channelId;
    @SerializedName("channelname")
    private String channelName;
    @SerializedName("tunnel")
    private String tunnel;
    @SerializedName("listposition")
    private int listPosition;
    @SerializedName("atype")
    private int articleType;  // 详见 NewsDetailReadConst.ReadType
    @SerializedName("asource")
    private int articleSource;
    @SerializedName("istop")
    private boolean isTop;
    @SerializedName("ctype")
    private int contentType;
    @SerializedName("dstyle")
    private int displayStyle;
    @SerializedName("function")
    private int function;
    @SerializedName("functionfrom")
    private int functionFrom;
    @SerializedName("isrelative")
    private boolean isRelative;
    @SerializedName("topicId")
    private String topicId;
    @SerializedName("pageType")
    private int pageType;
    @SerializedName("title")
    private String title;
    @SerializedName("videostart")
    private long videoStart;
    @SerializedName("videoend")
    private long videoEnd;
    @SerializedName("videoper")
    private int videoPer;  // 视频播放比例，范围是 0-100
    @SerializedName("scene")
    private int scene;
    @SerializedName("isPendant")
    private boolean isPendant;
    @SerializedName("isFinished")
    private boolean isFinished;
    /**
     * Copied straight from the article in fillFromArticle; ReadStampDataReporter sends traceId as
     * new_request_id, with null sent as an empty string.
     */
    @SerializedName("request_id")
    public String requestId;
    @SerializedName("trace_id")
    public String traceId;
    /**
     * Starts true, so a stamp is reported unless a caller opts out;
     * ReadStampDataReporter.reportEnd drops the stamp when this is false.
     */
    @SerializedName("mShouldReportToVivo")
    private boolean shouldReportData = true;

    /**
     * Transient, so Gson leaves it out of toJson output; it lives only in memory and appears in
     * toString.
     */
    private transient boolean isOtherActivity;

    /**
     * Serializes every non-transient field, under its SerializedName key where one is given and
     * under the field name otherwise. Any exception is logged and an empty string is returned
     * instead of propagating.
     */
    public static String toJson(NewsDetailReadStamp stamp) {
        Gson gson = new Gson();
        try {
            return gson.toJson(stamp, new TypeToken<NewsDetailReadStamp>() {}.getType());
        } catch (Exception e) {
            LogUtils2.warn("NewsDetailReadStamp", "to json error", e);
            return "";
        }
    }

    /**
     * Sets the defaults the setters compare against. docId starts empty, so the first non-empty
     * setDocId call takes effect. articleSource and displayStyle start at -1, the same value
     * setArticleSource ignores and toDisplayStyle returns for unmatched types. contentType 1 is
     * the non-video value fillFromArticle also uses, and scene starts at 1.
     */
    public NewsDetailReadStamp() {
        channelId = "";
        channelName = "";
        articleType = 0;

        docId = "";
        contentType = 1;

        articleSource = -1;
        displayStyle = -1;

        action = 0;
        scene = 1;

        isOtherActivity = false;
    }

    /**
     * Overwrites the stamp from the article and returns this; a null article leaves the stamp
     * untouched. The action also decides which video field receives the item's getDuration value.
     */
    public NewsDetailReadStamp fillFromArticle(ArticleFeed articleFeed, @NewsDetailReadConst.ReadAction int action) {
        if (articleFeed == null) {
            return this;
        }
        AdBase adBase = articleFeed.getAdBase();
        VideoArticleItem videoBase = articleFeed.getVideoBase();

        this.action = action;
        // The read clock starts here, so a later markEnd measures from the moment the stamp was
        // filled.
        this.start = currentTime();

        this.channelId = articleFeed.channelId;
        this.docId = articleFeed.docId;

        // Type 1 only when the article has an ad base that reports itself as a platform ad;
        // articles with any other ad, or with no ad, get 0.
        this.articleType = (adBase != null && adBase.isVivoPlatformAd()) ? 1 : 0;
        this.articleSource = articleFeed.source;
        this.isTop = articleFeed.isTopNews;

        // contentType is set before toDisplayStyle runs because a large-picture item maps to a
        // different style when the content is video.
        this.contentType = articleFeed.isVideo() ? 2 : 1;
        this.displayStyle = toDisplayStyle(articleFeed.getFeedItemViewType().ordinal(), this.contentType);
        this.tunnel = articleFeed.tunnelInfo;

        FeedsVideoItem item = (videoBase != null) ? videoBase.articleVideoItem : null;
        // Marked relative only when the article's video item is set to auto-play; a missing video
        // base or item gives false.
        this.isRelative = (item != null && item.isAutoPlay());
        // Answer-detail pages get pageType 1, which makes ReadStampDataReporter send an extra
        // answer event.
        this.pageType = articleFeed.isAnswerDetail()? 1 : 0;
        this.title = articleFeed.title;

        if (videoBase != null && videoBase.getVideoItem() != null) {
            VideoData videoItem = videoBase.getVideoItem();

            long duration = 0;
            try {
                String shortDuration = videoBase.getVideoDuration();
                // The duration string is parsed as a whole number and multiplied by 1000. A
                // non-numeric string is logged and leaves duration at 0, which then forces
                // videoPer to 0.
                duration = Long.parseLong(shortDuration) * 1000;
            } catch (NumberFormatException e) {
                LogUtils2.error("NewsDetailReadStamp", "translate video duration", e);
            }
            // Integer percentage of the item's getDuration over the parsed length. Example: a
            // string of "60" gives 60000, and an item value of 15000 gives 15000*100/60000 = 25. A
            // zero length skips the division and yields 0.
            this.videoPer = duration > 0 ? (int) (videoItem.getDuration() * 100 / duration) : 0;
            // Action 0 writes videoStart and any other action writes videoEnd; getVideoDuration
            // reports the absolute gap between the two.
            if (this.action == 0) {
                this.videoStart = videoItem.getDuration();
            } else {
                this.videoEnd = videoItem.getDuration();
            }
        }

        this.requestId = articleFeed.requestId;
        this.traceId = articleFeed.traceId;
        return this;
    }

    /**
     * Adds the video's identity to the stamp and forces contentType to 2; a null item changes
     * nothing. Because the values go through the setters, an empty channel id or play source keeps
     * the old value, and a doc id is taken only if the stamp has none yet.
     */
    public NewsDetailReadStamp fillFromVideoItem(FeedsVideoItem videoItem, boolean isRelative) {
        if (videoItem == null) {
            return this;
        }
        setDocId(videoItem.getDocId())
                .setChannelId(videoItem.getChannelId())
                .setChannelName(videoItem.getPlaySource())
                .setRelative(isRelative)
                .setContentType(2);
        return this;
    }

    /**
     * 计算dstyle
     */
    private int toDisplayStyle(int viewTypeId, @NewsDetailReadConst.ReadContentType int contentType) {
        // Maps a feed view-type ordinal to the reported display style: plain text 0, one picture
        // 1, large picture 2, multi-picture 3, video 21 and small video 22, with each ad variant
        // sharing its base style. Any other ordinal, including -1, yields -1.
        if (viewTypeId == -1) {
            return -1;
        }
        if(viewTypeId == IFeedItemViewType.ViewType.FEED_ITEM_VIEW_TYPE_PLAIN_TEXT.ordinal()) {
            return 0;
        }
        if(viewTypeId == IFeedItemViewType.ViewType.FEED_ITEM_VIEW_TYPE_ONE_PICTURE.ordinal() ||
                viewTypeId == IFeedItemViewType.ViewType.FEED_ITEM_VIEW_TYPE_ONE_PICTURE_AD.ordinal()) {
            return 1;
        }
        if(viewTypeId == IFeedItemViewType.ViewType.FEED_ITEM_VIEW_TYPE_LARGE_PICTURE.ordinal() ||
                viewTypeId == IFeedItemViewType.ViewType.FEED_ITEM_VIEW_TYPE_LARGE_PICTURE_AD.ordinal()) {
            // A large picture reports 21 when the content is video, the same as a video cell. For
            // example, a large-picture ad gives 21 with contentType 2 and 2 with contentType 1.
            return contentType == 2 ? 21 : 2;
        }
        if(viewTypeId == IFeedItemViewType.ViewType.FEED_ITEM_VIEW_TYPE_MULTI_PICTURE.ordinal() ||
                viewTypeId == IFeedItemViewType.ViewType.FEED_ITEM_VIEW_TYPE_MULTI_PICTURE_AD.ordinal()) {
            return 3;
        }
        if(viewTypeId == IFeedItemViewType.ViewType.FEED_ITEM_VIEW_TYPE_VIDEO_AD.ordinal() ||
                viewTypeId == IFeedItemViewType.ViewType.FEED_ITEM_VIEW_TYPE_VIDEO.ordinal()) {
            return 21;
        }
        if(viewTypeId == IFeedItemViewType.ViewType.FEED_ITEM_VIEW_TYPE_SMALL_VIDEO.ordinal()) {
            return 22;
        }

        return -1;
    }

    /**
     * Resets the start to now without touching the other fields, so one stamp can be timed again
     * without refilling it.
     */
    public NewsDetailReadStamp markStart() {
        this.start = currentTime();
        return this;
    }

    public NewsDetailReadStamp markEnd() {
        this.end = currentTime();
        return this;
    }

    public NewsDetailReadStamp setChannelId(String channelId) {
        if (!TextUtils.isEmpty(channelId)) {
            this.channelId = channelId;
        }
        return this;
    }

    public NewsDetailReadStamp setChannelName(String channelName) {
        if (!TextUtils.isEmpty(channelName)) {
            this.channelName = channelName;
        }
        return this;
    }
    /**
     * Only positive positions are kept; 0 or a negative value leaves the previous position, which
     * starts at 0.
     */
    public NewsDetailReadStamp setListPosition(int position) {
        if (position > 0) {
            this.listPosition = position;
        }
        return this;
    }

    /**
     * Write-once: a non-empty id is accepted only while the stored id is empty, so the first id
     * wins and later calls are ignored. fillFromArticle assigns docId directly and is not bound by
     * this.
     */
    public NewsDetailReadStamp setDocId(String docId) {
        if (!TextUtils.isEmpty(docId) && TextUtils.isEmpty(this.docId)) {
            this.docId = docId;
        }
        return this;
    }

    public NewsDetailReadStamp setArticleType(@NewsDetailReadConst.ReadType Integer articleType) {
        if (articleType != null) {
            this.articleType = articleType;
        }
        return this;
    }

    public NewsDetailReadStamp setScene(@NewsDetailReadConst.ReadScene int scene) {
        this.scene = scene;
        return this;
    }


    /**
     * Both null and -1 are ignored and the current source is kept; -1 is also the constructor's
     * default.
     */
    public NewsDetailReadStamp setArticleSource(Integer articleSource) {
        if (articleSource != null && articleSource != -1) {
            this.articleSource = articleSource;
        }
        return this;
    }

    public NewsDetailReadStamp setTop(boolean top) {
        this.isTop = top;
        return this;
    }

    public NewsDetailReadStamp setContentType(@NewsDetailReadConst.ReadContentType Integer contentType) {
        if (contentType != null) {
            this.contentType = contentType;
        }
        return this;
    }

    public NewsDetailReadStamp setDisplayStyle(Integer displayStyle) {
        if (displayStyle != null) {
            this.displayStyle = displayStyle;
        }
        return this;
    }

    public NewsDetailReadStamp setRelative(Boolean relative) {
        if (relative != null) {
            this.isRelative = relative;
        }
        return this;
    }

    public NewsDetailReadStamp setVideoStart(Long videoStart) {
        if (videoStart != null) {
            this.videoStart = videoStart;
        }
        return this;
    }

    public NewsDetailReadStamp setVideoEnd(Long videoEnd) {
        if (videoEnd != null) {
            this.videoEnd = videoEnd;
        }
        return this;
    }

    public NewsDetailReadStamp setVideoPer(Integer videoPer) {
        if (videoPer != null) {
            this.videoPer = videoPer;
        }
        return this;
    }

    public NewsDetailReadStamp setAction(int action) {
        this.action = action;
        return this;
    }

    public NewsDetailReadStamp setTunnel(String tunnelInfo) {
        if (!TextUtils.isEmpty(tunnelInfo)) {
            this.tunnel = tunnelInfo;
        }
        return this;
    }

    public NewsDetailReadStamp setOtherActivity(boolean isOtherActivity) {
        this.isOtherActivity = isOtherActivity;
        return this;
    }

    public NewsDetailReadStamp setFinished(Boolean isFinished) {
        if (isFinished != null) {
            this.isFinished = isFinished;
        }
        return this;
    }

    public int getFunction() {
        return function;
    }

    public int getFunctionFrom() {
        return functionFrom;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isOtherActivity() {
        return isOtherActivity;
    }

    public String getTunnel() {
        return tunnel;
    }

    public boolean isPendant() {
        return isPendant;
    }

    /**
     * Absolute difference between end and start in milliseconds, so calling markStart and markEnd
     * in either order never gives a negative value.
     */
    public long getDuration() {
        return Math.abs(end - start);
    }

    /**
     * The same absolute gap, taken over the video values stored by fillFromArticle or by
     * setVideoStart and setVideoEnd.
     */
    public long getVideoDuration() {
        return Math.abs(videoEnd - videoStart);
    }

    private static long currentTime() {
        return System.currentTimeMillis();
    }

    public int getAction() {
        return action;
    }

    public long getStart() {
        return start;
    }

    public String getDocId() {
        return docId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getListPosition() {
        return listPosition;
    }

    public int getArticleType() {
        return articleType;
    }

    public int getArticleSource() {
        return articleSource;
    }

    public boolean isTop() {
        return isTop;
    }

    public int getContentType() {
        return contentType;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    public boolean isRelative() {
        return isRelative;
    }

    public long getVideoStart() {
        return videoStart;
    }

    public long getVideoEnd() {
        return videoEnd;
    }

    public int getVideoPer() {
        return videoPer;
    }

    public int getScene() {
        return scene;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getPageType() {
        return pageType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only for video content in scene 2; isVideoScene3 makes the same check for scene 3.
     */
    public boolean isVideoScene2() {
        return this.contentType == 2 && this.scene == 2;
    }

    public boolean isVideoScene3() {
        return this.contentType == 2 && this.scene == 3;
    }

    /**
     * Two stamps match only when both are non-null, the first has a non-empty doc id equal to the
     * second's, and their article type and relative flag agree. Times, channel and position are
     * not compared, so two reads of the same item at different times still match.
     */
    public static boolean isSameArticle(NewsDetailReadStamp stampA, NewsDetailReadStamp stampB) {
        return stampA != null && stampB != null
                && !TextUtils.isEmpty(stampA.getDocId())
                && TextUtils.equals(stampA.getDocId(), stampB.getDocId())
                && stampA.getArticleType() == stampB.getArticleType()
                && stampA.isRelative() == stampB.isRelative();
    }

    @Override
    public String toString() {
        // Covers most fields, including the transient isOtherActivity; this is the text reportEnd
        // logs when it drops a stamp.
        String info = "[doc id:" + docId
                + "][action:" + action
                + "][start:" + start
                + "][end:" + end
                + "][is other activity:" + isOtherActivity
                + "][channel id:" + channelId
                + "][channel name:" + channelName
                + "][position:" + listPosition
                + "][article type:" + articleType
                + "][article source:" + articleSource
                + "][is top:" + isTop
                + "][content style:" + contentType
                + "][display style:" + displayStyle
                + "][video play start:" + videoStart
                + "][video play end:" + videoEnd
                + "][video play per:" + videoPer
                + "][is relative:" + isRelative
                + "][is pendant:" + isPendant
                + "][scene:" + scene
                + "][tunnel info:" + tunnel
                + "][is reading finish:" + isFinished
                + "]";
        return info;
    }

    /**
     * ReadStampDataReporter.reportEnd checks this before it builds any parameters.
     */
    public boolean shouldReportData() {
        return this.shouldReportData;
    }

    /**
     * 功能:设置 是否需要上报数据。
     */
    public void setShouldReportData(boolean shouldReport) {
        this.shouldReportData = shouldReport;
    }

    private boolean shouldReportToVivo;

    /**
     * Sets both flags to the same value, so turning this off also stops ReadStampDataReporter from
     * reporting the stamp.
     */
    public void setShouldReportToVivo(boolean shouldReportToVivo) {
        this.shouldReportToVivo = shouldReportToVivo;
        this.shouldReportData = shouldReportToVivo;
    }
}
