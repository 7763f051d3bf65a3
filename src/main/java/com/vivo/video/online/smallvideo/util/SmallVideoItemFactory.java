/*
 * Static converters from an online video record to a detail page item, a player item or a local
 * database record, plus two builders of player items for ad videos. The createItem overloads chain
 * down to the tagged version, passing null for a missing listener or tag. When
 * HostApp.isKaixinkan() is true, the cover comes from the frame cover field in both
 * createItemWithListenerAndTag and toPlayerBean. In toPlayerBean, pageUrl likewise comes from
 * userId instead of uploaderId.
 */
package com.vivo.video.online.smallvideo.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.utils.UriUtils;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.model.Cover;
import com.vivo.video.online.model.GameAdsItem;
import com.vivo.video.online.model.LongVideoExt;
import com.vivo.video.online.smallvideo.detail.containpage.VideoSelectionListener;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.storage.MineDbVideo;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 将OnlineVideo转换为SmallVideoDetailPageItem、MineDbVideo、PlayerBean的工具
 */
public class SmallVideoItemFactory {

    /**
     * The depth argument becomes the item's index.
     */
    public static SmallVideoDetailPageItem createItem(@NonNull OnlineVideo item, int depth) {
        return createItemWithListener(item, depth, null);
    }

    public static SmallVideoDetailPageItem createItemWithListener(@NonNull OnlineVideo item, int depth, VideoSelectionListener listener) {
        return createItemWithListenerAndTag(item, depth, listener, null);
    }

    /**
     * Fields are copied in the pairs listed here, and setter names often differ from the source
     * fields they read. For example, userLiked feeds setWidth and aggregationId feeds setCoverUrl,
     * so follow the pairs, not the names.
     */
    public static SmallVideoDetailPageItem createItemWithListenerAndTag(@NonNull OnlineVideo online, int index, VideoSelectionListener listener, String tag) {
        SmallVideoDetailPageItem item = new SmallVideoDetailPageItem();
        item.setRawVideoId(online.getVideoId());
        item.setIndex(index);
        item.setVideo(online);
        item.setSourceTag(HostApp.isKaixinkan() ? online.getFrameCoverUrl() : online.getCoverUrl());
        item.setRawVideoId(online.getVideoId());
        item.setVideoType(online.getType());
        item.setWidth(online.userLiked);
        item.setThumbnailUrl(online.getMetaId());
        item.setCommentCount(online.getPlayWidth());
        item.setShareCount(online.getPlayHeight());
        item.setReportId(online.getUserId());
        // A null tag leaves the share URL as the new item holds it by default.
        if (tag != null) {
            item.setShareUrl(tag);
        }
        item.listener = listener;
        item.setCoverUrl(online.aggregationId);
        item.setAvatarUrl(online.aggregationName);
        item.setNickname(online.nextVideoId);
        item.setPlayStatus(online.nextNum);
        item.setLoadState(online.currentNum);
        // The store flag is passed into notifyChanged.
        item.notifyChanged(online.isStore);
        item.setLastPosition(online.updateNum);
        item.setAggregationTipType(online.aggregtionTipType);
        item.setVisible(online.fw);

        return item;
    }

    /**
     * Marks the bean with videoType 2; the ad builders use 3 and 9.
     */
    public static PlayerBean toPlayerBean(@NonNull OnlineVideo video) {
        PlayerBean playerBean = new PlayerBean();
        playerBean.videoType = 2;
        playerBean.coverUri = UriUtils.parseUri(HostApp.isKaixinkan() ? video.getFrameCoverUrl() : video.getCoverUrl());
        playerBean.title = video.getTitle();
        playerBean.videoId = video.getVideoId();
        playerBean.videoUri = UriUtils.parseUri(video.getPlayUrl());
        playerBean.lastPosition = video.timeout;
        playerBean.type = video.getType();
        playerBean.totalSize = video.size;
        playerBean.playFrom = video.sceneType;
        playerBean.tagName = video.traceId;
        playerBean.pageUrl = HostApp.isKaixinkan() ? video.userId : video.uploaderId;
        playerBean.sourceType = video.source;
        // A categoryId below 1, such as 0 or -1, gives a null channelId; 5 gives "5".
        playerBean.channelId = video.categoryId < 1 ? null : String.valueOf(video.categoryId);
        playerBean.nextVideoId = video.ugcReqId;
        playerBean.duration = video.ugcPageFrom;
        playerBean.position = video.positionInData;
        playerBean.width = video.playWidth;
        playerBean.height = video.playHeight;
        playerBean.isLive = video.fw;
        playerBean.albumName = video.meanVolume;
        playerBean.albumId = video.maxVolume;

        // vipFlag falls back to "1" when etraOne is null or its videoMoov is null or empty.
        if (video.etraOne != null && !TextUtils.isEmpty(video.etraOne.videoMoov)) {
            playerBean.vipFlag = video.etraOne.videoMoov;
        } else {
            playerBean.vipFlag = "1";
        }
        return playerBean;
    }

    /**
     * Ad videos get type 6 and videoType 3; the passed duration is stored in totalSize.
     */
    public static PlayerBean adsToPlayerBean(@NonNull AdsItem.Video video, double duration) {
        PlayerBean playerBean = new PlayerBean();
        playerBean.type = 6;
        playerBean.videoType = 3;
        playerBean.coverUri = UriUtils.parseUri(video.previewImgUrl);
        playerBean.title = video.title;
        playerBean.videoId = video.videoId;
        playerBean.videoUri = UriUtils.parseUri(video.videoUrl);
        playerBean.totalSize = duration;
        return playerBean;
    }

    /**
     * Same as the ad builder above, except that videoType is 9.
     */
    public static PlayerBean adsToPlayerBean(@NonNull GameAdsItem.Video video, double duration) {
        PlayerBean playerBean = new PlayerBean();
        playerBean.type = 6;
        playerBean.videoType = 9;
        playerBean.coverUri = UriUtils.parseUri(video.previewImgUrl);
        playerBean.title = video.title;
        playerBean.videoId = video.videoId;
        playerBean.videoUri = UriUtils.parseUri(video.videoUrl);
        playerBean.totalSize = duration;
        return playerBean;
    }

    /**
     * userLiked comes from the caller rather than the source. time records the current wall-clock
     * milliseconds.
     */
    public static MineDbVideo toDbVideo(@NonNull OnlineVideo source, int userLiked) {
        MineDbVideo target = new MineDbVideo();
        target.setVideoId(source.getVideoId());
        target.setPartnerVideoId(source.getPartnerVideoId());
        target.setType(source.getType());
        target.setVideoType(source.getVideoType());
        target.setUserLiked(userLiked);
        target.setTime(System.currentTimeMillis());
        target.setPlayCount(source.getPlayCount());
        target.setCommentCount(source.getCommentCount());
        target.setPartnerId(source.getPartnerId());
        target.setUserIconsStr(source.getUserIconUrl());
        target.setPublishTime(source.getPublishTime());
        target.setShareUrl(source.getShareUrl());

        MineDbVideo.Basic basic = new MineDbVideo.Basic();
        basic.setDuration(source.getDuration());
        basic.setPartnerVideoId(source.getPartnerVideoId());
        basic.setTitle(source.getTitle());
        target.setBasic(basic);

        List<MineDbVideo.Cover> covers = new ArrayList<>();
        // getCovers must return a non-null list. Null entries are skipped, so the result may be
        // shorter than the source.
        for (Cover coverInfo : source.getCovers()) {
            if (coverInfo == null) {
                continue;
            }
            MineDbVideo.Cover cover = new MineDbVideo.Cover();
            cover.setUrl(coverInfo.getUrl());
            cover.setWidth(coverInfo.getWidth());
            cover.setHeight(coverInfo.getHeight());
            cover.setAiUrl(coverInfo.getAiUrl());
            covers.add(cover);
        }
        target.setCover(covers);

        target.setCoverStr(source.getCoversStr());
        target.setNickname(source.getNickname());
        // Only video types 3, 4 and 6 copy the episode number, progress, more flag, preview and
        // long-drama covers.
        if (source.getVideoType() == 3 ||
                source.getVideoType() == 4 ||
                source.getVideoType() == 6) {
            target.setEpisodeNum(source.getEpisodeNum());
            target.setPlayProgress(source.getPlayProgress());
            target.setHasMore(source.getHasMore());
            // A cover object is built when either its poster URL or its still URL is non-empty,
            // and its constructor takes the still URL first. For example, poster "p" with still ""
            // yields a cover built from ("", "p").
            if (!TextUtils.isEmpty(source.getPosterLongDramaCover()) || !TextUtils.isEmpty(source.getStillLongDramaCover())) {
                target.setLongDramaCover(new LongVideoExt.LongDramaCover(source.getStillLongDramaCover(), source.getPosterLongDramaCover()));
            }
            if (!TextUtils.isEmpty(source.getPosterLongEpisodeCover()) || !TextUtils.isEmpty(source.getStillLongEpisodeCover())) {
                target.setLongEpisodeCover(new LongVideoExt.LongEpisodeCover(source.getStillLongEpisodeCover(), source.getPosterLongEpisodeCover()));
            }
            target.setPreview(source.getPreview());
        }
        return target;
    }
}
