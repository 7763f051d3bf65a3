/*
 * A Keep-annotated data holder for one video entry. It has public fields and a matching getter and
 * setter for most of them, so field access and accessor calls read and write the same state. The
 * accessors only store and return values: they do no checks, copies or conversions. Until set,
 * ints and longs are 0 and strings, lists and nested objects are null. Basic and Cover are static
 * nested holders built the same way, so they can be created without an outer MineDbVideo.
 */
package com.vivo.video.online.storage;

import android.support.annotation.Keep;

import com.vivo.video.online.model.Banner;
import com.vivo.video.online.model.LongVideoExt;

import java.util.List;

@Keep
public class MineDbVideo {
    /**
     * type and videoType are separate fields with their own accessors, and nothing here links one
     * to the other.
     */
    public int type;
    public String videoId;
    /**
     * This is separate from Basic.partnerVideoId, and no code copies one into the other.
     */
    public String partnerVideoId;
    public String channelId;
    public int userLiked;
    public int videoType;
    /**
     * time and publishTime are two independent longs, and setting one leaves the other unchanged.
     */
    public long time;
    public Basic basic;
    /**
     * The cover list and coverStr are kept separately, and setting one does not fill in the other.
     */
    public List<Cover> cover;
    public String coverStr;
    /**
     * uploaderId, openId and userId are three independent strings, with no checks or links between
     * them.
     */
    public String uploaderId;
    public String openId;
    public String nickname;
    /**
     * The icons are held as a single string, not a list, and no parsing happens in this class.
     */
    public String userIconsStr;
    public String shareUrl;
    public int preview;
    /**
     * playCount and commentCount are ints, so values above Integer.MAX_VALUE cannot be held.
     */
    public int playCount;
    public int commentCount;
    public int partnerId;
    public long publishTime;
    public Banner banner;
    public String userId;
    public String topicId;
    //长视频专辑Id
    public String dramaId;
    //长视频专辑剧集Id
    public String episodeId;
    //长视频视频剧集名称
    public String episodeTitle;
    //长视频专辑剧集数
    public int episodeNum;
    //播放进度
    public String playProgress;
    //是否还有更多集数
    public int hasMore;
    /**
     * Each of these two cover objects is stored as given, and either may be null.
     */
    public LongVideoExt.LongDramaCover longDramaCover;
    public LongVideoExt.LongEpisodeCover longEpisodeCover;

    //  发布时间
    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * Returns 0 when no partner id has been set.
     */
    public  int getPartnerId() {
        return partnerId;
    }
    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }
    //  评论数
    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    //  播放数
    public int getPlayCount() {
        return playCount;
    }
    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int  getPreview() {
        return preview;
    }
    /**
     * Stores the value as given; any int is accepted.
     */
    public void setPreview(int preview) { this.preview = preview; }

    //  所属频道ID
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    //   长视频 子集名称
    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }
    //  长视频专辑Id
    public String getDramaId() {
        return dramaId;
    }

    public void setDramaId(String dramaId) {
        this.dramaId = dramaId;
    }
    //  长视频专辑剧集Id
    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }
    //  长视频专辑剧集数
    public int getEpisodeNum() {
        return episodeNum;
    }

    public void setEpisodeNum(int episodeNum) {
        this.episodeNum = episodeNum;
    }

    public String getPlayProgress() {
        return playProgress;
    }

    /**
     * Stored as a String, so the format of the progress is whatever the caller supplies.
     */
    public void setPlayProgress(String playProgress) {
        this.playProgress = playProgress;
    }

    public int getHasMore() {
        return hasMore;
    }

    /**
     * Held as an int, not a boolean, so values other than 0 and 1 are kept unchanged.
     */
    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public LongVideoExt.LongDramaCover getLongDramaCover() {
        return longDramaCover;
    }

    public void setLongDramaCover(LongVideoExt.LongDramaCover longDramaCover) {
        this.longDramaCover = longDramaCover;
    }

    public LongVideoExt.LongEpisodeCover getLongEpisodeCover() {
        return longEpisodeCover;
    }

    public void setLongEpisodeCover(LongVideoExt.LongEpisodeCover longEpisodeCover) {
        this.longEpisodeCover = longEpisodeCover;
    }

    //banner
    public Banner getBanner() {
        return banner;
    }
    public void setBanner(Banner banner) {
        this.banner = banner;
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

    public String getUserIconsStr() {
        return userIconsStr;
    }

    public void setUserIconsStr(String userIconsStr) {
        this.userIconsStr = userIconsStr;
    }

    public String getUploaderId() {
        return uploaderId;
    }

    public void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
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

    public int getUserLiked() {
        return userLiked;
    }

    public void setUserLiked(int userLiked) {
        this.userLiked = userLiked;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Basic getBasic() {
        return basic;
    }

    public void setBasic(Basic basic) {
        this.basic = basic;
    }

    /**
     * Returns the stored list itself, so a caller who edits it changes this object's covers.
     */
    public List<Cover> getCover() {
        return cover;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setCover(List<Cover> cover) {
        this.cover = cover;
    }

    public String getCoverStr() {
        return coverStr;
    }

    public void setCoverStr(String coverStr) {
        this.coverStr = coverStr;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    //添加标签话题id
    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Keep
    public static class Basic {
        /**
         * The video's basic details, which the outer MineDbVideo refers to through its basic
         * field.
         */
        public String partnerVideoId;
        public String title;
        /**
         * A long with no unit enforced here, and 0 when unset.
         */
        public long duration;

        public String getPartnerVideoId() {
            return partnerVideoId;
        }

        public void setPartnerVideoId(String partnerVideoId) {
            this.partnerVideoId = partnerVideoId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }

    @Keep
    public static class Cover {
        /**
         * aiUrl and url are two separate image addresses, and neither falls back to the other.
         */
        public String aiUrl;
        /**
         * width and height are 0 until set, and no value is checked for range.
         */
        public int width;
        public int height;
        public String url;

        public String getAiUrl() {
            return aiUrl;
        }

        public void setAiUrl(String aiUrl) {
            this.aiUrl = aiUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
