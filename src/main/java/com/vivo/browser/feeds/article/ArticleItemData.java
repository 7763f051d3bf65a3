/*
 * Holds one record as 91 private mutable fields of String, int, long, float, boolean and one boxed
 * Long. It has an empty constructor, an all-fields constructor, and one getter and one setter per
 * field. No member holds logic: each setter stores its argument as given and each getter returns
 * what is stored, so nothing is validated, parsed, copied or derived here. An instance is either
 * built empty and filled through setters, or filled in one call through the long constructor,
 * whose parameter order must be kept exactly. No member is synchronized, so an instance shared
 * between threads needs coordination outside this class.
 */
package com.vivo.browser.feeds.article;

import android.support.annotation.Keep;

@Deprecated
@Keep
public class ArticleItemData {

    /**
     * This is the only boxed field, so it can hold null. It starts as null after the empty
     * constructor, and unboxing it into a primitive long while it is null throws
     * NullPointerException.
     */
    private Long id;
    private String channelId;
    private String abstractContent;
    /**
     * This int is stored separately from the long commentCounts further down. Neither is derived
     * from the other, and setting one leaves the other unchanged.
     */
    private int commentNum;
    private String docId;
    /**
     * Kept as free text. No member here converts it to or from the numeric postTime, so the two
     * can disagree.
     */
    private String elapseTime;
    private String fromC;
    /**
     * A single String, not a collection. Any list it encodes has to be built and split by the
     * callers.
     */
    private String images;
    /**
     * A primitive long, so an unset value reads as 0L rather than null. Callers cannot tell "never
     * set" apart from an explicit zero.
     */
    private long postTime;
    private String title;
    private String url;
    private String statUrl;
    /**
     * Several int codes such as this one, adTag, source, adStyleType, newsType and showStyle
     * accept any value. No range check or constant set limits them here.
     */
    private int style;
    private int adTag;
    private String label;
    private int pv;
    /**
     * Defaults to false after the empty constructor. It changes only through setHasRead or the
     * all-fields constructor.
     */
    private boolean hasRead;

    private String headlinesId;
    private String vivoAdPositionId;
    private int vivoAdType;
    private String vivoAdTag;
    private int adDspId;
    private String vivoAdLoadUrl;
    private String vivoAdShowUrl;
    private String vivoAdClickUrl;
    private String vivoAdExpoUrl;
    private String vivoAdClickMoniUrl;
    private int source;
    /**
     * Defaults to 0f when never set, and no member guards it. Code that divides by it or scales a
     * size with it must handle zero itself.
     */
    private float hwratio;
    private String adStyle;
    private String adAppInfo;
    private String userBehaviorReportUrl;

    // 视频字段
    private String labelImage;
    /**
     * This is a real boolean, while isSmallVideo, isTopicNewsGroup, immersivePlay and
     * partnerExposed are int flags. Each is read and written independently, and nothing keeps them
     * consistent with each other.
     */
    private boolean video;
    private String videoDuration;
    private String videoUrl;
    private String videoWatchCount;
    private String videoId;
    private String directPlay;

    private String videoDetailUrl;

    private String vivoAdThridPartUrl;
    private String vivoDeeplinkUrl;
    private String arithmeticId;
    /**
     * An int rather than a boolean, so values other than 0 and 1 are stored as given. Only callers
     * decide which values count as exposed.
     */
    private int vivoAdHasExposure;
    private String vivoAdToken;

    /**
     * The dislike state, callback parameters, type and reasons are four independent fields.
     * Setting one does not clear or fill the others.
     */
    private int newsDisliked;
    private String newsDislikeCallbackParams;
    private int newsDislikeType;
    private String newsDislikeReasons;

    /**
     * A long, unlike the int commentNum, so it can hold counts above 2147483647 without overflow.
     */
    private long commentCounts;
    private int newsTop;
    private int advertisementType;
    private String advertisementSource;
    private String adLogo;
    private String adText;

    private String extraOne;
    private String extraTwo;
    private String vivoAdMaterialIds;
    private String vivoAdCustomText;
    /**
     * Stored as raw text. No parsing happens here, so malformed content is only caught when a
     * caller parses it.
     */
    private String monitorUrlsJson; // 监测串列表

    /**
     * Holds an int, so an unset record reads as 0.
     */
    private int isSmallVideo;  //是否是小视频
    private String smallVideoTitlePrefix;
    private String smallVideoTopicId;
    private String smallVideoTopicImage;
    private String smallVideoTopicUrl;
    private String smallVideoOperationIconUrl;
    /**
     * Orientation is kept as a bare int. No constant or check here maps it to a particular
     * direction.
     */
    private int smallVideoOrientation;

    private String accusePageUrl;
    private String cooperatorTunnel;
    private String viewAbilityUrlsJson;

    /**
     * A plain String slot that is copied in the constructor like every other field. It is never
     * generated or looked up inside this class.
     */
    private String requestId;

    private int isTopicNewsGroup; // 是否是话题新闻
    private String topicNewsCards; // 话题新闻内容卡片
    private int immersivePlay; // 是否是沉浸式播放

    private int partnerExposed; // 合作方是否曝光

    /**
     * Like monitorUrlsJson, viewAbilityUrlsJson, upInfoJson and topicNewsCards, it is held as an
     * unparsed String.
     */
    private String rpkInfo; // rpk  Json串
    private String vivoQuickLinkUrl;

    private String upInfoJson;

    private int adStyleType;//广告样式
    private String buttonText; // 按钮文字
    private String subButtons; // 子按钮的内容
    /**
     * Independent of feedRelatedWords. Setting the words does not turn this flag on, and clearing
     * the flag does not drop them.
     */
    private boolean needShowRelatedWords; //是否需要展示搜索关键字区域
    private String feedRelatedWords; // 搜索关键字
    private String articleLabel; // 资讯标签
    private String traceId; // 追踪参数
    private int newsType; // 资讯类型
    private int showStyle; // 资讯展示样式

    private String adDeclare; //广告说明链接

    /**
     * tinyVideoItems and tinyVideoGroupStyle are separate Strings. Their accessors do not check
     * that one is present when the other is.
     */
    private String tinyVideoItems;// 小竖版视频流
    private String tinyVideoGroupStyle;// 小竖版视频流样式
    private String articleFrom;

    /**
     * Leaves every reference field and the boxed id null, every int 0, the longs 0L, hwratio 0f
     * and each boolean false. This lets a record be created empty and filled field by field
     * through the setters.
     */
    public ArticleItemData() {

    }

    /**
     * Takes one parameter per field, in the same order as the field declarations. Many neighbours
     * share a type, so a swapped argument still compiles. For example, passing the click URL where
     * vivoAdShowUrl is expected silently stores each URL in the other's field. When adding a
     * field, add the parameter, the assignment and every call site together, because the positions
     * shift for all later arguments.
     */
    public ArticleItemData(Long id, String channelId,
            String abstractContent, int commentNum, String docId,
            String elapseTime, String fromC, String images, long postTime,
            String title, String url, String statUrl, int style, int adTag,
            String label, int pv, boolean hasRead, String headlinesId,
            String vivoAdPositionId, int vivoAdType, String vivoAdTag,
            int adDspId, String vivoAdLoadUrl, String vivoAdShowUrl,
            String vivoAdClickUrl, String vivoAdExpoUrl,
            String vivoAdClickMoniUrl, int source, float hwratio,
            String adStyle, String adAppInfo, String userBehaviorReportUrl, String labelImage,
            boolean video, String videoDuration, String videoUrl, String videoWatchCount,
            String videoId, String directPlay, String videoDetailUrl, String vivoAdThridPartUrl,
            String vivoDeeplinkUrl, String arithmeticId, int vivoAdHasExposure, String vivoAdToken,
            int newsDisliked, String newsDislikeCallbackParams, int newsDislikeType,
            String newsDislikeReasons, long commentCounts,
            int newsTop, int advertisementType, String advertisementSource, String adLogo,
            String adText, String extraOne, String extraTwo,
            String vivoAdMaterialIds, String vivoAdCustomText, String monitorUrlsJson,
            int isSmallVideo, String smallVideoTitlePrefix, String smallVideoTopicId,
            String smallVideoTopicImage, String smallVideoTopicUrl, String smallVideoOperationIconUrl,
            int smallVideoOrientation, String accusePageUrl, String cooperatorTunnel, String viewAbilityUrlsJson,
            String requestId,
            int isTopicNewsGroup, String topicNewsCards, int immersivePlay,
            int partnerExposed, String rpkInfo, String vivoQuickLinkUrl, String upInfoJson,
            int adStyleType, String buttonText, String subButtons, boolean needShowRelatedWords,
            String feedRelatedWords, String articleLabel, String traceId, int newsType,
            int showStyle, String adDeclare, String tinyVideoItems, String tinyVideoGroupStyle,
            String articleFrom) {
        // Each assignment copies the argument straight into the same-named field. Null is accepted
        // for id and every String, and no value is trimmed, range-checked or defaulted.
        this.id = id;
        this.channelId = channelId;
        this.abstractContent = abstractContent;
        this.commentNum = commentNum;
        this.docId = docId;
        this.elapseTime = elapseTime;
        this.fromC = fromC;
        this.images = images;
        this.postTime = postTime;
        this.title = title;
        this.url = url;
        this.statUrl = statUrl;
        this.style = style;
        this.adTag = adTag;
        this.label = label;
        this.pv = pv;
        this.hasRead = hasRead;
        this.headlinesId = headlinesId;
        this.vivoAdPositionId = vivoAdPositionId;
        this.vivoAdType = vivoAdType;
        this.vivoAdTag = vivoAdTag;
        this.adDspId = adDspId;
        this.vivoAdLoadUrl = vivoAdLoadUrl;
        this.vivoAdShowUrl = vivoAdShowUrl;
        this.vivoAdClickUrl = vivoAdClickUrl;
        this.vivoAdExpoUrl = vivoAdExpoUrl;
        this.vivoAdClickMoniUrl = vivoAdClickMoniUrl;
        this.source = source;
        this.hwratio = hwratio;
        this.adStyle = adStyle;
        this.adAppInfo = adAppInfo;
        this.userBehaviorReportUrl = userBehaviorReportUrl;
        this.labelImage = labelImage;
        // The boolean video flag is stored exactly as passed. Nothing here cross-checks it against
        // videoUrl, videoId or isSmallVideo.
        this.video = video;
        this.videoDuration = videoDuration;
        this.videoUrl = videoUrl;
        this.videoWatchCount = videoWatchCount;
        this.videoId = videoId;
        this.directPlay = directPlay;
        this.videoDetailUrl = videoDetailUrl;
        this.vivoAdThridPartUrl = vivoAdThridPartUrl;
        this.vivoDeeplinkUrl = vivoDeeplinkUrl;
        this.arithmeticId = arithmeticId;
        this.vivoAdHasExposure = vivoAdHasExposure;
        this.vivoAdToken = vivoAdToken;
        this.newsDisliked = newsDisliked;
        this.newsDislikeCallbackParams = newsDislikeCallbackParams;
        this.newsDislikeType = newsDislikeType;
        this.newsDislikeReasons = newsDislikeReasons;
        this.commentCounts = commentCounts;
        this.newsTop = newsTop;
        this.advertisementType = advertisementType;
        this.advertisementSource = advertisementSource;
        this.adLogo = adLogo;
        this.adText = adText;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
        this.vivoAdMaterialIds = vivoAdMaterialIds;
        this.vivoAdCustomText = vivoAdCustomText;
        this.monitorUrlsJson = monitorUrlsJson;
        this.isSmallVideo = isSmallVideo;
        this.smallVideoTitlePrefix = smallVideoTitlePrefix;
        this.smallVideoTopicId = smallVideoTopicId;
        this.smallVideoTopicImage = smallVideoTopicImage;
        this.smallVideoTopicUrl = smallVideoTopicUrl;
        this.smallVideoOperationIconUrl = smallVideoOperationIconUrl;
        this.smallVideoOrientation = smallVideoOrientation;
        this.accusePageUrl = accusePageUrl;
        this.cooperatorTunnel = cooperatorTunnel;
        this.viewAbilityUrlsJson = viewAbilityUrlsJson;
        this.requestId = requestId;
        this.isTopicNewsGroup = isTopicNewsGroup;
        this.topicNewsCards = topicNewsCards;
        this.immersivePlay = immersivePlay;
        this.partnerExposed = partnerExposed;
        this.rpkInfo = rpkInfo;
        this.vivoQuickLinkUrl = vivoQuickLinkUrl;
        this.upInfoJson = upInfoJson;
        this.adStyleType = adStyleType;
        this.buttonText = buttonText;
        this.subButtons = subButtons;
        this.needShowRelatedWords = needShowRelatedWords;
        this.feedRelatedWords = feedRelatedWords;
        this.articleLabel = articleLabel;
        this.traceId = traceId;
        this.newsType = newsType;
        this.showStyle = showStyle;
        this.adDeclare = adDeclare;
        this.tinyVideoItems = tinyVideoItems;
        this.tinyVideoGroupStyle = tinyVideoGroupStyle;
        // The last assignment finishes a one-to-one mapping of all 91 parameters. An added field
        // that gets no line here keeps its type default even when a value is passed in.
        this.articleFrom = articleFrom;
    }

    /**
     * Returns null when the record was built empty and setId was never called. Check for null
     * before unboxing the result.
     */
    public Long getId() {
        return id;
    }

    /**
     * Accepts null, which puts id back into its unset state.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAbstractContent() {
        return abstractContent;
    }

    public void setAbstractContent(String abstractContent) {
        this.abstractContent = abstractContent;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getElapseTime() {
        return elapseTime;
    }

    public void setElapseTime(String elapseTime) {
        this.elapseTime = elapseTime;
    }

    public String getFromC() {
        return fromC;
    }

    public void setFromC(String fromC) {
        this.fromC = fromC;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * Returns 0L for a record whose time was never set.
     */
    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatUrl() {
        return statUrl;
    }

    public void setStatUrl(String statUrl) {
        this.statUrl = statUrl;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getAdTag() {
        return adTag;
    }

    public void setAdTag(int adTag) {
        this.adTag = adTag;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    /**
     * Uses the get prefix instead of is. Its pair with setHasRead still names the property
     * hasRead.
     */
    public boolean getHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public String getHeadlinesId() {
        return headlinesId;
    }

    public void setHeadlinesId(String headlinesId) {
        this.headlinesId = headlinesId;
    }

    public String getVivoAdPositionId() {
        return vivoAdPositionId;
    }

    public void setVivoAdPositionId(String vivoAdPositionId) {
        this.vivoAdPositionId = vivoAdPositionId;
    }

    public int getVivoAdType() {
        return vivoAdType;
    }

    public void setVivoAdType(int vivoAdType) {
        this.vivoAdType = vivoAdType;
    }

    public String getVivoAdTag() {
        return vivoAdTag;
    }

    public void setVivoAdTag(String vivoAdTag) {
        this.vivoAdTag = vivoAdTag;
    }

    public int getAdDspId() {
        return adDspId;
    }

    public void setAdDspId(int adDspId) {
        this.adDspId = adDspId;
    }

    public String getVivoAdLoadUrl() {
        return vivoAdLoadUrl;
    }

    public void setVivoAdLoadUrl(String vivoAdLoadUrl) {
        this.vivoAdLoadUrl = vivoAdLoadUrl;
    }

    public String getVivoAdShowUrl() {
        return vivoAdShowUrl;
    }

    public void setVivoAdShowUrl(String vivoAdShowUrl) {
        this.vivoAdShowUrl = vivoAdShowUrl;
    }

    public String getVivoAdClickUrl() {
        return vivoAdClickUrl;
    }

    public void setVivoAdClickUrl(String vivoAdClickUrl) {
        this.vivoAdClickUrl = vivoAdClickUrl;
    }

    public String getVivoAdExpoUrl() {
        return vivoAdExpoUrl;
    }

    public void setVivoAdExpoUrl(String vivoAdExpoUrl) {
        this.vivoAdExpoUrl = vivoAdExpoUrl;
    }

    /**
     * The tinyVideoItems accessors sit between this getter and its setter. The order of members
     * has no effect on behaviour.
     */
    public String getVivoAdClickMoniUrl() {
        return vivoAdClickMoniUrl;
    }

    public String getTinyVideoItems() {
        return tinyVideoItems;
    }

    public void setTinyVideoItems(String tinyVideoItems) {
        this.tinyVideoItems = tinyVideoItems;
    }

    public void setVivoAdClickMoniUrl(String vivoAdClickMoniUrl) {
        this.vivoAdClickMoniUrl = vivoAdClickMoniUrl;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Returns the stored ratio unchanged, which is 0f when unset. A caller computing height as
     * width times this value would get a height of 0.
     */
    public float getHwratio() {
        return hwratio;
    }

    public void setHwratio(float hwratio) {
        this.hwratio = hwratio;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }

    public String getAdAppInfo() {
        return adAppInfo;
    }

    public void setAdAppInfo(String adAppInfo) {
        this.adAppInfo = adAppInfo;
    }

    public String getUserBehaviorReportUrl() {
        return userBehaviorReportUrl;
    }

    public void setUserBehaviorReportUrl(String userBehaviorReportUrl) {
        this.userBehaviorReportUrl = userBehaviorReportUrl;
    }

    public String getLabelImage() {
        return labelImage;
    }

    public void setLabelImage(String labelImage) {
        this.labelImage = labelImage;
    }

    /**
     * Like getHasRead and getNeedShowRelatedWords, this boolean getter uses the get prefix. Keep
     * that naming if other code finds these accessors by name.
     */
    public boolean getVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoWatchCount() {
        return videoWatchCount;
    }

    public void setVideoWatchCount(String videoWatchCount) {
        this.videoWatchCount = videoWatchCount;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getDirectPlay() {
        return directPlay;
    }

    public void setDirectPlay(String directPlay) {
        this.directPlay = directPlay;
    }

    public String getVideoDetailUrl() {
        return videoDetailUrl;
    }

    public void setVideoDetailUrl(String videoDetailUrl) {
        this.videoDetailUrl = videoDetailUrl;
    }

    /**
     * The getter and setter names follow the field's spelling exactly. Callers must use the same
     * spelling.
     */
    public String getVivoAdThridPartUrl() {
        return vivoAdThridPartUrl;
    }

    public void setVivoAdThridPartUrl(String vivoAdThridPartUrl) {
        this.vivoAdThridPartUrl = vivoAdThridPartUrl;
    }

    public String getVivoDeeplinkUrl() {
        return vivoDeeplinkUrl;
    }

    public void setVivoDeeplinkUrl(String vivoDeeplinkUrl) {
        this.vivoDeeplinkUrl = vivoDeeplinkUrl;
    }

    public String getArithmeticId() {
        return arithmeticId;
    }

    public void setArithmeticId(String arithmeticId) {
        this.arithmeticId = arithmeticId;
    }

    public int getVivoAdHasExposure() {
        return vivoAdHasExposure;
    }

    /**
     * Stores any int. No member here turns a 0 into a 1 or records when exposure happened.
     */
    public void setVivoAdHasExposure(int vivoAdHasExposure) {
        this.vivoAdHasExposure = vivoAdHasExposure;
    }

    public String getVivoAdToken() {
        return vivoAdToken;
    }

    public void setVivoAdToken(String vivoAdToken) {
        this.vivoAdToken = vivoAdToken;
    }

    public int getNewsDisliked() {
        return newsDisliked;
    }

    public void setNewsDisliked(int newsDisliked) {
        this.newsDisliked = newsDisliked;
    }

    public String getNewsDislikeCallbackParams() {
        return newsDislikeCallbackParams;
    }

    public void setNewsDislikeCallbackParams(String newsDislikeCallbackParams) {
        this.newsDislikeCallbackParams = newsDislikeCallbackParams;
    }

    public int getNewsDislikeType() {
        return newsDislikeType;
    }

    public void setNewsDislikeType(int newsDislikeType) {
        this.newsDislikeType = newsDislikeType;
    }

    public String getNewsDislikeReasons() {
        return newsDislikeReasons;
    }

    public void setNewsDislikeReasons(String newsDislikeReasons) {
        this.newsDislikeReasons = newsDislikeReasons;
    }

    /**
     * Returns the long count, separate from getCommentNum. Read the one your code actually writes.
     */
    public long getCommentCounts() {
        return commentCounts;
    }

    public void setCommentCounts(long commentCounts) {
        this.commentCounts = commentCounts;
    }

    public int getNewsTop() {
        return newsTop;
    }

    public void setNewsTop(int newsTop) {
        this.newsTop = newsTop;
    }

    public int getAdvertisementType() {
        return advertisementType;
    }

    public void setAdvertisementType(int advertisementType) {
        this.advertisementType = advertisementType;
    }

    public String getAdvertisementSource() {
        return advertisementSource;
    }

    public void setAdvertisementSource(String advertisementSource) {
        this.advertisementSource = advertisementSource;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public String getAdText() {
        return adText;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public String getExtraOne() {
        return extraOne;
    }

    public void setExtraOne(String extraOne) {
        this.extraOne = extraOne;
    }

    public String getExtraTwo() {
        return extraTwo;
    }

    public void setExtraTwo(String extraTwo) {
        this.extraTwo = extraTwo;
    }

    public String getVivoAdMaterialIds() {
        return vivoAdMaterialIds;
    }

    public void setVivoAdMaterialIds(String vivoAdMaterialIds) {
        this.vivoAdMaterialIds = vivoAdMaterialIds;
    }

    public String getVivoAdCustomText() {
        return vivoAdCustomText;
    }

    public void setVivoAdCustomText(String vivoAdCustomText) {
        this.vivoAdCustomText = vivoAdCustomText;
    }

    public String getMonitorUrlsJson() {
        return monitorUrlsJson;
    }

    public void setMonitorUrlsJson(String monitorUrlsJson) {
        this.monitorUrlsJson = monitorUrlsJson;
    }

    /**
     * Returns the raw int flag. No boolean view is offered, so each caller chooses which values
     * mean yes.
     */
    public int getIsSmallVideo() {
        return isSmallVideo;
    }

    public void setIsSmallVideo(int isSmallVideo) {
        this.isSmallVideo = isSmallVideo;
    }

    public String getSmallVideoTitlePrefix() {
        return smallVideoTitlePrefix;
    }

    public void setSmallVideoTitlePrefix(String smallVideoTitlePrefix) {
        this.smallVideoTitlePrefix = smallVideoTitlePrefix;
    }

    public String getSmallVideoTopicId() {
        return smallVideoTopicId;
    }

    public void setSmallVideoTopicId(String smallVideoTopicId) {
        this.smallVideoTopicId = smallVideoTopicId;
    }

    public String getSmallVideoTopicImage() {
        return smallVideoTopicImage;
    }

    public void setSmallVideoTopicImage(String smallVideoTopicImage) {
        this.smallVideoTopicImage = smallVideoTopicImage;
    }

    public String getSmallVideoTopicUrl() {
        return smallVideoTopicUrl;
    }

    public void setSmallVideoTopicUrl(String smallVideoTopicUrl) {
        this.smallVideoTopicUrl = smallVideoTopicUrl;
    }

    public String getSmallVideoOperationIconUrl() {
        return smallVideoOperationIconUrl;
    }

    public void setSmallVideoOperationIconUrl(String smallVideoOperationIconUrl) {
        this.smallVideoOperationIconUrl = smallVideoOperationIconUrl;
    }

    /**
     * Returns 0 when unset. Whether 0 is a meaningful orientation is left to the callers.
     */
    public int getSmallVideoOrientation() {
        return smallVideoOrientation;
    }

    public void setSmallVideoOrientation(int smallVideoOrientation) {
        this.smallVideoOrientation = smallVideoOrientation;
    }

    public String getAccusePageUrl() {
        return accusePageUrl;
    }

    public void setAccusePageUrl(String accusePageUrl) {
        this.accusePageUrl = accusePageUrl;
    }

    public String getCooperatorTunnel() {
        return cooperatorTunnel;
    }

    public void setCooperatorTunnel(String cooperatorTunnel) {
        this.cooperatorTunnel = cooperatorTunnel;
    }

    public String getViewAbilityUrlsJson() {
        return viewAbilityUrlsJson;
    }

    public void setViewAbilityUrlsJson(String viewAbilityUrlsJson) {
        this.viewAbilityUrlsJson = viewAbilityUrlsJson;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Overwrites the value given at construction. No other field is touched.
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getIsTopicNewsGroup() {
        return isTopicNewsGroup;
    }

    public void setIsTopicNewsGroup(int isTopicNewsGroup) {
        this.isTopicNewsGroup = isTopicNewsGroup;
    }

    public String getTopicNewsCards() {
        return topicNewsCards;
    }

    public void setTopicNewsCards(String topicNewsCards) {
        this.topicNewsCards = topicNewsCards;
    }

    public int getImmersivePlay() {
        return immersivePlay;
    }

    public void setImmersivePlay(int immersivePlay) {
        this.immersivePlay = immersivePlay;
    }

    public int getPartnerExposed() {
        return partnerExposed;
    }

    public void setPartnerExposed(int partnerExposed) {
        this.partnerExposed = partnerExposed;
    }

    public String getRpkInfo() {
        return rpkInfo;
    }

    /**
     * Stores the text without parsing it. Invalid content is only noticed by whoever parses it
     * later.
     */
    public void setRpkInfo(String rpkInfo) {
        this.rpkInfo = rpkInfo;
    }

    public String getVivoQuickLinkUrl() {
        return vivoQuickLinkUrl;
    }

    public void setVivoQuickLinkUrl(String vivoQuickLinkUrl) {
        this.vivoQuickLinkUrl = vivoQuickLinkUrl;
    }

    public String getUpInfoJson() {
        return upInfoJson;
    }

    public void setUpInfoJson(String upInfoJson) {
        this.upInfoJson = upInfoJson;
    }

    public int getAdStyleType() {
        return adStyleType;
    }

    public void setAdStyleType(int adStyleType) {
        this.adStyleType = adStyleType;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getSubButtons() {
        return subButtons;
    }

    public void setSubButtons(String subButtons) {
        this.subButtons = subButtons;
    }

    public boolean getNeedShowRelatedWords() {
        return needShowRelatedWords;
    }

    /**
     * Only flips the flag. feedRelatedWords keeps whatever value it had.
     */
    public void setNeedShowRelatedWords(boolean needShowRelatedWords) {
        this.needShowRelatedWords = needShowRelatedWords;
    }

    public String getFeedRelatedWords() {
        return feedRelatedWords;
    }

    public void setFeedRelatedWords(String feedRelatedWords) {
        this.feedRelatedWords = feedRelatedWords;
    }

    public String getArticleLabel() {
        return articleLabel;
    }

    public void setArticleLabel(String articleLabel) {
        this.articleLabel = articleLabel;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    /**
     * Here the setter comes before the getter, unlike most pairs in this class. Behaviour is the
     * same either way.
     */
    public void setAdDeclare(String adDeclare) {
        this.adDeclare = adDeclare;
    }

    public String getAdDeclare() {
        return adDeclare;
    }

    /**
     * Returns null until a style is set, even when tinyVideoItems already holds a value.
     */
    public String getTinyVideoGroupStyle() {
        return tinyVideoGroupStyle;
    }

    public void setTinyVideoGroupStyle(String tinyVideoGroupStyle) {
        this.tinyVideoGroupStyle = tinyVideoGroupStyle;
    }

    public String getArticleFrom() {
        return articleFrom;
    }

    /**
     * Like every setter here, this replaces the stored reference with the argument, including
     * null, and returns nothing.
     */
    public void setArticleFrom(String articleFrom) {
        this.articleFrom = articleFrom;
    }
}
