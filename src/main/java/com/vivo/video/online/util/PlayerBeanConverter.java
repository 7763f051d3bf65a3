/*
 * Converts video, ad, live and post-ad models into PlayerBean objects for the player, and converts
 * an OnlineVideo into a MineDbVideo record. Most player conversions set fixed type and videoType
 * codes per source and parse cover and play URLs with UriUtils.parseUri. They then hand the bean
 * to PlayerProgressCache.restoreProgress so playback can resume. The live and post-ad conversions
 * skip that step and return the bean as built.
 */
package com.vivo.video.online.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vivo.video.baselibrary.log.LogUtils;
import com.vivo.video.baselibrary.utils.UriUtils;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.model.Cover;
import com.vivo.video.online.model.GameAdsItem;
import com.vivo.video.online.model.LongVideoExt;
import com.vivo.video.online.storage.LiveVideo;
import com.vivo.video.online.storage.MineDbVideo;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.progress.PlayerProgressCache;
import com.vivo.video.postads.model.PostAdsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * onlineVideo to PlayBean
 * Convert Util
 */
public class PlayerBeanConverter {

    /**
     * A null video is logged and yields null. lastPosition is taken from the video's timeout
     * field, and saved progress is applied only when isNeedProgress is true.
     */
    public static PlayerBean toPlayerBean(@NonNull OnlineVideo onlineVideo, boolean isNeedProgress) {
        PlayerBean playerBean = new PlayerBean();
        if (onlineVideo == null) {
            LogUtils.warn("OnlineVideoBeanConvertUtil", "onlineVideo is null!");
            return null;
        }
        playerBean.type = onlineVideo.getType();
        playerBean.videoType = 1;
        playerBean.coverUri = UriUtils.parseUri(onlineVideo.getCoverUrl());
        playerBean.title = onlineVideo.getTitle();
        playerBean.videoId = onlineVideo.getVideoId();
        playerBean.extraInfo = onlineVideo.getPartnerVideoId();
        playerBean.videoUri = UriUtils.parseUri(onlineVideo.getPlayUrl());
        playerBean.lastPosition = onlineVideo.timeout;
        playerBean.totalSize = onlineVideo.size;
        playerBean.extraData = onlineVideo.nickname;

        if (isNeedProgress) {
            return PlayerProgressCache.restoreProgress(playerBean);
        } else {
            return playerBean;
        }
    }

    /**
     * Copies user, count, publish and share data plus a Basic block into a new record stamped with
     * the current time. favoriteState becomes the liked flag, and index selects a banner only for
     * type 56.
     */
    public static MineDbVideo toMineDbVideo(@NonNull OnlineVideo bean, int favoriteState, int index) {
        MineDbVideo item = new MineDbVideo();
        item.setUserId(bean.getUserId());
        item.setNickname(bean.getNickname());
        item.setUserIconsStr(bean.getUserIconUrl());
        item.setUploaderId(bean.getUploaderId());
        item.setVideoId(bean.getVideoId());
        item.setPartnerVideoId(bean.getPartnerVideoId());
        item.setUserLiked(favoriteState);
        item.setTime(System.currentTimeMillis());
        item.setPlayCount(bean.getPlayCount());
        item.setCommentCount(bean.getCommentCount());
        item.setPartnerId(bean.getPartnerId());
        item.setPublishTime(bean.getPublishTime());
        item.setShareUrl(bean.getShareUrl());
        MineDbVideo.Basic basic = new MineDbVideo.Basic();
        basic.setDuration(bean.getDuration());
        basic.setPartnerVideoId(bean.getPartnerVideoId());
        basic.setTitle(bean.getTitle());
        item.setBasic(basic);
        item.setType(bean.getType());

        // Type 56 takes the banner at index only when the list is non-empty and index is in range,
        // and then sets video type 0. With an out-of-range index, such as 3 on a 3-item list,
        // neither banner nor video type is set. Other types copy every cover and keep the source's
        // video type.
        if (bean.getType() == 56) {
            if (bean.getBanners() != null && !bean.getBanners().isEmpty()
                    && index >= 0 && index < bean.getBanners().size()) {
                item.setBanner(bean.getBanners().get(index));
                item.setVideoType(0);
            }
        } else {
            List<MineDbVideo.Cover> coverList = new ArrayList<>();
            for (Cover cover : bean.getCovers()) {
                MineDbVideo.Cover itemCover = new MineDbVideo.Cover();
                itemCover.setUrl(cover.getUrl());
                itemCover.setWidth(cover.getWidth());
                itemCover.setHeight(cover.getHeight());
                coverList.add(itemCover);
            }
            item.setCover(coverList);
            item.setCoverStr(bean.getCoversStr());
            item.setVideoType(bean.getVideoType());
        }

        // Long-video fields are copied for video types 3, 4 and 6 as read from the source bean, so
        // they can apply to type 56 records too. Each long cover object is built when either its
        // poster or its still URL is non-empty.
        if (bean.getVideoType() == 3
                || bean.getVideoType() == 4
                || bean.getVideoType() == 6) {
            item.setEpisodeNum(bean.getEpisodeNum());
            item.setPlayProgress(bean.getPlayProgress());
            item.setHasMore(bean.getHasMore());

            if (!TextUtils.isEmpty(bean.getPosterLongDramaCover())
                    || !TextUtils.isEmpty(bean.getStillLongDramaCover())) {
                item.setLongDramaCover(new LongVideoExt.LongDramaCover(bean.getStillLongDramaCover(), bean.getPosterLongDramaCover()));
            }
            if (!TextUtils.isEmpty(bean.getPosterLongEpisodeCover())
                    || !TextUtils.isEmpty(bean.getStillLongEpisodeCover())) {
                item.setLongEpisodeCover(new LongVideoExt.LongEpisodeCover(bean.getStillLongEpisodeCover(), bean.getPosterLongEpisodeCover()));
            }
            item.setDramaId(bean.getDramaId());
            item.setChannelId(bean.getChannelId());
            item.setEpisodeTitle(bean.getEpisodeTitle());
            item.setPreview(bean.getPreview());
        }

        // Type 4 replaces the share URL set earlier with the album URL and stores the album id as
        // the topic id.
        if (bean.getType() == 4) {
                item.setShareUrl(bean.getWebisode().getAlbumUrl());
                item.setTopicId(bean.getWebisode().getAlbumId());
        }

        return item;
    }

    /**
     * 广告里面的视频转为PlayerBean
     */
    public static PlayerBean adVideoToPlayerBean(AdsItem.Video bean, double totalSize) {
        // Ad videos always get type 3 and videoType 11, take the size the caller passes in, and
        // then go through progress restore.
        PlayerBean playerBean = new PlayerBean();
        playerBean.type = 3;
        playerBean.videoType = 11;
        playerBean.coverUri = UriUtils.parseUri(bean.previewImgUrl);
        playerBean.title = bean.title;
        playerBean.videoId = bean.videoId;
        playerBean.videoUri = UriUtils.parseUri(bean.videoUrl);
        playerBean.totalSize = totalSize;
        
        return PlayerProgressCache.restoreProgress(playerBean);
    }

    /**
     * Live streams get type 10 and videoType 100 with no video id, and progress is not restored.
     */
    public static PlayerBean liveVideoToPlayerBean(LiveVideo liveVideo) {
        PlayerBean playerBean = new PlayerBean();
        playerBean.type = 10;
        playerBean.videoType = 100;
        playerBean.coverUri = UriUtils.parseUri(liveVideo.getCoverPic());
        playerBean.title = liveVideo.getTitle();
        playerBean.videoUri = UriUtils.parseUri(liveVideo.getVideoUrl());
        return playerBean;
    }

    /**
     * 游戏广告里面的视频转为PlayerBean
     */
    public static PlayerBean gameAdVideoToPlayerBean(GameAdsItem.Video bean, double totalSize) {
        // Uses the same codes and steps as adVideoToPlayerBean, reading the game ad's video model
        // instead.
        PlayerBean playerBean = new PlayerBean();
        playerBean.type = 3;
        playerBean.videoType = 11;
        playerBean.coverUri = UriUtils.parseUri(bean.previewImgUrl);
        playerBean.title = bean.title;
        playerBean.videoId = bean.videoId;
        playerBean.videoUri = UriUtils.parseUri(bean.videoUrl);
        playerBean.totalSize = totalSize;
        return PlayerProgressCache.restoreProgress(playerBean);
    }

    /**
     * Operation slots use videoType 10 and take their cover, title, URL and id from the operate
     * and position fields rather than the regular video fields.
     */
    public static PlayerBean operateVideoToPlayerBean(OnlineVideo onlineVideo) {
        PlayerBean playerBean = new PlayerBean();
        playerBean.type = onlineVideo.getType();
        playerBean.videoType = 10;
        playerBean.coverUri = UriUtils.parseUri(onlineVideo.getOperatePicUrl());
        playerBean.title = onlineVideo.getOperateTitle();
        playerBean.videoUri = UriUtils.parseUri(onlineVideo.getOperateVideoUrl());
        playerBean.videoId = onlineVideo.getPosId();
        playerBean.totalSize = onlineVideo.size;
        playerBean.extraData = onlineVideo.nickname;
        return PlayerProgressCache.restoreProgress(playerBean);
    }

    /**
     * Returns null for a null item. Otherwise only the video URI, cover URI and video id are set,
     * and the other fields are left unset.
     */
    public static PlayerBean postAdToPlayerBean(PostAdsItem postAdsItem) {

        if (postAdsItem == null) {
            return null;
        }

        PlayerBean playerBean = new PlayerBean();
        playerBean.videoUri = UriUtils.parseUri(postAdsItem.videoUrl);
        playerBean.coverUri = UriUtils.parseUri(postAdsItem.imageUrl);
        playerBean.videoId = postAdsItem.videoId;
        return playerBean;
    }
}
