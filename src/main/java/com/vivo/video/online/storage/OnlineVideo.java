/*
 * Describes one video as kept in the local table and as passed between pages. The public block
 * from id to shortToLongVideo is exactly what the long constructor fills, in the same order; every
 * field after it starts at its default value. Covers, play URLs, user icons, banners and entrances
 * exist both as JSON text and as a list. Their getters decode the text on first use, keep the
 * result and return that cached list afterwards, and the URL helpers take the first element of
 * those lists. In bundles and other parcels, the whole object travels as one JSON string through
 * writeToParcel and CREATOR.
 */
package com.vivo.video.online.storage;

import android.os.Parcel;
import android.os.Parcelable;

import android.support.annotation.Keep;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.model.AggregationInfoBean;
import com.vivo.video.online.model.Banner;
import com.vivo.video.online.model.Cover;
import com.vivo.video.online.model.Entrance;
import com.vivo.video.online.model.EntranceLists;
import com.vivo.video.online.model.GameAdsItem;
import com.vivo.video.online.model.ShortToLongVideo;
import com.vivo.video.online.model.Videos;
import com.vivo.video.online.model.Webisode;

import java.util.List;

/**
 * One video row of table "ONLINE_VIDEO" (see {@link OnlineVideoDao}); the fields after the
 * persisted ones are parsed from the server's answer and live only in memory.
 */
@Keep
public class OnlineVideo extends BaseVideo implements Parcelable {
    /**
     * A boxed Long, so it can be null, as it is for a video that has no row id yet.
     */
    public Long id;
    /**
     * ShortVideoFullScreenFragment puts this id into VideoSelectEvent, and StreamInputFactory
     * copies it from the last video into the next-page request.
     */
    public String videoId;
    public String partnerVideoId;
    /**
     * getAlbumId does not check this field; it looks only at webisode.
     */
    public int type;
    public int videoType;
    /**
     * Copied from the last video into the full-screen stream's next-page request, together with
     * videoId and uploaderId.
     */
    public int categoryId;
    public String shareUrl;
    public String title;
    public int duration;
    public int playCount;
    /**
     * A long, unlike the int counters around it.
     */
    public long publishTime;
    public int likedCount;
    public int commentCount;
    public int followedCount;
    public int downloadedCount;
    public int favoriteCount;
    public int sharedCount;
    public int forbidComment;
    public int userLiked;
    public String source;
    public String musicName;
    public String userId;
    public String nickname;
    public int playWidth;
    public int playHeight;
    /**
     * A long, like publishTime; this class does not interpret it.
     */
    public long timeout;
    public String operateTitle;
    public String operatePicUrl;
    public String operateH5Url;
    public String operateDeepLink;
    public String operateTag;
    public String operateVideoUrl;
    public int operateType;
    /**
     * JSON text form of userIcons; getUserIcons decodes it into the list.
     */
    public String userIconsStr;
    /**
     * JSON text form of covers; getCovers decodes it.
     */
    public String coversStr;
    /**
     * JSON text form of playUrls; getPlayUrl returns the first decoded entry.
     */
    public String playUrlsStr;
    public String bannerPicUrl;
    public String bannerH5Url;
    public String bannerTitle;
    public AdsItem ad;
    public String clickUrl;
    public int needRedirect;
    public Videos.Ext etraOne;
    public String etraTwo;
    /**
     * When this is not null, getAlbumId returns its album id instead of albumId.
     */
    public Webisode webisode;
    public String backlogConfig;
    /**
     * Text form only. getNegativeList returns the separate negativeList field set by
     * setNegativeList and never reads this text.
     */
    public String negativeListStr;
    public String posId;
    /**
     * StreamInputFactory copies this into the next-page request.
     */
    public String uploaderId;
    public int partnerId;
    public int canFollow;
    /**
     * An int here, while LiveVideo keeps followed as a boolean.
     */
    public int followed;
    public String desc;
    public int bannerWidth;
    public int bannerHeight;
    public int episodeNum;
    public String episodeId;
    public String playProgress;
    /**
     * An int here, while ShortVlSFullScreenStreamOutput uses a boolean hasMore and the uploader
     * output uses an int.
     */
    public int hasMore;
    public String stillLongDramaCover;
    public String posterLongDramaCover;
    public String stillLongEpisodeCover;
    public String posterLongEpisodeCover;
    public String dramaId;
    public String channelId;
    public String episodeTitle;
    /**
     * JSON text form of entrances; getEntrances decodes it.
     */
    public String entrancesStr;
    public int bannerType;
    public String bannerAlbumId;
    /**
     * JSON text form of banners; getBanners decodes it.
     */
    public String bannersStr;
    public int preview;
    /**
     * The only double among the stored fields.
     */
    public double size;
    public GameAdsItem gameAd;
    /**
     * The last stored field and the last constructor argument. A new stored field must also be
     * added to the constructor if the constructor is to fill it.
     */
    public ShortToLongVideo shortToLongVideo;


    // Parsed from the server's answer; not stored in the table.
    public int sceneType;
    /**
     * Neither this field nor any field below it is set by the long constructor, so an object built
     * through that constructor has them at null, 0 or false.
     */
    public int positionInData;
    public String ugcReqId;
    public String ugcSessionId;
    public int ugcPageFrom;
    public int aggregtionTipType;
    public String traceId;
    public int status;
    public boolean fw;
    public String meanVolume;
    public String maxVolume;
    public String aggregationId;
    public String aggregationName;
    public String nextVideoId;
    public int nextNum;
    public int currentNum;
    public boolean isStore;
    public int updateNum;
    /**
     * Public list with no text form; getFrameCoverUrl reads it directly, without decoding.
     */
    public List<Cover> frameCovers;
    /**
     * Also has no text form; getDynamicCoverUrl reads it directly.
     */
    public List<Cover> dynamicCovers;
    public List<Videos.Topics> topics;
    public List<AggregationInfoBean> aggregationInfoList;
    public int draftNum;
    public boolean hasBanner;
    public boolean isAppealed;
    /**
     * This class does not tie this flag to isSelected or immersiveIsSelected; each flag is set on
     * its own.
     */
    public boolean isCurrentPlay;
    /**
     * A plain public flag that nothing in this class sets or reads.
     */
    public boolean mIsLastItem;

    private String metaId;
    private int appealed;
    private int userTag;
    private String albumId;
    private String albumSourceId;
    /**
     * Kept apart from immersiveIsSelected; setting one leaves the other as it was.
     */
    private boolean isSelected;
    private boolean immersiveIsSelected;
    private boolean longDramaAreaExpanded;
    private boolean smallFeedbackShowing;
    /**
     * Set only through setLiveVideo; it is neither a stored field nor a constructor argument.
     */
    private LiveVideo liveVideo;
    /**
     * Cache that getCovers fills from coversStr, or that setCovers sets directly.
     */
    private List<Cover> covers;
    /**
     * Cache that getPlayUrls fills from playUrlsStr.
     */
    private List<String> playUrls;
    private List<Videos.User.UserIcons> userIcons;
    /**
     * Nothing in this class fills it from negativeListStr.
     */
    private List<Videos.Dislike> negativeList;
    private List<Banner> banners;
    private List<Entrance> entrances;
    /**
     * Has no text form; only setAlienEntranceModuleList fills it.
     */
    private List<EntranceLists> alienEntranceModuleList;

    public String getMetaId() {
        return metaId;
    }

    public void setMetaId(String metaId) {
        this.metaId = metaId;
    }

    public int getAppealed() {
        return appealed;
    }

    public void setAppealed(int appealed) {
        this.appealed = appealed;
    }

    public int getUserTag() {
        return userTag;
    }

    public void setUserTag(int userTag) {
        this.userTag = userTag;
    }

    /** A bubble video (type 4) carries the id of its album in its webisode data. */
    public String getAlbumId() {
        // Any non-null webisode wins, whatever the video's type; the stored albumId comes back
        // only when there is no webisode.
        return webisode != null ? webisode.getAlbumId() : albumId;
    }

    /**
     * Has no visible effect while webisode is non-null, because getAlbumId reads the webisode
     * first.
     */
    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumSourceId() {
        return albumSourceId;
    }

    public void setAlbumSourceId(String albumSourceId) {
        this.albumSourceId = albumSourceId;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isImmersiveIsSelected() {
        return immersiveIsSelected;
    }

    public void setImmersiveIsSelected(boolean immersiveIsSelected) {
        this.immersiveIsSelected = immersiveIsSelected;
    }

    public boolean isLongDramaAreaExpanded() {
        return longDramaAreaExpanded;
    }

    public void setLongDramaAreaExpanded(boolean longDramaAreaExpanded) {
        this.longDramaAreaExpanded = longDramaAreaExpanded;
    }

    public boolean isSmallFeedbackShowing() {
        return smallFeedbackShowing;
    }

    public void setSmallFeedbackShowing(boolean smallFeedbackShowing) {
        this.smallFeedbackShowing = smallFeedbackShowing;
    }

    public LiveVideo getLiveVideo() {
        return liveVideo;
    }

    /**
     * Replaces the live item; the stored fields are untouched.
     */
    public void setLiveVideo(LiveVideo liveVideo) {
        this.liveVideo = liveVideo;
    }

    public List<Videos.Dislike> getNegativeList() {
        return negativeList;
    }

    /**
     * Stores the list only; negativeListStr keeps its own text.
     */
    public void setNegativeList(List<Videos.Dislike> negativeList) {
        this.negativeList = negativeList;
    }

    /** A row read back from the table holds only coversStr; the list is decoded from it. */
    public List<Cover> getCovers() {
        // Decodes only while the cache is null. Once the cache is filled, later changes to
        // coversStr are not seen until setCovers(null) clears it.
        if (covers == null && coversStr != null) {
            covers = JsonUtils.jsonToList(coversStr, Cover.class);
        }
        return covers;
    }

    /**
     * Does not touch coversStr, so the text and the list can differ afterwards.
     */
    public void setCovers(List<Cover> covers) {
        this.covers = covers;
    }

    public List<String> getPlayUrls() {
        // Follows the same lazy rule as getCovers: decoded once from playUrlsStr, then cached.
        if (playUrls == null && playUrlsStr != null) {
            playUrls = JsonUtils.jsonToList(playUrlsStr, String.class);
        }
        return playUrls;
    }

    /**
     * Replaces the cache only; playUrlsStr keeps its old text.
     */
    public void setPlayUrls(List<String> playUrls) {
        this.playUrls = playUrls;
    }

    public List<Videos.User.UserIcons> getUserIcons() {
        // Decoded from userIconsStr on the first call and cached. If userIconsStr is null and no
        // list was set, the result is null.
        if (userIcons == null && userIconsStr != null) {
            userIcons = JsonUtils.jsonToList(userIconsStr, Videos.User.UserIcons.class);
        }
        return userIcons;
    }

    public void setUserIcons(List<Videos.User.UserIcons> userIcons) {
        // Replaces only the cache; userIconsStr is not rewritten.
        this.userIcons = userIcons;
    }

    public List<Banner> getBanners() {
        // Decoded from bannersStr once. If bannersStr is null and no list was set, returns null.
        if (banners == null && bannersStr != null) {
            banners = JsonUtils.jsonToList(bannersStr, Banner.class);
        }
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        // Replaces only the cache; bannersStr keeps its old text.
        this.banners = banners;
    }

    public List<Entrance> getEntrances() {
        // Decoded from entrancesStr once, then served from the cache.
        if (entrances == null && entrancesStr != null) {
            entrances = JsonUtils.jsonToList(entrancesStr, Entrance.class);
        }
        return entrances;
    }

    public void setEntrances(List<Entrance> entrances) {
        // Replaces only the cache; entrancesStr is not rewritten.
        this.entrances = entrances;
    }

    public List<EntranceLists> getAlienEntranceModuleList() {
        // Has no text form and does no decoding; returns exactly what the setter stored, or null.
        return alienEntranceModuleList;
    }

    public void setAlienEntranceModuleList(List<EntranceLists> alienEntranceModuleList) {
        this.alienEntranceModuleList = alienEntranceModuleList;
    }

    /** The first cover's address, or null when the video has none. */
    public String getCoverUrl() {
        // Goes through getCovers, so a row holding only coversStr still yields a URL. For example,
        // covers [c1, c2] give c1's URL, and an empty list gives null.
        Cover cover = first(getCovers());
        return cover == null ? null : cover.getUrl();
    }

    public String getAiUrl() {
        // Uses the same first cover as getCoverUrl, but returns its AI URL.
        Cover cover = first(getCovers());
        return cover == null ? null : cover.getAiUrl();
    }

    public String getFrameCoverUrl() {
        // Reads frameCovers directly, with no text to decode; a null or empty list gives null.
        Cover cover = first(frameCovers);
        return cover == null ? null : cover.getUrl();
    }

    public String getDynamicCoverUrl() {
        // Reads dynamicCovers directly; for example, [d1] gives d1's URL.
        Cover cover = first(dynamicCovers);
        return cover == null ? null : cover.getUrl();
    }

    public String getUserIconUrl() {
        // Takes the first icon after the lazy decode of userIconsStr.
        Videos.User.UserIcons icon = first(getUserIcons());
        return icon == null ? null : icon.getUrl();
    }

    public String getPlayUrl() {
        // For example, play URLs [u1, u2] give u1, and no play URLs give null.
        return first(getPlayUrls());
    }

    private static <T> T first(List<T> list) {
        // A list whose first element is null also yields null, so the callers' null checks cover
        // that case too.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * Leaves every field at null, 0 or false.
     */
    public OnlineVideo() {
    }

    /**
     * Takes all 74 stored fields in declaration order, from id to shortToLongVideo. The caches
     * stay null, so the list getters later decode from the text fields passed here.
     */
    public OnlineVideo(Long id, String videoId, String partnerVideoId, int type, int videoType, int categoryId, String shareUrl, String title, int duration, int playCount, long publishTime, int likedCount, int commentCount, int followedCount, int downloadedCount, int favoriteCount, int sharedCount, int forbidComment, int userLiked, String source, String musicName, String userId, String nickname, int playWidth, int playHeight, long timeout, String operateTitle, String operatePicUrl, String operateH5Url, String operateDeepLink, String operateTag, String operateVideoUrl, int operateType, String userIconsStr, String coversStr, String playUrlsStr, String bannerPicUrl, String bannerH5Url, String bannerTitle, AdsItem ad, String clickUrl, int needRedirect, Videos.Ext etraOne, String etraTwo, Webisode webisode, String backlogConfig, String negativeListStr, String posId, String uploaderId, int partnerId, int canFollow, int followed, String desc, int bannerWidth, int bannerHeight, int episodeNum, String episodeId, String playProgress, int hasMore, String stillLongDramaCover, String posterLongDramaCover, String stillLongEpisodeCover, String posterLongEpisodeCover, String dramaId, String channelId, String episodeTitle, String entrancesStr, int bannerType, String bannerAlbumId, String bannersStr, int preview, double size, GameAdsItem gameAd, ShortToLongVideo shortToLongVideo) {
        this.id = id;
        this.videoId = videoId;
        this.partnerVideoId = partnerVideoId;
        this.type = type;
        this.videoType = videoType;
        this.categoryId = categoryId;
        this.shareUrl = shareUrl;
        this.title = title;
        this.duration = duration;
        this.playCount = playCount;
        this.publishTime = publishTime;
        this.likedCount = likedCount;
        this.commentCount = commentCount;
        this.followedCount = followedCount;
        this.downloadedCount = downloadedCount;
        this.favoriteCount = favoriteCount;
        this.sharedCount = sharedCount;
        this.forbidComment = forbidComment;
        this.userLiked = userLiked;
        this.source = source;
        this.musicName = musicName;
        this.userId = userId;
        this.nickname = nickname;
        this.playWidth = playWidth;
        this.playHeight = playHeight;
        this.timeout = timeout;
        this.operateTitle = operateTitle;
        this.operatePicUrl = operatePicUrl;
        this.operateH5Url = operateH5Url;
        this.operateDeepLink = operateDeepLink;
        this.operateTag = operateTag;
        this.operateVideoUrl = operateVideoUrl;
        this.operateType = operateType;
        this.userIconsStr = userIconsStr;
        // Only the text is stored; the covers list is decoded from it on the first getCovers call.
        this.coversStr = coversStr;
        this.playUrlsStr = playUrlsStr;
        this.bannerPicUrl = bannerPicUrl;
        this.bannerH5Url = bannerH5Url;
        this.bannerTitle = bannerTitle;
        this.ad = ad;
        this.clickUrl = clickUrl;
        this.needRedirect = needRedirect;
        this.etraOne = etraOne;
        this.etraTwo = etraTwo;
        // A non-null webisode here changes what getAlbumId returns.
        this.webisode = webisode;
        this.backlogConfig = backlogConfig;
        this.negativeListStr = negativeListStr;
        this.posId = posId;
        this.uploaderId = uploaderId;
        this.partnerId = partnerId;
        this.canFollow = canFollow;
        this.followed = followed;
        this.desc = desc;
        this.bannerWidth = bannerWidth;
        this.bannerHeight = bannerHeight;
        this.episodeNum = episodeNum;
        this.episodeId = episodeId;
        this.playProgress = playProgress;
        this.hasMore = hasMore;
        this.stillLongDramaCover = stillLongDramaCover;
        this.posterLongDramaCover = posterLongDramaCover;
        this.stillLongEpisodeCover = stillLongEpisodeCover;
        this.posterLongEpisodeCover = posterLongEpisodeCover;
        this.dramaId = dramaId;
        this.channelId = channelId;
        this.episodeTitle = episodeTitle;
        this.entrancesStr = entrancesStr;
        this.bannerType = bannerType;
        this.bannerAlbumId = bannerAlbumId;
        this.bannersStr = bannersStr;
        this.preview = preview;
        this.size = size;
        this.gameAd = gameAd;
        this.shortToLongVideo = shortToLongVideo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPartnerVideoId() {
        return partnerVideoId;
    }

    public void setPartnerVideoId(String partnerVideoId) {
        this.partnerVideoId = partnerVideoId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getFollowedCount() {
        return followedCount;
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }

    public int getDownloadedCount() {
        return downloadedCount;
    }

    public void setDownloadedCount(int downloadedCount) {
        this.downloadedCount = downloadedCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getSharedCount() {
        return sharedCount;
    }

    public void setSharedCount(int sharedCount) {
        this.sharedCount = sharedCount;
    }

    public int getForbidComment() {
        return forbidComment;
    }

    public void setForbidComment(int forbidComment) {
        this.forbidComment = forbidComment;
    }

    public int getUserLiked() {
        return userLiked;
    }

    public void setUserLiked(int userLiked) {
        this.userLiked = userLiked;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPlayWidth() {
        return playWidth;
    }

    public void setPlayWidth(int playWidth) {
        this.playWidth = playWidth;
    }

    public int getPlayHeight() {
        return playHeight;
    }

    public void setPlayHeight(int playHeight) {
        this.playHeight = playHeight;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public String getOperateTitle() {
        return operateTitle;
    }

    public void setOperateTitle(String operateTitle) {
        this.operateTitle = operateTitle;
    }

    public String getOperatePicUrl() {
        return operatePicUrl;
    }

    public void setOperatePicUrl(String operatePicUrl) {
        this.operatePicUrl = operatePicUrl;
    }

    public String getOperateH5Url() {
        return operateH5Url;
    }

    public void setOperateH5Url(String operateH5Url) {
        this.operateH5Url = operateH5Url;
    }

    public String getOperateDeepLink() {
        return operateDeepLink;
    }

    public void setOperateDeepLink(String operateDeepLink) {
        this.operateDeepLink = operateDeepLink;
    }

    public String getOperateTag() {
        return operateTag;
    }

    public void setOperateTag(String operateTag) {
        this.operateTag = operateTag;
    }

    public String getOperateVideoUrl() {
        return operateVideoUrl;
    }

    public void setOperateVideoUrl(String operateVideoUrl) {
        this.operateVideoUrl = operateVideoUrl;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public String getUserIconsStr() {
        return userIconsStr;
    }

    /**
     * Follows the same rule as setCoversStr: an icon list that was already decoded stays until
     * setUserIcons(null).
     */
    public void setUserIconsStr(String userIconsStr) {
        this.userIconsStr = userIconsStr;
    }

    public String getCoversStr() {
        return coversStr;
    }

    /**
     * Does not refresh a list that getCovers has already cached; call setCovers(null) as well to
     * decode the new text.
     */
    public void setCoversStr(String coversStr) {
        this.coversStr = coversStr;
    }

    public String getPlayUrlsStr() {
        return playUrlsStr;
    }

    /**
     * A cached play-URL list stays in place; setPlayUrls(null) makes getPlayUrls decode the new
     * text.
     */
    public void setPlayUrlsStr(String playUrlsStr) {
        this.playUrlsStr = playUrlsStr;
    }

    public String getBannerPicUrl() {
        return bannerPicUrl;
    }

    public void setBannerPicUrl(String bannerPicUrl) {
        this.bannerPicUrl = bannerPicUrl;
    }

    public String getBannerH5Url() {
        return bannerH5Url;
    }

    public void setBannerH5Url(String bannerH5Url) {
        this.bannerH5Url = bannerH5Url;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public AdsItem getAd() {
        return ad;
    }

    public void setAd(AdsItem ad) {
        this.ad = ad;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getNeedRedirect() {
        return needRedirect;
    }

    public void setNeedRedirect(int needRedirect) {
        this.needRedirect = needRedirect;
    }

    public Videos.Ext getEtraOne() {
        return etraOne;
    }

    public void setEtraOne(Videos.Ext etraOne) {
        this.etraOne = etraOne;
    }

    public String getEtraTwo() {
        return etraTwo;
    }

    public void setEtraTwo(String etraTwo) {
        this.etraTwo = etraTwo;
    }

    public Webisode getWebisode() {
        return webisode;
    }

    /**
     * Also changes getAlbumId, which prefers the webisode's album id.
     */
    public void setWebisode(Webisode webisode) {
        this.webisode = webisode;
    }

    public String getBacklogConfig() {
        return backlogConfig;
    }

    public void setBacklogConfig(String backlogConfig) {
        this.backlogConfig = backlogConfig;
    }

    public String getNegativeListStr() {
        return negativeListStr;
    }

    /**
     * getNegativeList does not read this text.
     */
    public void setNegativeListStr(String negativeListStr) {
        this.negativeListStr = negativeListStr;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getUploaderId() {
        return uploaderId;
    }

    public void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

    public int getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    public int getCanFollow() {
        return canFollow;
    }

    public void setCanFollow(int canFollow) {
        this.canFollow = canFollow;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getBannerWidth() {
        return bannerWidth;
    }

    public void setBannerWidth(int bannerWidth) {
        this.bannerWidth = bannerWidth;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    public int getEpisodeNum() {
        return episodeNum;
    }

    public void setEpisodeNum(int episodeNum) {
        this.episodeNum = episodeNum;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public String getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(String playProgress) {
        this.playProgress = playProgress;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public String getStillLongDramaCover() {
        return stillLongDramaCover;
    }

    public void setStillLongDramaCover(String stillLongDramaCover) {
        this.stillLongDramaCover = stillLongDramaCover;
    }

    public String getPosterLongDramaCover() {
        return posterLongDramaCover;
    }

    public void setPosterLongDramaCover(String posterLongDramaCover) {
        this.posterLongDramaCover = posterLongDramaCover;
    }

    public String getStillLongEpisodeCover() {
        return stillLongEpisodeCover;
    }

    public void setStillLongEpisodeCover(String stillLongEpisodeCover) {
        this.stillLongEpisodeCover = stillLongEpisodeCover;
    }

    public String getPosterLongEpisodeCover() {
        return posterLongEpisodeCover;
    }

    public void setPosterLongEpisodeCover(String posterLongEpisodeCover) {
        this.posterLongEpisodeCover = posterLongEpisodeCover;
    }

    public String getDramaId() {
        return dramaId;
    }

    public void setDramaId(String dramaId) {
        this.dramaId = dramaId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public String getEntrancesStr() {
        return entrancesStr;
    }

    /**
     * Does not refresh an entrances list that is already cached.
     */
    public void setEntrancesStr(String entrancesStr) {
        this.entrancesStr = entrancesStr;
    }

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public String getBannerAlbumId() {
        return bannerAlbumId;
    }

    public void setBannerAlbumId(String bannerAlbumId) {
        this.bannerAlbumId = bannerAlbumId;
    }

    public String getBannersStr() {
        return bannersStr;
    }

    /**
     * Does not refresh a banners list that is already cached.
     */
    public void setBannersStr(String bannersStr) {
        this.bannersStr = bannersStr;
    }

    public int getPreview() {
        return preview;
    }

    public void setPreview(int preview) {
        this.preview = preview;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public GameAdsItem getGameAd() {
        return gameAd;
    }

    public void setGameAd(GameAdsItem gameAd) {
        this.gameAd = gameAd;
    }

    public ShortToLongVideo getShortToLongVideo() {
        return shortToLongVideo;
    }

    public void setShortToLongVideo(ShortToLongVideo shortToLongVideo) {
        this.shortToLongVideo = shortToLongVideo;
    }

    /** The parcel carries the object as JSON text. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not used. The object is written as one string, so createFromParcel
        // must read exactly one string back, and anything JsonUtils.encode leaves out does not
        // survive the trip.
        dest.writeString(JsonUtils.encode(this));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors, only the JSON text.
        return 0;
    }

    /**
     * Android finds this static field by name when it rebuilds an OnlineVideo, such as the first
     * video that ShortVideoFullScreenFragment puts into its arguments.
     */
    public static final Creator<OnlineVideo> CREATOR = new Creator<OnlineVideo>() {
        @Override
        public OnlineVideo createFromParcel(Parcel source) {
            // Reads back the single string that writeToParcel wrote; any extra write there needs a
            // matching read here, in the same order.
            return JsonUtils.decode(source.readString(), OnlineVideo.class);
        }

        @Override
        public OnlineVideo[] newArray(int size) {
            // Entries start as null; the Parcelable.Creator contract asks for a typed array of
            // this size.
            return new OnlineVideo[size];
        }
    };
}
