/*
 * Data model for one feed video, filled from JSON by field name and read or written through public
 * fields or matching accessors. The top-level object holds ids and flags, plus nested groups for
 * basic metadata, uploader, playback, operation slot and extension data. Ext and UserIcons also
 * implement Parcelable, and Topics is Serializable, so those parts can be passed through Android
 * Bundles or Intents on their own. Videos itself implements neither interface.
 */
package com.vivo.video.online.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.vivo.video.online.storage.LiveVideo;

import java.io.Serializable;
import java.util.List;

@Keep
public class Videos {

    /**
     * Two independent int fields: type and videoType. Their values' meanings are not defined here.
     */
    public int type;
    public String videoId;
    /**
     * Separate from Basic.partnerVideoId; setting one does not change the other.
     */
    public String partnerVideoId;
    public int videoType;
    public int forbidComment;
    /**
     * The spelling is part of the JSON key, so the field name must stay as written.
     */
    public int aggregtionTipType;
    public LiveVideo liveRoom;
    public GameAdsItem gameAd;
    /**
     * JSON reads this object from the key named in the annotation, not from the field name. The
     * field can be renamed, but the annotation string must stay.
     */
    @SerializedName("rshortVideoDramaBO")
    public ShortToLongVideo shortToLongVideo;
    public Webisode webisode;
    public Basic basic;
    public User user;
    public Play play;
    public Operation operation;
    public Ext ext;

    /**
     * Three separate cover lists. Only cover has accessors; firstFrameCover and dynamicCover are
     * read through the public fields. Any of them stays null when its key is missing.
     */
    public List<Cover> firstFrameCover;
    public List<Cover> dynamicCover;
    public List<Cover> cover;
    public List<Topics> topics;
    public int partnerId;
    public int canFollow;
    public int followed;
    public Aggregation aggregation;
    public AdsItem ad;
    /**
     * The explicit 0 matches the Java default, so a missing key leaves userLiked at 0.
     */
    public int userLiked = 0;
    /**
     * The accessors for this field are getAppealed and setAppealed, not isAppealed.
     */
    public int isAppealed;
    // 分享路径
    public String shareUrl;
    /**
     * @return the aggregtionTipType
     */
    public int getAggregtionTipType() {
        return aggregtionTipType;
    }

    /**
     * @param aggregtionTipType the aggregtionTipType to set
     */
    public void setAggregtionTipType(int aggregtionTipType) {
        this.aggregtionTipType = aggregtionTipType;
    }

    public Ext getExt() {
        return ext;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    /**
     * Only operate, partner and videoMoov travel through a Parcel. Every other Ext field is back
     * at its default after createFromParcel.
     */
    @Keep
    public static class Ext implements Parcelable {
        public String operate;

        /**
         * The accessors come before the videoMoov field they use. Java allows this because member
         * order does not matter.
         */
        public String getVideoMoov() {
            return videoMoov;
        }

        public void setVideoMoov(String videoMoov) {
            this.videoMoov = videoMoov;
        }

        public String videoMoov;
        public String partner;
        /**
         * Snake_case names like content_id and alg_id have no SerializedName. They are filled only
         * because they match the JSON keys exactly, so renaming them stops them being populated.
         */
        public String content_id;
        public float avg_play_time;
        public String source;
        public String alg_id;

        public long play_cnt;
        public String ditingCategoryLevel3;
        public String directors;
        public String actors;
        public String TV_name;
        public String figure;

        public long postTime;
        public long createTime;
        public String ditingtimeliness;
        //用户ID
        public String user_id;
        //用户昵称
        public String userNickName;

        public String object;

        /**
         * Declared explicitly because adding the Parcel constructor removes the implicit
         * no-argument one. Code that creates an empty Ext relies on it.
         */
        public Ext() {
            super();
        }

        /**
         * Reads in the same order writeToParcel writes: operate, partner, videoMoov. Reordering
         * either side alone shifts values into the wrong fields.
         */
        protected Ext(Parcel in) {
            operate = in.readString();
            partner = in.readString();
            videoMoov = in.readString();
        }

        public String getOperate() {
            return operate;
        }

        public void setOperate(String operate) {
            this.operate = operate;
        }

        public String getPartner() {
            return partner;
        }

        public void setPartner(String partner) {
            this.partner = partner;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(operate);
            dest.writeString(partner);
            dest.writeString(videoMoov);
        }

        public static final Creator<Ext> CREATOR = new Creator<Ext>() {
            @Override
            public Ext createFromParcel(Parcel in) {
                return new Ext(in);
            }

            @Override
            public Ext[] newArray(int size) {
                return new Ext[size];
            }
        };
    }

    @Keep
    public static class Topics implements Serializable {
        public String topicId;
        public String topicName;

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }
    }

    @Keep
    public static class Operation {
        public String title;
        public String picUrl;
        public String deeplink;
        public String h5Url;
        public String operateTag;
        public String videoUrl;
        public int type;
        public String posId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public void setDeeplink(String deeplink) {
            this.deeplink = deeplink;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public String getOperateTag() {
            return operateTag;
        }

        public void setOperateTag(String operateTag) {
            this.operateTag = operateTag;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPosId() {
            return posId;
        }

        public void setPosId(String posId) {
            this.posId = posId;
        }
    }

    @Keep
    public static class Play {
        public double size;
        public int needRedirect;
        public int width;
        public int height;
        public int timeout;
        public List<String> urls;

        public double getSize() {
            return size;
        }

        public void setSize(double size) {
            this.size = size;
        }

        public int getNeedRedirect() {
            return needRedirect;
        }

        public void setNeedRedirect(int needRedirect) {
            this.needRedirect = needRedirect;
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

        public int getTimeout() {
            return timeout;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }

    @Keep
    public static class User {
        public String userId;
        public String nickname;
        public String uploaderId;
        public String desc;
        public int userTag;
        public List<UserIcons> userIcons;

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

        public List<UserIcons> getUserIcons() {
            return userIcons;
        }

        public void setUserIcons(List<UserIcons> userIcons) {
            this.userIcons = userIcons;
        }

        public String getUploaderId() {
            return uploaderId;
        }

        public void setUploaderId(String uploaderId) {
            this.uploaderId = uploaderId;
        }

        /**
         * @return the desc
         */
        public String getDesc() {
            return desc;
        }

        /**
         * @param desc the desc to set
         */
        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getUserTag() {
            return userTag;
        }

        public void setUserTag(int userTag) {
            this.userTag = userTag;
        }

        @Keep
        public static class UserIcons implements Parcelable {
            public int width;
            public int height;
            public String url;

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

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.width);
                dest.writeInt(this.height);
                dest.writeString(this.url);
            }

            /**
             * Kept as a public no-argument constructor because the protected Parcel constructor
             * would otherwise remove the implicit one.
             */
            public UserIcons() {
            }

            protected UserIcons(Parcel in) {
                this.width = in.readInt();
                this.height = in.readInt();
                this.url = in.readString();
            }

            /**
             * Looked up by name when unparcelling. newArray supports typed arrays such as
             * Parcel.createTypedArray.
             */
            public static final Creator<UserIcons> CREATOR = new Creator<UserIcons>() {
                @Override
                public UserIcons createFromParcel(Parcel source) {
                    return new UserIcons(source);
                }

                @Override
                public UserIcons[] newArray(int size) {
                    return new UserIcons[size];
                }
            };
        }
    }

    @Keep
    public static class Basic {
        public String metaId;
        public String title;
        public String clickUrl;
        public String source;
        public int duration;
        public int playCount;
        public long publishTime;
        public int likedCount;
        public int commentCount;
        public int followedCount;
        public int downloadedCount;
        public int favoriteCount;
        public int sharedCount;
        public int status;
        public String traceId;
        public String backlogConfig;
        /**
         * Dislike is a non-static inner class of Videos, so creating one with new needs an
         * enclosing Videos instance.
         */
        public List<Dislike> negativeList;
        public String maxVolume;
        public String meanVolume;
        //音乐
        public String musicName;
        public boolean fw;
        /**
         * Independent of the top-level Videos.partnerVideoId, though the name is the same.
         */
        public String partnerVideoId;

        public List<Dislike> getNegativeList() {
            return negativeList;
        }

        public void setNegativeList(List<Dislike> negativeList) {
            this.negativeList = negativeList;
        }

        public String getBacklogConfig() {
            return backlogConfig;
        }

        public void setBacklogConfig(String backlogConfig) {
            this.backlogConfig = backlogConfig;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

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

        /**
         * The boolean getter follows the isX convention, unlike getAppealed for the int
         * isAppealed.
         */
        public boolean isFw() {
            return fw;
        }

        public void setFw(boolean fw) {
            this.fw = fw;
        }
    }

    /**
     * The accessor is named LiveVideo, but the field and its JSON key are liveRoom.
     */
    public LiveVideo getLiveVideo() {
        return liveRoom;
    }

    public void setLiveVideo(LiveVideo liveRoom) {
        this.liveRoom = liveRoom;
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

    public Webisode getWebisode() {
        return webisode;
    }

    public void setWebisode(Webisode webisode) {
        this.webisode = webisode;
    }

    public int getUserLiked() {
        return userLiked;
    }

    public void setUserLiked(int userLiked) {
        this.userLiked = userLiked;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public AdsItem getAd() {
        return ad;
    }

    public void setAd(AdsItem ad) {
        this.ad = ad;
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

    public int getForbidComment() {
        return forbidComment;
    }

    public void setForbidComment(int forbidComment) {
        this.forbidComment = forbidComment;
    }

    public Basic getBasic() {
        return basic;
    }

    public void setBasic(Basic basic) {
        this.basic = basic;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Play getPlay() {
        return play;
    }

    public void setPlay(Play play) {
        this.play = play;
    }

    public Operation getOperation() {
        return operation;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public List<Cover> getCover() {
        return cover;
    }

    public void setCover(List<Cover> cover) {
        this.cover = cover;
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

    public Aggregation getAggregation() {
        return aggregation;
    }

    public void setAggregation(Aggregation aggregation) {
        this.aggregation = aggregation;
    }

    /**
     * Returns the int flag as stored; no conversion to boolean takes place.
     */
    public int getAppealed() {
        return isAppealed;
    }

    public void setAppealed(int appealed) {
        isAppealed = appealed;
    }

    /**
     * Inner, not static, class: each instance holds a reference to an enclosing Videos.
     */
    @Keep
    public class Dislike {
        public String word;
        public String extra;
    }
}
